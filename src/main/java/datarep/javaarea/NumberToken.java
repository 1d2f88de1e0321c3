/*
 * Makes a token of the single current character and advances past it; the type is set in the
 * constructor.
 */
package datarep.javaarea;

class NumberToken
    extends Token
{
    NumberToken()
    {
        type = '\u00d3';
    }

    void
    scanFrom( CharSource source )
    {
        text = new StringBuffer(1);
        setCharText( source.currentChar() );
        source.nextChar();
    }
}
