package datarep.palm;

import java.awt.Graphics;

/** Implemented by objects that paint on top of the emulator. */
public interface Paintable {
    /**
     * Draws over the emulator display each time it is painted.
     */
    void paint(Graphics g);
}
