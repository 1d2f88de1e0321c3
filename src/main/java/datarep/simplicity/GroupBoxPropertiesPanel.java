/*
 * Builds the GroupBox tab, where the object name and label text of a GroupBoxPanel are edited.
 * Label edits update the group box's title at once, and name edits are passed to the form
 * designer.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.LineEditor;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class GroupBoxPropertiesPanel extends TitledPanel implements TextListener {

  private GroupBoxPanel parent;

  public MaskedTextField nameField = new MaskedTextField(18, "", 25);
  public LineEditor labelTextField = new LineEditor(25);

  public Label2 nameLabel = new Label2("Object name");
  public Label2 labelTextLabel = new Label2("Label text");

  public GroupBoxPropertiesPanel(GroupBoxPanel parent) {
    super("GroupBox Properties");
    this.parent = parent;
    setLayout(new StackLayout(2));
    add(nameLabel);
    add(nameField);
    add(new FixedSizeComponent(5, 5));
    add(labelTextLabel);
    add(labelTextField);

    // One listener serves both fields; textValueChanged tells them apart by source.
    labelTextField.addTextListener(this);
    nameField.addTextListener(this);
  }

  ///////////////////
  // event methods //
  ///////////////////

  public void textValueChanged(TextEvent e) {
    if (e.getSource() == labelTextField) {
      // The repaint makes the new title show at once.
      parent.setText(labelTextField.getText2());
      parent.repaint();
    }
    if (e.getSource() == nameField) {
      parent.design.nameChanged(nameField);
    }
  }
}
