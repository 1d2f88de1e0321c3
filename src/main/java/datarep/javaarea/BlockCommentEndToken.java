/*
 * Token for a block comment close with fixed text; scanning advances one character.
 */
package datarep.javaarea;

class BlockCommentEndToken
    extends Token
{
    BlockCommentEndToken()
    {
        type = 'p';
        setText("*/");
    }

    void
    scanFrom( CharSource source )
    {
        source.nextChar();
    }
}
