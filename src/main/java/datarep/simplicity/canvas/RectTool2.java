/*
 * Drags out a rectangle on the canvas and appends one setClip call with its corner and size. A
 * press records the start, and drags update the signed offsets dx and dy for the preview. The
 * release turns these into four arguments, written as fractions of the canvas size when Shift is
 * held.
 */
package datarep.simplicity.canvas;

import datarep.simplicity.CanvasHost;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class RectTool2 extends DrawTool
{
    int startX, startY, dx, dy;
    
    boolean clipping = false;
    Rectangle clip = new Rectangle();
    
    public RectTool2(CanvasHost s)
    {  
       super(s);
       super.methodName = "setClip";
    }
    
    public void mousePressed(MouseEvent evt)
    {
      clipping = true;
      // drawPreview sets this full-canvas rectangle as the clip before it draws the outline.
      clip = new Rectangle(super.canvas.getSize());
      startX= evt.getX();
      startY= evt.getY();
      dx=0;
      dy=0;
      super.dragging=true;
      return;
    }
    
    public void mouseReleased(MouseEvent evt)
    {
      dx=evt.getX()-startX;
      dy=evt.getY()-startY;
      // With Control held, both offsets take the smaller value, which forces a square.
      if(evt.isControlDown())dy=dx=dx<dy?dx:dy;
      super.relative = evt.isShiftDown();
      // Negative offsets are folded so the arguments are a top-left corner and positive sizes: a
      // start of 50,80 released at 20,100 gives 20,80,30,20.
      if(dx<0)
      {
        super.args[0] = scaleX(startX+dx);
        super.args[2] = scaleX(-dx);
      }
      else
      {
        super.args[0] = scaleX(startX);
        super.args[2] = scaleX(dx);
      }
      if(dy<0)
      {
        super.args[1] = scaleY(startY+dy);
        super.args[3] = scaleY(-dy);
      }
      else
      {
        super.args[1] = scaleY(startY);
        super.args[3] = scaleY(dy);
      }
      super.canvas.appendCode(buildCode());
      finish();
      dy = dx = startY = startX = 0;
      clipping = false;
      super.dragging = false;
      super.canvas.repaint();
      return;
    }
    
    public void mouseDragged(MouseEvent evt)
    {    
      dx=evt.getX()-startX;
      dy=evt.getY()-startY;
      if(evt.isControlDown())dy=dx=dx<dy?dx:dy;
      super.canvas.repaint();
      return;
    }
    
    public void drawPreview(Graphics g)
    {
      if(!super.dragging)return;
      if(clipping) g.setClip(clip);
      if(dx<0 && dy<0)g.drawRect(startX+dx,startY+dy,-dx,-dy);
      else if(dx<0) g.drawRect(startX+dx,startY,-dx,dy);
      else if(dy<0) g.drawRect(startX,startY+dy,dx,-dy);
      else g.drawRect(startX,startY,dx,dy);
      return;
    }
}
