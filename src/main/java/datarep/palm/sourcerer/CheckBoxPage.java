/*
 * Handles CheckBox properties: setText, setState with checked/unchecked, or setLocation with "x,
 * y" from a PointPanel. For text and location it also sets a trailing paint() call, unless the
 * code being edited belongs to the spotlet's own Paint handler. The text choice leaves isComplete
 * false, and nextPage returns a TextValuePart.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.palm.KaSpotlet;
import datarep.simplicity.Form;
import datarep.sourcerer.BooleanChoice;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

/***
 * This is the CheckBoxSourcerer.  It is a WizardPage that generates
 * code for a CheckBox.
 */
public class CheckBoxPage extends WizardPage {
	// GUI components
	Checkbox2 checkBoxTextOption = new Checkbox2("CheckBox text...", group, true);
	Checkbox2 checkedOption = new Checkbox2("Is it checked?", group, false);
	Checkbox2 locationOption = new Checkbox2("Location", group, false);
	BooleanChoice checkedChoice = new BooleanChoice("Checked", "Unchecked");
	PointPanel locationPanel = new PointPanel();

	public CheckBoxPage(Form form) {
		super(form);
		addSingle(new Label2("Choose a property to set"));
		addSpacer();
		addSingle(checkBoxTextOption);
		addLabeled(checkedOption, checkedChoice);
		addLabeled(locationOption, locationPanel);
	}

	public void applyTo(StatementBuilder stmt) {
		Checkbox2 theChoice = group.getSelected();
		if (theChoice == checkBoxTextOption) {
			stmt.methodName = "setText";
		}
		if (theChoice == checkedOption) {
			stmt.methodName = "setState";
			stmt.argumentNames.addElement(checkedChoice.toSql());
		}
		if (theChoice == locationOption) {
			stmt.methodName = "setLocation";
			// formatValue returns "x, y"; fields 10 and 20 give "10, 20", added as a single
			// argument string.
			stmt.argumentNames.addElement(locationPanel.formatValue());
		}
		// no paint() call for code inside the spotlet's own Paint handler
		if (((KaSpotlet) database.parts.elementAt(0)).properties.getSelectedLabel().equals("Paint")
			&& database.partList.getSelectedItem().equals(((KaSpotlet) database.parts.elementAt(0)).getName())) {
			// Returning here leaves tail unchanged, while the methodName and arguments set above
			// still stand.
			return;
		}
		// Only text and location changes get a paint() tail; setState gets none. The tail is
		// replaced rather than appended to.
		if ((theChoice == checkBoxTextOption) || (theChoice == locationOption) ) {
			stmt.tail = "paint();\n";
		}
	}

	public boolean isComplete() {
		if (group.getSelected() == checkBoxTextOption) {
			return false;
		}
		return true;
	}

	public WizardPage nextPage() {
		return new TextValuePart(database);
	}
}
