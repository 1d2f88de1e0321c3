/*
 * Shows the drop-down list for a ChoiceBox, which each showAt call records as the anchor. Inside a
 * modal dialog the list is put into the dialog itself, in a panel placed by hand below or above
 * the box; elsewhere it goes in a TooltipWindow owned by the enclosing Frame. A pick calls the
 * anchor's selectAndNotify and hides the list, and so does a mouse press on the top-level window.
 */
package datarep.lawt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * The drop-down list of a choice box.
 */
class ChoicePopup extends ListBox implements ItemListener, MouseListener
{
  Frame ownerFrame;
  Dialog ownerDialog;
  Panel panel = new Panel(new BorderLayout());
  TooltipWindow popupWindow;
  ChoiceBox anchor;

  /**
   * Creates the instance
   */
  ChoicePopup()
  {
    super(6, false);
    this.addItemListener(this);

    if (System.getProperty("os.name").equals("Linux"))
      setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }

  /**
   * Places the popup choice window below or above the given choice box with
   * specified items, and with specified item selected.
   */
  synchronized void showAt(String[] items, int item, ChoiceBox parent)
  {
    // A second showAt while the list is open acts as a toggle: the list closes and stays closed if
    // the same box asked again.
    if ((popupWindow != null && popupWindow.isVisible()) || ownerDialog != null)
    {
      hidePopup();
      if (parent == anchor)
        return;
    }
    anchor = parent;
    setItems(items);
    select(item);
    parent.requestFocus();

    Window topParent = findWindow(parent);
    // Removing the listener first keeps the window from holding it twice across repeated shows.
    topParent.removeMouseListener(this);
    topParent.addMouseListener(this);

    if (topParent instanceof Dialog && ((Dialog)topParent).isModal())
    {
      ownerFrame = null;
      panel.add("Center", this);
      try { topParent.add("North", panel); } catch (Exception ex) { }
      ownerDialog = (Dialog)topParent;

      Dimension d = this.getPreferredSize();
      Dimension wd = topParent.getSize();
      Insets i = topParent.getInsets();
      Rectangle pb = parent.getBounds();
      // The box position relative to the dialog, taken from screen coordinates, because its own
      // bounds are relative to its direct parent.
      pb.x = parent.getLocationOnScreen().x - topParent.getLocationOnScreen().x;
      pb.y = parent.getLocationOnScreen().y - topParent.getLocationOnScreen().y;

      // Full height below if it fits above the bottom inset, else full height above, else cropped
      // to the larger side. E.g. dialog height 300, bottom inset 5, box at y 200 and height 20
      // leaves 75 below; with top inset 25 there are 175 above, so a 100-pixel list goes above.
      if (d.height < wd.height - i.bottom - pb.y - pb.height)
      {
        panel.setBounds  (pb.x, pb.y+pb.height, d.width, d.height);
        this.setBounds   (0, 0, d.width, d.height);
      }
      else if (d.height < pb.y - i.top)
      {
        panel.setBounds  (pb.x, pb.y - d.height, d.width, d.height);
        this.setBounds   (0, 0, d.width, d.height);
      }
      else if (wd.height - i.bottom - pb.y - pb.height > pb.y - i.top)
      {
        panel.setBounds  (pb.x, pb.y+pb.height, d.width, wd.height - i.bottom - pb.y - pb.height - 1);
        this.setBounds   (0, 0, d.width, wd.height - i.bottom - pb.y - pb.height - 1);
      }
      else
      {
        panel.setBounds  (pb.x, i.top+1, d.width, pb.y - i.top - 1);
        this.setBounds   (0, 0, d.width, pb.y - i.top - 1);
      }
      this.repaint();
    }
    else
    {
      Frame owner = findFrame(topParent);
      // The window is recreated only when the owning Frame differs, disposing the old one first.
      if (owner != this.ownerFrame)
      {
        if (popupWindow != null)
          popupWindow.dispose();
        ownerFrame = owner;
        popupWindow = new TooltipWindow(owner);
        popupWindow.add("Center", this);
      }
      popupWindow.setSize(this.getPreferredSize());
      popupWindow.pack();

      Point pos = parent.getLocationOnScreen();

      // The list goes above when placing it below would cross the screen bottom; the test counts
      // the box height twice.
      if (pos.y + parent.getSize().height*2 + this.getSize().height > parent.getToolkit().getScreenSize().height)
        popupWindow.setLocation (pos.x, pos.y - this.getSize().height);
      else
        popupWindow.setLocation (pos.x, pos.y + parent.getSize().height);

      popupWindow.show();
    }
    // Scrolls so the selected item is in view.
    ensureVisible(item);
  }

  /**
   * Hides the popup
   */
  public synchronized void hidePopup()
  {
    if (popupWindow != null && popupWindow.isVisible())
      popupWindow.setVisible(false);
    if (ownerDialog != null)
    {
      this.invalidate();
      ownerDialog.remove(panel);
      ownerDialog.invalidate();
      ownerDialog.validate();
      ownerDialog.repaint();
      ownerDialog = null;
    }
  }

  public void itemStateChanged(ItemEvent e)
  {
    // Events that leave no selected index are ignored.
    if (getSelectedIndex() < 0)
      return;

    anchor.selectAndNotify(getSelectedIndex());

    hidePopup();
  }

  /**
   * Gets preferred size of the selection box, which shows at most 8 rows and
   * is as wide as the choice box it belongs to.
   */
  public Dimension getPreferredSize()
  {
    // Shows at most 8 rows, so 12 items give the height of 8; it reads anchor, so it is only valid
    // after showAt.
    Dimension d = this.getPreferredSizeFor(this.countItems()<8? this.countItems() : 8);
    d.width = anchor.getSize().width;
    return d;
  }

  public void mouseEntered(MouseEvent e) { }
  public void mouseExited(MouseEvent e) { }
  public void mouseClicked(MouseEvent e){}
  public void mouseReleased(MouseEvent e){}
  /**
   * This hides the popup
   */
  public void mousePressed(MouseEvent e)
  {
    // Registered on the top-level window, so a press on the window's own area closes the list and
    // redraws the box.
    hidePopup();
    anchor.repaint();
  }

  /**
   * Popup is not keyboard focusable/accessible
   */
  public boolean isFocusTraversable() { return false; }

  /**
   * Ignoring focus requests keeps keyboard focus on the choice box.
   */
  public void requestFocus() { }

  private static Frame findFrame(Component c)
  {
    // Walks up the parents to the first Frame; running out of parents ends in a caught
    // NullPointerException and returns null.
    try
    {
      while (!(c instanceof Frame))
        c = c.getParent();
      return (Frame)c;
    }
    catch (NullPointerException e)
    {
      return null;
    }
  }

  private static Window findWindow(Component c)
  {
    try
    {
      while (!(c instanceof Window))
        c = c.getParent();
      return (Window)c;
    }
    catch (NullPointerException e)
    {
      return null;
    }
  }
}
