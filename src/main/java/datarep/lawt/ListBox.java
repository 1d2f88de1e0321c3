package datarep.lawt;

import datarep.common.AppUtils;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class ListBox extends BevelComponent implements ItemSelectable {


  public ListBox() {
    this(0, false);
  }

  public ListBox(int rows) {
    this(rows, false);
  }

  /**
   * Zero or negative rows fall back to 4 preferred rows.
   */
  public ListBox(int rows, boolean multi) {
    setVisibleRows(rows);
    multiSelect = multi;
    enableEvents (AWTEvent.MOUSE_EVENT_MASK);
    enableEvents (AWTEvent.MOUSE_MOTION_EVENT_MASK);  
    enableEvents (AWTEvent.KEY_EVENT_MASK);
    enableEvents (AWTEvent.FOCUS_EVENT_MASK);
    setBackground (Colors.fieldBackground);
    setForeground (Colors.fieldForeground);
  }

  public void addNotify() {
    super.addNotify();
    // Paint clamps -1 to 0, so the list shows from the first row.
    lastSelected = -1;
  }

/** Gets the number of items in this list.  */
  public int countItems() {
    return getItemCount();
  }

/** Gets the number of items in this list. */
  public int getItemCount() {
    return items.length;
  }

/** Gets the item at the specified index in this list. */
  public String getItem(int index) {
    return items[index];
  }

  String items[] = new String[0];
  boolean multiSelect = false;
  int selectedIndexes[] = new int[0];
  int topIndex, lastVisibleIndex;
  int visibleRows;
  int rowHeight = 26;
  int focusIndex;
  int preferredRows;
  /**
   * First row to show. Paint copies it into topIndex and clamps it so the last page stays full.
   */
  int lastSelected = -1;
  ScrollBar scrollBar = new ScrollBar(ScrollBar.VERTICAL);
  boolean scrollBarVisible = false;
  boolean hasFocus = false;
  boolean dragging = false;
  /**
   * When this many items are selected, a new selection replaces the last entry instead of growing
   * the array.
   */
  int maxSelections = Integer.MAX_VALUE;

//--------------------------- MANAGE ITEMS --------------------------------

/** Gets the strings in this list. */
  public synchronized String[] getItems() {
    String r[] = new String[items.length];
    System.arraycopy(items, 0, r, 0, items.length);
    return r;
  }

/** Sets the strings in this list. */
  public synchronized void setItems(String[] items) {
    // The caller's array is kept as is, so later changes to it show in the list. This resets
    // scrolling to the top.
    this.items = items;
    selectedIndexes = new int[0];
    lastSelected = 0;
    repaint();
  }

/** Sets the strings in this list. */
  public synchronized void replaceItems(String[] items) {
    // Same as setItems, but keeps the current scroll position.
    this.items = items;
    selectedIndexes = new int[0];
    repaint();
  }

/** Adds the specified item to the end of this list. */
  public void addItem(String item) {
    appendItem (item);
  }

/** Adds the specified item to the end of this list. */
  public void appendItem(String item) {
    insertItem(item, -1);
  }

/** Inserts the specified item into this list at the specified 
    position. */
  public void addItemAt(String item, int index) {
    insertItem(item, index);
  }

/** Inserts the specified item into this list at the specified 
    position. To put an item at the front of the list, use 0 for the index.
    If the index is -1, it is appended to ther end of the list. */
  public synchronized void insertItem(String item, int index) {
    String r[] = new String[items.length + 1];
    // An index of -1, or any index past the end, appends. Each insert copies the whole array.
    if (index < 0 || index >= items.length) {
     System.arraycopy(items, 0, r, 0, items.length);
     r[items.length] = item;
    } else if (index == 0) {
     System.arraycopy(items, 0, r, 1, items.length);
     r[0] = item;
    } else {
     System.arraycopy(items, 0, r, 0, index);
     System.arraycopy(items, index, r, index+1, items.length - index);
     r[index] = item;
    }
    items = r;
    for (int i=0; index >= 0 && i < selectedIndexes.length; i++) {
      if (selectedIndexes[i] >= index) selectedIndexes[i]++;
    }
    repaint();
  }

/** Replaces the item at the specified index in the list with the
    specified String. */
  public synchronized void replaceItem(String item, int index) {
    items[index] = item;
    repaint();
  }

/** Adds the specified item to the end of this list if it is not
    already a member of the list */
  public synchronized void addItemIfAbsent(String item) {
    for (int i=0; i < items.length; i++) {
      if (item.equals(items[i])) return;
    }
    appendItem(item);
  }

/** Removes all items from this list.
 */
  public void clear() {
    removeAll();
  }

/** Sorts the strings in this list. */
  public synchronized void sortItems() {
    String sel[] = getSelectedItems();
    int f = focusIndex;
    AppUtils.sortStrings (items);
    selectedIndexes = new int[0];
    for (int s=0; s < sel.length; s++) {
      for (int i=0; i < items.length; i++) {
        if (sel[s].equals(items[i]) && !isSelected(i)) {
          addSelection(i, false);
          break;
        }
      }
    }
    focusIndex = f;
    repaint();
  }

/** Removes all items from this list. */
  public synchronized void removeAll() {
    items = new String[0];
    selectedIndexes = new int[0];
    repaint();
  }

/** Removes the item at the specified position from this list. */
  public void removeItem(int index) {
    removeItemAt(index);
  }

/** Removes the item at the specified position from this list. */
  public void removeItemAt(int index) {
    removeItemRange(index, index);
  }

/** Removes the items from this list starting at the specified index and 
    ending at the specified end index, inclusive. */
  public synchronized void removeItemRange(int start, int end) {
    // Removed indexes are deselected first, without item events.
    for (int i=start; i <= end; i++) {
      removeSelection(i, false);
    }
    for (int i=0; i < selectedIndexes.length; i++) {
      if (selectedIndexes[i] > end) selectedIndexes[i] -= end-start+1;
    }
    // The end index is inclusive. Example: with 5 items, removing 1..2 keeps items 0, 3 and 4.
    String r[] = new String[items.length - (end-start+1)];
    System.arraycopy (items, 0, r, 0, start);
    System.arraycopy (items, end+1,r, start, items.length - end-1);
    items = r;
    repaint();
    ensureVisible(lastSelected);
  }

//--------------------------- MANAGE SELECTION ----------------------------

/** Gets the selected index on this List. */
  public synchronized int getSelectedIndex() {
    // Returns -1 for no selection and also for more than one.
    if (selectedIndexes.length==1) {
      return selectedIndexes[0];
    } else {
      return -1;
    }
  }

/** Gets the selected indexes on the List, sorted in ascending order.  */
  public synchronized int[] getSelectedIndexes() {
    // Bubble sort in place, stopping early once a pass makes no swap. The internal array is
    // returned, not a copy.
    for (int j=0; j < selectedIndexes.length; j++) {
      boolean sorted = true;
      for (int i=selectedIndexes.length-2; i>=j; i--) {
        if (selectedIndexes[i] > selectedIndexes[i+1]) {
          int t = selectedIndexes[i];
          selectedIndexes[i] = selectedIndexes[i+1];
          selectedIndexes[i+1] = t;
          sorted = false;
        }
      }
      if (sorted) break;
    }
    return selectedIndexes;
  }

/** Gets the selected item on the List.  Returns null unless exactly
    one item is selected. */
  public synchronized String getSelectedItem() {
    if (selectedIndexes.length==1) {
      return (items[selectedIndexes[0]]);
    } else {
      return null;
    }
  }

/** Gets the selected items on the List.  Returns an empty array if no
    selection is made. */
  public synchronized String[] getSelectedItems() {
    String ret[] = new String[selectedIndexes.length];
    for (int i=0; i < ret.length; i++) {
      ret[i] = items[selectedIndexes[i]];
    }
    return ret;
  }

/** Gets the selected items on the List.  Returns an empty array if no
    selection is made. */
  public Object[] getSelectedObjects() {
    return getSelectedItems();
  }

/** Selects the first item in the List equal to the specified string. */
  public void selectItem(String item) {
    for (int i=0; i < items.length; i++) {
      if (item.equals(items[i])) {
        select(i);
        return;
      }
    }
  }

/** Selects all the items. Only works if multiselect is on. */
  public void selectAll() {
    if (multiSelect==false) return;
    selectedIndexes = new int[items.length];
    for (int i=0;i<selectedIndexes.length;i++) selectedIndexes[i]=i;
    repaint();
  }

/** Deselects all selected items. */
  public void deselectAll() {
    selectedIndexes = new int[0];
    repaint();
  }

/** Select the item at the specified index in the List. */
  public void select(int index) {
    addSelection (index, false);
  }

/** Deselect the item at the specified index in the List. */
  public void deselect(int index) {
    removeSelection (index, false);
  }

  private void toggleSelection (int index, boolean posteventflag) {
    if (isSelected(index)) {
      removeSelection(index, posteventflag);
    } else {
      addSelection(index, posteventflag);
    }
  }

  /**
   * Out-of-range indexes are ignored. In multi-select mode, adding an already selected index
   * changes nothing, but the SELECTED event still fires when requested.
   */
  private synchronized void addSelection (int index, boolean posteventflag) {
    if (index<0 || index>=items.length) return;
    if (multiSelect==false) {
      selectedIndexes = new int[] {index};
    } else if (isSelected(index)==false) {
      if (selectedIndexes.length >= maxSelections) {
        // Example: with maxSelections 3 and {1,4,6} selected, selecting 9 gives {1,4,9}.
        selectedIndexes[selectedIndexes.length-1] = index;
      } else {
        int ni[] = new int[selectedIndexes.length + 1];
        System.arraycopy(selectedIndexes, 0, ni, 0, selectedIndexes.length);
        ni[selectedIndexes.length] = index;
        selectedIndexes = ni;
      }
    }
    focusIndex = index;
    repaint();
    if (posteventflag) {
      processItemEvent (new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
             items[index], ItemEvent.SELECTED));
    }
  }

  private synchronized void removeSelection (int index, boolean posteventflag) {
    for (int i=0; i < selectedIndexes.length; i++) {
      if (selectedIndexes[i] == index) {
        int ni[] = new int[selectedIndexes.length - 1];
        System.arraycopy (selectedIndexes, 0, ni, 0, i);
        System.arraycopy (selectedIndexes, i+1, ni, i, 
          selectedIndexes.length-i-1);
        selectedIndexes = ni;
        focusIndex = index;
        repaint();
      }
    }
    // DESELECTED is fired when requested even if the index was not selected, so index must be a
    // valid item.
    if (posteventflag) {
      processItemEvent (new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
             items[index], ItemEvent.DESELECTED));
    }
  }

/** Determines if the specified item in the List is selected. */
  public boolean isSelected(int index) {
    return hasSelectedIndex(index);
  }

/** Determines if the specified item in the List is selected. */
  public boolean hasSelectedIndex(int index) {
    for (int i=0; i < selectedIndexes.length; i++) {
      if (selectedIndexes[i] == index) return true;
    }
    return false;
  }

/** Sets the number of visible rows for the list. */
  public void setVisibleRows(int rows) {
    preferredRows = (rows <= 0) ? 4: rows;
    invalidate();
  }

/** Ensures that the specified item in the List is visible. */
  public synchronized void ensureVisible(int index) {
    // Uses topIndex and lastVisibleIndex from the last paint. Before the first paint the index
    // simply becomes the top row.
    if (visibleRows==0) {
      lastSelected = index;
    } else if (index < topIndex) {
      lastSelected = index;
    } else if (index > lastVisibleIndex) {
      // Scrolls just enough to bring the index onto the bottom row. Example: rows 10..14 shown and
      // index 17 gives top row 13.
      lastSelected = index - (lastVisibleIndex-topIndex);
    }
    repaint();
  }

//--------------------- GEOMETRY ---------------------------- 

  public Dimension getPreferredSizeFor (int rows) {
    return computePreferredSize (rows);
  }

/** Computes the preferred size for a list showing the given number of rows */
  public Dimension computePreferredSize (int rows) {
    FontMetrics fm = getFontMetrics(getFont());
    int maxWidth = 0;
    for (int i=0; i < items.length; i++) {
      int sw = fm.stringWidth(items[i]);
      if (sw > maxWidth) maxWidth = sw;
    }
    // Width is the widest item, at least 100, plus 6 for the border and 16 when a scroll bar is
    // needed. Example: font height 15, 4 rows and widest item 80 give 106x66, or 122x66 with more
    // than 4 items.
    if (maxWidth < 100) maxWidth = 100;
    return new Dimension(maxWidth + 6 + (items.length>rows? 16: 0), 
      fm.getHeight()*rows+6);
  }

/** Gets the preferred size for the configured number of visible rows. */
  public Dimension getPreferredSize() {
    return computePreferredSize(preferredRows);
  }

/** Gets the preferred size for the configured number of visible rows. */
  public Dimension preferredSize() {
    return computePreferredSize(preferredRows);
  }

/** Returns the minimum size for this list.  */
  public Dimension getMinimumSize() {
    // The minimum size is the same as the preferred size.
    return computePreferredSize(preferredRows);
  }

/** Returns the minimum size for this list.  */
  public Dimension minimumSize() {
    return computePreferredSize(preferredRows);
  }


//--------------------------- EVENTS ------------------------------------

/** Adds a listener to receive item events fired when an item is
    selected or deselected by the user. */
  public synchronized void addItemListener(ItemListener l) {
    itemListener = AWTEventMulticaster.add(itemListener, l);
  }

/** Removes the item listener. */
  public synchronized void removeItemListener(ItemListener l) {
    itemListener = AWTEventMulticaster.remove(itemListener, l);
  }

/** Adds an action listener to receive action events fired when a 
    List item is double-clicked by the user. */
  public synchronized void addActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.add(actionListener, l);
  }

  protected void processEvent(AWTEvent e) {
    if (e instanceof ItemEvent) {
      processItemEvent ((ItemEvent)e);
    } else if (e instanceof ActionEvent) {
      processActionEvent ((ActionEvent)e);
    } else {
      super.processEvent (e);
    }
  }

  protected void processItemEvent (ItemEvent e) {
    if (itemListener != null) {
      itemListener.itemStateChanged(e); 
    }
  }

  protected void processActionEvent (ActionEvent e) {
    if (actionListener != null) {
      actionListener.actionPerformed(e); 
    }
  }

  protected String paramString() {
    String ret = super.paramString();
    ret += ",selected="+getSelectedItem();
    return ret;
  }

//------------------------------- PAINT -------------------------------------

  public void paint (Graphics g) {
    FontMetrics fm = getFontMetrics(getFont());
    rowHeight = fm.getHeight();
    drawRaisedFrame (g, 0, 0, getSize().width, getSize().height);

    topIndex = lastSelected;
    // 4 pixels of frame are taken off. Example: height 100 with rowHeight 16 gives 6 rows, so with
    // 10 items a top row of 8 is clamped to 4.
    visibleRows = (getSize().height-4) / rowHeight;
    if (topIndex > items.length-visibleRows) {
      topIndex = items.length-visibleRows;
    }
    if (topIndex<0) topIndex = 0;
    // Draws one row beyond visibleRows so a partly visible last row still shows.
    for (int i=topIndex; i<items.length && i<=topIndex+visibleRows; i++) {
      if (isSelected(i)) {
        g.setColor (Colors.selectionBackground);
        g.fillRect (2, 2+rowHeight*(i-topIndex), getSize().width, rowHeight);
        g.setColor (Colors.selectionForeground);
      } else {
        g.setColor (isEnabled()? getForeground(): Colors.disabledForeground);
      }
      g.drawString (items[i], 3, fm.getAscent()+2+rowHeight*(i-topIndex));
      if (hasFocus && i==focusIndex) {
        g.setColor (Colors.backgroundColor);
        g.drawRoundRect (2, 2+rowHeight*(i-topIndex), 
              getSize().width-1, rowHeight-1, 2, 2);
      }
      // lastVisibleIndex is the last row whose baseline lies inside the frame. ensureVisible
      // relies on it.
      if (fm.getAscent()+2+rowHeight*(i-topIndex) < getSize().height-2) {
        lastVisibleIndex = i;
      }
    }
    scrollBarVisible = items.length > visibleRows;
    if (scrollBarVisible) {
      scrollBar.setValues (topIndex, visibleRows, 0, items.length);
      scrollBar.setBounds (getSize().width-16 - 2, 2, 16, getSize().height-4);
      scrollBar.updateLayout();
      // The origin is moved so the scroll bar paints in its own coordinates. This is last, so the
      // shift affects nothing else.
      g.translate (getSize().width-16-2, 2);
      scrollBar.paint (g);
    }
  }

//---------------------------- INTERACTION --------------------------

  public boolean isFocusTraversable() {
    return true;
  }

  protected void processFocusEvent (FocusEvent e) {
    super.processFocusEvent(e);
    if (isEnabled() || e.getID() == FocusEvent.FOCUS_LOST) {
      hasFocus = (e.getID() == FocusEvent.FOCUS_GAINED);
    }
    // Any focus change ends a drag.
    dragging = false;
    repaint();
  }

  protected void processKeyEvent (KeyEvent e) {
    super.processKeyEvent(e);
    // In single-select mode, arrows move the focus and select the row with an item event.
    // ensureVisible brings the new focus row into view.
    if (!multiSelect && e.getID() == KeyEvent.KEY_PRESSED) {
      switch (e.getKeyCode()) {
      case KeyEvent.VK_UP:
      case KeyEvent.VK_LEFT: {
          int ni = (focusIndex > 0)? --focusIndex: 0;
          ensureVisible (ni);
          addSelection (ni, true);
          return;
        }
      case KeyEvent.VK_DOWN:
      case KeyEvent.VK_RIGHT: {
          int ni = (focusIndex < items.length-1)? ++focusIndex: items.length-1;
          ensureVisible (ni);
          addSelection (ni, true);
          return;
        }
      }
    } else if (e.getID() == KeyEvent.KEY_PRESSED) {
      // In multi-select mode, arrows move only the focus, and Space toggles the focused row.
      switch (e.getKeyCode()) {
      case KeyEvent.VK_UP:
      case KeyEvent.VK_LEFT: {
          if (focusIndex > 0) --focusIndex;
          ensureVisible (focusIndex);
          return;
        }
      case KeyEvent.VK_DOWN:
      case KeyEvent.VK_RIGHT: {
          if (focusIndex < items.length-1) ++focusIndex;
          ensureVisible (focusIndex);
          return;
        }
      case KeyEvent.VK_SPACE: {
          if (isSelected(focusIndex)) {
            removeSelection(focusIndex, true);
          } else {
            addSelection (focusIndex, true);
          }
          return;
        }
      }
    }
  }

  protected void processMouseEvent (MouseEvent e) {
    super.processMouseEvent(e);
    if (isEnabled()==false) return;
    if (scrollBarVisible && scrollBar.getBounds().contains(e.getPoint())) {
      // Pass just to the scroll bar
      e.translatePoint (-scrollBar.getLocation().x, -scrollBar.getLocation().y);
      scrollBar.handleMouse (e);
      if (lastSelected != scrollBar.getValue()) {
        lastSelected = scrollBar.getValue();
        repaint();
      }
    } else if (e.getID() == MouseEvent.MOUSE_PRESSED) {
      requestFocus();
      dragging = true;
      if (multiSelect) {
        // Row under the pointer: (y-2)/rowHeight + topIndex. Example: y 40 with rowHeight 16 gives
        // topIndex + 2.
        toggleSelection((e.getY()-2)/rowHeight+topIndex, true);
      } else {
        // Single-select picks the row silently on press. The item event waits for release, so a
        // drag fires only one event.
        addSelection ((e.getY()-2)/rowHeight+topIndex, false);
      }
    } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
      dragging = false;
      if (!multiSelect) {
        addSelection ((e.getY()-2)/rowHeight+topIndex, true);
      }
    } else if (e.getID() == MouseEvent.MOUSE_CLICKED) {
      int ni = (e.getY()-2)/rowHeight + topIndex;
      // A double click on a row fires the action first, then selects that row.
      if (ni < items.length && e.getClickCount()==2) {
        processActionEvent (new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
               items[ni]));
        addSelection ((e.getY()-2)/rowHeight + topIndex, false);
      }
    }
  }

  protected void processMouseMotionEvent (MouseEvent e) {
    super.processMouseMotionEvent(e);
    if (isEnabled()==false) return;
    if (scrollBarVisible) {
      e.translatePoint (-scrollBar.getLocation().x, -scrollBar.getLocation().y);
      scrollBar.handleMouseMotion(e);
      if (lastSelected != scrollBar.getValue()) {
        lastSelected = scrollBar.getValue();
        repaint();
      }
    } 
    if (dragging) {
      ensureVisible (focusIndex);
      if (!multiSelect) {
        addSelection (((e.getY()-2)/rowHeight + topIndex), false);
      }
    }
  }

  /**
   * Listeners are left out of serialization.
   */
  transient ActionListener actionListener;
  transient ItemListener itemListener;
}
