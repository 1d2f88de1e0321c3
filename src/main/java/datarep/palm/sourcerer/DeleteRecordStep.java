/*
 * Wizard page that chooses between deleting one numbered record and deleting every record of the
 * Database object named in the builder's leadKeyword, which DatabaseNameStep sets for an existing
 * object.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class DeleteRecordStep extends WizardPage {

	Label2 prompt = new Label2("Choose an operation");
	Checkbox2 deleteOneOption = new Checkbox2("Delete record number", group, true);
	Checkbox2 deleteAllOption = new Checkbox2("Delete all records", group, false);
	public MaskedTextField recordNumberField = new MaskedTextField(3, "0", 5);

	public DeleteRecordStep(Form database) {
		super(database);

		addSingle(prompt);
		addSpacer();

		addLabeled(deleteOneOption, recordNumberField);
		addSingle(deleteAllOption);
	}
	public void applyTo(StatementBuilder s) {
		// Deleting one record becomes a deleteRecord call with the record number. Deleting all
		// records instead writes a whole while loop into typeName that keeps removing record 0
		// until getNumberOfRecords is 0.
		Checkbox2 choice = group.getSelectedCheckbox();
		if(choice == deleteOneOption){
			s.methodName = "deleteRecord";
			s.objectName = s.leadKeyword;
			s.argumentNames.addElement(String.valueOf(recordNumberField.getInt()));
			s.variable = "boolean sucess";
		}
		if(choice == deleteAllOption){
			s.typeName = "while ( " + s.leadKeyword + ".getNumberOfRecords() > 0 ) " + s.leadKeyword + ".deleteRecord(0)";
		}
	}
	public boolean isComplete() {
		return true;
	}
	public WizardPage nextPage() {
		return super.nextPage();
	}
}
