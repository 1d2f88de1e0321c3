package datarep.palm.sourcerer;

import datarep.common.WrapLabel;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

/**
 * Notice page telling the user that the entered URL isn't properly formed.
 */
public class MalformedUrlNotice extends WizardPage {

	public MalformedUrlNotice(Form issuer) {
		super(issuer);
		addSingle(new WrapLabel("The URL you entered is not properly formed.\nPlease go back and correct it."));
		// valid is never set back to true here and isComplete is always false, so the page only
		// reports the error.
		valid = false;
	}

	public void applyTo(StatementBuilder s) {
	}

	public boolean isComplete() {
		return false;
	}
}
