/*
 * Lets the user pick a Button property and writes the matching method into the statement: setText
 * with no argument on this page, or setEnabled with the active/inactive choice as its argument.
 * isComplete is true only for the active option, and nextPage returns a TextValuePart.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.BooleanChoice;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

/***
 * This is the ButtonSourcerer.  It is a WizardPage that generates
 * code for a Button.
 */
public class ButtonPage extends WizardPage {
	// GUI components
	Checkbox2 buttonTextOption = new Checkbox2("Button text...", group, true);
	Checkbox2 activeOption = new Checkbox2("Is the button Active?", group, false);
	BooleanChoice activeChoice = new BooleanChoice("Active", "Inactive");

	public ButtonPage(Form form) {
		super(form);
		addSingle(new Label2("Choose a property to set"));
		addSpacer();
		addSingle(buttonTextOption);
		addLabeled(activeOption, activeChoice);

	}

	public void applyTo(StatementBuilder stmt) {
		// Each branch below compares the selected option by identity against this page's own
		// checkboxes.
		Checkbox2 theChoice = group.getSelected();
		if (theChoice == buttonTextOption) {
			stmt.methodName = "setText";
		}
		if (theChoice == activeOption) {
			stmt.methodName = "setEnabled";
			// The argument text is whatever the BooleanChoice's toSql() yields for the current
			// selection.
			stmt.argumentNames.addElement(activeChoice.toSql());
		}
	}

	public boolean isComplete() {
		if (group.getSelected() == activeOption) {
			return true;
		}
		return false;
	}

	public WizardPage nextPage() {
		return new TextValuePart(database);
	}
}
