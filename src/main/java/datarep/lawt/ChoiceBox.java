/*
 * Single-line drop-down selector that keeps a String array and a selected index, paints the
 * selected string beside an arrow box, and on a mouse press hands its items, index and itself to
 * one static popup. The up and down keys move the selection through selectAndNotify, which fires
 * an ItemEvent straight to the listener chain; select and the item mutators change the selection
 * without firing. Key events, component events and permanent focus loss hide the shared popup.
 * Mutators that change the item count build a new array, and removeItemAt shifts selectedIndex so
 * it keeps pointing at the same item.
 */
package datarep.lawt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class ChoiceBox
    extends BevelComponent
    implements ItemSelectable
{
    /**
     * Resized by replacing it with a new array; replaceItem is the only method that writes into it
     * in place.
     */
    private String[] items;
    /**
     * Kept at -1 while nothing is selected. The three-argument constructor stores it unchecked, and
     * removeAllItems and removing the last item return it to -1.
     */
    private int selectedIndex;
    /**
     * True from a permanent focus gain until the next permanent loss; paint uses it to draw the
     * focus rectangle.
     */
    private boolean focused;
    /**
     * Zero or above sizes the box as columns times the width of 'n'; -1 or below sizes it to the
     * widest item.
     */
    private int columns;

    /**
     * Chain built by AWTEventMulticaster; null while no listener is registered, which
     * fireItemEvent checks.
     */
    transient ItemListener itemListener;

    // one popup list shared by all choice boxes
    private static ChoicePopup handler = new ChoicePopup();

    public ChoiceBox()
    {
        // An empty list with no selection and columns -1, so getMinimumSize gives a width of only
        // the 28 pixels of padding and arrow.
        this(new String[0], -1, -1);
    }

    public ChoiceBox(String[] items)
    {
        // Selects the first item unless the array is empty; columns -1 sizes the box to its widest
        // item.
        this(items, (items != null && items.length == 0) ? -1 : 0, -1);
    }

    public ChoiceBox(String[] items, int selectedIndex)
    {
        this(items, selectedIndex, -1);
    }

    public ChoiceBox(String[] items, int selectedIndex, int columns)
    {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.focused = false;
        this.columns = columns;

        // Enabling these masks makes AWT deliver the events to the process methods below even when
        // no listener is registered.
        enableEvents(AWTEvent.COMPONENT_EVENT_MASK |
                     AWTEvent.KEY_EVENT_MASK |
                     AWTEvent.MOUSE_EVENT_MASK |
                     AWTEvent.FOCUS_EVENT_MASK);

        setBackground(Colors.fieldBackground);
        setForeground(Colors.fieldForeground);
    }

    /**
     * Negative positions are ignored silently, while positions at or past the end throw; with
     * three items, select(-1) does nothing and select(3) throws. No ItemEvent is fired.
     */
    public void select(int position)
    {
        if (position < 0) return;

        if (position < items.length)
        {
            selectedIndex = position;
            repaint();
            return;
        }

        throw new IllegalArgumentException("illegal Choice item position: " + position);
    }

    /**
     * Selects the first item equal to the argument and leaves the selection unchanged when none
     * matches; the argument must not be null, since equals is called on it.
     */
    public void selectItem(String item)
    {
        for (int i = 0; i < items.length; i++)
        {
            if (item.equals(items[i]))
            {
                select(i);
                return;
            }
        }
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    public String getSelectedItem()
    {
        // Covers both the -1 "nothing selected" state and an index that no longer fits the array.
        if (selectedIndex < 0 || selectedIndex >= items.length)
            return null;

        return items[selectedIndex];
    }

    /**
     * Unlike select, out-of-range indices are dropped without an exception, so up on the first
     * item (idx -1) or down on the last fires nothing. The event is sent synchronously through
     * fireItemEvent, even when idx equals the current selection.
     */
    void selectAndNotify(int idx)
    {
        if (idx < 0 || idx >= items.length)
            return;

        selectedIndex = idx;

        fireItemEvent
        (
            new ItemEvent
            (
                this,
                ItemEvent.ITEM_STATE_CHANGED,
                items[selectedIndex],
                selectedIndex
            )
        );

        repaint();
    }

    public int getItemCount() { return items.length; }

    public boolean isFocusTraversable() { return (true); }

    protected void processKeyEvent(KeyEvent e)
    {
        super.processKeyEvent(e);
        // Runs before the enabled check, so any key event closes the popup even on a disabled box.
        handler.hidePopup();

        if (!isEnabled()) return;

        switch (e.getID())
        {
          case KeyEvent.KEY_PRESSED:
            // Only key presses are handled, and only the two arrow keys; each moves the selection
            // by one and notifies listeners.
            switch (e.getKeyCode())
            {
              case KeyEvent.VK_UP:
                selectAndNotify(selectedIndex - 1);
                break;
              case KeyEvent.VK_DOWN:
                selectAndNotify(selectedIndex + 1);
                break;
            }
            break;
        }
    }

    protected void processMouseEvent(MouseEvent e)
    {
        super.processMouseEvent(e);

        if (!isEnabled()) return;

        switch (e.getID())
        {
          case MouseEvent.MOUSE_PRESSED:
            // Only a press opens the popup; releases and clicks fall through without effect.
            handler.showAt(items, selectedIndex, this);
        }
    }

    protected void processComponentEvent(ComponentEvent e)
    {
        super.processComponentEvent(e);
        // Any move, resize, show or hide of the box closes the popup so it does not stay at a
        // stale position.
        handler.hidePopup();
    }

    protected void processFocusEvent(FocusEvent e)
    {
        super.processFocusEvent(e);

        if (!isEnabled()) return;

        // Temporary focus changes leave both the focus mark and the popup as they are.
        if (!e.isTemporary())
        {
            focused = (e.getID() == FocusEvent.FOCUS_GAINED);
            if (!focused) handler.hidePopup();
            repaint();
        }
    }

    public void paint(Graphics g)
    {
        // draw border
        drawRaisedFrame(g, 0, 0, getSize().width, getSize().height);

        // fill the text area
        g.setColor(isEnabled() ?
                   Colors.fieldBackground :
                   Colors.disabledBackground);
        // Fills inside a 2-pixel border on every side.
        g.fillRect(2, 2, getSize().width - 4, getSize().height - 4);

        // Nothing is drawn when no item is selected.
        if (selectedIndex > -1)
        {
            int x, y;
            FontMetrics m;

            m = getFontMetrics(getFont());
            g.setColor(isEnabled() ? getForeground() : Colors.disabledForeground);
            g.setFont(getFont());
            // Text starts 5 pixels from the left edge.
            x = 3 + 2;
            // Centres the text vertically: with height 20, ascent 12 and descent 4, y = 12 + (20 -
            // 16) / 2 = 14.
            y = m.getAscent() + ((getSize().height - (m.getAscent() + m.getDescent())) /
                                 2);

            g.drawString(items[selectedIndex], x, y);
        }

        // draw arrow button
        drawSunkenFrame(g, getSize().width - 16 - 2, 2, 16, getSize().height - 4);
        // The arrow box is 16 pixels wide, placed 2 pixels in from the right edge and inset 2
        // pixels top and bottom.
        drawUpArrow(g, getSize().width - 16 - 2, 2, 16, getSize().height - 4);

        // draw focus decoration
        if (focused)
        {
            g.setColor(getBackground().darker());
            // The rectangle stops short of the arrow box: width is the component width minus 23.
            g.drawRoundRect(3, 3, getSize().width - 3 - 4 - 16, getSize().height - 3 - 4, 2, 2);
        }
    }

    public Dimension getPreferredSize()
    {
        // Preferred and minimum sizes are the same.
        return getMinimumSize();
    }

    public Dimension getMinimumSize()
    {
        FontMetrics m;
        int width = 0;

        m = getFontMetrics(getFont());

        if (columns <= -1)
        {
            for (int i = 0; i < items.length; i++)
                if (m.stringWidth(items[i]) > width)
                    width = m.stringWidth(items[i]);
        }
        else
        {
            // Example: columns 5 and an 'n' 7 pixels wide give 35 pixels of text, and the returned
            // width is 35 + 12 + 16 = 63.
            width = m.charWidth('n') * columns;
        }

        // Adds 12 pixels of horizontal padding plus 16 for the arrow box, and 3 pixels above and
        // below the font height.
        return (new Dimension(width + 12 + 16, m.getHeight() + 3 + 3));
    }

    public Object[] getSelectedObjects()
    {
        // With no selection the result is null rather than an empty array.
        if (selectedIndex < 0)
            return null;

        return new String[] { items[selectedIndex] };
    }

    public void addItem(String item)
    {
        appendItem(item);
    }

    /**
     * Stores the caller's array itself and moves the selection to the first item.
     */
    public synchronized void setItems(String[] items)
    {
        if (items == null)
            throw (new NullPointerException("cannot add null items to Choice"));

        this.items = items;
        select(0);
    }

    public synchronized void appendItem(String item)
    {
        if (item == null)
            throw (new NullPointerException("cannot add null item to Choice"));

        // Example: appending "c" to [a, b] copies both into a new array of 3 and puts "c" at index
        // 2.
        String[] newitems = new String[items.length + 1];
        System.arraycopy(items, 0, newitems, 0, items.length);
        newitems[items.length] = item;
        items = newitems;

        // the first item added becomes the selection
        if (selectedIndex < 0)
            select(0);
    }

    /**
     * The selection index is left as it is and no repaint is requested, so the item at
     * selectedIndex may now be a different one; ComboBox.setText reselects after inserting. An
     * index past the end appends.
     */
    public synchronized void insertItem(String item, int index)
    {
        if (index < 0)
            throw (new IllegalArgumentException("index less than zero."));

        String[] newitems = new String[items.length + 1];

        if (index >= items.length)    // end of list
        {
            System.arraycopy(items, 0, newitems, 0, items.length);
            newitems[items.length] = item;
        }
        else if (index == 0)      // first item
        {
            System.arraycopy(items, 0, newitems, 1, items.length);
            newitems[0] = item;
        }
        else          // middle
        {
            // Middle insert: [a, b, c] with index 1 copies a, then b and c shifted to positions 2
            // and 3, and puts the new item at 1, giving [a, x, b, c].
            System.arraycopy(items, 0, newitems, 0, index);
            System.arraycopy(items, index, newitems, index + 1, items.length - index);
            newitems[index] = item;
        }

        items = newitems;
    }

    public synchronized void replaceItem(String newValue, int index)
    {
        // Writes in place; an index outside the array throws ArrayIndexOutOfBoundsException from
        // the array access.
        items[index] = newValue;
        repaint();
    }

    public synchronized void removeItemAt(int position)
    {
        String[] newitems;

        if (position < 0)
            throw (new ArrayIndexOutOfBoundsException("index less than zero."));

        if (position >= items.length)
            throw (new ArrayIndexOutOfBoundsException(
                  new StringBuffer().append(position).append(" > ").append
                      (items.length - 1).toString()));

        newitems = new String[items.length - 1];
        // Removing the only item skips all copying and leaves a zero-length array.
        if (newitems.length != 0)
        {
            if (position == 0)        // first item
            {
                System.arraycopy(items, 1, newitems, 0, items.length - 1);
            }
            else if (position == items.length - 1)    // last item
            {
                System.arraycopy(items, 0, newitems, 0, items.length - 1);
            }
            else          // middle
            {
                System.arraycopy(items, 0, newitems, 0, position);
                // Copies the items after the removed one down by one: removing index 1 from four
                // items copies the 2 items from index 2 into positions 1 and 2.
                System.arraycopy(items, position + 1, newitems, position,
                                 newitems.length - position);
            }
        }

        items = newitems;

        if (items.length == 0)
        {
            // Set directly because select ignores negative positions.
            selectedIndex = -1;
        }
        else if (selectedIndex == position)   // the selected item got removed!
        {
            select(0);
        }
        else if (selectedIndex > position)    // an item before the selection got removed
        {
            // Example: removing index 1 from [a, b, c, d] with d selected at 3 leaves [a, c, d]
            // with selection 2, still d.
            select(selectedIndex - 1);    // track what used to be selected.
        }
    }

    public synchronized void removeAllItems()
    {
        // No repaint and no ItemEvent follow the clear.
        items = new String[0];
        selectedIndex = -1;
    }

    public synchronized void addItemListener(ItemListener l)
    {
        itemListener = AWTEventMulticaster.add(itemListener, l);
    }

    public synchronized void removeItemListener(ItemListener l)
    {
        itemListener = AWTEventMulticaster.remove(itemListener, l);
    }

    protected void processEvent(AWTEvent e)
    {
        // ItemEvents posted to this component go to the listeners and are not passed on to the
        // superclass.
        if (e instanceof ItemEvent)
        {
            fireItemEvent((ItemEvent)e);
            return;
        }
        super.processEvent(e);
    }

    protected void fireItemEvent(ItemEvent e)
    {
        if (itemListener != null)
            itemListener.itemStateChanged(e);
    }

    protected String paramString()
    {
        // Appends the selected item, or "null" when nothing is selected.
        return (super.paramString() + ",current=" + getSelectedItem());
    }
}
