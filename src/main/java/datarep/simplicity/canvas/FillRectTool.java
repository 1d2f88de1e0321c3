/*
 * Fills a rectangle dragged out with ShapeTool's press-drag-release gesture, which emits fillRect
 * with the scaled box.
 */
package datarep.simplicity.canvas;

import datarep.simplicity.CanvasHost;

import java.awt.Graphics;

public class FillRectTool extends ShapeTool {

    public FillRectTool(CanvasHost c) {
        super(c);
        methodName = "fillRect";
    }

    public void drawPreview(Graphics g) {
        if (!dragging) return;
        // A negative size means the drag went left or up; for example, startX 100 with width -20
        // fills from x 80, 20 wide.
        if (width < 0 && height < 0) g.fillRect (startX + width, startY + height, -width, -height);
        else if (width < 0) g.fillRect (startX + width, startY, -width, height);
        else if (height < 0) g.fillRect (startX, startY + height, width, -height);
        else g.fillRect (startX, startY, width, height);
    }

}
