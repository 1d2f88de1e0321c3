/*
 * Handles TextBox properties: setText, or setBounds with "x, y, w, h" from a RectanglePanel.
 * Choosing text leaves isComplete false, and nextPage returns a TextValuePart; the bounds option
 * completes on this page.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

/***
 * This is the TextBoxSourcerer.  It is a WizardPage that generates
 * code for a TextBox.
 */
public class TextBoxPage extends WizardPage {
	// GUI components
	Checkbox2 textOption = new Checkbox2("TextBox text...", group, true);
	Checkbox2 boundsOption = new Checkbox2("TextBox bounds", group, false);
	RectanglePanel boundsPanel = new RectanglePanel();

	public TextBoxPage(Form form) {
		super(form);
		addSingle(new Label2("Choose a property to set"));
		addSpacer();
		addSingle(textOption);
		addLabeled(boundsOption, boundsPanel);
	}

	public void applyTo(StatementBuilder stmt) {
		Checkbox2 theChoice = group.getSelected();
		if (theChoice == textOption) {
			stmt.methodName = "setText";
		}
		if (theChoice == boundsOption) {
			stmt.methodName = "setBounds";
			// formatValue supplies all four numbers together as one argument string.
			stmt.argumentNames.addElement(boundsPanel.formatValue());
		}
	}

	public boolean isComplete() {
		if (group.getSelected() == textOption) {
			return false;
		}
		return true;
	}

	public WizardPage nextPage() {
		return new TextValuePart(database);
	}
}
