/*
 * Wizard page for drawing between two points. It collects a start point, an end point and a draw
 * mode. applyTo adds three arguments in that order, with the mode written as "g." plus the
 * uppercased choice, for example "g.ERASE". isComplete always returns true.
 */
package datarep.palm.sourcerer;

import datarep.lawt.ChoiceBox;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class PointRangeDrawOperation extends WizardPage
{
	PointPanel startPoint = new PointPanel();
	PointPanel endPoint = new PointPanel();
	ChoiceBox drawModeChoice = new ChoiceBox();

	public PointRangeDrawOperation(Form issuing)
	{
		super(issuing);

		// These item strings become the constant names in applyTo, so each must uppercase to a
		// valid mode constant.
		drawModeChoice.addItem("Plain");
		drawModeChoice.addItem("Gray");
		drawModeChoice.addItem("Erase");
		drawModeChoice.addItem("Invert");

		addWide(new Label2("Please enter the following information"));
		addSpacer();
		addLabeled(new Label2("Beginning at"), startPoint);
		addSpacer();
		addLabeled(new Label2("Ending at"), endPoint);
		addSpacer();
		addLabeled(new Label2("Draw mode"), drawModeChoice);
	}

	public void applyTo(StatementBuilder statement)
	{
		statement.argumentNames.addElement(startPoint.formatValue());
		statement.argumentNames.addElement(endPoint.formatValue());
		statement.argumentNames.addElement(
			new StringBuffer("g.")
			.append(
				drawModeChoice.getSelectedItem()
				.toUpperCase()
			)
			.toString()
		);
	}

	public boolean isComplete()
	{
		return true;
	}

}
