/*
 * Handles Slider properties: setLocation with "x, y" from a PointPanel, or setSizeRange with four
 * values from a RectanglePanel relabelled Width, Minimum, Maximum and Current. Both options supply
 * full arguments here, so isComplete is always true and this class defines no nextPage.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

/***
 * This is the SliderSourcerer.  It is a WizardPage that generates
 * code for a Slider.
 */
public class SliderPage extends WizardPage {
	// GUI components
	Checkbox2 locationOption = new Checkbox2("Location of the Slider", group, true);
	Checkbox2 sizeRangeOption = new Checkbox2("Slider's size range", group, false);
	PointPanel locationPanel = new PointPanel();
	/**
	 * Reuses the four-field panel; its x, y, width and height fields carry width, minimum, maximum
	 * and current, in that order.
	 */
	RectanglePanel sizeRangePanel = new RectanglePanel("Width", "Minimum", "Maximum", "Current");

	public SliderPage(Form form) {
		super(form);
		addSingle(new Label2("Choose a property to set"));
		addSpacer();
		addLabeled(locationOption, locationPanel);
		addLabeled(sizeRangeOption, sizeRangePanel);
	}

	public void applyTo(StatementBuilder stmt) {
		Checkbox2 theChoice = group.getSelected();
		if (theChoice == locationOption) {
			stmt.methodName = "setLocation";
			stmt.argumentNames.addElement(locationPanel.formatValue());
		}
		if (theChoice == sizeRangeOption) {
			stmt.methodName = "setSizeRange";
			// Values 100, 0, 50 and 25 become the single argument "100, 0, 50, 25".
			stmt.argumentNames.addElement(sizeRangePanel.formatValue());
		}
	}

	public boolean isComplete() {
		return true;
	}
}
