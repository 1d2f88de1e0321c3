package datarep.javaarea;

/**
 * The top-level object in the Java token hierarchy, the super
 * class for parsing strings of Java code.
 *
 */
class Token
{
    char type = '\u00c9';
    char subtype = '\u01f5';

    Object value = new Integer(0);

    StringBuffer text = new StringBuffer(10);


    /**
     * The setters clear and refill the same buffer, so anyone holding text sees the new contents.
     */
    final void setText(String s)
    {
        text.setLength(0);
        text.append(s);
    }


    final void setCharText(char c)
    {
        text.setLength(0);
        text.append(c);
    }


    final void setRange(char[] sourceText, int start, int length)
    {
        text.setLength(0);
        text.append(sourceText, start, length);
    }


    /**
     * The base version reads nothing.
     */
    void scanFrom(CharSource input)
    {
    }
}
