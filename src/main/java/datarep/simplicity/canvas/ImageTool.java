/*
 * Places an image on the canvas in two steps, tracked by state. At 0, a release opens the image
 * chooser; unless the chooser reports "none", the image is loaded and state moves to 1. At 1,
 * mouse moves and drags keep updating x and y, so drawPreview shows the image under the pointer.
 * The next release fixes the position, appends both a drawImage call and the image's declaration,
 * then resets everything.
 */
package datarep.simplicity.canvas;

import datarep.lawt.LineEditor;
import datarep.lawt.TooltipFrame;
import datarep.simplicity.CanvasHost;
import datarep.simplicity.ImageSource;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;

public class ImageTool extends DrawTool{
    
    int state;
    int x,y;
    Image image;
    LineEditor imageCache = new LineEditor(10);
    ImageSource imageChooser = new ImageSource();
    
    public ImageTool(CanvasHost source)
    {  
      super(source);
      methodName = "drawImage";
      state = 0;
    }
    
    public void drawPreview(Graphics g)
    {
      if(!dragging)return;    
      g.drawImage(image,x,y,canvas);
    }
    
    public void mousePressed(MouseEvent evt)
    {
      if(state==0){} //nothing
      else if(state==1)
      {
        x=evt.getX();
        y=evt.getY();
        dragging=true;
        canvas.repaint();
      }
      return;
    }
    
    public void mouseReleased(MouseEvent evt)
    {
      if(state==0)
      {
        x=evt.getX();
        y=evt.getY();
        //open image panel
        state++;
        // The cast needs canvas.main to be a TooltipFrame; otherwise a ClassCastException is
        // thrown.
        imageChooser.openChooser((TooltipFrame)canvas.main);
        if(imageChooser.fileName.equals("none"))
        {
          finish();
          state = 0;
          y = x = 0;
          return;
        }
        dragging = true;
        image = imageChooser.getProcessedImage();
        canvas.repaint();
      }
      else if(state==1)
      {
        x=evt.getX();
        y=evt.getY();
        relative = evt.isShiftDown();
        // The canvas supplies the name used both as the first argument and as the declared
        // variable, so it is fetched before the code is built.
        String imageString = canvas.addImage(image);
        args[1] = scaleX(x);
        args[2] = scaleY(y);
        args[0] = imageString;
        // The generated call passes this as the image observer.
        args[3] = "this";
        //insert the drawing call and the declaration of this image into the code.
        canvas.appendCode(new StringBuffer(
          buildCode()).append("// ").append(imageString).
          append(" is loaded in the declaration code.\n").toString());
        canvas.appendDeclaration(new StringBuffer("Image ").append(imageString).
                  append(" = ").append(imageChooser.getImageCode()).
                  append(";\n").toString());
        finish();
        y = x = 0;
        state = 0;
        dragging=false;
        canvas.repaint();
      }
      return;
    }
     
    public void mouseDragged(MouseEvent evt)
    {
      x=evt.getX();
      y=evt.getY();
      canvas.repaint();
      return;
    }
    
    public void mouseMoved(MouseEvent evt)
    {
      x=evt.getX();
      y=evt.getY();
      canvas.repaint();
      return;
    }
}
