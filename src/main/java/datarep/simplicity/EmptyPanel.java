/*
 * Draws a beveled placeholder cell, labelled with a name, that a part container puts in each free
 * slot of its layout. While a palette item is selected, entering the cell switches to a hand
 * cursor and loads that item's image. Mouse moves then make paint draw the image centred under the
 * pointer, and leaving the cell clears it. A mouse press is passed to the owning container's
 * clickedEmptyPanel, which decides whether a new part replaces the cell. The index is the slot
 * number the container uses to put that part in the same place.
 */
package datarep.simplicity;

import datarep.lawt.BevelComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class EmptyPanel extends BevelComponent implements MouseListener,
    MouseMotionListener {
  // properties
  String name;
  /**
   * Slot number in the owner's cell list, read back through getIndex when the cell is clicked and
   * when its part is inserted.
   */
  int index;
  PartContainer owner;
  // link to main frame
  Form main;
  // drag image
  Image dragImage;
  // mouse position
  int mouseX, mouseY;
  // visual modifiers
  boolean small = false;
  /**
   * Checked before small in both size methods, so a cell with both flags set measures 220 by 60.
   */
  boolean wide = false;
  // default size
  public static final Dimension DEFAULT_SIZE = new Dimension(80, 60);
  public static final Dimension WIDE_SIZE = new Dimension(220, 60);
  public static final Dimension SMALL_SIZE = new Dimension(80, 25);

  public EmptyPanel(PartContainer pc) {
    this("Empty", 0, pc);
  }

  public EmptyPanel(String name, PartContainer pc) {
    this(name, 0, pc);
  }

  public EmptyPanel(String name, PartContainer pc, boolean small) {
    this(name, 0, pc);
    this.small = small;
  }

  public EmptyPanel(int num, PartContainer pc) {
    this("Empty", num, pc);
  }

  public EmptyPanel(String name, int num, PartContainer pc) {
    this.name = name;
    this.index = num;
    owner = pc;
    // The panel listens to its own events, so the event source seen in mousePressed is this panel.
    addMouseListener(this);
    addMouseMotionListener(this);
    setText(null);
  }

  /**
   * Resolves the main form once and caches it: it climbs parent links from the owner until it
   * reaches an EditablePart, then asks that part for the form.
   */
  private Form findMain() {
    if (main != null) {
      return main;
    }
    Component c = (Component) owner;
    while (! (c instanceof EditablePart)) {
      c = c.getParent();
    }
    main = ( (EditablePart) c).getMain();
    return main;
  }

  // draw "drag image" when mouse enters empty panel
  public void mouseEntered(MouseEvent e) {
    try {
      // Any exception from the palette lookup is swallowed, leaving the cursor and the drag image
      // unchanged.
      if (findMain().palette.getSelectedName().equals("none")) {
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        dragImage = null;
        return;
      }
      else {
        setCursor(new Cursor(Cursor.HAND_CURSOR));
        dragImage = findMain().palette.getSelectedItem().getImage2();
        repaint();
      }
    }
    catch (Exception ex) {}
  }

  // reset "drag image" when mouse leaves empty panel
  public synchronized void mouseExited(MouseEvent e) {
    dragImage = null;
    repaint();
  }

  public void mouseClicked(MouseEvent e) {}

  public void mouseReleased(MouseEvent e) {}

  public void mousePressed(MouseEvent e) {
    // tell owner that this empty panel has been clicked
    owner.clickedEmptyPanel( (EmptyPanel) e.getSource());
  }

  // update "drag image" while mouse moves inside empty panel
  public synchronized void mouseMoved(MouseEvent e) {
    // The pointer is tracked only while an image is shown, so plain moves over an idle cell cause
    // no repaints.
    if (dragImage != null) {
      mouseX = e.getX();
      mouseY = e.getY();
      repaint();
    }
  }

  public void mouseDragged(MouseEvent e) {}

  /**
   * Builds a hint from the palette selection. "none" gives null. "recycled" plus an index gives
   * the name of that stored part; the index starts after the eight-letter prefix, so "recycled3"
   * reads part 3. For bean entries it uses the text after "bean", and for anything else the
   * selection name. Any exception falls back to the generic hint.
   */
  public String getText() {
    try {
      String id = findMain().palette.getSelectedName();
      if (id.equals("none")) {
        return null;
      }
      if (id.startsWith("recycled")) {
        int i = Integer.parseInt(id.substring(8));
        String s = ( (SimplePart) (findMain().parts.elementAt(i))).
            getName();
        return "Click to place " + s + " here.";
      }
      if (id.startsWith("bean")) {
        return "Click to place a new " + id.substring(4) + " here.";
      }
      else {
        return "Click to place a new " + id + " here.";
      }
    }
    catch (Exception e) {}
    return "Click to place a new part.";
  }

  // return part index
  public int getIndex() {
    return index;
  }

  // set part index
  public void setIndex(int i) {
    index = i;
  }

  // paint empty panel
  public void paint(Graphics g) {
    int w = getSize().width;
    int h = getSize().height;
    // paint background
    g.setColor(getBackground());
    g.fillRect(0, 0, w, h);
    // paint drag image
    synchronized (this) {
      // The image is drawn only while the pointer is strictly inside the outer one-pixel border.
      // It is read under the same lock that mouseMoved and mouseExited hold when they change it.
      if (dragImage != null && mouseX > 1 && mouseY > 1 && mouseX < w - 1 &&
          mouseY < h - 1) {
        g.drawImage(dragImage, mouseX - dragImage.getWidth(this) / 2,
                    mouseY - dragImage.getHeight(this) / 2, this);
      }
    }
    // paint bevel
    g.setColor(Color.black);
    // Black and darker lines on the top and left, with white and brighter lines on the bottom and
    // right, make the cell look sunken.
    g.drawLine(0, 0, w, 0);
    g.drawLine(0, 0, 0, h);
    g.setColor(getBackground().darker());
    g.drawLine(1, 1, w, 1);
    g.drawLine(1, 1, 1, h);
    g.setColor(Color.white);
    g.drawLine(w - 1, 0, w - 1, h - 1);
    g.drawLine(0, h - 1, w - 1, h - 1);
    g.setColor(getBackground().brighter());
    g.drawLine(w - 2, 1, w - 2, h - 2);
    g.drawLine(1, h - 2, w - 2, h - 2);
    // paint text
    g.setColor(getForeground());
    drawCentered(name, w, h, g);
  }

  // draw string centered in specified location
  public void drawCentered(String s, int w, int h, Graphics g) {
    FontMetrics fm = g.getFontMetrics();
    // The baseline is the ascent plus half the spare height. With height 60, ascent 12 and descent
    // 3, it lands at 12 + 45/2 = 34.
    g.drawString(s,
                 (w - fm.stringWidth(s)) / 2,
                 fm.getAscent() +
                 (h - (fm.getAscent() + fm.getDescent())) / 2);
  }

  // AWT methods
  public Dimension getPreferredSize() {
    if (wide) {
      return WIDE_SIZE;
    }
    if (small) {
      return SMALL_SIZE;
    }
    return DEFAULT_SIZE;
  }

  public Dimension getMinimumSize() {
    if (wide) {
      return WIDE_SIZE;
    }
    if (small) {
      return SMALL_SIZE;
    }
    return DEFAULT_SIZE;
  }

  public void setBackground(Color c) {
    super.setBackground(c);
    repaint();
  }

  public void setForeground(Color c) {
    super.setForeground(c);
    repaint();
  }
}
