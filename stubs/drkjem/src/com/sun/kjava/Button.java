/*
 * Stand-in for the Palm device library lib/drkjem.jar (the maker's, not available); see Graphics.
 */
package com.sun.kjava;

public class Button extends KPartBase implements datarep.palm.kjava.Button {
    String text;
    Bitmap bitmap;
    boolean enabled = true;

    public Button(String text, int x, int y) {
        super(x, y, 0, Graphics.LINE + 2);
        setText(text);
    }

    public Button(Bitmap bitmap, int x, int y) {
        super(x, y, 0, 0);
        _Datarep_setBitmap(bitmap);
    }

    public void setText(String text) {
        this.text = text;
        bitmap = null;
        width = Graphics.getWidth(text) + 10;
        height = Graphics.LINE + 2;
    }

    public void _Datarep_setBitmap(datarep.palm.kjava.Bitmap b) {
        bitmap = (Bitmap) b;
        if (bitmap != null) {
            width = bitmap.getWidth() + 4;
            height = bitmap.getRows() + 4;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean b) {
        enabled = b;
    }

    public boolean pressed(int px, int py) {
        return enabled && contains(px, py);
    }

    public void paint() {
        int mode = enabled ? Graphics.PLAIN : Graphics.GRAY;
        Graphics.drawRectangle(x, y, width, height, Graphics.ERASE, 0);
        Graphics.drawBorder(x + 1, y + 1, width - 2, height - 2, mode, Graphics.borderType(6, 0, 1));
        if (bitmap != null)
            Graphics.drawBitmap(x + 2, y + 2, bitmap, mode);
        else
            Graphics.drawString(text, x + 5, y + 1, mode);
    }
}
