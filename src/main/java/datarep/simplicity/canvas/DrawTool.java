/*
 * Base for the canvas tools. Each tool listens to the canvas for a single gesture, fills the
 * shared args slots, and turns them into one Java call on g with buildCode. It hands that text to
 * the canvas, then calls finish to detach itself. Subclasses set methodName and override the mouse
 * handlers and drawPreview; the defaults here do nothing.
 */
package datarep.simplicity.canvas;

import datarep.simplicity.CanvasHost;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class DrawTool implements MouseListener, MouseMotionListener{
    
    CanvasHost canvas;
    
    String target = "g";
    String methodName;
    /**
     * buildCode reads these slots in index order and skips any that are null.
     */
    String []args = new String[12];
    boolean dragging = false;
    /**
     * Subclasses set this from the Shift key before calling scaleX or scaleY.
     */
    boolean relative = false;
    
    public DrawTool(CanvasHost source)
    {  
      canvas = source;
      canvas.addMouseListener(this);
      canvas.addMouseMotionListener(this);
      canvas.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
    }
    
    public void mousePressed(MouseEvent evt){}
    public void mouseReleased(MouseEvent evt){}
    public void mouseClicked(MouseEvent evt){}
    public void mouseEntered(MouseEvent evt){}
    public void mouseExited(MouseEvent evt){}
    public void mouseMoved(MouseEvent evt){}
    public void mouseDragged(MouseEvent evt){}
    
    public void drawPreview(Graphics g){}
    
    /**
     * When relative is set, the coordinate is written as a fraction of the size at run time: val
     * 50 on a canvas 200 wide gives getSize().width*50/200. Otherwise the result is just the
     * number.
     */
    String scaleX(int val)
    {
      if(relative) return new StringBuffer("getSize().width*").
                           append(val).append("/").append(
                           canvas.getSize().width).toString();
      else return String.valueOf(val);
    }
    
    String scaleY(int val)
    {
      if(relative) return new StringBuffer("getSize().height*").
                           append(val).append("/").append(
                           canvas.getSize().height).toString();
      else return String.valueOf(val);
    }
    
    /**
     * Removes the listeners the constructor added, so a tool handles only one gesture. The owner's
     * tool choice then goes back to its first entry, "none".
     */
    public void finish()
    {
      canvas.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      canvas.removeMouseListener(this);
      canvas.removeMouseMotionListener(this);
      canvas.currentTool = null;
      canvas.main.toolChoice.select(0);
    }
    
    /**
     * Joins target, methodName and the non-null args with commas. For example, drawOval with args
     * 10,20,30,40 gives g.drawOval(10,20,30,40); ending in a newline.
     */
    String buildCode()
    {
      String code = new StringBuffer(String.valueOf(target)).append(".").append(methodName).
                    append("(").toString();
      if(args[0] != null) code = new StringBuffer(code).append(args[0]).toString();
      for(int i=1; i<args.length; i++)
      {
        if(args[i]!=null) code = new StringBuffer(code).append(",").
                                   append(args[i]).toString();
      }
      code = new StringBuffer(code).append(");\n").toString();
      return code;
    }
}
