/*
 * Stand-in for the Palm device library lib/drkjem.jar (the maker's, not available); see Graphics.
 */
package com.sun.kjava;

import java.awt.Rectangle;

/** location and size shared by the parts (the members of datarep.palm.kjava.KPart, which each part implements) */
abstract class KPartBase {
    int x, y, width, height;

    KPartBase(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public abstract void paint();

    public void _Datarep_setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Rectangle _Datarep_getBounds() {
        return new Rectangle(x, y, width, height);
    }

    public int _Datarep_getX() {
        return x;
    }

    public int _Datarep_getY() {
        return y;
    }

    public int _Datarep_getWidth() {
        return width;
    }

    public int _Datarep_getHeight() {
        return height;
    }

    public void setLocation(int x, int y) {
        _Datarep_setLocation(x, y);
    }

    public boolean contains(int px, int py) {
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    public boolean pressed(int px, int py) {
        return contains(px, py);
    }
}
