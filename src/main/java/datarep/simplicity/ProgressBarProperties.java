/*
 * Editor panel for a ProgressBarComponent. One column holds the name, orientation, custom string
 * and painting controls; a second holds the current, minimum and maximum values. Each text or item
 * event is pushed straight onto the bar, so the bar follows the editor as the user types. The
 * component's writeTo, resetProperties and generateCode read these same public fields.
 */
package datarep.simplicity;

import datarep.common.AlignedFlowLayout;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.MaskedTextField;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JProgressBar;

class ProgressBarProperties extends TitledPanel implements TextListener, ItemListener {
	/**
	 * The bar this panel edits; set once in the constructor.
	 */
	private ProgressBarComponent progressBar;
	public MaskedTextField nameField;
	public ChoiceBox orientation;
	public MaskedTextField valueField;
	public MaskedTextField minimumField;
	public MaskedTextField maximumField;
	public Checkbox2 paintBorder;
	public Checkbox2 paintString;
	public LineEditor customString;

	public ProgressBarProperties(ProgressBarComponent progressBar) {
		super("JProgressBar Properties");
		nameField = new MaskedTextField(18, "", 25);
		orientation = new ChoiceBox();
		valueField = new MaskedTextField(3, "0", 8);
		minimumField = new MaskedTextField(3, "0", 8);
		maximumField = new MaskedTextField(3, "100", 8);
		paintBorder = new Checkbox2("Paint Border", true);
		paintString = new Checkbox2("Paint String", false);
		customString = new LineEditor("", 25);
		this.progressBar = progressBar;
		orientation.appendItem("Vertical");
		orientation.appendItem("Horizontal");
		// Index 1 is "Horizontal", the second item appended, so a new bar starts horizontal.
		orientation.select(1);
		Container general = new ContainerPanel(new StackLayout());
		general.add(new Label2("Object Name"));
		general.add(nameField);
		general.add(new FixedSizeComponent(5, 5));
		general.add(new Label2("Orientation"));
		general.add(orientation);
		general.add(new FixedSizeComponent(5, 5));
		general.add(new Label2("Custom string"));
		general.add(customString);
		general.add(new FixedSizeComponent(5, 5));
		general.add(paintString);
		general.add(paintBorder);
		Container values = new ContainerPanel(new StackLayout());
		values.add(new Label2("Current Value"));
		values.add(valueField);
		values.add(new FixedSizeComponent(5, 5));
		values.add(new Label2("Minimum Value"));
		values.add(minimumField);
		values.add(new FixedSizeComponent(5, 5));
		values.add(new Label2("Maximum Value"));
		values.add(maximumField);
		setLayout(new AlignedFlowLayout(0, 15));
		add(general);
		add(values);
		// This one panel listens to all eight controls and tells them apart by event source.
		nameField.addTextListener(this);
		valueField.addTextListener(this);
		minimumField.addTextListener(this);
		maximumField.addTextListener(this);
		orientation.addItemListener(this);
		paintString.addItemListener(this);
		paintBorder.addItemListener(this);
		customString.addTextListener(this);
	}

	public void textValueChanged(TextEvent e) {
		// A name change is only reported to the form and returns at once, skipping the relayout
		// below.
		if (e.getSource() == nameField) {
			progressBar.form.nameChanged(nameField);
			return;
		}
		if (e.getSource() == valueField) progressBar.setValue(valueField.getInt());
		if (e.getSource() == minimumField) progressBar.setMinimum(minimumField.getInt());
		if (e.getSource() == maximumField) progressBar.setMaximum(maximumField.getInt());
		// An empty custom string is passed as null, so the bar goes back to drawing its own
		// default string.
		if (e.getSource() == customString) progressBar.setString(customString.getText().equals("") ? null : customString.getText());
		progressBar.invalidate();
		try {
			// getParent returns null before the bar is placed in a container; the
			// NullPointerException that follows is caught, so the edit still applies.
			progressBar.getParent().validate();
		} catch (NullPointerException e2) {
		}
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == orientation) {
			// Any item other than "Vertical" means horizontal.
			if (orientation.getSelectedItem().equals("Vertical")) progressBar.setOrientation(JProgressBar.VERTICAL);
			else progressBar.setOrientation(JProgressBar.HORIZONTAL);
		}
		if (e.getSource() == paintString) progressBar.setStringPainted(paintString.getState());
		if (e.getSource() == paintBorder) progressBar.setBorderPainted(paintBorder.getState());
		// Every item change repacks the window, since orientation and border changes alter the
		// bar's preferred size.
		progressBar.pack();
	}
}
