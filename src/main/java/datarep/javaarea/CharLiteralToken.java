/*
 * Scans a Java character literal from its opening quote, building its text and checking any escape
 * sequence. The type holds an interim code during the scan. It takes the final code only once the
 * closing quote is matched, and any early return leaves the interim code and partial text.
 */
package datarep.javaarea;

class CharLiteralToken
    extends Token
{
    CharLiteralToken()
    {
        type = '\u00cd';
    }

    void
    scanFrom( CharSource source )
    {
        type = '\u00d1';
        text = new StringBuffer(8);

        setText("\'");

        char c = source.nextChar();
        if( c == '\0' ) return;

        text.append( c );

        if( c == '\\' ) {
            c = source.nextChar();
            if( c == '\0' ) return;

            text.append( c );

            switch( c ) {
            case '\"':
            case '\'':
            case 'b':
            case 'f':
            case 'n':
            case 'r':
            case 't':
            case '\\':
                break;
            // Digit escapes take up to two more digits and stop early at a closing quote, so '\7'
            // and '\101' both pass.
            case '1': case '2': case '3': case '4':
            case '5': case '6': case '7': case '8':
            case '9':
                for( int i = 0; i < 2; i++ ) {
                    if( source.peekChar() == '\'' ) break;
                    c = source.nextChar();
                    if( c < '0' || c > '9' ) return;
                    text.append(c);
                }
                break;
            // A lone '0' may close at once; otherwise exactly two more digits are required, as in
            // '\012'.
            case '0':
                if( source.peekChar() == '\'' )
                    break;
                for( int i = 0; i < 2; i++ ) {
                    c = source.nextChar();
                    if( c < '0' || c > '9' ) return;
                    text.append(c);
                }
                break;
            case 'u':
                // Expects exactly four more characters, each a hexadecimal digit.
                for( int i = 0; i < 4; i++ ) {
                    c = source.nextChar();
                    if( Character.digit( c, 16 ) < 0 ) return;
                    text.append(c);
                }
                break;
            default:
                return;
            }

        }

        // After the character or escape, the next character must be the closing quote; otherwise
        // the source is left on it.
        c = source.nextChar();
        if( c != '\'' ) return;
        text.append(c);

        source.nextChar();
        type = '\u00cd';
    }
}
