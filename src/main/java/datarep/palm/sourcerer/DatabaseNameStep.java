/*
 * Wizard page that asks for a Database object's name. Built with only the form, it treats the
 * object as new, stores the name as objectName, reports itself complete and leads to a NullPage.
 * Built with a next page, it treats the object as existing, stores the name as leadKeyword,
 * reports itself incomplete and returns that page.
 */
package datarep.palm.sourcerer;

import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.NullPage;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class DatabaseNameStep extends WizardPage implements TextListener {

	Label2 heading = new Label2("Enter the following information");
	Label2 nameLabel = new Label2("Name of the Database object");
	MaskedTextField nameField = new MaskedTextField(18, "db", 8);
	boolean isNewObject = true;
	WizardPage nextPanel;
	
	public DatabaseNameStep(Form database) {
		super(database);

		addWide(heading);
		addSpacer();
		addLabeled(nameLabel, nameField);

		nextPanel = new NullPage(database);
		
		nameField.addTextListener(this);
	}
	public DatabaseNameStep(Form database, WizardPage nextPage) {
		// Runs the full layout first, then switches to the existing-object mode.
		this(database);
		isNewObject = false;
		nextPanel = nextPage;
	}

	public void applyTo(StatementBuilder s) {
		if ( !isNewObject  ) {
			s.leadKeyword = nameField.getText();
		} else {
			s.objectName = nameField.getText();
		}
	}

	public boolean isComplete() {
		return isNewObject;
	}

	public void textValueChanged(TextEvent e) {
		// An empty name clears valid so that refreshEnabled can update the page from it.
		if (    nameField.getText().equals("")   ) {
			valid = false;
		} else {
			valid = true;
		}
		refreshEnabled();
	}

	public WizardPage nextPage() {
		return nextPanel;
	}
}
