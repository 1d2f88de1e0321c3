/*
 * Editor panel for a JSliderComponent, laid out in three columns. The columns hold name,
 * orientation and five flags; current, minimum and maximum values; and knob size with major and
 * minor tick spacing. textValueChanged forwards each numeric field to the matching slider setter,
 * then invalidates the slider and validates its parent. itemStateChanged forwards orientation and
 * each flag, then repacks the window. All controls are public fields and the slider reference is
 * fixed at construction.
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

import javax.swing.JSlider;

class SliderProperties extends TitledPanel implements TextListener, ItemListener {
	/**
	 * The slider this panel edits; set once in the constructor.
	 */
	private JSliderComponent slider;
	public MaskedTextField nameField;
	public ChoiceBox orientation;
	public MaskedTextField valueField;
	public MaskedTextField extentField;
	public MaskedTextField minimumField;
	public MaskedTextField maximumField;
	public MaskedTextField majorSpacingField;
	public MaskedTextField minorSpacingField;
	public Checkbox2 paintTicks;
	public Checkbox2 paintLabels;
	public Checkbox2 snapToTicks;
	public Checkbox2 invertTickOrder;
	public Checkbox2 fireEventsWhileAdjusting;

	public SliderProperties(JSliderComponent slider) {
		super("JSlider Properties");
		nameField = new MaskedTextField(18, "", 25);
		orientation = new ChoiceBox();
		// The value starts at 50 inside the default range of 0 to 100. The knob size and both tick
		// spacings start empty.
		valueField = new MaskedTextField(3, "50", 8);
		extentField = new MaskedTextField(3, "", 8);
		minimumField = new MaskedTextField(3, "0", 8);
		maximumField = new MaskedTextField(3, "100", 8);
		majorSpacingField = new MaskedTextField(3, "", 8);
		minorSpacingField = new MaskedTextField(3, "", 8);
		paintTicks = new Checkbox2("Paint Ticks", false);
		paintLabels = new Checkbox2("Paint Labels", false);
		snapToTicks = new Checkbox2("Snap to Ticks", true);
		invertTickOrder = new Checkbox2("Invert Tick Order", false);
		fireEventsWhileAdjusting = new Checkbox2("Fire Events While Adjusting", true);
		this.slider = slider;
		orientation.appendItem("Vertical");
		orientation.appendItem("Horizontal");
		// Index 1 is "Horizontal", the second item appended, so a new slider starts horizontal.
		orientation.select(1);
		Container general = new ContainerPanel(new StackLayout());
		general.add(new Label2("Object Name"));
		general.add(nameField);
		general.add(new FixedSizeComponent(5, 5));
		general.add(new Label2("Orientation"));
		general.add(orientation);
		general.add(new FixedSizeComponent(5, 5));
		general.add(paintTicks);
		general.add(paintLabels);
		general.add(snapToTicks);
		general.add(invertTickOrder);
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

		// Third column: "Knob size" edits the extent, beside the two tick spacings.
		Container size = new ContainerPanel(new StackLayout());
		size.add(new Label2("Knob size"));
		size.add(extentField);
		size.add(new FixedSizeComponent(5, 5));
		size.add(new Label2("Major Spacing"));
		size.add(majorSpacingField);
		size.add(new FixedSizeComponent(5, 5));
		size.add(new Label2("Minor Spacing"));
		size.add(minorSpacingField);

		setLayout(new AlignedFlowLayout(0, 15));
		add(general);
		add(values);
		add(size);

		// This panel listens to all thirteen controls, seven text and six item, and tells them
		// apart by event source.
		nameField.addTextListener(this);
		valueField.addTextListener(this);
		extentField.addTextListener(this);
		minimumField.addTextListener(this);
		maximumField.addTextListener(this);
		majorSpacingField.addTextListener(this);
		minorSpacingField.addTextListener(this);
		orientation.addItemListener(this);
		paintTicks.addItemListener(this);
		paintLabels.addItemListener(this);
		snapToTicks.addItemListener(this);
		invertTickOrder.addItemListener(this);
		fireEventsWhileAdjusting.addItemListener(this);
	}

	public void textValueChanged(TextEvent e) {
		// A name change is reported to the form, and because there is no return, the relayout
		// below still runs.
		if (e.getSource() == nameField) slider.form.nameChanged(nameField);

		if (e.getSource() == valueField) slider.setValue(valueField.getInt());
		if (e.getSource() == minimumField) slider.setMinimum(minimumField.getInt());
		if (e.getSource() == maximumField) slider.setMaximum(maximumField.getInt());
		// Tick spacings take effect on screen only while tick painting is on.
		if (e.getSource() == majorSpacingField) slider.setMajorTickSpacing(majorSpacingField.getInt());
		if (e.getSource() == minorSpacingField) slider.setMinorTickSpacing(minorSpacingField.getInt());
		// The "Knob size" field maps to the slider's extent.
		if (e.getSource() == extentField) slider.setExtent(extentField.getInt());
		slider.invalidate();
		try {
			// Before the slider has a parent, getParent returns null; the NullPointerException is
			// caught, so the setter above still applies.
			slider.getParent().validate();
		} catch (NullPointerException e2) {
		}
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == orientation) {
			// Any item other than "Vertical" means horizontal.
			if (orientation.getSelectedItem().equals("Vertical")) {
				slider.setOrientation(JSlider.VERTICAL);
			}
			else slider.setOrientation(JSlider.HORIZONTAL);
		}
		if (e.getSource() == paintTicks) slider.setPaintTicks(paintTicks.getState());
		if (e.getSource() == paintLabels) slider.setPaintLabels(paintLabels.getState());
		if (e.getSource() == snapToTicks) slider.setSnapToTicks(snapToTicks.getState());
		// "Invert Tick Order" maps to setInverted, which reverses the slider's direction of
		// values.
		if (e.getSource() == invertTickOrder) slider.setInverted(invertTickOrder.getState());
		// The fire-while-adjusting box is applied as the value-is-adjusting flag.
		if (e.getSource() == fireEventsWhileAdjusting) slider.setValueIsAdjusting(fireEventsWhileAdjusting.getState());

		// Every item event ends by repacking the window, since ticks, labels and orientation
		// change the slider's preferred size.
		slider.pack();
	}
}
