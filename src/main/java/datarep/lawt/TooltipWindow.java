/*
 * Paints its children into an offscreen image copied to the screen in one step, and can draw a
 * pale-yellow tip box for an attached BevelComponent. A direct paint call only asks for a repaint,
 * so all drawing goes through update and the buffer. The buffer is dropped on invalidate and
 * dispose and rebuilt at the current size.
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
import java.awt.Window;
import java.util.Vector;

/**
 * A double buffered popup window which can paint a yellow tooltip.
 */
public class TooltipWindow extends Window implements Attachable
{
  transient Image buffer;
  transient Graphics bufferGraphics;
  boolean buffered;
  BevelComponent owner;
  static final Color TIP_BACKGROUND = new Color(0xff, 0xff, 0xe7);
  /**
   * PackListeners in this list are called in order after each pack.
   */
  private Vector packListeners = new Vector(2, 1);

  /**
   * Creates a window
   */
  public TooltipWindow(Frame parent)
  {
    super(parent);
    buffered = true;
    this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  public void attachTo(BevelComponent component)
  {
    owner = component;
  }

  public void invalidate()
  {
    if (buffer != null)
    {
      buffer.flush();
      buffer = null;
    }
    super.invalidate();
  }

  public void dispose()
  {
    if (buffer != null)
    {
      buffer.flush();
      buffer = null;
    }
    super.dispose();
  }

  public void update(Graphics g)
  {
    if (!buffered)
    {
      super.update(g);
      return;
    }
    if (buffer == null)
       buffer = createImage(this.getSize().width, this.getSize().height);
    try
    {
      bufferGraphics = buffer.getGraphics();
      // The clip is copied so only the damaged area is redrawn in the buffer.
      bufferGraphics.setClip(g.getClip());
      super.update(bufferGraphics);
      bufferGraphics.dispose();
      bufferGraphics = null;
      g.drawImage(buffer, 0, 0, this);
    }
    catch (NullPointerException e) { }
  }

  public void paint(Graphics g)
  {
    // The identity check tells a buffered draw apart from a system paint; a system paint becomes a
    // repaint so that it goes through update.
    if (g != bufferGraphics)
    {
      this.repaint();
    }
    else
    {
      super.paint(g);
      if (owner != null)
      {
        try { paintTip(g); } catch (IllegalComponentStateException iex) { }
      }
    }
  }

  /**
   * Paints the owner's tip text next to the owner.
   */
  public void paintTip(Graphics g)
  {
    String s = owner.getText();
    int x, y;
    g.setFont(this.getFont());
    FontMetrics fm = getFontMetrics(getFont());

    int w = fm.stringWidth(s)+6;
    int h = fm.getHeight();
    Point windowOrigin = this.getLocationOnScreen();
    Point ownerOrigin = owner.getLocationOnScreen();

    // The tip starts at the owner's horizontal centre and 7/8 down its height, in window
    // coordinates; e.g. an owner 40 wide at x 100 gives x 120, pulled back if it would overflow.
    x = ownerOrigin.x - windowOrigin.x + owner.getSize().width/2;
    if (x+w > this.getSize().width)
      x = this.getSize().width - w;

    y = ownerOrigin.y - windowOrigin.y + owner.getSize().height * 7/8;
    if (y+h > this.getSize().height)
      y = this.getSize().height - h;

    g.setColor(TIP_BACKGROUND);
    g.fillRect(x, y, w, h);

    g.setColor(java.awt.Color.black);
    g.drawRect(x, y, w, h);
    g.drawString(s, x+3,y+fm.getAscent());
  }

  public void pack()
  {
    super.pack();
    Insets insets = this.getInsets();
    if (insets.bottom < 0)
    {
      Dimension d = this.getSize();
      // A negative bottom inset makes the height grow by left minus bottom; e.g. insets of left 4
      // and bottom -4 add 8.
      d.height += insets.left - insets.bottom;
      this.setSize(d);
    }

    for (int i = 0; i < packListeners.size(); i++)
      ((PackListener) packListeners.elementAt(i)).windowPacked(this);
  }
}
