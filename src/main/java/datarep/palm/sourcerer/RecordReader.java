package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.WizardPage;
import datarep.sourcerer.StatementBuilder;

/**
 * Database option pane for reading records.
 */

public class RecordReader extends WizardPage
{
	
	/** The label describing the available options. */
	Label2 operationLabel = new Label2("Choose an operation");

	/** The button for specifying a string-based record reading operation. */
	Checkbox2 readStringItem =
		new Checkbox2("Read (as a String) record number", super.group, true);

	/** The button for specifying a bytes-based record reading operation. */
	Checkbox2 readBytesItem =
		new Checkbox2("Read (as a byte[]) record number", super.group, false);

	/** The button for specifying an all records into one string reading operation. */
	Checkbox2 readAllStringItem =
		new Checkbox2("Read all records into a String", super.group, false);

	/** The button for specifying an all records into an String array reading operation. */
	Checkbox2 readAllStringArrayItem =
		new Checkbox2("Read all records into a String array", super.group, false);
		
	/** The button for specifying an all records into a byte array array reading operation. */
	Checkbox2 readAllBytesItem =
		new Checkbox2("Read all records into a byte array array", super.group, false);

	/** The place where the user enters which record to read (for strings).*/
	public MaskedTextField stringRecordNumber = new MaskedTextField(3, "0", 5);

	/** The place where the user enters which record to read (for bytes).*/
	public MaskedTextField bytesRecordNumber = new MaskedTextField(3, "0", 5);

	/**
	 * Lays out the options top to bottom; each record-number option sits beside the field holding
	 * its record number.
	 */
	public RecordReader(Form parent) {
		super(parent);

		addSingle(operationLabel);
		addSpacer();
		addLabeled(readStringItem, stringRecordNumber);
		addLabeled(readBytesItem, bytesRecordNumber);
		addSingle(readAllStringItem);
		addWide(readAllStringArrayItem);
	}

	/** Apply a Database "Read" operation to a StatementBuilder,
	* according to what the user has entered in the text fields.
	* 
	* @param builder The StatementBuilder that will be given new parameters
	*/
	public void applyTo(StatementBuilder builder) {
		// The checkboxes share one group, so at most one branch below matches; with no match the
		// builder is left unchanged.
		Checkbox2 option = super.group.getSelected();

		if (option == readStringItem) {
			// Formulate String based record getter
			builder.header =
				"byte[] _recordArray = " + builder.leadKeyword + ".getRecord(" + stringRecordNumber.getInt() + ");\n";
			// The string keeps every byte of the record but the last, so a 6-byte record yields a
			// String built from its first 5 bytes. The tail already ends with ";\n", so
			// terminateStatement is cleared.
			builder.tail = "new String(_recordArray,0,_recordArray.length-1);\n";
			builder.terminateStatement = false;

			// Declared type and name of the variable that receives the result.
			builder.variable = "String theRecord";
		}

		if (option == readBytesItem) {
			// Formulate byte[] based record getter
			builder.objectName = builder.leadKeyword;
			builder.methodName = "getRecord";
			// The record number is written as a literal argument, so a field value of 3 produces
			// getRecord(3).
			builder.argumentNames.addElement(String.valueOf(bytesRecordNumber.getInt()));

			builder.variable = "byte[] theRecord";
		}

		if (option == readAllStringItem) {
			// Formulate String based record getter
			builder.header =
				"int _numberOfRecords = "
					+ builder.leadKeyword
					+ ".getNumberOfRecords();\n"
					+ "byte[] _temp;\n"
					+ "StringBuffer _sb = new StringBuffer();\n"
					+ "for (int _i=0; _i < _numberOfRecords; _i++) {\n"
					+ "\t_temp = "
					+ builder.leadKeyword
					+ ".getRecord(_i);\n"
					+ "\t_sb.append(new String(_temp, 0, _temp.length-1)).append('\\n');\n"
					+ "}\n";
			// Each record, minus its last byte, is followed by '\n', including the last one, so
			// two records give two newlines.
			builder.tail = "_sb.toString();\n";
			builder.terminateStatement = false;

			builder.variable = "String allRecords";
		}

		// The array is sized from getNumberOfRecords, and slot i holds record i minus its last
		// byte.
		if (option == readAllStringArrayItem) {
			// Formulate String array based record getter
			builder.header =
				"int _numberOfRecords = "
					+ builder.leadKeyword
					+ ".getNumberOfRecords();\n"
					+ "byte[] _temp;\n"
					+ "String[] _out = new String[_numberOfRecords];\n"
					+ "for (int _i=0; _i < _numberOfRecords; _i++) {\n"
					+ "\t_temp = "
					+ builder.leadKeyword
					+ ".getRecord(_i);\n"
					+ "\t_out[_i] = new String(_temp, 0, _temp.length-1);\n"
					+ "}\n";
			builder.tail = "_out;\n";
			builder.terminateStatement = false;

			builder.variable = "String[] recordArray";
		}
	}

	/** Indicate it is always possible to "complete" the wizard from this pane.
	 */
	public boolean isComplete() {
		// Always true, whatever option is selected.
		return true;
	}

	public WizardPage nextPage() {
		return super.nextPage();
	}
}
