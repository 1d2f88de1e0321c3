/*
 * Checks that PaletteCustomizer writes its fields to the EditorSettings it was given and shows
 * them again when a new customizer opens on the same object. A text event from either field stores
 * both fields, and the test expects spacing -3 to be stored as 0 and shadow 1 as 2. One item event
 * stores the scaling choice, the mode checkboxes and the flyouts checkbox together. Scaling index
 * 1 becomes Image.SCALE_AREA_AVERAGING in snapDistance, and the third mode box becomes offset 2.
 */
package datarep.simplicity;

import static org.junit.Assert.*;

import java.awt.Image;
import java.awt.event.ItemEvent;
import java.awt.event.TextEvent;
import org.junit.Test;

/** The "Object Palette" tab of Program Settings writes the palette's EditorSettings. */
public class PaletteCustomizerTest
{
  @Test
  public void editsGoToTheSettingsAndComeBackOnReopen()
  {
    EditorSettings settings = new EditorSettings();
    PaletteCustomizer tab = new PaletteCustomizer(settings);
    tab.spacingField.setText("-3");
    tab.shadowField.setText("1");
    tab.textValueChanged(new TextEvent(tab.spacingField, TextEvent.TEXT_VALUE_CHANGED));
    assertEquals(0, settings.gridSize);
    assertEquals(2, settings.gridStep);

    tab.spacingField.setText("7");
    tab.shadowField.setText("5");
    tab.textValueChanged(new TextEvent(tab.shadowField, TextEvent.TEXT_VALUE_CHANGED));
    tab.scalingChoice.select(1);
    tab.modeCheckboxes[2].setState(true);
    tab.flyoutsCheckbox.setState(false);
    tab.itemStateChanged(new ItemEvent(tab.scalingChoice, ItemEvent.ITEM_STATE_CHANGED, null, ItemEvent.SELECTED));
    assertEquals(7, settings.gridSize);
    assertEquals(5, settings.gridStep);
    assertEquals(Image.SCALE_AREA_AVERAGING, settings.snapDistance);
    assertEquals(2, settings.offset);
    assertFalse(settings.enabled);

    PaletteCustomizer again = new PaletteCustomizer(settings);
    assertEquals("7", again.spacingField.getText());
    assertEquals("5", again.shadowField.getText());
    assertEquals(1, again.scalingChoice.getSelectedIndex());
    assertTrue(again.modeCheckboxes[2].getState());
    assertFalse(again.flyoutsCheckbox.getState());
  }
}
