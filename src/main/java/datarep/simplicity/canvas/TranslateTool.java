/*
 * Turns one click on the canvas into a translate call using the release point, written as
 * fractions of the canvas size when Shift is held. Pressing and dragging are ignored.
 */
package datarep.simplicity.canvas;

import datarep.simplicity.CanvasHost;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class TranslateTool extends DrawTool{
    
    int pressX;
    int pressY;
    
    public TranslateTool(CanvasHost source)
    {  
      super(source);
      methodName = "translate";
    }
    
    public void mousePressed(MouseEvent evt){}
    
    public void mouseReleased(MouseEvent evt)
    {
      pressX = evt.getX();
      pressY = evt.getY();
      relative = evt.isShiftDown();
      // A release at 40,25 without Shift yields g.translate(40,25); as the appended line.
      args[0] = scaleX(pressX);
      args[1] = scaleY(pressY);
      canvas.appendCode(buildCode());
      finish();
      pressY = pressX = 0;
      dragging = false;
      canvas.repaint();
    }
    
    public void mouseDragged(MouseEvent evt){}
    
    public void drawPreview(Graphics g)
    {
      if(dragging==false)
      return;
    }
}
