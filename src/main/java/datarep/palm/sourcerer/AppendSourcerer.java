package datarep.palm.sourcerer;

import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;

/**
 * Code sourcer to which new expressions may be appended.
 */

public class AppendSourcerer extends TextValuePart
{

	public AppendSourcerer(Form parent) {
		super(parent);
	}

	/** Modifies the code fragments given in a Java statement so as to modify the typeName of the statement builder.
	 * @param leader A leader for the new expression to append.
	 * @param aStatement The code fragments resulting for previous parameter extracters.
	 */
	public void addCodeFragment(String leader, StatementBuilder aStatement) {
		// Appends leader to the existing typeName; a null typeName would be written as "null" in
		// front of it.
		aStatement.typeName = aStatement.typeName + leader;
	}
}
