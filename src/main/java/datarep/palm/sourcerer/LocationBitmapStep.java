/*
 * Wizard page that collects a point and a bitmap and adds them to the builder as two arguments,
 * location first.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Label2;
import datarep.palm.BitmapChooser;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class LocationBitmapStep extends WizardPage {

	PointPanel locationField = new PointPanel();
	BitmapChooser bitmapField;

	public LocationBitmapStep(Form database) {
		super(database);

		// The bitmap chooser needs the form, so it is created in the constructor rather than with
		// the other field.
		bitmapField = new BitmapChooser(database);

		addWide(new Label2("Please enter the following information"));
		addSpacer();
		addLabeled(new Label2("Location"), locationField);
		addLabeled(new Label2("Bitmap"), bitmapField);
	}
	public boolean isComplete() {
		return true;
	}
	public void applyTo(StatementBuilder s) {
		s.argumentNames.addElement(locationField.formatValue());
		s.argumentNames.addElement(bitmapField.generateBitmapCode());
	}
}
