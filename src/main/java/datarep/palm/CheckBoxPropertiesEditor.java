/*
 * A properties panel for a PalmCheckBox that edits its name, label text and initial state,
 * applying each change to the owner's check box or form as it happens. Both listener methods
 * switch on the event source and refresh the form at the end.
 */
package datarep.palm;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.ChoiceBox;
import datarep.lawt.LineEditor;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class CheckBoxPropertiesEditor extends TitledPanel implements TextListener, ItemListener {

	private PalmCheckBox owner; //for back-pointer
	public MaskedTextField nameField = new MaskedTextField(18, "", 25);
	public LineEditor textField = new LineEditor(25);
	public ChoiceBox stateChoice = new ChoiceBox();
				
	public CheckBoxPropertiesEditor(PalmCheckBox owner) {
		super("CheckBox Properties");
		
		//Set back pointer
		this.owner = owner;

		// Item order matters: index 1 means selected, both here and in PalmCheckBox's save, reset
		// and code generation.
		stateChoice.appendItem("Unselected");
		stateChoice.appendItem("Selected");
		
		//Add components with stack layout
		setLayout(new StackLayout(2));		
		add(new Label2("Object name"));
		add(nameField);
		add(new FixedSizeComponent(5,5));
		add(new Label2("Checkbox text"));
		add(textField);
		add(new FixedSizeComponent(5,5));
		add(new Label2("Initial state"));
		add(stateChoice);
		
		//Add Events
		textField.addTextListener(this);
		nameField.addTextListener(this);
		stateChoice.addItemListener(this);
	}
	
	//Update the actual checkBox with the properties editor values
	public void textValueChanged(TextEvent e) {
		// Name changes go to the form rather than to the check box.
		if (e.getSource() == nameField)
			owner.form.nameChanged(nameField);
		else if (e.getSource() == textField)
			owner.checkBox.setText(textField.getText());
		owner.form.refresh();
	}
			
	//Update checkBox with properties editor values
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == stateChoice)
			owner.checkBox.setState(stateChoice.getSelectedIndex() == 1);
		owner.form.refresh();
	}
	
}
