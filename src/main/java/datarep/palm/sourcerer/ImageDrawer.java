package datarep.palm.sourcerer;

import datarep.lawt.Label2;
import datarep.lawt.ChoiceBox;
import datarep.simplicity.Form;
import datarep.sourcerer.WizardPage;
import datarep.sourcerer.StatementBuilder;

/** Wizard page stating the pen location and the drawing mode.
 */
public class ImageDrawer extends WizardPage {

	/** The panel entering the location. */
	PointPanel location;

	/** The list of text drawing modes. */
	ChoiceBox drawModeList;

	public ImageDrawer(Form form) {
		super(form);
		location = new PointPanel();
		drawModeList = new ChoiceBox();

		// Item names become constants on g after upper-casing, so "Invert" gives g.INVERT.
		drawModeList.addItem("Plain");
		drawModeList.addItem("Gray");
		drawModeList.addItem("Erase");
		drawModeList.addItem("Invert");

		addWide(new Label2("Please enter the following information"));
		addSpacer();
		addLabeled(new Label2("Location"), location);
		addSpacer();
		addLabeled(new Label2("Draw mode"), drawModeList);
	}

	public void applyTo(StatementBuilder worker) {
		// Argument order is the location first, then the draw mode.
		worker.argumentNames.addElement(location.formatValue());
		worker.argumentNames.addElement("g." + drawModeList.getSelectedItem().toUpperCase());
	}

	/** Indicate that this pane is always valid.
	 */
	public boolean isComplete() {
		// Always true; there is no field to check.
		return true;
	}
}
