package datarep.lawt;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A class for drawing rectangular areas with beveled edges
 */
public abstract class BevelComponent extends Component
{
  static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);
  /**
   * The name is interned, so it can be compared with string literals using ==.
   */
  static final String OS_NAME = (System.getProperty("os.name")).intern();

  String text;

  /**
   * Creates a component
   */
  public BevelComponent()
  {
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  public void setText(String text)
  {
    // The hover listener is added whenever text is still null. Setting text to null and then to a
    // value again adds it a second time.
    if (this.text == null)
      HoverHighlighter.addHoverListener(this);

    this.text=text;
  }

  public String getText()
  {
    return text;
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    // Repaints so the disabled background and foreground colours take effect at once.
    repaint();
  }

  /**
   * Returns the font metrics of the given font.  If it is null, those of a plain
   * "Dialog" font with font size 12 are returned.
   */
  public FontMetrics getFontMetrics(Font font)
  {
    // A null font falls back to DEFAULT_FONT instead of being passed to the superclass.
    if (font == null)
      return super.getFontMetrics(DEFAULT_FONT);
    else
      return super.getFontMetrics(font);
  }

  /**
   * Draws a raised frame in specified position, size
   */
  void drawRaisedFrame(Graphics g, int x, int y, int w, int h)
  {
    // The outer ring spans 0..w-1 and the inner ring 1..w-2. Each ring's top and left edges stop
    // one pixel short, so the bottom and right lines own the corners.
    g.translate(x, y);

    g.setColor(isEnabled()? this.getBackground() : Colors.disabledBackground);
    g.fillRect(0, 0, w, h);

    g.setColor(Colors.shadow);
    g.drawLine(0, 0, w-2, 0);
    g.drawLine(0, 0, 0, h-2);

    g.setColor(Colors.darkShadow);
    g.drawLine(1, 1, w-3, 1);
    g.drawLine(1, 1, 1, h-3);

    g.setColor(Colors.highlight);
    g.drawLine(1, h-2, w-2, h-2);
    g.drawLine(w-2, 1, w-2, h-2);

    g.setColor(Colors.lightHighlight);
    g.drawLine(0, h-1, w-1, h-1);
    g.drawLine(w-1, 0, w-1, h-1);
    // This clip is the only translated state not undone below. After the translate back, it stays
    // on g in caller coordinates: x=10, y=5, w=40, h=20 leaves clip (12, 7, 36, 16). Later drawing
    // is kept inside the two-pixel border.
    g.setClip(2, 2, w-4, h-4);

    g.translate(-x,-y);
  }

  /**
   * Draws a sunken frame in specified position, size
   */
  void drawSunkenFrame(Graphics g, int x, int y, int w, int h)
  {
    g.translate(x, y);

    // Unlike the raised frame, the fill ignores the enabled state.
    g.setColor(Colors.backgroundColor);
    g.fillRect(0, 0, w, h);

    g.setColor(Colors.highlight);
    g.drawLine(0, 0, w-2, 0);
    g.drawLine(0, 0, 0, h-2);

    g.setColor(Colors.lightHighlight);
    g.drawLine(1, 1, w-3, 1);
    g.drawLine(1, 1, 1, h-3);

    g.setColor(Colors.shadow);
    g.drawLine(1, h-2, w-2, h-2);
    g.drawLine(w-2, 1, w-2, h-2);

    g.setColor(Colors.darkShadow);
    g.drawLine(0, h-1, w-1, h-1);
    g.drawLine(w-1, 0, w-1, h-1);

    g.translate(-x,-y);
  }

  /**
   * Draws a inset frame in specified position, size
   */
  void drawInsetFrame(Graphics g, int x, int y, int w, int h)
  {
    g.translate(x, y);

    g.setColor(Colors.backgroundColor);
    g.fillRect(0, 0, w, h);

    g.setColor(Colors.darkShadow);
    g.drawLine(0, 0, w-2, 0);
    g.drawLine(0, 0, 0, h-2);

    g.setColor(Colors.shadow);
    g.drawLine(1, 1, w-3, 1);
    g.drawLine(1, 1, 1, h-3);

    g.setColor(Colors.highlight);
    g.drawLine(1, h-2, w-2, h-2);
    g.drawLine(w-2, 1, w-2, h-2);

    g.setColor(Colors.lightHighlight);
    g.drawLine(0, h-1, w-1, h-1);
    g.drawLine(w-1, 0, w-1, h-1);

    g.translate(-x,-y);
  }

  /**
   * Draws etched frame in specified position, size
   */
  void drawEtchedFrame(Graphics g, int x, int y, int w, int h)
  {
    g.translate(x, y);

    g.setColor(Colors.backgroundColor);
    g.fillRect(0, 0, w, h);

    g.setColor(Colors.darkShadow);
    g.drawLine(0, 0, w-2, 0);
    g.drawLine(0, 0, 0, h-2);

    g.setColor(Colors.shadow);
    g.drawLine(1, 1, w-3, 1);
    g.drawLine(1, 1, 1, h-3);

    g.setColor(Colors.highlight);
    g.drawLine(1, h-2, w-2, h-2);
    g.drawLine(w-2, 1, w-2, h-2);

    g.setColor(Colors.lightHighlight);
    g.drawLine(0, h-1, w-1, h-1);
    g.drawLine(w-1, 0, w-1, h-1);

    g.translate(-x, -y);
  }

  /**
   * Draws a checkBox with beveled edges in specified position on off state
   */
  void drawCheckBox(Graphics g, int xOrg, int yOrg, boolean on)
  {
    /* check box is a 14x14 square */
    g.translate(xOrg, yOrg);

    /* paint the inner area */
    g.setColor(isEnabled()? Colors.fieldBackground : Colors.disabledBackground);
    // Fixed 14x14 box (coordinates 0..13) whose outline is built from short diagonal steps. The
    // interior fill covers 2..11.
    g.fillRect(2, 2, 10, 10);

    /* draw deep shadow on top and left */
    g.setColor(Colors.shadow);
    g.drawLine( 5, 0, 8, 0);
    g.drawLine( 9, 0, 9, 1);
    g.drawLine(10, 1, 11, 2);

    g.drawLine( 4, 0, 4, 1);
    g.drawLine( 3, 1, 1, 3);

    g.drawLine(0, 4, 1, 4);
    g.drawLine(0, 5, 0, 8);
    g.drawLine(0, 9, 1, 9);
    g.drawLine(1, 10, 2, 11);

    /* draw light shadow on top and left */
    g.setColor(Colors.darkShadow);
    g.drawLine(9, 2,  10, 2);
    g.drawLine(5, 1,  8, 1);

    g.drawLine(3, 2, 4, 2);
    g.drawLine(2, 3, 2, 4);

    g.drawLine(1, 5, 1, 8);
    g.drawLine(2, 9, 2, 10);

    /* draw deep shadow on bottom and right */
    g.setColor(Colors.highlight);
    g.drawLine(11, 3, 11, 4);
    g.drawLine(12, 5, 12, 8);
    g.drawLine(11, 9, 11, 10);

    g.drawLine(9, 11, 10, 11);
    g.drawLine(5, 12, 8, 12);
    g.drawLine(3, 11, 4, 11);

    /* draw light shadow on bottom and right */
    g.setColor(Colors.lightHighlight);
    g.drawLine(12, 3,  12, 4);
    g.drawLine(13, 4,  13, 9);
    g.drawLine(12, 9,  12, 10);

    g.drawLine(3, 12, 4, 12);
    g.drawLine(4, 13, 9, 13);
    g.drawLine(9, 12, 10, 12);
    g.drawLine(10, 12, 11, 11);

    /* draw the checkmark if box is on */
    if (on)
    {
      g.setColor(isEnabled()? Colors.fieldForeground : Colors.disabledForeground);
      // The block spans x 4..9 and y 5..8. The two lines add rows 4 and 9 only over x 5..8, which
      // trims the corners.
      g.fillRect(4, 5, 6 ,4);
      g.drawLine(5, 4, 8 , 4);
      g.drawLine(5, 9, 8 , 9);
    }

    g.translate(-xOrg,-yOrg);
  }

  /**
   * Draws a down arrow in specified location,
   * dimensions of which has to be precomputed.
   */
  void drawDownArrow(Graphics g, int x, int y, int w, int h)
  {
    g.translate(x,y);
    g.setColor(isEnabled()? Colors.foregroundColor : Colors.darkBackground);

    // Row v is 2u+1 pixels wide, centred on w/2-1, and grows by one pixel per side each row. With
    // w=h=16, rows 6..9 are drawn, 1 to 7 pixels wide. The loop stops at u = w/2-4, so nothing is
    // drawn when w < 10.
    int v = (h-4) / 3 + 2;
    for (int u = 0; v <= (h-4) * 2 / 3 + 2 && (w / 2 - u >= 5); u++, v++)
      g.drawLine(w / 2 - u - 1, v, w / 2 + u - 1, v);

    g.translate(-x,-y);
  }

  /**
   * Draws a up arrow in specified location,
   * dimensions of which has to be precomputed.
   */
  void drawUpArrow(Graphics g, int x, int y, int w, int h)
  {
    g.translate(x,y);
    g.setColor(isEnabled()? Colors.foregroundColor : Colors.darkBackground);

    // Same shape as drawDownArrow, but rows are walked upward from (h-4)*2/3+1. With w=h=16, rows
    // 9 down to 6 are drawn, widening as they rise.
    int v = (h-4) * 2 / 3 + 1;
    for (int u = 0; v >= (h-4) / 3 + 1 && (w / 2 - u >= 5); u++, v--)
      g.drawLine(w / 2 - u - 1, v, w / 2 + u - 1, v);

    g.translate(-x,-y);
  }

  /**
   * Draws a left arrow in specified location,
   * dimensions of which has to be precomputed.
   */
  void drawLeftArrow(Graphics g, int x, int y, int w, int h)
  {
    g.translate(x,y);
    g.setColor(isEnabled()? Colors.foregroundColor : Colors.darkBackground);

    int u = 0;
    // The same scheme rotated. Columns shrink from (w-4)*2/3+1 while each column's height grows,
    // limited by h/2-u >= 5.
    for (int v = (w-4) * 2 / 3 + 1; v >= (w-4) / 3 + 1 && (h / 2 - u >= 5); v--, u++)
      g.drawLine(v, h / 2 - u - 1, v, h / 2 + u - 1);

    g.translate(-x,-y);
  }

  /**
   * Draws a right arrow in specified location,
   * dimensions of which has to be precomputed.
   */
  void drawRightArrow(Graphics g, int x, int y, int w, int h)
  {
    g.translate(x,y);
    g.setColor(isEnabled()? Colors.foregroundColor : Colors.darkBackground);

    int u = 0;
    // Columns advance from (w-4)/3+2, each two pixels taller than the last, until the third mark
    // or h/2-u >= 5 stops them.
    for (int v = (w-4) / 3 + 2; v <= (w-4) * 2 / 3 + 2 && (h / 2 - u >= 5); v++, u++)
      g.drawLine(v, h / 2 - u - 1, v, h / 2 + u - 1);

    g.translate(-x,-y);
  }
}
