/*
 * Outlines a rectangle dragged out with ShapeTool's gesture; the release emits drawRect with the
 * normalized, scaled box.
 */
package datarep.simplicity.canvas;

import datarep.simplicity.CanvasHost;

import java.awt.Graphics;

public class RectTool extends ShapeTool {

    public RectTool(CanvasHost c) {
        super(c);
        methodName = "drawRect";
    }

    public void drawPreview(Graphics g) {
        if (dragging) {
                // The preview flips negative sizes the same way ShapeTool flips its code
                // arguments, so what is shown matches what is emitted.
                if (width < 0 && height < 0)
                    g.drawRect(startX + width, startY + height, -width, -height);
                else if (width < 0)
                    g.drawRect(startX + width, startY, -width, height);
                else if (height < 0)
                    g.drawRect(startX, startY + height, width, -height);
                else
                    g.drawRect(startX, startY, width, height);
        }
    }

}
