/*
 * Draws a line from the press point to the release point. The press records the start, each drag
 * moves the end and repaints the preview, and the release emits drawLine with the four scaled
 * coordinates and then clears the points.
 */
package datarep.simplicity.canvas;

import datarep.simplicity.CanvasHost;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class LineTool extends DrawTool {
    int startX, startY, endX, endY;
    public LineTool(CanvasHost c) {
        super(c);
        methodName = "drawLine";
    }

    public void mousePressed(MouseEvent e) {
            startX = e.getX();
            startY = e.getY();
            dragging = true;
    }

    public void mouseReleased(MouseEvent e) {
            endX = e.getX();
            endY = e.getY();

            relative = e.isShiftDown(); // SHIFT means use relative coordinates.
            // Coordinates are scaled only once, at release; during the drag they stay in screen
            // pixels for the preview.
            args[0] = scaleX(startX);
            args[1] = scaleY(startY);
            args[2] = scaleX(endX);
            args[3] = scaleY(endY);

            canvas.insertCode(buildCode());
            finish();
        dragging = false;
        endX = endY = startX = startY = 0;
            canvas.repaint();
    }

    public void mouseDragged(MouseEvent e) {
            endX = e.getX();
            endY = e.getY();
        canvas.repaint();
    }

    public void drawPreview(Graphics g) {
        if (!dragging) return;
        g.drawLine (startX, startY, endX, endY);
    }
}
