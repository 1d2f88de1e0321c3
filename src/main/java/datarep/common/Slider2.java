/*
 * Draws a horizontal bar whose filled part is proportional to where value lies between minimum and
 * maximum. setRange normalizes its bounds so that minimum < maximum, then passes the current value
 * through setValue2, which clamps it and repaints. Preferred and minimum size are the same stored
 * Dimension, 100x20 by default. While attached, it repaints whenever any enclosing ScrollPane
 * scrolls.
 */
package datarep.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.ScrollPane;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * a progress bar/slider hybrid thing
 */
public class Slider2 extends Component implements AdjustmentListener {
  /**
   * These initial values are overwritten by the constructor's setRange; Slider2() runs setRange(0,
   * 100), and value 1 stays 1.
   */
  int       minimum   = 1;
  int       maximum   = 100;
  int       value     = 1;
  Dimension preferredSize;


  public Slider2() {
    this(0, 100);
  }


  public Slider2(int min, int max) {
    preferredSize = new Dimension(100, 20);
    setRange(min, max);
  }


  public void setRange(int min, int max) {
    // Equal bounds are widened by one so maximum - minimum in paint is never zero; setRange(5, 5)
    // gives 5..6.
    if (min == max) {
      minimum = min;
      maximum = min + 1;
    } else if (min < max) {
      minimum = min;
      maximum = max;
    } else {
      // Reversed bounds are swapped: setRange(10, 2) gives 2..10.
      minimum = max;
      maximum = min;
    }
    // Reclamps the old value to the new range: value 50 after setRange(0, 10) becomes 10.
    setValue2(value);
  }


  public void setValue2(int newValue) {
    value = newValue;
    if (value < minimum) {
      value = minimum;
    } else if (value > maximum) {
      value = maximum;
    }
    repaint();
  }


  public int getMaximum() {
    return maximum;
  }


  public int getValue() {
    return value;
  }


  /** assure that AdjustmentListener is registered */
  public void addNotify() {
    super.addNotify();
    // Walks every ancestor, not only the nearest, so each enclosing ScrollPane gets the listener
    // on both scrollbars; removeNotify mirrors this walk.
    Component c = this;
    while (c != null) {
      c = c.getParent();
      if (c instanceof ScrollPane) {
        ((ScrollPane)c).getHAdjustable().addAdjustmentListener(this);
        ((ScrollPane)c).getVAdjustable().addAdjustmentListener(this);
      }
    }
  }


  /** assure that AdjustmentListener is removed */
  public void removeNotify() {
    Component c = this;
    while (c != null) {
      c = c.getParent();
      if (c instanceof ScrollPane) {
        ((ScrollPane)c).getHAdjustable().removeAdjustmentListener(this);
        ((ScrollPane)c).getVAdjustable().removeAdjustmentListener(this);
      }
    }
    super.removeNotify();
  }


  public void adjustmentValueChanged(AdjustmentEvent evt) {
    repaint();
  }


  /** draw slider */
  public void paint(Graphics g) {
    int width = getSize().width;
    int height = getSize().height;
    // border
    g.setColor(Color.black);
    g.drawLine(0, 0, width, 0);
    g.drawLine(0, 0, 0, height);
    g.setColor(getBackground().darker());
    g.drawLine(1, 1, width, 1);
    g.drawLine(1, 1, 1, height);
    g.setColor(Color.white);
    g.drawLine(width - 1, 0, width - 1, height - 1);
    g.drawLine(0, height - 1, width - 1, height - 1);
    g.setColor(getBackground().brighter());
    g.drawLine(width - 2, 1, width - 2, height - 2);
    g.drawLine(1, height - 2, width - 2, height - 2);
    g.setColor(getForeground());
    // The bar spans the inner width (width - 8). Example: width 108, range 0..100, value 50 gives
    // 100 * 50 / 100 - 1 = 49 pixels; at value == minimum the width is -1 and nothing is filled.
    g.fillRect(4, 4, (width - 4 - 4) * (value - minimum) / (maximum - minimum) - 1,
               height - 4 - 4);
  }


  /**
   * establish the preferred size for the slider, which is also its minimum size
   */
  public void setPreferredSize(int width, int height) {
    // invalidate marks the layout stale so the container picks up the new size at its next
    // validate.
    preferredSize = new Dimension(width, height);
    invalidate();
  }


  public Dimension getPreferredSize() {
    return preferredSize;
  }


  public Dimension getMinimumSize() {
    return preferredSize;
  }

}
