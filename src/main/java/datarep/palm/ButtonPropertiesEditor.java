/*
 * A properties panel for a PalmButton that edits its name, its content (text or bitmap, chosen by
 * two grouped checkboxes) and its enabled flag, and pushes each edit straight onto the owner's
 * button before refreshing the form. Text and item events from every field come back to this
 * panel's two listener methods, which switch on the event source. Name edits go to
 * form.nameChanged instead of the button.
 */
package datarep.palm;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.CheckboxGroup;
import datarep.lawt.Checkbox2;
import datarep.lawt.LineEditor;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class ButtonPropertiesEditor extends TitledPanel implements TextListener, ItemListener {

	private PalmButton owner; //for back-pointer
	public MaskedTextField nameField = new MaskedTextField(18, "", 25);
	public LineEditor textField = new LineEditor(25);
	public Label2 nameLabel = new Label2("Object name"); 
	/**
	 * Groups the text and image checkboxes so that only one content mode is chosen, with text mode
	 * starting selected.
	 */
	CheckboxGroup group = new CheckboxGroup();
	public Checkbox2 buttonTextField = new Checkbox2("Button text", group, true);
	public Checkbox2 imageField = new Checkbox2("Image", group, false);
	public Checkbox2 enabledField = new Checkbox2("Is the Button enabled?", true);
	public BitmapChooser bitmapChooser;
		
	public ButtonPropertiesEditor(PalmButton owner) {
		super("Button Properties");
				
		//Set back pointer
		this.owner = owner;
		
		//Create Components
		bitmapChooser = new BitmapChooser(owner.form, "Choose Bitmap");
		// Starts disabled to match the initial text mode, and itemStateChanged and
		// PalmButton.resetProperties toggle it together with textField.
		bitmapChooser.setEnabled(false);
		
		//Make Title-Bordered boxes to hold Text and Image Field	
		Container buttonContents = new  TitledPanel("Button Contents", new GridLayout(4,1));
		buttonContents.add(buttonTextField);
		buttonContents.add(textField);
		buttonContents.add(imageField);
		buttonContents.add(bitmapChooser);
		
		//Add components with stack layout
		setLayout(new StackLayout(2));		
		add(nameLabel);
		add(nameField);
		add(new FixedSizeComponent(5,5));
		add(buttonContents);
		add(new FixedSizeComponent(5,5));		
		add(enabledField);
		
		//Add Events
		textField.addTextListener(this);
		nameField.addTextListener(this);
		enabledField.addItemListener(this);
		bitmapChooser.addItemListener(this);
		imageField.addItemListener(this);
		buttonTextField.addItemListener(this);
	}
	
	//Update the actual button with the properties editor values
	public void textValueChanged(TextEvent e) {
		// Text edits reach the button only in text mode, so typing while image mode is chosen
		// leaves the bitmap shown.
		if ((e.getSource() == textField) && buttonTextField.getState()) {
			owner.button.setText(textField.getText());
			owner.form.refresh();
		}			
		if (e.getSource() == nameField)
			owner.form.nameChanged(nameField);
	}
			
	//Update button with properties editor values
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == enabledField)
			owner.button.setEnabled(enabledField.getState());
		else if (e.getSource() == imageField) {
			// In image mode readBitmap gives null for "none", and that null is passed to the
			// button as is.
			textField.setEnabled(false);
			bitmapChooser.setEnabled(true);
			owner.button._Datarep_setBitmap(bitmapChooser.readBitmap());
		}
		else if (e.getSource() == buttonTextField) {
			bitmapChooser.setEnabled(false);
			textField.setEnabled(true);
			// Back in text mode, the stored text is reapplied to the button.
			owner.button.setText(textField.getText());
		}
		else if (e.getSource() == bitmapChooser)
			owner.button._Datarep_setBitmap(bitmapChooser.readBitmap());
		// Refreshes after every item event, including events from sources not matched above.
		owner.form.refresh();
	}
	
}
