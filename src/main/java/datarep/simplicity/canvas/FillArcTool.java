/*
 * Fills a pie-shaped arc using ArcTool's three gestures: drag the bounding oval, press and release
 * to pick the start leg, then sweep to the end. Only the emitted method name and the preview
 * differ from ArcTool, since the angles, the arguments and the code insertion all come from the
 * inherited mouse handlers.
 */
package datarep.simplicity.canvas;

import datarep.simplicity.CanvasHost;

import java.awt.Color;
import java.awt.Graphics;

public class FillArcTool extends ArcTool {

    public FillArcTool(CanvasHost c) {
        super(c);
        methodName = "fillArc";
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

            Color stashAside = g.getColor();
            // The oval guide is gray whatever the current color, unlike ArcTool, which switches to
            // light gray when the color is already gray.
            g.setColor(Color.gray);

            if (width < 0 && height < 0)
                g.drawOval(startX + width, startY + height, -width, -height);
            else if (width < 0)
                g.drawOval(startX + width, startY, -width, height);
            else if (height < 0)
                g.drawOval(startX, startY + height, width, -height);
            else                                            
                g.drawOval (startX, startY, width, height);

            g.setColor(stashAside);
        }

        else if (state == 2) {
            // By now ArcTool's release has moved startX/startY to the upper-left and made width
            // and height non-negative. Example: a start angle of 300 and an end angle of 10 wrap
            // to an extent of 370, so the filled sweep is 70 degrees, or -70 when reversed.
            g.fillArc (startX, startY, width, height, startAngle, signedSweep(reversed, startAngle, extent));
            // The wedge is filled before the gray guides are drawn, so the leg and the oval stay
            // visible on top of it.
            Color stashAside = g.getColor();
            g.setColor(Color.gray);
            g.drawLine (originX, originY, secondX, secondY);

            if (width < 0 && height < 0)
                g.drawOval(startX + width, startY + height, -width, -height);
            else if (width < 0)
                g.drawOval(startX + width, startY, -width, height);
            else if (height < 0)
                g.drawOval(startX, startY + height, width, -height);
            else                                            
                g.drawOval (startX, startY, width, height);

            // Restore the saved color.
            g.setColor(stashAside);
        }
    }
}
