/*
 * Drives the command window the way a user would: it types statements into the input field and
 * fires the action event. It then checks the variables list, the history and the input left
 * behind.
 */
package datarep.debug;

import static org.junit.Assert.*;

import datarep.TestServices;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Arrays;
import org.junit.Test;

/** Needs a display (Xvfb). */
public class CommandWindowTest
{
  /**
   * Sets the input text and fires the action event that Enter would send, with the input field as
   * the source.
   */
  static void enter(CommandWindow w, String command)
  {
    w.input.setText(command);
    w.actionPerformed(new ActionEvent(w.input, ActionEvent.ACTION_PERFORMED, command));
  }

  @Test
  public void typedStatementsRunAndListTheirVariables()
  {
    TestServices.install(new File("target"));
    CommandWindow w = new CommandWindow();
    try
    {
      enter(w, "int x = 6 * 7");
      enter(w, "x = x + 1");
      // A blank command runs nothing and is not kept in the history, as the history assertion
      // below shows.
      enter(w, " ");
      enter(w, "String s = \"v\" + x");
      assertTrue(Arrays.toString(w.variables.getItems()),
        Arrays.asList(w.variables.getItems()).containsAll(Arrays.asList("x = 43", "s = v43")));
      assertEquals(Arrays.asList("int x = 6 * 7", "x = x + 1", "String s = \"v\" + x"),
        Arrays.asList(w.history.getItems()));
      assertEquals("", w.input.getText());

      // a double-click on a variable puts its name into the command line
      w.variables.select(Arrays.asList(w.variables.getItems()).indexOf("x = 43"));
      // An action event from the variables list stands for the double-click; only the selected
      // item matters.
      w.actionPerformed(new ActionEvent(w.variables, ActionEvent.ACTION_PERFORMED, ""));
      assertEquals("x", w.input.getText());
    }
    finally
    {
      w.dispose();
    }
  }
}
