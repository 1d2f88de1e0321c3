/*
 * Tab token with fixed text; scanning advances a single source character.
 */
package datarep.javaarea;

class TabToken
    extends Token
{
    TabToken()
    {
        type = 'm';
        setText("\t");
    }

    void
    scanFrom( CharSource source )
    {
        source.nextChar();
    }
}
