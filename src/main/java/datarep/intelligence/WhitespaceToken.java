/*
 * Consumes one character, producing a -207 token with empty text.
 */
package datarep.intelligence;

import java.io.Serializable;

class WhitespaceToken extends Token implements Serializable {
void read(SourceReader src) {
	src.nextChar();
	type = -207;
	text = "";
}
}
