/*
 * Wizard page for drawing a rounded rectangle from a location, a corner diameter and a draw mode.
 * applyTo adds three arguments: the rectangle, then the "g."-prefixed mode constant, then the
 * diameter text. Both constructors build the same mode list. The second constructor leaves the
 * diameter field off the page, but applyTo still reads that field.
 */
package datarep.palm.sourcerer;

import datarep.lawt.ChoiceBox;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class CornerRoundRectOperation extends WizardPage
{

	RectanglePanel location =
		new RectanglePanel("Left X", "Top Y", "Width", "Height");
	MaskedTextField cornerDiameter = new MaskedTextField(3, "0", 5);

	ChoiceBox drawModeChoice = new ChoiceBox();
	
	public CornerRoundRectOperation(Form issuing)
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
		addLabeled(new Label2("Corner diameter"), cornerDiameter);
		addSpacer();
		addLabeled(new Label2("Draw mode"), drawModeChoice);
	}

	
	
	/**
	 * The draw flag is never read. In this form the diameter field is not laid out, yet applyTo
	 * still appends whatever text the field holds.
	 */
	public CornerRoundRectOperation(Form issuing, boolean draw)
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
	}




	public void applyTo(StatementBuilder statement)
	{
		statement.argumentNames.addElement(location.formatValue());
		statement.argumentNames.addElement(
			new StringBuffer("g.")
			.append(
				drawModeChoice.getSelectedItem()
				.toUpperCase()
			)
			.toString()
		);
		// Unlike the rectangle and the mode, the diameter is passed as raw field text, and it is
		// always the last argument.
		statement.argumentNames.addElement(cornerDiameter.getText2());
	}

	public boolean isComplete()
	{
		return true;
	}
}
