/*
 * Default action that prints the source of each action event it receives to standard output.
 */
package datarep.ide.config;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionBase implements ActionListener
{
  public void actionPerformed(ActionEvent e) 
  {
    System.out.println(e.getSource());
  }
}
