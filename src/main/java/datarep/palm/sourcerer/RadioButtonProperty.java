/*
 * Wizard page for choosing one radio-button property to query, with the text option selected
 * initially. applyTo maps the option selected in the shared group to a result variable declaration
 * and a getter name.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class RadioButtonProperty extends WizardPage {

	Label2 propertyLabel = new Label2("Choose a property to get");
	
	Checkbox2 textCheckbox =
		new Checkbox2("RadioButton text", group, true);
	Checkbox2 selectedCheckbox =
		new Checkbox2("Is it selected?", group, false);

	public RadioButtonProperty(Form issuing) {
		super(issuing);
		addSingle(propertyLabel);
		addSpacer();
		addSingle(textCheckbox);
		addSingle(selectedCheckbox);
	}

	public boolean isComplete() {
		return true;
	}

	public void applyTo(StatementBuilder statement) {
		
		// The group has at most one selection, so at most one branch runs; with nothing selected,
		// the statement is left unchanged.
		Checkbox2 selected = group.getSelectedCheckbox();

			if (selected == textCheckbox) {
				statement.variable = "String text";
				statement.methodName = "getText";
			}
		
			if (selected == selectedCheckbox) {
				statement.variable = "boolean selected";
				statement.methodName = "isSelected";
			}		
	}	

}
