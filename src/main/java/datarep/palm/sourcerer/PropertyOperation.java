/*
 * TextValuePart subclass whose addCodeFragment assigns the fragment to leadKeyword, replacing any
 * earlier value. isComplete returns false, and nextPage hands off to a TextConverter page.
 */
package datarep.palm.sourcerer;

import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

/**
 * Text page whose entered fragment becomes the statement's lead keyword.
 */
public class PropertyOperation
	extends TextValuePart {

	public PropertyOperation(Form issuing) {
		super(issuing);
	}

	public void addCodeFragment(String fragment, StatementBuilder statement) {
		statement.leadKeyword = fragment;
	}

	public boolean isComplete() {
		return false;
	}

	public WizardPage nextPage() {
		return new TextConverter(database);
	}

}
