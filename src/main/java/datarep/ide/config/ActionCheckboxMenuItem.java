/*
 * A checkbox menu item that listens to its own action events and passes each one, in the order
 * added, to every attached ActionBase handler; null handlers are ignored.
 */
package datarep.ide.config;

import java.awt.CheckboxMenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class ActionCheckboxMenuItem extends CheckboxMenuItem implements ActionListener
{
  Vector actions = new Vector(2, 1);
  boolean alwaysEnabled = false;

  ActionCheckboxMenuItem()
  {
    addActionListener(this);
  }

  void addAction(ActionBase a)
  {
    if (a == null)
      return;
    actions.addElement(a);
  }

  public void actionPerformed(ActionEvent e) 
  {
    for (int i = 0; i < actions.size(); i++)
      ((ActionBase)actions.elementAt(i)).actionPerformed(e);
  }

  /**
   * When alwaysEnabled is set, any request to disable is turned into enabling.
   */
  public void setEnabled(boolean b)
  {
    if (alwaysEnabled)
      b = true;
    super.setEnabled(b);
  }
}
