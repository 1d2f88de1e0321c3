package datarep.simplicity.canvas;

import datarep.simplicity.CanvasHost;

import java.awt.event.MouseEvent;

/**
 * Base for tools that drag out a box. Subclasses set methodName and draw the preview from startX,
 * startY, width and height.
 */
public class ShapeTool extends DrawTool {
    // Press point and the signed size of the drag from it.
    int startX, startY;
    int width, height;

    public ShapeTool(CanvasHost c) {
        super(c);
    }

    public void mousePressed(MouseEvent e) {
        startX = e.getX();
        startY = e.getY();
        width = 0;
        height = 0;
        dragging = true;
    }

    public void mouseReleased(MouseEvent e) {
        width = e.getX() - startX;
        height = e.getY() - startY;
        // Both sides take the smaller signed value, so a drag of 30 right and 50 down gives a 30
        // by 30 square.
        if (e.isControlDown()) { // CTRL constrains shape to square.
            width = width < height ? width : height;
            height = width;
        }
        relative = e.isShiftDown(); // SHIFT means use relative coordinates.

        // Set up the code arguments, flipping a negative width / height
        // so that the origin is the upper-left corner.
        if (width < 0) {
            // Example: a press at x 100 and release at x 70 give width -30, so args[0] is
            // scaleX(70) and args[2] is scaleX(30).
            args[0] = scaleX(startX + width);
            args[2] = scaleX(-width);
        } else {
            args[0] = scaleX(startX);
            args[2] = scaleX(width);
        }

        if (height < 0) {
            args[1] = scaleY(startY + height);
            args[3] = scaleY(-height);
        } else {
            args[1] = scaleY(startY);
            args[3] = scaleY(height);
        }

        canvas.insertCode(buildCode());
        finish();

        // Cleared so drawPreview shows nothing until the next press.
        dragging = false;
        width = height = startY = startX = 0;
        canvas.repaint();
    }

    public void mouseDragged(MouseEvent e) {
        width = e.getX() - startX;
        height = e.getY() - startY;
        if (e.isControlDown()) { // CTRL constrains shape to square.
            width = width < height ? width : height;
            height = width;
        }
        canvas.repaint();
    }

}
