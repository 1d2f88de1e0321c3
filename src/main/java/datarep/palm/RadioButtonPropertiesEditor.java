/*
 * A properties panel for a RadioButtonPart laid out as two side-by-side stacks, with name, text
 * and initial state on the left and a group choice and group-editor button on the right. Edits go
 * to the owner's radio button or to form.nameChanged, and choosing a group passes its index to
 * owner.attachToGroup. The group-editor button opens a RadioGroupEditor on the form and then has
 * the KaSpotlet reset its radio groups.
 */
package datarep.palm;

import datarep.common.FixedSizeComponent;
import datarep.common.AlignedFlowLayout;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;
import datarep.lawt.LineEditor;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.PushButton;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class RadioButtonPropertiesEditor extends TitledPanel implements TextListener, ItemListener, ActionListener {

	private RadioButtonPart owner; //for back-pointer
	public MaskedTextField nameField = new MaskedTextField(18, "", 25);
	public LineEditor textField = new LineEditor(25);
	public ChoiceBox stateChoice = new ChoiceBox();
	public ChoiceBox groupChoice = new ChoiceBox();
	public PushButton groupEditor = new PushButton("Group Editor");
				
	public RadioButtonPropertiesEditor(RadioButtonPart owner) {
		super("RadioButton Properties");
		
		//Set back pointer
		this.owner = owner;
		
		//Create other components
		stateChoice.appendItem("Unselected");
		// Index 1 means selected, which itemStateChanged turns into setState(true).
		stateChoice.appendItem("Selected");
		
	    //Text Panel
		Container textPanel = new ContainerPanel(new StackLayout(2));
		textPanel.add(new Label2("Object name"));
		textPanel.add(nameField);
		textPanel.add(new FixedSizeComponent(5,5));
		textPanel.add(new Label2("Radio Button Text"));
		textPanel.add(textField);
		textPanel.add(new FixedSizeComponent(5,5));
		textPanel.add(new Label2("Initial state"));
		textPanel.add(stateChoice);

		//Group Panel
		Container groupPanel = new ContainerPanel(new StackLayout(2));
		groupPanel.add(new Label2("Group"));
		groupPanel.add(groupChoice);
		groupPanel.add(new FixedSizeComponent(5,5));
		groupPanel.add(groupEditor);
				
		//Add the panels side by side
		setLayout(new AlignedFlowLayout());		
		// AlignedFlowLayout places the two stacks in a row, separated by a 15-pixel spacer.
		add(textPanel);
		add(new FixedSizeComponent(15,15));
		add(groupPanel);
		
		//Add Events
		textField.addTextListener(this);
		nameField.addTextListener(this);
		stateChoice.addItemListener(this);
		groupChoice.addItemListener(this);
		groupEditor.addActionListener(this);
	}
	
	//Update the RadioButton with the properties editor values
	public void textValueChanged(TextEvent e) {
		// Only text edits refresh the form here, while name edits are handled by form.nameChanged.
		if (e.getSource() == nameField)
			owner.form.nameChanged(nameField);
		if (e.getSource() == textField) {
			owner.radioButton.setText(textField.getText());
			owner.form.refresh();
		}			
	}
			
	//Update RadioButton with properties editor values
	public void itemStateChanged(ItemEvent e) {
		// The selected index, not the group's name, is handed to attachToGroup, so it depends on
		// the order of the choice items.
		if (e.getSource() == groupChoice)
			owner.attachToGroup(groupChoice.getSelectedIndex());		
		if (e.getSource() == stateChoice)
			owner.radioButton.setState(stateChoice.getSelectedIndex() == 1);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == groupEditor) {
			// Once the RadioGroupEditor constructor returns, the KaSpotlet at parts element 0
			// resets its radio groups so they redraw, and then the form is brought to the front.
			new RadioGroupEditor(owner.form);
			//Reset the RadioGroups so they are drawn updated
			((KaSpotlet)owner.form.parts.elementAt(0)).resetRadioGroups();
			owner.form.toFront();
		}
	}
}
