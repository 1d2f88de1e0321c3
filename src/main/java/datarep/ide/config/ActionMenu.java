/*
 * A menu that listens to its own action events and relays each one to every attached ActionBase
 * handler in the order added; null handlers are skipped.
 */
package datarep.ide.config;

import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class ActionMenu extends Menu implements ActionListener
{
  Vector actions = new Vector(2, 1);

  ActionMenu(String label, boolean tearoff)
  {
    super(label, tearoff);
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
}
