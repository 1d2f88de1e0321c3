/*
 * Consumes one source character and produces a token with empty text.
 */
package datarep.javaarea;

class EmptyToken
    extends Token
{
    void
    scanFrom( CharSource source )
    {
        source.nextChar();
        type = '\u00cf';
        setText("");
    }
}
