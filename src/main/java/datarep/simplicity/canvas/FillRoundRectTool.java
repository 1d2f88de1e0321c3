/*
 * Fills a rounded rectangle with RoundRectTool's two gestures, a box drag and then a corner-arc
 * drag; only the emitted method name and the filled preview differ.
 */
package datarep.simplicity.canvas;

import datarep.simplicity.CanvasHost;

import java.awt.Graphics;

public class FillRoundRectTool extends RoundRectTool {

    public FillRoundRectTool(CanvasHost c) {
        super(c);
        methodName = "fillRoundRect";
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
            // The arc size is the mouse offset from the box's upper-left corner, floored at zero,
            // matching the values RoundRectTool's release puts in the code.
            arcWidth = dragWidth - originX < 0 ? 0 : dragWidth - originX;
    
            arcHeight = dragHeight - originY < 0 ? 0 : dragHeight - originY;
            // width and height are still signed here, while originX/originY already hold the
            // upper-left corner, so only the size is flipped.
            if (width < 0 && height < 0)
                g.fillRoundRect(originX, originY, -width, -height, arcWidth, arcHeight);
            else if (width < 0)
                g.fillRoundRect(originX, originY, -width, height, arcWidth, arcHeight);
            else if (height < 0)
                g.fillRoundRect(originX, originY, width, -height, arcWidth, arcHeight);
            else
                g.fillRoundRect(originX, originY, width, height, arcWidth, arcHeight);
        }
    }

}
