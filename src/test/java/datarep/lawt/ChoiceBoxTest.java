/*
 * Checks ChoiceBox selection by arrow keys and the item events it sends. It also checks how the
 * selection follows item removal and addition. Last, it checks that a CheckboxGroup keeps one
 * Checkbox2 on. Key events go straight to processKeyEvent.
 */
package datarep.lawt;

import static org.junit.Assert.*;

import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ChoiceBoxTest
{
  static void press(ChoiceBox box, int keyCode)
  {
    // Sends a key press that carries no character.
    box.processKeyEvent(new KeyEvent(box, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
  }

  @Test
  public void arrowKeysSelectAndNotifyWithinTheList()
  {
    ChoiceBox box = new ChoiceBox(new String[] { "Paint", "Pen", "Key" });
    List<Object> events = new ArrayList<Object>();
    box.addItemListener(e -> events.add(e.getItem()));
    press(box, KeyEvent.VK_DOWN);
    press(box, KeyEvent.VK_DOWN);
    press(box, KeyEvent.VK_DOWN);
    assertEquals("Key", box.getSelectedItem());
    assertEquals(2, box.getSelectedIndex());
    // The first two Down presses move to Pen and then Key, each sending an event. The third Down
    // at the last item neither moves nor notifies. Selecting index 0 in code and then pressing Up
    // at the first item add no events either, so the count stays 2.
    assertEquals(List.of("Pen", "Key"), events);
    box.select(0);
    press(box, KeyEvent.VK_UP);
    assertEquals(2, events.size());
  }

  @Test
  public void selectionFollowsItemChanges()
  {
    ChoiceBox box = new ChoiceBox(new String[] { "a", "b", "c" });
    box.selectItem("c");
    // Selecting an absent item keeps the current selection.
    box.selectItem("zz");
    assertEquals("c", box.getSelectedItem());
    box.removeItemAt(0);
    assertEquals("c", box.getSelectedItem());
    // Removing "a" keeps "c" selected. Removing "c", now at index 1 of "b", "c", moves the
    // selection to "b".
    box.removeItemAt(1);
    assertEquals("b", box.getSelectedItem());
    box.removeAllItems();
    assertNull(box.getSelectedItem());
    // An empty box has a null selection, and the first item added becomes selected.
    box.addItem("x");
    assertEquals("x", box.getSelectedItem());
  }

  @Test
  public void checkboxGroupKeepsOneBoxOn()
  {
    CheckboxGroup group = new CheckboxGroup();
    Checkbox2 a = new Checkbox2("a", group, true);
    Checkbox2 b = new Checkbox2("b", group, false);
    b.setState(true);
    assertSame(b, group.getSelectedCheckbox());
    assertFalse(a.getState());
    // Turning the selected box off is refused, so the group still has one box on.
    b.setState(false);
    assertTrue(b.getState());
  }
}
