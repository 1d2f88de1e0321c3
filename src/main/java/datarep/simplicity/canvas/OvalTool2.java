/*
 * Previews an oval drag from ShapeTool's start point and signed width and height, with drawOval as
 * the method name.
 */
package datarep.simplicity.canvas;

import datarep.simplicity.CanvasHost;

import java.awt.Graphics;

public class OvalTool2 extends ShapeTool{
    
    public OvalTool2(CanvasHost s)
    {  
       super(s);
       methodName = "drawOval";
    }
    
    public void drawPreview(Graphics g)
    {
      if(!dragging) 
      return;
      // Negative sizes flip the corner: start 100,100 with width -30 draws the oval at x 70.
      if(width <0 && height<0)
      g.drawOval(startX+width,startY+height,-width,-height);
      else if(width<0) 
      g.drawOval(startX+width,startY,-width,height);
      else if(height<0) 
      g.drawOval(startX,startY+height,width,-height);
      else g.drawOval(startX,startY,width,height);
    }
  
}
