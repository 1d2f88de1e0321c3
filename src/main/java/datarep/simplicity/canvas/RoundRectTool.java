/*
 * Builds a drawRoundRect call over two gestures that share the state field. In state 0 a
 * press-drag-release sizes the box, with CTRL forcing a square, and the release stores the
 * upper-left corner and the scaled size in args[0] to args[3]. In state 1 the next press and drag
 * track the mouse, whose offset from that corner is the corner-arc size. The release then writes
 * that size to args[4] and args[5], inserts the code and returns to state 0.
 */
package datarep.simplicity.canvas;

import datarep.simplicity.CanvasHost;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class RoundRectTool extends ShapeTool {
    // arcWidth/arcHeight - corner arc size of the preview.
    // dragWidth/dragHeight - mouse position while picking the corner arc.
    // originX/originY - upper-left corner of the box.
    // state - 0 while dragging the box, 1 while picking the corner arc.
    int arcWidth, arcHeight, dragWidth, dragHeight, originX, originY, state;

    public RoundRectTool(CanvasHost c) {
        super(c);
        methodName = "drawRoundRect";
        state = 0;
    }
    public void mousePressed(MouseEvent e) {
        if (state == 0) {
            dragging = true;
            startX = e.getX();
            startY = e.getY();
            width = 0;
            height = 0;
        } else {
            dragWidth = e.getX();
            dragHeight = e.getY();
            dragging = true;
        }
    }

    public void drawPreview(Graphics g) {
        if (!dragging) return;
        if (state == 0) {
            if (width < 0 && height < 0)
                g.drawRect(startX + width, startY + height, -width, -height);
            else if (width < 0)
                g.drawRect(startX + width, startY, -width, height);
            else if (height < 0)
                g.drawRect(startX, startY + height, width, -height);
            else
                g.drawRect(startX, startY, width, height);
        } else {
            // Example: a box corner at (100, 50) with the mouse at (130, 70) gives a 30 by 20
            // corner arc; a mouse left of or above the corner gives 0.
            arcWidth = dragWidth - originX < 0 ? 0 : dragWidth - originX;
            arcHeight = dragHeight - originY < 0 ? 0 : dragHeight - originY;
            // Unlike ArcTool, width and height stay signed after the box release, so each branch
            // negates a negative one, while originX/originY already give the corner.
            if (width < 0 && height < 0)
                g.drawRoundRect(originX, originY, -width, -height, arcWidth, arcHeight);
            else if (width < 0)
                g.drawRoundRect(originX, originY, -width, height, arcWidth, arcHeight);
            else if (height < 0)
                g.drawRoundRect(originX, originY, width, -height, arcWidth, arcHeight);
            else
                g.drawRoundRect(originX, originY, width, height, arcWidth, arcHeight);
        }
    }

    public void mouseDragged(MouseEvent e) {
        if (state == 0) {
            width = e.getX() - startX;
            height = e.getY() - startY;
            if (e.isControlDown()) { // CTRL constrains shape to square.
                width = width < height ? width : height;
                height = width;
            }
            canvas.repaint();
        } else {
            dragWidth = e.getX();
            dragHeight = e.getY();
            dragging = true;
            canvas.repaint();
        }
    }



    public void mouseReleased(MouseEvent e) {
        if (state == 0) {
            width = e.getX() - startX;
            height = e.getY() - startY;
            if (e.isControlDown()) { // CTRL constrains shape to square.
                width = width < height ? width : height;
                height = width;
            }
            relative = e.isShiftDown(); // SHIFT means use relative coordinates.
            //
            // Set up the code arguments, flipping a negative width / height
            // so that the origin is the upper-left corner.
            if (width < 0) {
                // Dragging left gives a negative width, and the corner is then startX + width; for
                // example, a start of 100 with width -30 puts the corner at 70 with size 30.
                originX = startX + width;
                args[2] = scaleX(-width);
            } else {
                originX = startX;
                args[2] = scaleX(width);
            }
            args[0] = scaleX(originX);
                                                                                
            if (height < 0) {
                originY = startY + height;
                args[3] = scaleY(-height);
            } else {
                originY = startY;
                args[3] = scaleY(height);
            }
            args[1] = scaleY(originY);
            // dragging is not cleared here, so the preview stays active into the corner-arc step
            // and shows the rounded-rectangle branch.
            state++;
        } else {
            dragWidth = e.getX();
            dragHeight = e.getY();

            // Clamp the mouse to the corner so the emitted arc size is never negative, matching
            // the preview's floor at zero.
            if (dragWidth - originX < 0) dragWidth = originX;
            if (dragHeight - originY < 0) dragHeight = originY;

            args[4] = scaleX(dragWidth - originX);
            args[5] = scaleY(dragHeight - originY);

            canvas.insertCode(buildCode());
            finish();

            width = height = startY = startX = 0;
            state = 0;
            dragging = false;
            canvas.repaint();

        }
    }
}
