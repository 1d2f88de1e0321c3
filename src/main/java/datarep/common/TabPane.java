package datarep.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.LayoutManager;
import java.awt.ScrollPane;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Tabbed container: labels holds one tab title per child component, at the same index, and only
 * the selected child is shown.
 */
public class TabPane extends Container implements MouseListener, AdjustmentListener, ItemSelectable {
  Vector      labels         = new Vector(6, 3);
  int[]       tabEdges;
  int         tabHeight;
  int         charWidth;
  int         tabCount;
  int         selectedIndex;
  int         horizontalInset;
  int         verticalInset;
  Vector      itemListeners  = new Vector(2, 1);


  public TabPane() {
    this(0, 0);
  }


  public TabPane(int horizontalInset, int verticalInset) {
    setBackground(SystemColor.control);
    setForeground(SystemColor.controlText);
    // Bypasses the overridden setLayout, which ignores every manager; doLayout positions the
    // children instead.
    super.setLayout(null);
    addMouseListener(this);
    this.horizontalInset = horizontalInset;
    this.verticalInset = verticalInset;
  }


  /**
   * ignores any layout manager; the pane lays out its own components
   */
  public void setLayout(LayoutManager mgr) {
  }



  /** add a component to the TabPane, using the String given */
  public synchronized Component addTab(Component comp, String label, int index) {
    // Label and component go in at the same index so the two lists stay aligned; selection,
    // painting and removal all index both.
    labels.insertElementAt(label, index);
    super.add(comp, index);
    comp.invalidate();
    validate();
    repaint();
    return comp;
  }




  /** add a component at the end of the TabPane, using the String given */
  public synchronized Component addTab(Component comp, String label) {
    return addTab(comp, label, labels.size());
  }

  /** the same, with the label first */
  public Component addTab(String label, Component comp) {
    return addTab(comp, label);
  }


  /** compliance with old Container convention, for declarative ordering */
  public synchronized Component add(String label, Component comp) {
    return addTab(comp, label, labels.size());
  }






  /** remove component */
  public void remove(Component comp) {
    Component[] components = getComponents();
    for (int i = 0; i < components.length; i++) {
      if (components[i] == comp) {
        remove(i);
        return;
      }
    }
  }


  /** remove tab specified */
  public void removeTab(String label) {
    for (int i = 0; i < labels.size(); i++) {
      if (((String) labels.elementAt(i)).equals(label)) {
        remove(i);
        return;
      }
    }
  }


  /** remove tab specified */
  public synchronized void remove(int index) {
    // Out-of-range indexes are ignored.
    if (index < 0 || index >= labels.size()) {
      return;
    } else {
      super.remove(index);
      labels.removeElementAt(index);
      // Removing a tab before the selection shifts it left so the same tab stays selected;
      // removing the selected tab falls back to the first.
      if (index < selectedIndex) {
        selectedIndex--;
      } else if (index == selectedIndex) {
        selectedIndex = 0;
      }
      validate();
      repaint();
    }
  }


  /** remove all tabs and components */
  public synchronized void removeAll() {
    labels.removeAllElements();
    super.removeAll();
    selectedIndex = 0;
    repaint();
  }


  /** return ItemSelectable conformance as selected Object[] */
  public Object[] getSelectedObjects() {
    // Holds a single null element when no component is selected.
    return new Component[] {
        getSelectedComponent()
    };
  }


  /** return component that is currently selected */
  public Component getSelectedComponent() {
    // An empty pane, or a selection past the end, yields null rather than an exception.
    try {
      return getComponent(selectedIndex);
    } catch (ArrayIndexOutOfBoundsException e) {
      return null;
    }
  }


  /** return the currently selected tab label, or null */
  public String getSelectedLabel() {
    try {
      return (String) labels.elementAt(selectedIndex);
    } catch (ArrayIndexOutOfBoundsException e) {
      return null;
    }
  }


  /** rename the tab at index */
  public void setTabTitle(String label, int index) {
    labels.setElementAt(label, index);
    repaint();
  }


  /** return the index of the selected tab */
  public int getSelectedIndex() {
    return selectedIndex;
  }



  /** manually programmatically select a tab */
  public void selectTab(String label) {
    for (int i = 0; i < labels.size(); i++) {
      if (((String) labels.elementAt(i)).equals(label)) {
        selectTab(i);
        return;
      }
    }
  }



  /** manually programmatically select a tab */
  public void selectTab(Component comp) {
    int componentCount = getComponentCount();
    for (int i = 0; i < componentCount; i++) {
      if (comp == getComponent(i)) {
        selectTab(i);
        return;
      }
    }
  }



  /** select by index */
  public void selectTab(int index) {
    // Out-of-range indexes are ignored; a valid index notifies listeners even if it was already
    // selected.
    if (index >= 0 && index < labels.size()) {
      selectedIndex = index;
      invalidate();
      validate();
      repaint();
      requestFocus();  // give keyboard focus after selection
      if (itemListeners.size() > 0) notifyItemListeners();
    }
  }


  /**
   * size every component to the inner area and show only the selected one
   */
  public void doLayout() {
    int componentCount = getComponentCount();
    Insets insets = getInsets();
    for (int i = 0; i < componentCount; i++) {
      Component c = getComponent(i);
      c.setBounds(insets.left, insets.top,
                  getSize().width - insets.left - insets.right,
                  getSize().height - insets.top - insets.bottom);
      // Every child gets the full inner area, but only the selected one is visible.
      c.setVisible(i == selectedIndex);
    }
  }




  public void mouseEntered(MouseEvent evt) {
  }


  public void mouseExited(MouseEvent evt) {
  }


  public void mouseClicked(MouseEvent evt) {
  }


  public void mouseReleased(MouseEvent evt) {
  }


  /** select a tab upon mouse pressed */
  public void mousePressed(MouseEvent evt) {
    // tabEdges stays null until the first paint, so earlier presses are ignored; only presses in
    // the tab row count.
    if (tabEdges != null && evt.getY() < tabHeight + charWidth) {
      for (int i = 0; i < tabEdges.length - 1; i++) {
        // Strict comparisons, so a press exactly on an edge selects nothing.
        if (evt.getX() > tabEdges[i] && evt.getX() < tabEdges[i + 1]) {
          selectTab(i);
          return;
        }
      }
    } else {
      return;
    }
  }


  public void paint(Graphics g) {
    // do not draw anything before components added
    if ((tabCount = labels.size()) == 0) return;
    paintTabs(g);
    super.paint(g);
  }


  /** use preferred so that size is not arbitrary at startup */
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }


  /**
   * largest preferred size of the components plus insets
   */
  public Dimension getPreferredSize() {
    int width = 0;
    int height = 0;
    Component[] components = getComponents();
    for (int i = 0; i < components.length; i++) {
      Dimension d = components[i].getPreferredSize();
      width = width > d.width ? width : d.width;
      height = height > d.height ? height : d.height;
    }
    Insets insets = getInsets();
    return new Dimension(width + insets.left + insets.right, height + insets.top
        + insets.bottom);
  }


  /** vertical inset for additional padding */
  public void setVerticalInset(int verticalInset) {
    this.verticalInset = verticalInset;
  }


  /** Horizontal inset for additional padding */
  public void setHorizontalInset(int horizontalInset) {
    this.horizontalInset = horizontalInset;
  }


  /**
   * room for the tab row plus padding; fixed values when no font is available
   */
  public Insets getInsets() {
    try {
      FontMetrics fontMetrics = getFontMetrics(getFont());
      // The padding unit is two widths of "n"; e.g. font height 12 and "n" width 6 give w = 12 and
      // a top inset of 18 + 12 + verticalInset.
      int w = 2 * fontMetrics.stringWidth("n");
      return new Insets(fontMetrics.getHeight() * 3 / 2 + w + verticalInset, w
          + horizontalInset, w + verticalInset, w + horizontalInset);
    } catch (NullPointerException e) {
      // Fixed fallback when no font is set yet and getFontMetrics throws.
      return new Insets(20 + verticalInset, 8 + horizontalInset, 8 + verticalInset, 8
          + horizontalInset);
    }
  }


  /** return a string indicating the complete or truncated tab label */
  private String tabLabel(int i, int extent, boolean complete) {
    String label = (String) labels.elementAt(i);
    // Cuts the label to extent characters; e.g. "Settings" at extent 4 measures as "Sett" and
    // draws as "Sett...".
    if (extent >= label.length()) {
      return label;
    } else {
      if (complete) {
        return label.substring(0, extent) + "...";
      } else {
        return label.substring(0, extent);
      }
    }
  }



  /** draw tab text in box with respective component */
  private void paintTabs(Graphics g) {
    Dimension size = getSize();
    FontMetrics fontMetrics = g.getFontMetrics();
    charWidth = fontMetrics.stringWidth("n");
    // Tab height is 1.5 font heights, e.g. 12 gives 18.
    tabHeight = fontMetrics.getHeight() * 3 / 2;

    // label may truncate, so we have to test if this fits
    int longestLabel = 0;
    for (int i = 0; i < tabCount; i++) {
      longestLabel = Math.max(((String) labels.elementAt(i)).length(), longestLabel);
    }

    // test lengths of successive truncations
    while (true) {
      tabEdges = new int[tabCount + 1];   // a few more integers to calculate per repaint
      // Each tab spans its text width plus 4 charWidth, so the text drawn at edge + 2 charWidth
      // has charWidth + 1 spare on each side.
      tabEdges[0] = charWidth + 3 * 2;
      for (int i = 1; i < tabCount + 1; i++) {
        tabEdges[i] = fontMetrics.stringWidth(tabLabel(i - 1, longestLabel, false))
            + 4 * charWidth + tabEdges[i - 1];
      }
      if (tabEdges[tabCount] < size.width - charWidth || longestLabel == 0) {
        break;
      }
      longestLabel--;
    }

    // draw tab panel (back to front)
    for (int i = tabCount - 1; i > -1; i--) {
      // text
      g.setColor(getForeground());
      g.drawString(tabLabel(i, longestLabel, true), tabEdges[i] + 2 * charWidth,
                   tabHeight * 2 / 3 + charWidth + 1);
      // left edge
      g.setColor(getBackground().brighter());
      g.drawLine(tabEdges[i], tabHeight + charWidth, tabEdges[i] + charWidth,
                 2 + charWidth);
      // upper
      g.drawLine(tabEdges[i] + charWidth, 2 + charWidth, tabEdges[i + 1] - charWidth, 2
          + charWidth);
      // right edge
      g.setColor(getBackground().darker());
      g.drawLine(tabEdges[i + 1] - charWidth, 2 + charWidth, tabEdges[i + 1],
                 tabHeight - 1 + charWidth);
      g.setColor(Color.black);
      g.drawLine(tabEdges[i + 1] - charWidth + 1, 3 + charWidth, tabEdges[i + 1] + 1,
                 tabHeight - 1 + charWidth);
    }

    // show "open" end of current layer
    g.setColor(getBackground());
    // Erases the body border under the selected tab so it appears joined to its page.
    g.fillRect(tabEdges[selectedIndex], tabHeight - 4 + charWidth, charWidth, 5);

    // left and top edges
    g.setColor(getBackground().brighter());
    g.drawLine(charWidth, tabHeight + charWidth, charWidth, size.height - charWidth);
    g.drawLine(tabEdges[selectedIndex], tabHeight + charWidth, tabEdges[selectedIndex]
        + charWidth, 2 + charWidth);
    g.drawLine(charWidth, tabHeight + charWidth, tabEdges[selectedIndex], tabHeight
        + charWidth);
    // The top body line skips the span between the selected tab's two edges.
    g.drawLine(tabEdges[selectedIndex + 1], tabHeight + charWidth, size.width
        - charWidth, tabHeight + charWidth);

    // right and bottom edges
    g.setColor(getBackground().darker());
    g.drawLine(size.width - charWidth, tabHeight + charWidth, size.width - charWidth,
               size.height - charWidth);
    g.drawLine(charWidth, size.height - charWidth, size.width - charWidth, size.height
        - charWidth);
    g.setColor(Color.black);
    g.drawLine(size.width - charWidth + 1, tabHeight + 1 + charWidth,
                      size.width - charWidth + 1, size.height - charWidth + 1);
    g.drawLine(charWidth + 1, size.height - charWidth + 1, size.width - charWidth + 1,
                      size.height - charWidth + 1);
  }


  /** support ScrollPane containing TabPane (redraw during scroll as necessary) */
  public void addNotify() {
    // Registers with every enclosing ScrollPane, not just the nearest, so any scroll triggers a
    // repaint.
    super.addNotify();
    Component c = this;
    while (c != null) {
      c = c.getParent();
      if (c instanceof ScrollPane) {
        ((ScrollPane)c).getHAdjustable().addAdjustmentListener(this);
        ((ScrollPane)c).getVAdjustable().addAdjustmentListener(this);
      }
    }
  }


  /** support ScrollPane containing TabPane (redraw during scroll as necessary) */
  public void removeNotify() {
    // Mirrors addNotify so no ScrollPane keeps a listener to a detached pane.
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


  /** if the scrollpane is in motion, repaint */
  public void adjustmentValueChanged(AdjustmentEvent evt) {
    repaint();
  }


  /** debugging utility: print tabs */
  public String toString() {
    String s = super.toString();
    for (int i = 0; i < labels.size(); i++) {
      s += "\n" + ((String) labels.elementAt(i));
    }
    return s;
  }


  private void notifyItemListeners() {
    // The item is the selected component and the state is always SELECTED; no DESELECTED event is
    // sent.
    ItemEvent itemEvent = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
                                        getSelectedComponent(), ItemEvent.SELECTED);
    Enumeration e = itemListeners.elements();
    while (e.hasMoreElements()) {
      ((ItemListener)e.nextElement()).itemStateChanged(itemEvent);
    }
  }


  public void addItemListener(ItemListener l) {
    itemListeners.addElement(l);
  }


  public void removeItemListener(ItemListener l) {
    itemListeners.removeElement(l);
  }


}
