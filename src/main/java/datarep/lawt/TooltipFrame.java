/*
 * A top-level frame that draws a tooltip for whichever bevel component is attached to it, drawn on
 * top of its contents. attachTo records the hovered component, or null to remove the tooltip.
 * Drawing is double-buffered: update renders into an offscreen image and copies it to the screen,
 * and paint only draws when given that image's graphics. Any other paint call becomes a repaint
 * request. pack compensates for a negative bottom inset before notifying pack listeners, and show
 * keeps the frame within the screen.
 */
package datarep.lawt;

import java.awt.Color;
import java.awt.Cursor;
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
 * A modified Frame which handles frames with tooltips associated with them.
 *
 */
public class TooltipFrame extends Frame implements Attachable
{
   /**
    * Released and set to null by invalidate and dispose, so that the next update allocates it
    * again at the current window size.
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

   public TooltipFrame()
      { this(""); }

   public TooltipFrame(String title)
      {
         super(title);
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

         // Without a peer, createImage returns null and the resulting NullPointerException is
         // swallowed, so nothing is drawn this time.
         if (offscreenImage == null)
            offscreenImage = createImage(getSize().width, getSize().height);
         try
            {
               offscreenGraphics = offscreenImage.getGraphics();
               // Limits the redraw in the buffer to the area the caller needs refreshed.
               offscreenGraphics.setClip(g.getClip());
               super.update(offscreenGraphics);
               offscreenGraphics.dispose();
               offscreenGraphics = null;
               g.drawImage(offscreenImage, 0, 0, this);
            }
         catch (NullPointerException e) { }
      }

   public void paint(Graphics g) 
      {
         // Only paint calls made with the buffer's graphics draw directly. Other calls schedule a
         // repaint, which arrives through update.
         if (g != offscreenGraphics)
            { repaint(); return; }
         else
            super.paint(g);

         if (tooltipTarget != null)
            try { paintTooltip(g); }
            catch (IllegalComponentStateException e) { }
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

         // Example: a target at x 40 that is 20 wide starts the tooltip at x 50. In a 200-wide
         // frame, a 60-wide tooltip fits without shifting.
         int t_x =  selloc.x - winloc.x + tooltipTarget.getSize().width / 2;
         if (t_x + t_width > getSize().width)
            t_x = getSize().width - t_width;
         int t_y = selloc.y - winloc.y + tooltipTarget.getSize().height*7/8;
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
               // A negative bottom inset is compensated by adding the left inset minus the bottom
               // inset to the height.
               d.height += i.left - i.bottom;
               setSize(d);
            }
         // Each registered pack listener is told after the size fix-up.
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
         // Pulls the frame back inside the right and bottom screen edges, then clamps negative
         // coordinates to zero.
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
