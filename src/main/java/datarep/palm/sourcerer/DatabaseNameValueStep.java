/*
 * A name page in existing-object mode that still stores the name as objectName rather than
 * leadKeyword, while keeping the inherited incomplete state and next page.
 */
package datarep.palm.sourcerer;

import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

import java.awt.event.TextListener;

public class DatabaseNameValueStep extends DatabaseNameStep implements TextListener {


	public DatabaseNameValueStep(Form database, WizardPage nextPage) {
		super(database, nextPage);
	}

	public void applyTo(StatementBuilder s) {
		s.objectName = nameField.getText();			
	}
}
