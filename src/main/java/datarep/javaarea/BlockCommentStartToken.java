/*
 * Token for a block comment open with fixed text; scanning advances one character.
 */
package datarep.javaarea;

class BlockCommentStartToken
    extends Token
{
    BlockCommentStartToken()
    {
        type = 'o';
        setText("/*");
    }

    void
    scanFrom( CharSource source )
    {
        source.nextChar();
    }
}
