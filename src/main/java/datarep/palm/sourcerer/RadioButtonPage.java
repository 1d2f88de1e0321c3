/*
 * Handles RadioButton properties: setText, setState with on/off, setLocation with "x, y", or
 * adding the button to a radio group chosen from a drop-down. The group names come from the form's
 * first part, cast to KaSpotlet. The group option swaps target and argument, so add is aimed at
 * the chosen group with the button's name as its argument. Text and location set a paint() tail
 * except inside the spotlet's own Paint handler; the text choice leaves isComplete false, and
 * nextPage returns a TextValuePart.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.ChoiceBox;
import datarep.lawt.Label2;
import datarep.palm.KaSpotlet;
import datarep.simplicity.Form;
import datarep.sourcerer.BooleanChoice;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

/***
 * This is the RadioButtonSourcerer.  It is a WizardPage that generates
 * code for a RadioButton.
 */
public class RadioButtonPage extends WizardPage {
	// GUI components
	Checkbox2 textOption = new Checkbox2("RadioButton text...", group, true);
	Checkbox2 stateOption = new Checkbox2("RadioButton state", group, false);
	Checkbox2 locationOption = new Checkbox2("Location", group, false);
	Checkbox2 groupOption = new Checkbox2("RadioButton group", group, false);
	BooleanChoice stateChoice = new BooleanChoice("On", "Off");
	PointPanel locationPanel = new PointPanel();
	ChoiceBox radioGroupList = new ChoiceBox();

	public RadioButtonPage(Form form) {
		super(form);
		// Expects the spotlet at index 0 of form.parts; each name in radioGroupNames becomes one
		// list item, in order.
		KaSpotlet spotlet = (KaSpotlet) form.parts.elementAt(0);
		for (int i=0; i < spotlet.radioGroupNames.length; i++) {
			radioGroupList.appendItem(spotlet.radioGroupNames[i]);
		}
		addSingle(new Label2("Choose a property to set..."));
		addSpacer();
		addSingle(textOption);
		addLabeled(stateOption, stateChoice);
		addSpacer();
		addLabeled(locationOption, locationPanel);
		addSpacer();
		addLabeled(groupOption, radioGroupList);

	}

	public void applyTo(StatementBuilder stmt) {
		Checkbox2 theChoice = group.getSelected();
		if (theChoice == textOption) {
			stmt.methodName = "setText";
		}
		if (theChoice == stateOption) {
			stmt.methodName = "setState";
			stmt.argumentNames.addElement(stateChoice.toSql());
		}
		if (theChoice == locationOption) {
			stmt.methodName = "setLocation";
			stmt.argumentNames.addElement(locationPanel.formatValue());
		}
		if (theChoice == groupOption) {
			stmt.methodName = "add";
			// The button's name must be saved as the argument before objectName is overwritten
			// with the group; objectName "rb1" and group "g" leave objectName "g" with argument
			// "rb1".
			stmt.argumentNames.addElement(stmt.objectName);
			stmt.objectName = radioGroupList.getSelectedItem();
		}
		// no paint() call for code inside the spotlet's own Paint handler
		if (((KaSpotlet) database.parts.elementAt(0)).properties.getSelectedLabel().equals("Paint")
			&& database.partList.getSelectedItem().equals(((KaSpotlet) database.parts.elementAt(0)).getName())) {
			// The methodName and arguments set above remain in place; only the paint() tail is
			// skipped.
			return;
		}
		// The tail is replaced with a single paint() call; state and group changes get no repaint.
		if ((theChoice == textOption) || (theChoice == locationOption) ) {
			stmt.tail = "paint();\n";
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
