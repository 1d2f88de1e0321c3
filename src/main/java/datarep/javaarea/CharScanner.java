package datarep.javaarea;

/**
 * A cursor over the characters of a String of input.  Reads past the end
 * return the character 0.
 *
 */
class CharScanner
{
    protected char[] chars;

    protected int length;

    protected int position;


    CharScanner(String text)
    {
        setText(text);
    }


    void setText(String text)
    {
        // Grab the character array for CharScanner to use
        chars = text.toCharArray();
        length = chars.length;
        reset();
    }


    /**
     * Copies length characters starting at index; the position does not move.
     */
    StringBuffer substring(int index, int length)
    {
        StringBuffer result = new StringBuffer(length);
        result.append(chars, index, length);
        return result;
    }


    void reset()
    {
        position = 0;
    }


    /**
     * Advances before reading, so position can pass length; every read from then on returns 0.
     */
    final char nextChar()
    {
        if (++position < length)
        {
            return chars[position];
        }
        else
        {
            return 0;
        }
    }


    final char currentChar()
    {
        if (position < length)
        {
            return chars[position];
        }
        else
        {
            return 0;
        }
    }


    /**
     * Looks one character ahead without moving.
     */
    final char peekChar()
    {
        if (position + 1 < length)
        {
            return chars[position + 1];
        }
        else
        {
            return 0;
        }
    }


    /**
     * There is no bounds check; callers step back only after a nextChar.
     */
    void backChar()
    {
        position--;
    }
}
