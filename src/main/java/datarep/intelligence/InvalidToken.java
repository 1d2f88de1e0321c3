/*
 * Consumes one character as a -208 error token and reports it through syntaxError.
 */
package datarep.intelligence;

import java.io.Serializable;

class InvalidToken extends Token implements Serializable {
InvalidToken() {
	type=-208;
}
void read(SourceReader src) {
	text = String.valueOf(src.current());
	src.nextChar();
	type=-208;
	src.syntaxError("invalid token: "+text);
}
}
