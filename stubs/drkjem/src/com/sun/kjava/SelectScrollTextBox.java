/*
 * Stand-in for the Palm device library lib/drkjem.jar (the maker's, not available); see Graphics.
 */
package com.sun.kjava;

/** a ScrollTextBox whose words can be picked with the pen */
public class SelectScrollTextBox extends ScrollTextBox implements datarep.palm.kjava.SelectScrollTextBox {

    public SelectScrollTextBox(String text, int x, int y, int w, int h) {
        super(text, x, y, w, h);
    }

    /** the word under the point, or null when the point is on no word */
    public String getSelection(int px, int py) {
        int line = top + (py - y) / Graphics.LINE;
        if (!contains(px, py) || px >= x + textWidth() || line >= lines.size())
            return null;
        String s = (String) lines.elementAt(line);
        int i = 0;
        while (i < s.length() && Graphics.getWidth(s.substring(0, i + 1)) < px - x)
            i++;
        if (i >= s.length() || Character.isWhitespace(s.charAt(i)))
            return null;
        int start = i, end = i;
        while (start > 0 && !Character.isWhitespace(s.charAt(start - 1)))
            start--;
        while (end < s.length() && !Character.isWhitespace(s.charAt(end)))
            end++;
        return s.substring(start, end);
    }
}
