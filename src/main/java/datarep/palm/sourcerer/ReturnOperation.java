/*
 * TextValuePart page constructed with two empty strings; isComplete returns false, and nextPage
 * goes to an ImageDrawer page.
 */
package datarep.palm.sourcerer;

import datarep.simplicity.Form;
import datarep.sourcerer.WizardPage;

public class ReturnOperation extends TextValuePart {

	public ReturnOperation(Form issued) {
		super(issued, "", "");
	}

	public boolean isComplete() {
		return false;
	}

	public WizardPage nextPage() {
		return new ImageDrawer(database);
	}

}
