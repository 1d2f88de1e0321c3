/*
 * Stand-in for the Palm device library lib/drkjem.jar (the maker's, not available); see Graphics.
 */
package com.sun.kjava;

/** a one-line entry field with a title; keys go to the field that has the focus */
public class TextField extends KPartBase implements datarep.palm.kjava.TextField {
    static final int BACKSPACE = 8;
    String title;
    StringBuffer text = new StringBuffer();
    boolean upperCase;
    boolean focus;

    public TextField(String title, int x, int y, int w, int h) {
        super(x, y, w, h);
        this.title = title;
    }

    public void _Datarep_setTitle(String s) {
        title = s;
    }

    public void _Datarep_setWidth(int w) {
        width = w;
    }

    public void _Datarep_setHeight(int h) {
        height = h;
    }

    public void setUpperCase(boolean uc) {
        upperCase = uc;
    }

    public String getText() {
        return text.toString();
    }

    public void setText(String s) {
        text.setLength(0);
        text.append(upperCase ? s.toUpperCase() : s);
    }

    public void setFocus() {
        focus = true;
        paint();
    }

    public boolean hasFocus() {
        return focus;
    }

    public void loseFocus() {
        focus = false;
        paint();
    }

    public void killCaret() {
        focus = false;
    }

    /** printable keys are added, backspace removes the last one */
    public void handleKeyDown(int c) {
        if (c == BACKSPACE) {
            if (text.length() > 0)
                text.setLength(text.length() - 1);
        } else if (c >= 32 && c < 256) {
            text.append(upperCase ? Character.toUpperCase((char) c) : (char) c);
        } else
            return;
        paint();
    }

    public void paint() {
        int field = x + Graphics.getWidth(title.concat(" "));
        Graphics.drawRectangle(x, y, width, height, Graphics.ERASE, 0);
        Graphics.drawString(title, x, y);
        Graphics.setDrawRegion(field, y, x + width - field, height);
        Graphics.drawString(getText().concat(focus ? "|" : ""), field, y);
        Graphics.resetDrawRegion();
        Graphics.drawLine(field, y + height - 1, x + width - 1, y + height - 1, Graphics.GRAY);
    }
}
