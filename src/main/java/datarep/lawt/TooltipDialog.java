/*
 * A dialog that draws a tooltip for whichever bevel component is attached to it, over its own
 * children. Hover handling calls attachTo with the hovered component, or null to clear it. update
 * paints everything into an offscreen image, then copies the image to the screen. paint does real
 * work only when handed that image's graphics, and otherwise just schedules another repaint. pack
 * corrects for a negative bottom inset and notifies registered pack listeners. show moves the
 * dialog back onto the screen.
 */
package datarep.lawt;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.util.Vector;

/**
 * A modified Dialog which handles dialogs with tooltips associated with them.
 *
 */
public class TooltipDialog extends Dialog implements Attachable
{
   /**
    * A buffer the size of the window, created lazily by update. invalidate and dispose discard it
    * so that the next update builds one at the new size.
    */
   transient Image offscreenImage;
   transient Graphics offscreenGraphics;
   boolean doubleBuffered;
   BevelComponent tooltipTarget;
   /**
    * Pale yellow tooltip fill.
    */
   static final Color tooltipBackground = new Color(255, 255, 231);
   private Vector packListeners = new Vector(2, 1);

   public TooltipDialog(Frame parent, String title, boolean modal)
      {
         super(parent, title, modal);
         this.doubleBuffered = true;
         this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }

   public void attachTo(BevelComponent toolTipComp)
      { this.tooltipTarget = toolTipComp; }

   public void invalidate()
      {
         if (offscreenImage != null)
            { offscreenImage.flush(); offscreenImage = null; }
         super.invalidate();
      }

   public void dispose()
      {
         if (offscreenImage != null)
            { offscreenImage.flush(); offscreenImage = null; }
         super.dispose();
      }

   public void update(Graphics g)
      {
         if (!doubleBuffered) { super.update(g);  return; }

         // Before the peer exists, createImage returns null, the getGraphics call then throws
         // NullPointerException, and that update paints nothing.
         if (offscreenImage == null)
            offscreenImage = createImage(getSize().width, getSize().height);
         try
            {
               offscreenGraphics = offscreenImage.getGraphics();
               // Copies the damaged clip so that only that region is redrawn into the buffer.
               offscreenGraphics.setClip(g.getClip());
               super.update(offscreenGraphics);
               offscreenGraphics.dispose();
               offscreenGraphics = null;
               g.drawImage(offscreenImage, 0, 0, this);
            }
         catch (NullPointerException e)
            { /* ignore */ }
      }

   public void paint(Graphics g) 
      {
         // Calls that did not come through update, such as system expose paints, are turned into a
         // repaint, so every frame goes through the buffer.
         if (g != offscreenGraphics)
            { repaint(); return; }
         else
            super.paint(g);

         if (tooltipTarget != null)
            try { paintTooltip(g); }
            catch (IllegalComponentStateException e)
               { /* ignore */ }
      }

   public void paintTooltip(Graphics g)
      {
         String tt = tooltipTarget.getText();

         g.setFont(this.getFont());
         FontMetrics metrics = this.getFontMetrics(this.getFont());
         int t_width = metrics.stringWidth(tt) + 6;
         int t_height = metrics.getHeight();
         Point winloc = getLocationOnScreen();
         Point selloc = tooltipTarget.getLocationOnScreen();

         // The tooltip starts at the target's horizontal centre and 7/8 of its height, in window
         // coordinates. It is pulled left or up when it would cross the right or bottom edge.
         int t_x =  selloc.x - winloc.x + tooltipTarget.getSize().width / 2;
         if (t_x + t_width > getSize().width)
            t_x = getSize().width - t_width;
         int t_y = selloc.y - winloc.y + tooltipTarget.getSize().height * 7 / 8;
         if (t_y + t_height > getSize().height)
            t_y = getSize().height - t_height;

         g.setColor(tooltipBackground);
         g.fillRect(t_x, t_y, t_width, t_height);
         g.setColor(Color.black);
         g.drawRect(t_x, t_y, t_width, t_height);
         g.drawString(tt, t_x + 3, t_y + metrics.getAscent());
      }

   public void pack()
      {
         super.pack();
         Insets i = getInsets();
         if (i.bottom < 0)
            {
               Dimension d = getSize();
               // Example: left inset 4 and bottom inset -2 add 6 pixels of height.
               d.height += i.left - i.bottom;
               setSize(d);
            }
         // Listeners run after the size correction, so they see the final size.
         for (int i2 = 0; i2 < packListeners.size(); i2++)
            ((PackListener) packListeners.elementAt(i2)).
               windowPacked(this);
      }

   public void show()
      {
         super.show();
         Point p = this.getLocation(); 
         Dimension d = this.getSize(); 
         Dimension s = this.getToolkit().getScreenSize();
         // Pulls the window back inside the right and bottom screen edges first, then clamps at
         // zero. A window larger than the screen therefore ends at the top-left corner.
         if (p.x + d.width > s.width || p.y + d.height > s.height)
            {
               if (p.x + d.width > s.width)
                  p.x = s.width - d.width;
               if (p.y + d.height > s.height)
                  p.y = s.height - d.height;
               this.setLocation(p);
            }
         if (p.x < 0 || p.y < 0)
            {
               if (p.x < 0)
                  p.x = 0;
               if (p.y < 0)
                  p.y = 0;
               this.setLocation(p);
            }
      }
}
