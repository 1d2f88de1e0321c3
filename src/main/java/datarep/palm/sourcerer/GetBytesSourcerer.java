/*
 * Turns an expression into one more argument of the built statement by appending a getBytes call;
 * for "s" the added argument is "s.getBytes()".
 */
package datarep.palm.sourcerer;

import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;

public class GetBytesSourcerer extends TextValuePart {
	public GetBytesSourcerer(Form parent) {
		super(parent);
	}

	public void addCodeFragment(String expression, StatementBuilder builder) {
		builder.argumentNames.addElement(new StringBuffer().append(expression).append(".getBytes()").toString());
	}

	public boolean isComplete() {
		return true;
	}
}
