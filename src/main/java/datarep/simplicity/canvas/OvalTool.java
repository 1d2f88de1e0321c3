/*
 * Fills an oval whose bounding box comes from ShapeTool's drag; the release emits fillOval with
 * the normalized, scaled box.
 */
package datarep.simplicity.canvas;

import datarep.simplicity.CanvasHost;

import java.awt.Graphics;

public class OvalTool extends ShapeTool {

    public OvalTool(CanvasHost c) {
        super(c);
        methodName = "fillOval";
    }

    public void drawPreview(Graphics g) {
            if (dragging) {
                    // Each branch flips a negative size so that fillOval gets a positive width and
                    // height.
                    if (width < 0 && height < 0) g.fillOval (startX + width, startY + height, -width, -height);
                    else if (width < 0) g.fillOval (startX + width, startY, -width, height);
                    else if (height < 0) g.fillOval (startX, startY + height, width, -height);
                    else g.fillOval (startX, startY, width, height);
            }
    }

}
