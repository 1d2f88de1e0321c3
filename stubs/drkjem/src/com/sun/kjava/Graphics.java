/*
 * Stand-in for the Palm device library lib/drkjem.jar (the maker's, not available): the screen
 * drawing of com.sun.kjava. It draws on the 160x160 screen image that PalmEmulator hands to
 * DeviceConnector. A plain stand-in that lets the IDE's code run; it is no KVM.
 */
package com.sun.kjava;

import com.datarp.cldc.io.events.DeviceConnector;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

public class Graphics {
    public static final int PLAIN = 1;
    public static final int GRAY = 2;
    public static final int ERASE = 3;
    public static final int INVERT = 4;

    public static final int SOUND_ALARM = 0;
    public static final int SOUND_CLICK = 1;
    public static final int SOUND_CONFIRMATION = 2;
    public static final int SOUND_ERROR = 3;
    public static final int SOUND_INFO = 4;
    public static final int SOUND_STARTUP = 5;
    public static final int SOUND_WARNING = 6;

    static final Font FONT = new Font("SansSerif", Font.PLAIN, 10);
    static final FontMetrics METRICS = Toolkit.getDefaultToolkit().getFontMetrics(FONT);
    static final int LINE = METRICS.getHeight();

    private static final Graphics graphics = new Graphics();
    private static int clipX, clipY, clipW = 160, clipH = 160;

    public static Graphics getGraphics() {
        return graphics;
    }

    /** a copy of the screen's graphics set up for the mode, or null before the emulator is up */
    static java.awt.Graphics pen(int mode) {
        java.awt.Graphics s = DeviceConnector.screen;
        if (s == null)
            return null;
        s = s.create();
        s.setFont(FONT);
        s.clipRect(clipX, clipY, clipW, clipH);
        s.setColor(mode == ERASE ? Color.white : mode == GRAY ? Color.gray : Color.black);
        if (mode == INVERT)
            s.setXORMode(Color.white);
        return s;
    }

    static void done(java.awt.Graphics g) {
        if (g != null) {
            g.dispose();
            DeviceConnector.repaint();
        }
    }

    public static void clearScreen() {
        java.awt.Graphics g = pen(ERASE);
        if (g != null)
            g.fillRect(0, 0, 160, 160);
        done(g);
    }

    public static void drawLine(int x1, int y1, int x2, int y2, int mode) {
        java.awt.Graphics g = pen(mode);
        if (g != null)
            g.drawLine(x1, y1, x2, y2);
        done(g);
    }

    /** fills the rectangle; corner is the diameter of its rounded corners */
    public static void drawRectangle(int x, int y, int w, int h, int mode, int corner) {
        java.awt.Graphics g = pen(mode);
        if (g != null)
            g.fillRoundRect(x, y, w, h, corner, corner);
        done(g);
    }

    /** the frame type made by borderType: corner diameter, shadow and line width */
    public static int borderType(int corner, int shadow, int width) {
        return (corner << 16) | (shadow << 8) | width;
    }

    public static void drawBorder(int x, int y, int w, int h, int mode, int type) {
        int corner = type >> 16, shadow = (type >> 8) & 0xff, width = type & 0xff;
        java.awt.Graphics g = pen(mode);
        if (g != null) {
            for (int i = 0; i < width; i++)
                g.drawRoundRect(x - 1 - i, y - 1 - i, w + 1 + 2 * i, h + 1 + 2 * i, corner, corner);
            for (int i = 1; i <= shadow; i++) {
                g.drawLine(x + corner / 2, y + h + width - 1 + i, x + w + width - 1 + i, y + h + width - 1 + i);
                g.drawLine(x + w + width - 1 + i, y + corner / 2, x + w + width - 1 + i, y + h + width - 1 + i);
            }
        }
        done(g);
    }

    /** draws the text on a cleared line with its top at y and returns the x just after it */
    public static int drawString(String text, int x, int y, int mode) {
        java.awt.Graphics g = pen(PLAIN);
        if (g != null) {
            g.setColor(mode == INVERT ? Color.black : Color.white);
            g.fillRect(x, y, METRICS.stringWidth(text), LINE);
            g.setColor(mode == INVERT || mode == ERASE ? Color.white : mode == GRAY ? Color.gray : Color.black);
            g.drawString(text, x, y + METRICS.getAscent());
        }
        done(g);
        return x + METRICS.stringWidth(text);
    }

    public static int drawString(String text, int x, int y) {
        return drawString(text, x, y, PLAIN);
    }

    /** set bits are drawn in the mode's colour, clear bits are left as they are */
    public static void drawBitmap(int x, int y, Bitmap bitmap, int mode) {
        java.awt.Graphics g = pen(mode);
        if (g != null && bitmap != null) {
            for (int row = 0; row < bitmap.getRows(); row++)
                for (int col = 0; col < bitmap.getWidth(); col++)
                    if (bitmap.isSet(col, row))
                        g.fillRect(x + col, y + row, 1, 1);
        }
        done(g);
    }

    public static void drawBitmap(int x, int y, Bitmap bitmap) {
        drawBitmap(x, y, bitmap, PLAIN);
    }

    public static void setDrawRegion(int x, int y, int w, int h) {
        clipX = x;
        clipY = y;
        clipW = w;
        clipH = h;
    }

    public static void resetDrawRegion() {
        setDrawRegion(0, 0, 160, 160);
    }

    public static void playSound(int sound) {
        Toolkit.getDefaultToolkit().beep();
    }

    public static int getWidth(String text) {
        return METRICS.stringWidth(text);
    }
}
