/*
 * Shows one shared pop-up list of strings near a component and reports the picked string to the
 * caller's ActionListener. show passes everything to the single static instance, which fills the
 * inherited list and sizes itself to its widest item. It then sits in a TooltipWindow owned by the
 * enclosing Frame, which is reused while that Frame stays the same. A null item is drawn as a
 * separator. Choosing an item, the pop-up window losing focus, or (outside Windows) the mouse
 * leaving the list hides it again.
 */
package datarep.lawt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * A popup menu, create once and for ever.
 */
public class ChoiceMenu extends ListBox implements ItemListener, FocusListener, MouseListener
{
  Frame ownerFrame;
  Dialog ownerDialog;
  Panel panel = new Panel(new BorderLayout());
  TooltipWindow popupWindow;
  ActionListener listener;

  /**
   * Built eagerly when the class loads, so the constructor's platform checks run only once.
   */
  private static ChoiceMenu INSTANCE = new ChoiceMenu();

  /**
   * Shows the popup menu with specified list of items, offset from the screen
   * location of specified component.
   * @param component Component relative to which the popup is placed
   * @param x Horizontal offset to display
   * @param y Vertical offset to display
   */
  public static void show(String[] items, Component component, int x, int y, ActionListener listener)
  {
    INSTANCE.showAt(items, component, x, y, listener);
  }

  /**
   * Creates the single shared instance.
   */
  private ChoiceMenu()
  {
    super(6, false);

    // Hiding on mouse exit is wired up only when the os.name property does not start with "Win".
    if (!(System.getProperty("os.name")).startsWith("Win"))
      this.addMouseListener(this);

    this.addItemListener(this);

    if (System.getProperty("os.name").equals("Linux"))
      setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }

  /**
   * Places the popup choice window at specified location with specified items,
   * and with the first item selected.  Nothing is shown over a modal dialog.
   */
  private synchronized void showAt(String[] items, Component origin, int x, int y, ActionListener listener)
  {
    // A popup still showing is closed before its items and listener are replaced.
    if ((popupWindow != null && popupWindow.isVisible()) || ownerDialog != null)
    {
      hidePopup();
    }
    // The listener is cleared after each selection, so every show call must pass its own listener.
    this.listener = listener;
    setItems(items);
    setVisibleRows(items.length);
    select(0);

    Window topParent = findWindow(origin);
    if (!(topParent instanceof Dialog) || !((Dialog)topParent).isModal())
    {
      Frame owner = findFrame(topParent);
      // The window is rebuilt only when the owning Frame changes or none exists yet, and the old
      // one is disposed first.
      if (owner != this.ownerFrame || popupWindow == null)
      {
        ownerFrame = owner;
        if (popupWindow != null)
          popupWindow.dispose();
        popupWindow = new TooltipWindow(owner);
        popupWindow.addFocusListener(this);
        popupWindow.add("Center", this);
      }

      popupWindow.setSize(this.getPreferredSize());

      popupWindow.pack();
      Point p = origin.getLocationOnScreen();

      /* offset the popup, keeping it on the screen */
      p.x += x - 10;
      p.y += y - 10;

      // Past the bottom of the screen the popup flips above the point, and past the right edge it
      // flips to the left; the flipped position is not clamped at zero.
      if (p.y + popupWindow.getSize().height > this.getToolkit().getScreenSize().height)
        p.y -= popupWindow.getSize().height;

      if (p.x + popupWindow.getSize().width > this.getToolkit().getScreenSize().width)
        p.x -= popupWindow.getSize().width;

      popupWindow.setLocation(p);
      popupWindow.show();
      popupWindow.requestFocus();
    }
    this.requestFocus();
  }

  /**
   * Hides the popup
   */
  private synchronized void hidePopup()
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
    // Hides first, then fires only for a real selected item; dropping the listener afterwards
    // means a later selection without a new show reports nothing.
    hidePopup();
    if (getSelectedIndex() >= 0 && listener != null && super.items[getSelectedIndex()] != null)
      listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, super.items[getSelectedIndex()]));
    listener = null;
  }

  public Dimension getPreferredSize()
  {
    FontMetrics metrics = getFontMetrics(BevelComponent.DEFAULT_FONT);
    int w = 0;
    for (int i = 0; i < super.items.length; i++)
    {
      if (super.items[i] == null)
        continue;
      int u = metrics.stringWidth(super.items[i]);
      if (u > w)
        w = u;
    }
    // Width is 6 frame pixels plus the widest item plus 30; each row, separators included, is 4/3
    // of the font height. E.g. font height 15 and 4 items gives a height of 6 + 20*4 = 86.
    return new Dimension(6 + w + 30, 6 + metrics.getHeight()*4/3 * super.items.length);
  }

  public Dimension computePreferredSize(int howMany)
  {
    return this.getPreferredSize();
  }

  //## Overridden methods beyond this ##//
  public void paint(Graphics g)
  {
    g.setFont(BevelComponent.DEFAULT_FONT);
    FontMetrics metrics = getFontMetrics(BevelComponent.DEFAULT_FONT);
    // Must match the row height used in getPreferredSize so the rows fill the window.
    this.rowHeight = metrics.getHeight() * 4/3;

    drawSunkenFrame(g, 0, 0, this.getSize().width, this.getSize().height);

    // Always draws from row 0 with every row visible, whatever the inherited scroll state.
    super.topIndex = 0;
    super.visibleRows = super.items.length;
    int sepHeight = 0;
    for (int i = 0; i < super.items.length; i++)
    {
      if (super.items[i] == null)
      {
        // The separator sits mid-row; e.g. rowHeight 20 at index 2 gives 50, so an etched line is
        // drawn at y 52 and 53.
        sepHeight = (int)(rowHeight * (i + 0.5));
        g.setColor(Colors.shadow);
        g.drawLine(2, 2 + sepHeight, this.getSize().width-2, 2 + sepHeight);
        g.setColor(Colors.highlight);
        g.drawLine(2, 2 + sepHeight + 1, this.getSize().width-2, 2 + sepHeight + 1);
        continue;
      }

      if (this.isSelected(i))
      {
        g.setColor(Colors.selectionBackground);
        g.fillRect(2, 2 + i*rowHeight, this.getSize().width-5, rowHeight);
        g.setColor(Colors.selectionForeground);
      }
      else
        g.setColor(isEnabled()? this.getForeground() : Colors.disabledForeground);

      // Text starts at x 18, with its baseline at the row top plus the ascent plus one eighth of a
      // row.
      g.drawString(super.items[i], 18, 2 + i * rowHeight + metrics.getAscent() + rowHeight/8);
    }
  }

  protected void processFocusEvent(FocusEvent e)
  {
    this.hasFocus = true;
    this.dragging = true;
  }

  public void mouseEntered(MouseEvent e) { }
  public void mouseExited(MouseEvent e)
  {
    hidePopup();
  }
  public void mousePressed(MouseEvent e) { }
  public void mouseReleased(MouseEvent e) { }
  public void mouseClicked(MouseEvent e) { }

  public void focusGained(FocusEvent e) { }
  public void focusLost(FocusEvent e)
  {
    hidePopup();
  }

  //## Private methods beyond this ##//
  private static Frame findFrame(Component c)
  {
    // Walks up the parents to the first Frame; running off the top ends in a NullPointerException,
    // which is caught to return null.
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
