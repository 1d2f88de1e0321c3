/*
 * Turns the code for a text value into an argument expression that yields its bytes with a
 * trailing zero character; for example name becomes (name+'\0').getBytes().
 */
package datarep.palm.sourcerer;

import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;

public class NameBytesStep extends TextValuePart {

	public NameBytesStep(Form database, String description) {
		super(database, description);
	}
	public void addCodeFragment(String code, StatementBuilder s) {
		s.argumentNames.addElement(("(" + code + "+\'\\0\').getBytes()"));
	}
	public boolean isComplete() {
		return true;
	}
}
