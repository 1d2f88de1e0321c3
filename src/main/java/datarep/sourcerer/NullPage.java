/*
 * Shows a fixed label and reports itself complete, so the dialog enables Done instead of Next when
 * this page is on top.
 */
package datarep.sourcerer;

import datarep.lawt.Label2;
import datarep.simplicity.Form;

/**
  A place-holder WizardPage.
*/

public class NullPage extends WizardPage {

    // Fields

    Label2 message = new Label2("Null Page");

    // Methods

    public NullPage(Form db) {
        super(db);
	addSimple(message, 20);
    }

    public boolean isComplete() { return true; }
}
