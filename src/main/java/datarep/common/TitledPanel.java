/*
 * Lays out children with the given layout manager, FlowLayout by default, and paints an etched
 * rectangular border with optional title text set into its top edge. Border insets start at zero.
 * addNotify and every validate recompute them from the font: the top is the font height plus the
 * width of "n", and the other sides equal that width. getPreferredSize widens the layout's result
 * enough to fit the title. Scroll listeners are added to enclosing ScrollPanes in addNotify and
 * removed in removeNotify.
 */
package datarep.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.ScrollPane;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/** a Container that can draw a title on its edge */
public class TitledPanel extends Container implements AdjustmentListener {

  // title text and the insets around the border
  String text;
  /**
   * Stays zero until font metrics are available; getInsets returns this object itself.
   */
  Insets borderInsets;


  public TitledPanel() {
    this("", new FlowLayout());
  }


  public TitledPanel(String text) {
    this(text, new FlowLayout());
  }


  public TitledPanel(String text, LayoutManager mgr) {
    borderInsets = new Insets(0, 0, 0, 0);
    setLayout(mgr);
    setText(text);
  }


  public void setText(String text) {
    // A null title becomes "", so paint and getPreferredSize can measure and compare it without
    // null checks.
    if (text == null) {
      this.text = "";
    } else {
      this.text = text;
    }
  }


  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
    // With no font yet, the layout's size is returned unchanged.
    if (getFont() == null) {
      return d;
    }
    FontMetrics fontMetrics = getFontMetrics(getFont());
    // The title starts at x = 10, so adding 20 leaves a margin on each side. Example: layout width
    // 60 and title width 70 give 90.
    if (fontMetrics.stringWidth(text) + 20 > d.width) {
      d.width = fontMetrics.stringWidth(text) + 20;
    }
    return d;
  }



  /** draw an etched border with the title on its top edge */
  public void paint(Graphics g) {
    // Children are painted first and the border is drawn afterwards, within the inset area.
    super.paint(g);
    Dimension size = getSize();
    FontMetrics fontMetrics = g.getFontMetrics();
    int offset = fontMetrics.getAscent();
    // The top line stops at x = 8 and resumes at 8 + dx. For a 50-pixel title the gap is 8..62
    // around text at 10..60.
    int dx = text.equals("") ? 0 : fontMetrics.stringWidth(text) + 4;
    g.setColor(SystemColor.controlHighlight);
    // offset * 3 / 5 drops the top edge into the title's ascent. Ascent 10 puts the highlight at y
    // = 8 and the shadow at y = 7, one pixel apart, which gives the etched look.
    g.drawLine(2, 2 + offset * 3 / 5, 8, 2 + offset * 3 / 5);
    g.drawLine(8 + dx, 2 + offset * 3 / 5, size.width - 3, 2 + offset * 3 / 5);
    g.drawLine(2, 2 + offset * 3 / 5, 2, size.height - 3);
    g.drawLine(size.width - 1, 1 + offset * 3 / 5, size.width - 1, size.height - 1);
    g.drawLine(1, size.height - 1, size.width - 1, size.height - 1);
    g.setColor(SystemColor.controlShadow);
    g.drawLine(1, 1 + offset * 3 / 5, 8, 1 + offset * 3 / 5);
    g.drawLine(8 + dx, 1 + offset * 3 / 5, size.width - 2, 1 + offset * 3 / 5);
    g.drawLine(1, 1 + offset * 3 / 5, 1, size.height - 2);
    g.drawLine(size.width - 2, 2 + offset * 3 / 5, size.width - 2, size.height - 2);
    g.drawLine(2, size.height - 2, size.width - 2, size.height - 2);
    if (!text.equals("")) {
      g.setColor(getForeground());
      // A baseline of 1 + ascent places the top of the text near y = 1.
      g.drawString(text, 10, 1 + offset);
    }
  }


  /** space for the border and title */
  public Insets getInsets() {
    return borderInsets;
  }


  /** compute insets and register with enclosing ScrollPanes */
  public void addNotify() {
    super.addNotify();
    // Any failure here, such as a missing font, leaves the previous insets and skips the scroll
    // registration.
    try {
      FontMetrics fontMetrics = getFontMetrics(getFont());
      int w = fontMetrics.stringWidth("n");
      // Here the top inset is font height + w, the same as validate uses.
      borderInsets = new Insets(fontMetrics.getHeight() + w, w, w, w);
      Component c = this;
      while (c != null) {
        c = c.getParent();
        if (c instanceof ScrollPane) {
          ((ScrollPane)c).getHAdjustable().addAdjustmentListener(this);
          ((ScrollPane)c).getVAdjustable().addAdjustmentListener(this);
        }
      }
    } catch (Exception ewd) {
    }
  }


  public void removeNotify() {
    try {
      Component c = this;
      while (c != null) {
        c = c.getParent();
        if (c instanceof ScrollPane) {
          ((ScrollPane)c).getHAdjustable().removeAdjustmentListener(this);
          ((ScrollPane)c).getVAdjustable().removeAdjustmentListener(this);
        }
      }
    } catch (Exception ewd) {
    }
    super.removeNotify();
  }


  /**
   * repaint while an enclosing ScrollPane scrolls
   */
  public void adjustmentValueChanged(AdjustmentEvent e) {
    repaint();
  }


  /** recompute the insets after validation */
  public void validate() {
    // The layout pass inside super.validate still used the old insets, so a changed font reaches
    // the children's positions only on the following validation.
    super.validate();
    try {
      FontMetrics fontMetrics = getFontMetrics(getFont());
      int w = fontMetrics.stringWidth("n");
      borderInsets = new Insets(fontMetrics.getHeight() + w, w, w, w);
    } catch (Exception ignored) {
    }
  }

}
