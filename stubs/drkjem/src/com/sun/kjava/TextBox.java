/*
 * Stand-in for the Palm device library lib/drkjem.jar (the maker's, not available); see Graphics.
 */
package com.sun.kjava;

import java.util.Vector;

/** text wrapped at word breaks into the box's width */
public class TextBox extends KPartBase implements datarep.palm.kjava.TextBox {
    String text;
    Vector lines = new Vector();
    int top;

    public TextBox(String text, int x, int y, int w, int h) {
        super(x, y, w, h);
        setText(text);
    }

    int textWidth() {
        return width;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        wrap();
    }

    public void setBounds(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        width = w;
        height = h;
        wrap();
    }

    void wrap() {
        lines.removeAllElements();
        int start = 0;
        while (start < text.length()) {
            int end = start, lastBreak = -1;
            while (end < text.length() && text.charAt(end) != '\n'
                    && Graphics.getWidth(text.substring(start, end + 1)) <= textWidth()) {
                if (text.charAt(end) == ' ')
                    lastBreak = end;
                end++;
            }
            if (end < text.length() && text.charAt(end) != '\n' && lastBreak > start)
                end = lastBreak + 1;
            else if (end == start)
                end++;
            lines.addElement(text.substring(start, end));
            start = end < text.length() && text.charAt(end) == '\n' ? end + 1 : end;
        }
    }

    public int getNumLines() {
        return lines.size();
    }

    int visibleLines() {
        return Math.max(1, height / Graphics.LINE);
    }

    public void paint() {
        Graphics.setDrawRegion(x, y, width, height);
        Graphics.drawRectangle(x, y, width, height, Graphics.ERASE, 0);
        for (int i = top; i < lines.size() && i < top + visibleLines(); i++)
            Graphics.drawString((String) lines.elementAt(i), x, y + (i - top) * Graphics.LINE);
        Graphics.resetDrawRegion();
    }
}
