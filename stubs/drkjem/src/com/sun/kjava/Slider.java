/*
 * Stand-in for the Palm device library lib/drkjem.jar (the maker's, not available); see Graphics.
 */
package com.sun.kjava;

/** a horizontal bar with a marker that the pen drags between min and max */
public class Slider extends KPartBase implements datarep.palm.kjava.Slider {
    int min, max, value;

    public Slider(int x, int y, int width, int min, int max, int value) {
        super(x, y, width, 9);
        setSizeRange(width, min, max, value);
    }

    public void setSizeRange(int width, int min, int max, int value) {
        this.width = width;
        this.min = min;
        this.max = max;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    int markerX() {
        return x + (width - 5) * (value - min) / Math.max(1, max - min);
    }

    public void drawMarker(int mode) {
        Graphics.drawRectangle(markerX(), y, 5, height, mode, 0);
    }

    public void handlePenDown(int px, int py) {
        drawMarker(Graphics.ERASE);
        Graphics.drawLine(x, y + height / 2, x + width - 1, y + height / 2, Graphics.PLAIN);
        value = min + (px - x) * (max - min) / Math.max(1, width - 5);
        value = Math.max(min, Math.min(max, value));
        drawMarker(Graphics.PLAIN);
    }

    public void handlePenMove(int px, int py) {
        handlePenDown(px, py);
    }

    public void paint() {
        Graphics.drawRectangle(x, y, width, height, Graphics.ERASE, 0);
        Graphics.drawLine(x, y + height / 2, x + width - 1, y + height / 2, Graphics.PLAIN);
        drawMarker(Graphics.PLAIN);
    }
}
