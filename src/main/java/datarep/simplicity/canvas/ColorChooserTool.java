/*
 * A drawing tool that does its work on mouse release: it asks for a colour and, unless the dialog
 * is cancelled, adds one setColor call to the canvas code. It then ends the drag and repaints the
 * canvas.
 */
package datarep.simplicity.canvas;

import datarep.simplicity.CanvasHost;

import java.awt.Color;
import java.awt.event.MouseEvent;
import javax.swing.JColorChooser;

/**
 * One click opens a colour chooser; OK emits setColor(new Color(r,g,b)).
 */
public class ColorChooserTool extends DrawTool{
    
    public ColorChooserTool(CanvasHost source)
    {  
      super(source);
      methodName = "setColor";
    }
    
    /**
     * Pressing is ignored, so a click only acts once the button is released.
     */
    public void mousePressed(MouseEvent evt){}
    
    public void mouseReleased(MouseEvent evt)
    {
        Color c = JColorChooser.showDialog(canvas, "Choose a color", Color.black);
        // A null colour means the dialog was closed without OK; no code is added, but the tool
        // still finishes below.
        if(c != null)
        {
          // Pure red, for example, gives the argument text new Color(255,0,0).
          args[0] = new StringBuffer("new Color(").append(c.getRed()).append(",").
                        append(c.getGreen()).append(",").append(c.getBlue()).append(")").toString();
          canvas.appendCode(buildCode());
        }
        finish();
        dragging = false;
        canvas.repaint();
    }
}
