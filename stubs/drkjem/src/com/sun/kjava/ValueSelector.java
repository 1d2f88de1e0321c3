/*
 * Stand-in for the Palm device library lib/drkjem.jar (the maker's, not available); see Graphics.
 */
package com.sun.kjava;

/** a label and a value; each press on it steps the value, from max back to min */
public class ValueSelector extends KPartBase implements datarep.palm.kjava.ValueSelector {
    String label;
    int min, max, value;

    public ValueSelector(String label, int min, int max, int init, int x, int y) {
        super(x, y, 0, Graphics.LINE);
        this.min = min;
        this.max = max;
        value = init;
        _Datarep_setLabel(label);
    }

    public void _Datarep_setLabel(String s) {
        label = s;
        width = Graphics.getWidth(label.concat(" 00000"));
    }

    public void _Datarep_setMin(int val) {
        min = val;
    }

    public void _Datarep_setMax(int val) {
        max = val;
    }

    public void _Datarep_setInit(int val) {
        value = val;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int v) {
        value = v;
    }

    public boolean pressed(int px, int py) {
        if (!contains(px, py))
            return false;
        value = value >= max ? min : value + 1;
        paint();
        return true;
    }

    public void paint() {
        Graphics.drawRectangle(x, y, width, height, Graphics.ERASE, 0);
        int end = Graphics.drawString(label.concat(" "), x, y);
        Graphics.drawString(String.valueOf(value), end, y, Graphics.INVERT);
    }
}
