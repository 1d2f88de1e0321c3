/*
 * Wizard page with three queries on a select-scroll text box: whether it contains a point, the
 * selection at a point, and the line count. Each point query has its own point panel. applyTo sets
 * the variable and method for the chosen query and, for the two point queries, adds one argument
 * from the matching panel.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class SelectScrollTextProperty extends WizardPage {

	Checkbox2 containsCheckbox =
		new Checkbox2("Is the point inside the scroll bar?", group, true);
	Checkbox2 selectionCheckbox =
		new Checkbox2("The selection of the line at the point: ", group, false);
	Checkbox2 linesCheckbox =
		new Checkbox2("Lines of text in the SelectScrollTextBox", group, true);
	PointPanel containsPointChooser = new PointPanel();
	PointPanel selectionPointChooser = new PointPanel();

	public SelectScrollTextProperty(Form issuing) {
		super(issuing);
		addSingle(new Label2("Choose a property to get"));
		addSpacer();
		addLabeled(containsCheckbox, containsPointChooser);
		addSingle(linesCheckbox);
		// The display order differs from the declaration order: the lines option appears between
		// the two point queries.
		addLabeled(selectionCheckbox, selectionPointChooser);
	}

	public boolean isComplete() {
		return true;
	}

	public void applyTo(StatementBuilder statement) {
		// Because the group holds a single selection, at most one of the three branches below
		// fills the statement.
		Checkbox2 selected = group.getSelectedCheckbox();
		if (selected == containsCheckbox) {
			statement.variable = "boolean isContained";
			statement.methodName = "contains";
			statement.argumentNames.addElement(containsPointChooser.formatValue());
		}
		if (selected == selectionCheckbox) {
			statement.variable = "String selected";
			statement.methodName = "getSelection";
			statement.argumentNames.addElement(selectionPointChooser.formatValue());
		}
		if (selected == linesCheckbox) {
			statement.variable = "int lines";
			statement.methodName = "getNumLines";
		}
	}

}
