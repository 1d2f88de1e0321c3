/*
 * Stand-in for the Palm device library lib/drkjem.jar (the maker's, not available); see Graphics.
 */
package com.sun.kjava;

public class RadioButton extends KPartBase implements datarep.palm.kjava.RadioButton {
    String text;
    boolean state;
    RadioGroup group;

    public RadioButton(int x, int y, String text) {
        super(x, y, 0, Graphics.LINE);
        setText(text);
    }

    public void setText(String text) {
        this.text = text;
        width = Graphics.getWidth(text) + 14;
    }

    public String getText() {
        return text;
    }

    public void setState(boolean b) {
        state = b;
    }

    public boolean isSelected() {
        return state;
    }

    /** selects this button and clears the others of its group */
    public void handlePenDown(int px, int py) {
        if (!contains(px, py))
            return;
        if (group != null)
            group.setSelected(this);
        else {
            state = true;
            paint();
        }
    }

    public void paint() {
        int dot = y + (height - 9) / 2;
        Graphics.drawRectangle(x, y, width, height, Graphics.ERASE, 0);
        Graphics.drawBorder(x + 1, dot + 1, 7, 7, Graphics.PLAIN, Graphics.borderType(7, 0, 1));
        if (state)
            Graphics.drawRectangle(x + 3, dot + 3, 3, 3, Graphics.PLAIN, 3);
        Graphics.drawString(text, x + 12, y);
    }
}
