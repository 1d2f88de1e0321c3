/*
 * Wizard page that shows only a "Null Page" label, takes no input and always reports itself
 * complete.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.WizardPage;

public class NullPageSelector extends WizardPage{
	Label2 nullPageLabel = new Label2 ("Null Page");
	
	public NullPageSelector (Form form) {
		super(form);
		addSimple( nullPageLabel, 20 );
	}

	// This is a method of WizardPage
	public boolean isComplete() { return true; }
}
