/*
 * A single-option page that emits setValue with the integer from valueField as its argument; the
 * page is always complete.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

/***
 * WizardPage that generates a setValue call with an integer value.
 */
public class ValuePage extends WizardPage {
	// GUI components
	Checkbox2 valueOption = new Checkbox2("Change value to", group, true);
	/**
	 * Public, so code outside the page can read or preset the value.
	 */
	public MaskedTextField valueField = new MaskedTextField(3, "0", 5);

	public ValuePage(Form form) {
		super(form);
		addSingle(new Label2("Choose a property to set"));
		addSpacer();
		addLabeled(valueOption, valueField);	
	}

	public void applyTo(StatementBuilder stmt) {
		Checkbox2 theChoice = group.getSelected();
		if (theChoice == valueOption) {
			stmt.methodName = "setValue";
			// The number is written in decimal, so 12 gives "12"; if any other option were
			// selected, the statement would be left untouched.
			stmt.argumentNames.addElement(String.valueOf(valueField.getInt()));
		}
	}

	public boolean isComplete() {
		return true;
	}
}
