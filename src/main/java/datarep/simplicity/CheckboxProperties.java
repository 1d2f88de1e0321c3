/*
 * Property tab for a CheckboxComponent that edits its name, label and initial state, applying each
 * change to the checkbox as it happens. Label edits relabel and repack the checkbox, and name
 * edits go to the form's nameChanged. The state choice maps index 0 to checked and 1 to unchecked,
 * the same mapping that resetProperties and generateCode use.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.ChoiceBox;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.MaskedTextField;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/** properties panel for the checkbox */
class CheckboxProperties extends TitledPanel implements TextListener, ItemListener {

	private CheckboxComponent checkbox;
	public MaskedTextField nameField = new MaskedTextField(18, "", 25);
	public LineEditor labelField = new LineEditor(25);
	public ChoiceBox stateChoice = new ChoiceBox();
	public Label2 nameLabel = new Label2("Object name");
	public Label2 labelLabel = new Label2("Checkbox text");
	public Label2 stateLabel = new Label2("Initial state");

	public CheckboxProperties(CheckboxComponent checkbox) {
		super("Checkbox Properties");
		this.checkbox = checkbox;
		// The append order fixes the indices the component reads: 0 is Checked and 1 is Unchecked.
		stateChoice.appendItem("Checked");
		stateChoice.appendItem("Unchecked");
		setLayout(new StackLayout(2));
		add(nameLabel);
		add(nameField);
		add(new FixedSizeComponent(5, 5));
		add(labelLabel);
		add(labelField);
		add(new FixedSizeComponent(5, 5));
		add(stateLabel);
		add(stateChoice);
		labelField.addTextListener(this);
		nameField.addTextListener(this);
		stateChoice.addItemListener(this);
	}

	public void textValueChanged(TextEvent e) {
		if (e.getSource() == labelField) {
			checkbox.setLabel(labelField.getText2());
			// Repacking lets the window grow or shrink to fit the new label width.
			checkbox.pack();
		}
		if (e.getSource() == nameField)
			checkbox.form.nameChanged(nameField);
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == stateChoice) {
			switch (stateChoice.getSelectedIndex()) {
			case 0:
				checkbox.setState(true);
				break;
			case 1:
				checkbox.setState(false);
				break;
			}
		}
	}

}
