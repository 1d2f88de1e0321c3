/*
 * Builds the tab where a progress bar's name, minimum, maximum and value are edited. Name edits go
 * to the form designer; every other edit reapplies the range and value to the bar at once.
 */
package datarep.simplicity;

import datarep.common.StackLayout;
import datarep.common.FixedSizeComponent;
import datarep.common.TitledPanel;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class ProgressPropertiesPanel extends TitledPanel implements TextListener {

  private ProgressBarPanel parent;

  public MaskedTextField nameField = new MaskedTextField(18, "", 25);
  public MaskedTextField minValueField = new MaskedTextField(3, "", 8);
  public MaskedTextField maxValueField = new MaskedTextField(3, "", 8);
  public MaskedTextField valueField = new MaskedTextField(3, "", 8);

  public Label2 nameLabel = new Label2("Object name");
  public Label2 minLabel = new Label2("Minimum Value");
  public Label2 maxLabel = new Label2("Maximum Value");
  public Label2 valueLabel = new Label2("Value");

  public ProgressPropertiesPanel(ProgressBarPanel parent) {
    super("Label Properties");
    this.parent = parent;
    setLayout(new StackLayout(2));
    add(nameLabel);
    add(nameField);
    add(new FixedSizeComponent(5, 5));
    add(minLabel);
    add(minValueField);
    add(new FixedSizeComponent(5, 5));
    add(maxLabel);
    add(maxValueField);
    add(new FixedSizeComponent(5, 5));
    add(valueLabel);
    add(valueField);

    // One listener handles all four fields.
    nameField.addTextListener(this);
    minValueField.addTextListener(this);
    maxValueField.addTextListener(this);
    valueField.addTextListener(this);
  }

  ///////////////////
  // event methods //
  ///////////////////

  public void textValueChanged(TextEvent e) {
    // Name edits return early so they never touch the range or value.
    if (e.getSource() == nameField) {
      parent.design.nameChanged(nameField);
      return;
    }
    // An edit to any numeric field resends all three. For example, changing the maximum to 200
    // calls setRange(1, 200) and then setValue2(50).
    parent.setRange(minValueField.getInt(), maxValueField.getInt());
    parent.setValue2(valueField.getInt());
  }
}
