/*
 * Turns one mouse release on the canvas into a single color-setting line of code and then ends the
 * tool; pressing, dragging and moving do nothing, and no preview is drawn.
 */
package datarep.simplicity.canvas;

import datarep.simplicity.CanvasHost;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class ColorTool extends DrawTool{
    
    String colorName;
    
    public ColorTool(CanvasHost source, String c)
    {  
      super(source);
      this.methodName = "setColor";
      colorName = c;
    }
    
    public void drawPreview(Graphics g)
    {
      if(dragging==false)return;
    }
    
    public void mousePressed(MouseEvent evt){}
    
    public void mouseReleased(MouseEvent evt)
    {
        // For the name red, this builds the appended line g.setColor(Color.red); followed by a
        // newline.
        args[0] = new StringBuffer("Color.").append(colorName).toString();
        canvas.appendCode(buildCode());
        finish();
        dragging = false;
        canvas.repaint();
        return;
    }
    
    public void mouseDragged(MouseEvent evt){}
    public void mouseMoved(MouseEvent evt){}
}
