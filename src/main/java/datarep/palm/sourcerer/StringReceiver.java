package datarep.palm.sourcerer;

import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.WizardPage;
import datarep.sourcerer.StatementBuilder;

/**
 * String receiving page, without any choice.
 */
public class StringReceiver extends WizardPage {
	/** The field containing the name of the variable to receive the String to. */
	public MaskedTextField receivedStringField = new MaskedTextField(8, "String received", 15);

	/**
	 * A single labeled field, so there is nothing to choose.
	 */
	public StringReceiver(Form parent) {
		super(parent);
		addLabeled(new Label2("Receive String in "), receivedStringField);
	}

	public void applyTo(StatementBuilder builder) {
		String contents = "";

		if (builder.tail == null) {
			builder.tail = "";
		}
		// The declaration goes into the tail, not the header, ahead of the read block; e.g.
		// "String received= null;".
		contents = contents + receivedStringField.getString() + "= null;\n";
		contents
			= contents
				+ "try {\n"
				+ "\tStringBuffer _buf = new StringBuffer();\n"
				+ "\tint _b;\n"
				+ "\tInputStreamReader _in = new InputStreamReader(_stream.openInputStream());\n"
				+ "\twhile ( ( _b=_in.read()) != -1) {\n"
				+ "\t\t_buf.append((char)_b);\n"
				+ "\t}\n"
				+ "\t"
				+ afterFirstSpace(receivedStringField.getString())
				+ "= _buf.toString();\n"
				+ "\t_in.close();\n" 
				+ "}\n"
				+ "catch (IOException except) {\n"
				+ "}\n";
			
		// Appends after any existing tail.
		builder.tail = builder.tail + contents;
	}

	/**
	 * Unlike ContentsReader, the result is not trimmed, so "String  received" with two spaces
	 * gives " received".
	 */
	private static String afterFirstSpace(String aString) {
		if (aString.indexOf(" ") < 0) {
			return aString;
		} else {
			return aString.substring(aString.indexOf(" ") + 1);
		}
	}

	/** This form may be completed from any state, since it contains no options.
	 */
	public boolean isComplete() {
		// Always true, since the page offers no choice.
		return true;
	}
}
