/*
 * Wizard page that collects a rectangle, a draw mode and border settings, then adds three argument
 * strings to the statement being built. The constructor fills the mode list and lays out the
 * controls. applyTo adds the rectangle first, then the mode constant, then the border-type call.
 * isComplete always returns true.
 */
package datarep.palm.sourcerer;

import datarep.lawt.ChoiceBox;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class BorderDrawOperation extends WizardPage
{
	RectanglePanel location = new RectanglePanel("Left X", "Top Y", "Width", "Height");
	BorderTypeChooser borderChooser = new BorderTypeChooser();
	ChoiceBox drawModeChoice = new ChoiceBox();

	public BorderDrawOperation(Form issuing)
	{
		super(issuing);

		drawModeChoice.addItem("Plain");
		drawModeChoice.addItem("Gray");
		drawModeChoice.addItem("Erase");
		drawModeChoice.addItem("Invert");

		addWide(new Label2("Please enter the following information"));
		addSpacer();
		addLabeled(new Label2("Location"), location);
		addSpacer();
		addLabeled(new Label2("Draw mode"), drawModeChoice);
		addSpacer();
		addLabeled(new Label2("Border type"), borderChooser);
	}

	public void applyTo(StatementBuilder statement)
	{
		statement.argumentNames.addElement(location.formatValue());
		// The chosen mode is uppercased and prefixed with "g.", so "Gray" becomes "g.GRAY".
		statement.argumentNames.addElement(
			new StringBuffer("g.")
			.append(
				drawModeChoice.getSelectedItem()
				.toUpperCase()
			)
			.toString()
		);
		// Wraps the chooser's comma-separated triple in a call; with the default fields this gives
		// "g.borderType(0, 0, 1)".
		statement.argumentNames.addElement(
			new StringBuffer("g.borderType(")
			.append(borderChooser.getValue())
			.append(")")
			.toString()
		);
	}

	public boolean isComplete()
	{
		return true;
	}

}
