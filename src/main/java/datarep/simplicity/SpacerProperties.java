/*
 * Builds the spacer's editor, a name field above a 2 by 2 grid of width and height fields, and
 * applies each change to the owning spacer at once.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.GridLayout;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class SpacerProperties extends TitledPanel implements TextListener {
	private SpacerComponent owner;
	public MaskedTextField nameField = new MaskedTextField(18, "", 25);
	public Label2 objectNameLabel = new Label2("Object name");
	public MaskedTextField widthField = new MaskedTextField(3, "10");
	public MaskedTextField heightField = new MaskedTextField(3, "10");
	public Label2 widthLabel = new Label2("Width");
	public Label2 heightLabel = new Label2("Height");

	public SpacerProperties(SpacerComponent b) {
		owner = b;
		TitledPanel size = new TitledPanel("Size");
		size.setLayout(new GridLayout(2, 2));
		size.add(widthLabel);
		size.add(widthField);
		size.add(heightLabel);
		size.add(heightField);
		setLayout(new StackLayout(2));
		add(objectNameLabel);
		add(nameField);
		add(new FixedSizeComponent(5, 5));
		add(size);
		nameField.addTextListener(this);
		widthField.addTextListener(this);
		heightField.addTextListener(this);
	}

	/**
	 * The two checks are independent. A size edit reads both fields, so changing the width also
	 * reapplies the current height, and the window is then re-packed.
	 */
	public void textValueChanged(TextEvent te) {
		if (te.getSource() == nameField) {
			owner.form.nameChanged(nameField);
		}
		if (te.getSource() == widthField || te.getSource() == heightField) {
			owner.setFixedSize(widthField.getInt(), heightField.getInt());
			owner.pack();
		}
	}
}
