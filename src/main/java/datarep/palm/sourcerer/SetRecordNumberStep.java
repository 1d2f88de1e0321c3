/*
 * Wizard page that takes a record number and sets up a call on the Database object named in
 * leadKeyword, adding the number as an argument and a boolean result variable. It reports itself
 * incomplete, and its next page is a NameBytesStep that asks where the record text comes from.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class SetRecordNumberStep extends WizardPage {

	Label2 recordNumberLabel = new Label2("Set record number");
	public MaskedTextField recordNumberField = new MaskedTextField(3, "0", 5);

	public SetRecordNumberStep(Form database) {
		super(database);

		addLabeled(recordNumberLabel, recordNumberField);
	}
	public void applyTo(StatementBuilder s) {

		s.argumentNames.addElement( String.valueOf(recordNumberField.getInt()) );
		s.objectName = s.leadKeyword;
		s.variable = "boolean sucess";
		
	}
	public boolean isComplete() {
		return false;
	}

	public WizardPage nextPage() {
		return new NameBytesStep(super.database, "Where should the text for the record come from?");
	}
}
