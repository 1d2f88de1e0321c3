/*
 * Edits a button's object name and visible text, passing each change straight to the owning
 * PartButton. Text edits relabel the button and repack it. Name edits are passed to its
 * container's nameChanged.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.MaskedTextField;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class ButtonProperties extends TitledPanel implements TextListener {

	private PartButton owner;
	public MaskedTextField nameField = new MaskedTextField(18, "", 25);
	public LineEditor labelField = new LineEditor(25);
	public Label2 nameLabel = new Label2("Object name");
	public Label2 labelLabel = new Label2("Button text");

	public ButtonProperties(PartButton owner) {
		super("Button Properties");
		this.owner = owner;
		setLayout(new StackLayout(2));
		add(nameLabel);
		add(nameField);
		add(new FixedSizeComponent(5, 5));
		add(labelLabel);
		add(labelField);
		labelField.addTextListener(this);
		nameField.addTextListener(this);
	}

	public void textValueChanged(TextEvent e) {
		if (e.getSource() == labelField) {
			// Repacking lets the enclosing window resize to fit the new text.
			owner.setLabel(labelField.getText2());
			owner.pack();
		}
		if (e.getSource() == nameField)
			owner.container.nameChanged(nameField);
	}
}
