/*
 * Wizard page that asks for the name of a Database object and whether it is new or already
 * created. isComplete is always false, and nextPage builds a DatabaseOpener from the current name
 * and the state of the new-object option.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.WizardPage;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class CreateDatabaseStep extends WizardPage implements TextListener {

	Label2 heading = new Label2("Enter the following information");
	Label2 nameLabel = new Label2("Name of the Database object");
	MaskedTextField nameField = new MaskedTextField(18, "db", 8);
	/**
	 * Both options share the inherited group, and the new-object option starts selected.
	 */
	Checkbox2 newObjectOption = new Checkbox2("This object is new", group, true);
	Checkbox2 existingObjectOption = new Checkbox2("This object has already been created", group, false);

	public CreateDatabaseStep(Form database) {
		super(database);

		addWide(heading);
		addSpacer();
		addLabeled(nameLabel, nameField);
		addSpacer();
		addWide(newObjectOption);
		addWide(existingObjectOption);

		nameField.addTextListener(this);
	}
	public boolean isComplete() {
		return false;
	}

	/**
	 * An empty name clears valid and any other text sets it; refreshEnabled then updates the page
	 * from that flag.
	 */
	public void textValueChanged(TextEvent e) {
		if (    nameField.getText().equals("")   ) {
			valid = false;
		} else {
			valid = true;
		}
		refreshEnabled();
	}

	public WizardPage nextPage() {
		return new DatabaseOpener(
			super.database,
			nameField.getText(),
			newObjectOption.getState());
	}
}
