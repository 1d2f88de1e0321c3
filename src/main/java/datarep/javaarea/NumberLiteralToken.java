package datarep.javaarea;

/**
 * A Java number literal: decimal, octal or hex, with fraction, exponent and type suffix.
 * A literal that cannot be read, or runs on into letters or digits, gets the error type.
 */
class NumberLiteralToken
    extends Token
{
    void
    scanFrom( CharSource source )
    {
        int offset = source.position;
        boolean bad = false;
        char c = source.currentChar();
        if( c == '0' && (source.peekChar() == 'x' || source.peekChar() == 'X') ) {
            source.nextChar();
            source.nextChar();
            bad = !digits( source, true );
            c = source.currentChar();
            if( c == 'l' || c == 'L' ) c = source.nextChar();
        } else {
            boolean real = false;
            bad = !digits( source, false );
            c = source.currentChar();
            if( c == '.' ) {
                source.nextChar();
                if( Tokenizer.charClasses[source.currentChar()] == 'f' ) bad |= !digits( source, false );
                c = source.currentChar();
                real = true;
            }
            if( c == 'e' || c == 'E' ) {
                c = source.nextChar();
                if( c == '+' || c == '-' ) source.nextChar();
                bad |= !digits( source, false );
                c = source.currentChar();
                real = true;
            }
            if( c == 'f' || c == 'F' || c == 'd' || c == 'D' ) {
                c = source.nextChar();
                real = true;
            } else if( !real && (c == 'l' || c == 'L') )
                c = source.nextChar();
            // 0 followed by digits is octal, where 8 and 9 have no place
            String s = source.substring( offset, source.position - offset ).toString();
            if( !real && s.startsWith("0") && (s.indexOf('8') >= 0 || s.indexOf('9') >= 0) ) bad = true;
        }
        // letters or digits run on: take them into the literal as an error
        while( Tokenizer.charClasses[c] == 'e' || Tokenizer.charClasses[c] == 'f' ) {
            bad = true;
            c = source.nextChar();
        }
        text = source.substring( offset, source.position - offset );
        type = bad ? '\u00d1' : '\u00cb';
    }

    /**
     * Skips a run of digits (hex digits if asked) with underscores between them; false when the
     * run is empty or ends in an underscore.
     */
    private static boolean digits( CharSource source, boolean hex )
    {
        int start = source.position;
        char c = source.currentChar();
        while( (c >= '0' && c <= '9') || c == '_'
               || (hex && ((c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F'))) )
            c = source.nextChar();
        return source.position > start && source.chars[source.position - 1] != '_';
    }
}
