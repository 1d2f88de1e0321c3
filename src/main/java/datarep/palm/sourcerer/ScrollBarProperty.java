/*
 * Wizard page that chooses between two scroll-bar queries. The point-containment test, selected
 * initially, adds the chosen point as its only argument; the line count takes no arguments.
 * applyTo decides from the shared group's selection.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class ScrollBarProperty extends WizardPage {

	Label2 propertyLabel = new Label2("Choose a property to get");
	Checkbox2 containsCheckbox =
		new Checkbox2("Is the point inside the Scroll bar?", group, true);
	PointPanel pointChooser = new PointPanel();
	Checkbox2 linesCheckbox =
		new Checkbox2("Lines of text in the ScrollTextBox", group, false);

	public ScrollBarProperty(Form issuing) {
		super(issuing);
		addSingle(propertyLabel);
		addSpacer();
		// The point panel sits beside the containment option and is read only when that option is
		// selected.
		addLabeled(containsCheckbox, pointChooser);
		addSingle(linesCheckbox);
	}

	public boolean isComplete() {
		return true;
	}

	public void applyTo(StatementBuilder statement) {
		Checkbox2 selected = group.getSelectedCheckbox();
		if (selected == containsCheckbox) {
			statement.variable = "boolean isContained";
			statement.methodName = "contains";
			statement.argumentNames.addElement(pointChooser.formatValue());
		}
		if (selected == linesCheckbox) {
			statement.variable = "int lines";
			statement.methodName = "getNumLines";
		}

	}

}
