/*
 * Stand-in for the Palm device library lib/drkjem.jar (the maker's, not available); see Graphics.
 */
package com.sun.kjava;

public class CheckBox extends KPartBase implements datarep.palm.kjava.CheckBox {
    String text;
    boolean state;

    public CheckBox(int x, int y, String text) {
        super(x, y, 0, Graphics.LINE);
        setText(text);
    }

    public void setText(String text) {
        this.text = text;
        width = Graphics.getWidth(text) + 14;
    }

    public void setState(boolean on) {
        state = on;
    }

    public boolean getState() {
        return state;
    }

    public void handlePenDown(int px, int py) {
        if (contains(px, py)) {
            state = !state;
            paint();
        }
    }

    public void paint() {
        int box = y + (height - 9) / 2;
        Graphics.drawRectangle(x, y, width, height, Graphics.ERASE, 0);
        Graphics.drawBorder(x + 1, box + 1, 7, 7, Graphics.PLAIN, Graphics.borderType(0, 0, 1));
        if (state)
            Graphics.drawRectangle(x + 3, box + 3, 3, 3, Graphics.PLAIN, 0);
        Graphics.drawString(text, x + 12, y);
    }
}
