/*
 * Property tab for a LabelComponent that edits its name, text and alignment, applying each change
 * to the label at once. Text edits set the label text and repack its window, and name edits go to
 * the form's nameChanged. Alignment picks map 0, 1 and 2 to LEFT, RIGHT and CENTER.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.ChoiceBox;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.MaskedTextField;

import java.awt.Label;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class LabelProperties extends TitledPanel implements TextListener, ItemListener {

	private LabelComponent label;
	public MaskedTextField nameField = new MaskedTextField(18, "", 25);
	public LineEditor labelField = new LineEditor(25);
	public ChoiceBox alignmentChoice = new ChoiceBox();

	public LabelProperties(LabelComponent label) {
		super("Label Properties");
		this.label = label;
		// This append order sets the indices that LabelComponent's resetProperties and
		// generateCode read, so reorder it only together with them.
		alignmentChoice.appendItem("Left");
		alignmentChoice.appendItem("Right");
		alignmentChoice.appendItem("Center");
		setLayout(new StackLayout(2));
		add(new Label2("Object name"));
		add(nameField);
		add(new FixedSizeComponent(5, 5));
		add(new Label2("Label text"));
		add(labelField);
		add(new FixedSizeComponent(5, 5));
		add(new Label2("Alignment"));
		add(alignmentChoice);
		labelField.addTextListener(this);
		nameField.addTextListener(this);
		alignmentChoice.addItemListener(this);
	}

	public void textValueChanged(TextEvent e) {
		if (e.getSource() == labelField) {
			label.setText(labelField.getText2());
			// Repacking resizes the window to fit the new text.
			label.pack();
		}
		if (e.getSource() == nameField)
			label.form.nameChanged(nameField);
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == alignmentChoice) {
			switch (alignmentChoice.getSelectedIndex()) {
			case 0:
				label.setAlignment(Label.LEFT);
				break;
			case 1:
				label.setAlignment(Label.RIGHT);
				break;
			case 2:
				label.setAlignment(Label.CENTER);
				break;
			}
		}
	}

}
