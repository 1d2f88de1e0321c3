/*
 * Stand-in for the Palm device library lib/drkjem.jar (the maker's, not available); see Graphics.
 */
package com.sun.kjava;

/** a black and white image: rowBytes bytes a row, leftmost pixel in the high bit */
public class Bitmap implements datarep.palm.kjava.Bitmap {
    int rowBytes;
    byte[] data;

    public Bitmap(short rowBytes, byte[] data) {
        this.rowBytes = rowBytes;
        this.data = data;
    }

    public int getRows() {
        return data.length / rowBytes;
    }

    public int getWidth() {
        return rowBytes * 8;
    }

    boolean isSet(int col, int row) {
        return (data[row * rowBytes + col / 8] & (0x80 >> (col % 8))) != 0;
    }
}
