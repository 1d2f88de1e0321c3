package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.WizardPage;
import datarep.sourcerer.StatementBuilder;

/**
 * Stream contents reader pane.
 */
public class ContentsReader extends WizardPage {
	/** The button to choose between getting a String or a byte[]. */
	Checkbox2 stringOption = new Checkbox2("Get contents as a String in ", super.group, true);

	/** The alternative byte[] option. */
	Checkbox2 bytesOption = new Checkbox2("Get contents as a byte array in ", super.group, false);

	/** The name of the field to get the contents to. */
	public MaskedTextField stringContentsField = new MaskedTextField(8, "String contents", 15);

	/** The name of the byte[] field to get the contents to. */
	public MaskedTextField bytesContentsField = new MaskedTextField(8, "byte[] contents", 15);

	public ContentsReader(Form parent) {
		super(parent);
		addSingle(new Label2("Choose an operation"));
		addSpacer();
		addLabeled(stringOption, stringContentsField);
		addLabeled(bytesOption, bytesContentsField);
	}

	public void applyTo(StatementBuilder builder) {
		// Starts empty on each call, so each branch appends a fresh block.
		String contents = "";

		// Null parts are replaced with "" so that concatenation does not write "null".
		if (builder.tail == null) {
			builder.tail = "";
		}

		if (builder.header == null) {
			builder.header = "";
		}

		if (stringOption.getState()) {
			// The field text is used whole as a declaration in the header, e.g. "String contents=
			// null;"; the assignment below uses only the name.
			builder.header = builder.header + stringContentsField.getString() + "= null;\n";
			contents =
				contents
					+ "try {\n"
					+ "\tStringBuffer _buf = new StringBuffer();\n"
					+ "\tint _b;\n"
					+ "\tInputStreamReader _in = new InputStreamReader(_content.openInputStream());\n"
					+ "\twhile ( ( _b=_in.read()) != -1) {\n"
					+ "\t\t_buf.append((char)_b);\n"
					+ "\t}\n"
					+ "\t"
					+ afterFirstSpace(stringContentsField.getString())
					+ "= _buf.toString();\n"
					+ "}\n"
					+ "catch (IOException except) {\n"
					+ "}\n";
			// If an IOException occurs, the catch leaves the variable at the null set in the
			// header.
			builder.tail = builder.tail + contents;
		}

		if (bytesOption.getState()) {
			builder.header = builder.header + bytesContentsField.getString() + "= null;\n";
			// The bytes are read directly from the stream into a byte array, without any
			// character decoding.
			contents =
				contents
					+ "try {\n"
					+ "\tByteArrayOutputStream _buf = new ByteArrayOutputStream();\n"
					+ "\tint _b;\n"
					+ "\tInputStream _in = _content.openInputStream();\n"
					+ "\twhile ( ( _b=_in.read()) != -1) {\n"
					+ "\t\t_buf.write(_b);\n"
					+ "\t}\n"
					+ "\t"
					+ afterFirstSpace(bytesContentsField.getString())
					+ "= _buf.toByteArray();\n"
					+ "}\n"
					+ "catch (IOException except) {\n"
					+ "}\n";
			builder.tail = builder.tail + contents;
		}
	}

	/**
	 * Returns the text after the first space, trimmed, so "byte[] contents" gives "contents"; text
	 * with no space is returned unchanged.
	 */
	private static String afterFirstSpace(String aString) {
		if (aString.indexOf(" ") < 0) {
			return aString;
		} else {
			return aString.substring(aString.indexOf(" ") + 1).trim();
		}
	}

	/** Declare this option always complete.
	 */
	public boolean isComplete() {
		return true;
	}
}
