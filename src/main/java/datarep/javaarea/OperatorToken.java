/*
 * Makes a token of the single current character, then advances past it; the constructor fixes the
 * type.
 */
package datarep.javaarea;

class OperatorToken
    extends Token
{
    OperatorToken()
    {
        type = '\u00d1';
    }

    void
    scanFrom( CharSource reader )
    {
        text = new StringBuffer(1);
        setCharText( reader.currentChar() );
        reader.nextChar();
    }
}
