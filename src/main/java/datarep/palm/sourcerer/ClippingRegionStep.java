/*
 * Wizard page that collects a clipping rectangle as left X, top Y, width and height and passes it
 * on as one argument of the statement being built.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class ClippingRegionStep extends WizardPage {

	RectanglePanel clippingRegionField = new RectanglePanel("Left X", "Top Y", "Width", "Height");

	public ClippingRegionStep(Form database) {
		super(database);

		addWide(new Label2("Please enter the following information"));
		addSpacer();
		addLabeled(new Label2("Clipping region"), clippingRegionField);
	}
	public boolean isComplete() {
		return true;
	}
	public void applyTo(StatementBuilder s) {
		// The rectangle panel formats its four values into a single string, appended after any
		// arguments already in the list.
		s.argumentNames.addElement(clippingRegionField.formatValue());
	}
}
