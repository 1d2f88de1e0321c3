/*
 * Wizard page that offers a single property to query, whether a button is active. When that option
 * is selected, applyTo sets the statement's result variable to "boolean isActive" and its method
 * to isEnabled.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class ButtonActiveProperty extends WizardPage {

	Label2 propertyLabel = new Label2("Choose a property to get");
	Checkbox2 activeCheckbox =
		new Checkbox2("Is the button active?", group, true);

	public ButtonActiveProperty(Form issuing) {
		super(issuing);
		addSingle(propertyLabel);
		addSpacer();
		addSingle(activeCheckbox);
	}

	public boolean isComplete() {
		return true;
	}

	public void applyTo(StatementBuilder statement) {
		// If the group has no selection, the statement is left untouched.
		if (group.getSelectedCheckbox() == activeCheckbox) {
			statement.variable = "boolean isActive";
			statement.methodName = "isEnabled";
		}

	}

}
