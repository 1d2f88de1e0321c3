/*
 * Handles TextField actions with four options: setText, setUpperCase with a yes/no argument, and
 * setFocus and loseFocus, the last two without arguments. Only the text option leaves isComplete
 * false, and nextPage returns a TextValuePart.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.BooleanChoice;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

/***
 * This is the TextFieldSourcerer.  It is a WizardPage that generates
 * code for a TextField.
 */
public class TextFieldPage extends WizardPage {
	// GUI components
	Checkbox2 textOption = new Checkbox2("Text of TextField", group, true);
	Checkbox2 upperCaseOption = new Checkbox2("Change all future text to upper case?", group, false);
	Checkbox2 focusOption = new Checkbox2("Get the focus", group, false);
	Checkbox2 loseFocusOption = new Checkbox2("Lose the focus", group, false);
	BooleanChoice upperCaseChoice = new BooleanChoice("Yes", "No");

	public TextFieldPage(Form form) {
		super(form);
		addSingle(new Label2("Choose a property to set"));
		addSpacer();
		addSingle(textOption);
		addLabeled(upperCaseOption, upperCaseChoice);
		addSingle(focusOption);
		addSingle(loseFocusOption);

	}

	public void applyTo(StatementBuilder stmt) {
		Checkbox2 theChoice = group.getSelected();
		if (theChoice == textOption) {
			stmt.methodName = "setText";
		} 
		// The branches are independent ifs compared by identity, so at most one of them matches
		// the selected option.
		if (theChoice == upperCaseOption) {
			stmt.methodName = "setUpperCase";
			stmt.argumentNames.addElement(upperCaseChoice.toSql());
		}
		if (theChoice == focusOption) {
			// The focus calls take no argument, so nothing is added to argumentNames.
			stmt.methodName = "setFocus";
		}
		if (theChoice == loseFocusOption) {
			stmt.methodName = "loseFocus";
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
