/*
 * Stand-in for the Palm device library lib/drkjem.jar (the maker's, not available); see Graphics.
 */
package com.sun.kjava;

/** a TextBox with a scroll bar along its right edge; page keys scroll by a box height */
public class ScrollTextBox extends TextBox implements datarep.palm.kjava.ScrollTextBox {
    static final int BAR = 7;

    public ScrollTextBox(String text, int x, int y, int w, int h) {
        super(text, x, y, w, h);
    }

    int textWidth() {
        return width - BAR - 2;
    }

    public void setScrollValue(int line) {
        top = Math.max(0, Math.min(line, lines.size() - visibleLines()));
    }

    public void handlePenDown(int px, int py) {
        if (contains(px, py) && px >= x + width - BAR) {
            setScrollValue((py - y) * lines.size() / Math.max(1, height) - visibleLines() / 2);
            paint();
        }
    }

    public void handlePenMove(int px, int py) {
        handlePenDown(px, py);
    }

    public void handleKeyDown(int key) {
        if (key == Spotlet.PAGEUP)
            setScrollValue(top - visibleLines());
        else if (key == Spotlet.PAGEDOWN)
            setScrollValue(top + visibleLines());
        else
            return;
        paint();
    }

    public void paint() {
        super.paint();
        int barX = x + width - BAR;
        Graphics.drawBorder(barX + 1, y + 1, BAR - 2, height - 2, Graphics.PLAIN, Graphics.borderType(0, 0, 1));
        if (lines.size() > visibleLines()) {
            int thumb = Math.max(4, height * visibleLines() / lines.size());
            int thumbY = y + (height - thumb) * top / (lines.size() - visibleLines());
            Graphics.drawRectangle(barX + 1, thumbY, BAR - 2, thumb, Graphics.PLAIN, 0);
        }
    }
}
