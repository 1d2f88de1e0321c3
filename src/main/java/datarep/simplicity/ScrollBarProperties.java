/*
 * Editor panel for a ScrollBarComponent, laid out in three columns. The columns hold name,
 * orientation and the adjusting flag; current, minimum and maximum values; and visible amount with
 * unit increment. Text edits are forwarded to the matching scroll bar setter, after which the bar
 * is relaid out. Item changes are forwarded and the window is repacked. The component reads the
 * same public fields when saving, resetting and generating code.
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
import datarep.lawt.MaskedTextField;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JScrollBar;

class ScrollBarProperties extends TitledPanel implements TextListener, ItemListener {
	/**
	 * The scroll bar this panel edits; set once in the constructor.
	 */
	private ScrollBarComponent scrollBar;
	public MaskedTextField nameField;
	public ChoiceBox orientation;
	public MaskedTextField valueField;
	public MaskedTextField visibleAmountField;
	public MaskedTextField minimumField;
	public MaskedTextField maximumField;
	public MaskedTextField unitIncrementField;
	public Checkbox2 fireEventsWhileAdjusting;

	public ScrollBarProperties(ScrollBarComponent scrollBar) {
		super("JScrollBar Properties");
		nameField = new MaskedTextField(18, "", 25);
		orientation = new ChoiceBox();
		valueField = new MaskedTextField(3, "0", 8);
		// Defaults are a visible amount of 10, a range of 0 to 100, a unit increment of 1 and a
		// value of 0.
		visibleAmountField = new MaskedTextField(3, "10", 8);
		minimumField = new MaskedTextField(3, "0", 8);
		maximumField = new MaskedTextField(3, "100", 8);
		unitIncrementField = new MaskedTextField(3, "1", 8);
		fireEventsWhileAdjusting = new Checkbox2("Fire Events While Adjusting", true);
		this.scrollBar = scrollBar;
		orientation.appendItem("Vertical");
		orientation.appendItem("Horizontal");

		Container general = new ContainerPanel(new StackLayout());
		general.add(new Label2("Object Name"));
		general.add(nameField);
		general.add(new FixedSizeComponent(5, 5));
		general.add(new Label2("Orientation"));
		general.add(orientation);
		general.add(fireEventsWhileAdjusting);

		Container values = new ContainerPanel(new StackLayout());
		values.add(new Label2("Current Value"));
		values.add(valueField);
		values.add(new FixedSizeComponent(5, 5));
		values.add(new Label2("Minimum Value"));
		values.add(minimumField);
		values.add(new FixedSizeComponent(5, 5));
		values.add(new Label2("Maximum Value"));
		values.add(maximumField);

		// Third column for the two size settings.
		Container size = new ContainerPanel(new StackLayout());
		size.add(new Label2("Visible Amount"));
		size.add(visibleAmountField);
		size.add(new FixedSizeComponent(5, 5));
		size.add(new Label2("Unit Increment"));
		size.add(unitIncrementField);

		setLayout(new AlignedFlowLayout(0, 15));
		add(general);
		add(values);
		add(size);

		// One listener instance serves all eight controls and dispatches by event source.
		nameField.addTextListener(this);
		valueField.addTextListener(this);
		visibleAmountField.addTextListener(this);
		minimumField.addTextListener(this);
		maximumField.addTextListener(this);
		unitIncrementField.addTextListener(this);
		orientation.addItemListener(this);
		fireEventsWhileAdjusting.addItemListener(this);
	}

	public void textValueChanged(TextEvent e) {
		// A name change is reported to the form, and because there is no return, the relayout
		// below still runs.
		if (e.getSource() == nameField) scrollBar.form.nameChanged(nameField);

		if (e.getSource() == valueField) scrollBar.setValue(valueField.getInt());
		if (e.getSource() == minimumField) scrollBar.setMinimum(minimumField.getInt());
		if (e.getSource() == maximumField) scrollBar.setMaximum(maximumField.getInt());
		if (e.getSource() == visibleAmountField) scrollBar.setVisibleAmount(visibleAmountField.getInt());
		if (e.getSource() == unitIncrementField) scrollBar.setUnitIncrement(unitIncrementField.getInt());
		// Marks the bar for layout and validates its parent. Before the bar has a parent,
		// getParent returns null and the NullPointerException is caught.
		scrollBar.invalidate();
		try {
			scrollBar.getParent().validate();
		} catch (NullPointerException e2) {
		}
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == orientation) {
			// Any item other than "Vertical" means horizontal.
			if (orientation.getSelectedItem().equals("Vertical")) scrollBar.setOrientation(JScrollBar.VERTICAL);
			else scrollBar.setOrientation(JScrollBar.HORIZONTAL);
		}
		// The checkbox is applied as the scroll bar's value-is-adjusting flag.
		if (e.getSource() == fireEventsWhileAdjusting) scrollBar.setValueIsAdjusting(fireEventsWhileAdjusting.getState());

		// Every item event ends by repacking the window around the scroll bar.
		scrollBar.pack();
	}
}
