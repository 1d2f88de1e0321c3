/*
 * Lexes a Java-style character literal that starts at the reader's current quote. It stores the
 * raw characters consumed in text and the decoded Character in value. It handles plain characters,
 * simple escapes, octal escapes and four-digit unicode escapes. A bad escape or a missing closing
 * quote is reported as a syntax error, and the type then stays at -208.
 */
package datarep.intelligence;

import java.io.Serializable;

class CharLiteralToken extends Token implements Serializable {
    CharLiteralToken() {
        type=-205;
    }
    void read(SourceReader src) {
        final char quote='\'',backslash='\\',b='b',f='f',n='n',r='r',t='t',
                   u='u',zero='0',digit1='1',digit3='3',digit7='7',eight='8',nine='9';
        // Reads a quoted character literal and resolves its escape sequence;
        // the type stays -208 unless the literal is well formed.
        type=-208;
        text="";
        char ch = src.current();
        text += ch;
        // Returns without advancing the reader or reporting an error when the reader is not on a
        // quote.
        if (ch != quote) return;
        ch = src.nextChar();
        text += ch;
        if (ch != backslash) {
            value = new Character(ch);
        } 
        else {
            ch = src.nextChar();
            text += ch;
            switch (ch) {
                case '"':
	            value = new Character('"');
                    break;
	        case quote:
	            value=new Character('\'');
	            break;
                case backslash:
	            value=new Character('\\');
	            break;
	        case b:
	            value=new Character('\b');
	            break;
	        case f:
	            value=new Character('\f');
	            break;
	        case n:
	            value=new Character('\n');
	            break;
	        case r:
	            value=new Character('\r');
	            break;
	        case t:
	            value=new Character('\t');
	            break;
	        case zero:
	            // peek leaves the closing quote unread, so the check after the switch consumes it;
	            // a '\0' followed by more digits, such as '\012', falls through to the octal case.
	            if (src.peek()==quote) {
	                value=new Character('\0');	   
	                break;
	            }
	            // otherwise read it as an octal escape
	        case digit1:
	        case '2':
	        case digit3:
	        case '4':
	        case '5':
	        case '6':
	        case digit7:
	        case eight:
	        case nine:
                    if (ch==eight || ch==nine) {
                        src.syntaxError("invalid character");
                        return;
                    }
                    // Consumes up to three octal digits, counting ch. For example, '\101' gives
                    // octal "101", and Integer.decode("0101") reads the leading 0 as octal, giving
                    // 65, 'A'.
                    String octal=String.valueOf(ch);
                    while (octal.length()<3 && src.peek()>=zero && src.peek()<=digit7) octal+=src.nextChar();
                    // ch was already appended to text before the switch, so only the extra digits
                    // are added here.
                    text+=octal.substring(1);
	            value=new Character((char)Integer.decode("0"+octal).intValue());
                    break;
	        case u:
	            String tag="";
                    ch = src.nextChar();
                    tag += ch;
                    ch = src.nextChar();
                    tag += ch;
                    ch = src.nextChar();
                    tag += ch;
                    ch = src.nextChar();
                    tag += ch;	    	    
                    text += tag;
                    value = new Character((char)Integer.decode("0x"+tag).intValue());
                    break;
	        default:
                    src.syntaxError("invalid character");
                    return;
            }
        }
        ch = src.nextChar();
        text += ch;
        if (ch != quote) {
            src.syntaxError("invalid character");
            return;
        }

        // Moves past the closing quote, so the reader sits on the first character after the
        // literal.
        src.nextChar();
        type = -205;
    }
}
