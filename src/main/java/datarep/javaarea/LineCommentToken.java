/*
 * Token for a line comment opener with fixed text; scanning advances one character.
 */
package datarep.javaarea;

class LineCommentToken
    extends Token
{
    LineCommentToken()
    {
        type = 'n';
        setText("//");
    }

    void
    scanFrom( CharSource source )
    {
        source.nextChar();
    }
}
