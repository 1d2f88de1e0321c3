package datarep.palm.sourcerer;

import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;

/**
 * Sourcer for writing content to the database
 */
public class StreamWriter extends TextValuePart
{

	public StreamWriter(Form parent) {
		// Passes empty strings for the two extra constructor arguments.
		super(parent, "", "");
	}

	/** Indicates that this wizard page is always complete.
	 */
	public boolean isComplete() {
		return true;
	}

	/** Generate the code for writing the string to the record/resource.
	 * @param leader The Java expression for getting the String.
	 * @param aStatement The statement to append the text to.
	 */
	public void addCodeFragment(String leader, StatementBuilder aStatement) {
		// A null tail is replaced with "" so that concatenation does not write "null".
		if (aStatement.tail == null) {
			aStatement.tail = "";
		}

		// leader is inserted into the write call; the writer is flushed before close, and an
		// IOException is ignored.
		aStatement.tail
			= aStatement.tail
				+ "try {\n"
				+ "\t OutputStreamWriter _out = new OutputStreamWriter(new PrintStream(_stream.openOutputStream()));\n"
				+ "\t_out.write(" + leader + ");\n"
				+ "\t_out.flush();\n"
				+ "\t_out.close();\n"
				+ "} \n"
				+ " catch (IOException except) { \n"
				+ "} \n";
	}
}
