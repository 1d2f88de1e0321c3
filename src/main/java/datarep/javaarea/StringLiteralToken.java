/*
 * Scans a string literal from its opening quote until a closing quote, a line end or '\0'. It then
 * gives the token the final type.
 */
package datarep.javaarea;

class StringLiteralToken
    extends Token
{
    StringLiteralToken()
    {
        type = '\u00cc';
    }

    void
    scanFrom( CharSource source )
    {
        type = '\u00d1';
        text = new StringBuffer(30);
        setText("\"");

        // A break inside the switch cannot leave the loop, so the state flag ends it instead.
        for( int state = 0; ; ) {
            if( state != 0 ) break;

            char c = source.nextChar();
            switch( c ) {
            case '\"':
                text.append("\"");

                // an odd number of preceding backslashes escapes the quote
                int i;
                // For "a\" the count is 1, so the quote is escaped and scanning continues; the
                // opening quote at the start of text stops the backward count.
                for( i = 0; text.charAt( text.length()-2-i ) == '\\'; i++ ) ;
                if( i % 2 != 0 )
                    break;
            case '\n':
            case '\r':
            case '\0':
                state = 1;
                break;
            default:
                text.append( c );
            }
        }
        source.nextChar();
        type = '\u00cc';
    }
}
