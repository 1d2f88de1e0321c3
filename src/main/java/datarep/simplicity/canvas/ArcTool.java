package datarep.simplicity.canvas;

import datarep.simplicity.CanvasHost;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * Three press-drag-release steps make one arc: the bounding oval, the start leg, then the end.
 * args[0..3] hold the oval, args[4] the start angle and args[5] the sweep.
 */
public class ArcTool extends ShapeTool {

    // state
    //   0 - Dragging the bounding oval.
    //   1 - Picking the start leg of the arc.
    //   2 - Sweeping the end of the arc.
    int state;

    // Center of the bounding oval (rotation point).
    int originX, originY;

    // Start angle and end angle of the arc in degrees; the end angle is
    //   shifted by a full turn when it lies before the start angle.
    int startAngle, extent;

    // Point picked for the start leg of the arc.
    int secondX, secondY;

    // Current end point of the arc.
    int thirdX, thirdY;

    // Rotation indicator: negates the sweep when set.
    boolean reversed = false;

    /**
     * Added to an end angle that lies before the start angle; see wrapAngle.
     */
    private static int fullAngle = 360;

    public ArcTool(CanvasHost c) {
        super(c);
        methodName = "drawArc";
        state = 0;
    }

    public void mousePressed(MouseEvent e) {
        // First press: start the bounding oval.
        if (state == 0) {
                startX = e.getX();
                startY = e.getY();
                width = 0;
                height = 0;
                dragging = true;
        }

        // Second press: pick the start leg of the arc.
        else if (state == 1) {
            secondX = e.getX();
            secondY = e.getY();
            dragging = true;
            canvas.repaint();
        }

        // Third press: sweep the end of the arc.
        else if (state == 2) {
            thirdX = e.getX();
            thirdY = e.getY();
            // The end follows the mouse from the press on, not only on release.
            int sweep = angleBetween(originX, originY, thirdX, thirdY);
            extent = wrapAngle(startAngle, sweep);
            dragging = true;
            canvas.repaint();
        }
    }

    /**
     * In state 2 the end tracks the mouse even with no button held. dragging stays true from the
     * start-leg press, so the preview keeps showing.
     */
    public void mouseMoved (MouseEvent e) {
        if (state == 2) {
            thirdX = e.getX();
            thirdY = e.getY();
            int sweep = angleBetween(originX, originY, thirdX, thirdY);
            extent = wrapAngle(startAngle, sweep);

            canvas.repaint();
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
        }

        // Track the start leg.
        else if (state == 1) {
            secondX = e.getX();
            secondY = e.getY();
        }

        // Track the end of the arc.
        else {
            thirdX = e.getX();
            thirdY = e.getY();
            int sweep = angleBetween(originX, originY, thirdX, thirdY);
            extent = wrapAngle(startAngle, sweep);
        }
        canvas.repaint();
    }

    public void mouseReleased(MouseEvent e) {
        // Bounding oval is done.
        if (state == 0) {
                width = e.getX() - startX;
                height = e.getY() - startY;
                if (e.isControlDown()) { // CTRL constrains shape to square.
                width = width < height ? width : height;
                height = width;
            }

            // The center of the bounding oval is the center of rotation.
            Point center = new Point (centerOfBounds(startX, startY, width, height));
            originX = center.x; originY = center.y;

            relative = e.isShiftDown(); // SHIFT means use relative coordinates.

            // Move on to the start leg.
            dragging = false;
            state++;

            // Bounding oval arguments, normalized to a positive size.
            if (width < 0) {
                args[0] = scaleX(startX + width);
                args[2] = scaleX(-width);
                startX += width;
                width = -width;
            } else {
                args[0] = scaleX(startX);
                args[2] = scaleX(width);
            }

            if (height < 0) {
                args[1] = scaleY(startY + height);
                args[3] = scaleY(-height);
                startY += height;
                height = -height;
            } else {
                args[1] = scaleY(startY);
                args[3] = scaleY(height);
            }
        }

        // The start leg gives the start angle.
        else if (state == 1) {
            state++;

            secondX = e.getX();
            secondY = e.getY();
            // Angle of the ray from the oval's center to the release point.
            startAngle = angleBetween(originX, originY, secondX, secondY);
            args[4] = String.valueOf(startAngle);
        }

        // The end of the arc: emit the code and go back to the first state.
        else if (state == 2) {
            thirdX = e.getX();
            thirdY = e.getY();
            int sweep = angleBetween(originX, originY, thirdX, thirdY);
            extent = wrapAngle(startAngle, sweep);
            // Example: start 300 and end 30. wrapAngle gives 390, so the sweep is 90 degrees.
            args[5] = String.valueOf(signedSweep(reversed, startAngle, extent));
            canvas.insertCode(buildCode());
            finish();

            // Back to state 0, so the next press starts a new oval.
            originX = originY = state = 0;
            startAngle = extent = 0;

            width = height = startX = startY = 0;
            dragging = false;
            canvas.repaint();
        }
    }

    // Shift an end angle that lies before the start angle by a full turn,
    //   so that the arc always runs forward.
    static int wrapAngle(int startAngle, int endAngle) {
        // An end below the start gets a full turn added, so end minus start is never negative.
        if (endAngle - startAngle < 0) return endAngle + fullAngle;
                        else return endAngle;
                }

    // Sweep from the start to the end angle, negated when reversed.
    static int signedSweep(boolean reversed, int startAngle, int extent) {
        // Graphics.drawArc runs a positive sweep counterclockwise, so negating it gives a
        // clockwise arc.
        return reversed == false ? extent - startAngle : -(extent - startAngle);
    }

    // Return a rectangle's center point.
    static Point centerOfRect(Rectangle r) {
        int center_x = 0;
        int center_y = 0;

        // Integer division truncates toward zero.
        center_x = r.x + r.width / 2;
        center_y = r.y + r.height / 2;
        return new Point(center_x, center_y);
    }

    // This form avoids requiring the caller to build the Rectangle.
    static Point centerOfBounds(int x, int y, int w, int h) {
        return centerOfRect(new Rectangle(x, y, w, h));
    }

    // Distance between two points.
    static double distance(int x, int y, int p, int q) {
        // The squares are taken in double, so large deltas cannot overflow int.
        double vc = x, u = p, wc = y, v = q;
         return Math.sqrt(delta(vc,u) * delta(vc,u) + delta(wc, v) * delta(wc,v));
    }

    static double delta(double a, double b) {
        return b - a;
    }

    // Signed difference b - a.
    static double intDelta(int a, int b) {
        return b - a;
    }

    static int toDegrees(double r) {
        // Adding .5 before the cast rounds to the nearest degree, since the angle here is never
        // negative. 359.6 gives 360.
        return (int)(r * 180 / Math.PI + .5);
    }

    // Angle in degrees of the ray from (x1, y1) to (x2, y2), counterclockwise
    //   from the positive x axis on screen (y grows downwards).
    static int angleBetween(int x1, int y1, int x2, int y2) {
         double radianAngle;

         // A point on the center itself makes dist1 0 and xDelta / dist1 NaN. The int cast in
         // toDegrees turns NaN into 0.
         double dist1 = distance(x1, y1, x2, y2);
         double xDelta = intDelta(x1, x2);
         double yDelta = intDelta(y1, y2);

         // acos gives 0 to pi. A point straight above the center has xDelta 0 and gives 90
         // degrees.
         radianAngle = Math.acos(xDelta / dist1);

         // Screen y grows downwards, so a point below the center is mirrored into 180 to 360. A
         // point straight below gives 270.
         if (yDelta > 0) radianAngle = 2*Math.PI - radianAngle;
         return toDegrees(radianAngle);
    }

    public void drawPreview(Graphics g) {
        if (!dragging) return;
        if (state == 0) {
                if (width < 0 && height < 0)
                    g.drawOval(startX + width, startY + height, -width, -height);

                else if (width < 0)
                    g.drawOval(startX + width, startY, -width, height);

                else if (height < 0)
                    g.drawOval(startX, startY + height, width, -height);

                else
                    g.drawOval(startX, startY, width, height);
        }


        else if (state == 1) {
            // Start by drawing handle of the fan from origin to the first click-point:
            g.drawLine (originX, originY, secondX, secondY);

            // Save the color before we draw the bounding oval...
            Color stashAside = g.getColor();

            // The guide oval is gray, or light gray when the current color is already gray, so it
            // stays apart from the leg drawn in the current color.
            if (stashAside.equals(Color.gray))
                g.setColor(Color.lightGray);
            else g.setColor(Color.gray);

            g.drawOval (startX, startY, width, height);

            // Restore the saved color.
            g.setColor(stashAside);
        }

        // Both legs are drawn in the preview color, then the arc itself.
        else if (state == 2) {
            // Both legs and the oval use the guide color. The arc itself is drawn last, after the
            // saved color is restored.
            Color stashAside = g.getColor();

            if (stashAside.equals(Color.gray))
                g.setColor(Color.lightGray);
            else g.setColor(Color.gray);
            // Start by drawing handle of the fan from origin to the first click-point:
            g.drawLine (originX, originY, secondX, secondY);

            // Draw other leg of the wedge from originX/Y to the end point.
            g.drawLine (originX, originY, thirdX, thirdY);

            // Draw the bounding oval.
            g.drawOval (startX, startY, width, height);
            // Restore the saved color.
            g.setColor(stashAside);
            // Draw the arc itself.
            g.drawArc (startX, startY, width, height, startAngle, signedSweep(reversed, startAngle, extent));
        }
    }
}
