/*
 * Shows one input field shaped for a named primitive type and appends a literal of that type to
 * the statement's typeName. The same type string picks both the field's mask in the constructor
 * and the literal format in applyTo, so the two chains must list the same types. Casts and
 * suffixes keep the literal's type: long 5 gives "5L", byte 3 gives "(byte)3" and char a gives
 * "'a'".
 */
package datarep.palm.sourcerer;

import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class PrimitiveValuePage extends WizardPage {
	MaskedTextField valueField;
	String typeName;

	public PrimitiveValuePage(Form form, String type, String prompt) {
		super(form);
		typeName = type;
		// Each type gets its own mask code and default text; an unknown type prints a message and
		// creates no field.
		if (type.equals("char"))
			valueField = new MaskedTextField(5, "a", 10);
		else if (type.equals("boolean"))
			valueField = new MaskedTextField(9, "false", 10);
		else if (type.equals("byte"))
			valueField = new MaskedTextField(1, "0", 10);
		else if (type.equals("short"))
			valueField = new MaskedTextField(2, "0", 10);
		else if (type.equals("int"))
			valueField = new MaskedTextField(3, "0", 10);
		else if (type.equals("long"))
			valueField = new MaskedTextField(4, "0", 10);
		else if (type.equals("float"))
			valueField = new MaskedTextField(6, "0.0", 10);
		else if (type.equals("double"))
			valueField = new MaskedTextField(7, "0.0", 10);
		else
			System.out.println("Invalid type in PrimitiveValuePage");
		addSingle(new Label2(prompt));
		addSpacer();
		addSingle(valueField);
	}

	public void applyTo(StatementBuilder stmt) {
		// A null typeName becomes empty so the literal is not prefixed by the text "null".
		if (stmt.typeName == null)
			stmt.typeName = "";
		// float and double get F and D suffixes, so 0.0 is written as "0.0F" or "0.0D"; boolean
		// and int values are appended bare.
		if (typeName.equals("char"))
			stmt.typeName = (stmt.typeName + "'" + valueField.getChar() + "'");
		else if (typeName.equals("boolean"))
			stmt.typeName = (stmt.typeName + valueField.getBoolean());
		else if (typeName.equals("byte"))
			stmt.typeName = (stmt.typeName + "(byte)" + valueField.getByte());
		else if (typeName.equals("short"))
			stmt.typeName = (stmt.typeName + "(short)" + valueField.getShort());
		else if (typeName.equals("int"))
			stmt.typeName = (stmt.typeName + valueField.getInt());
		else if (typeName.equals("long"))
			stmt.typeName = (stmt.typeName + valueField.getLong() + "L");
		else if (typeName.equals("float"))
			stmt.typeName = (stmt.typeName + valueField.getFloat() + "F");
		else if (typeName.equals("double"))
			stmt.typeName = (stmt.typeName + valueField.getDouble() + "D");
		else
			System.out.println("Invalid type in PrimitiveValuePage");
	}

	public boolean isComplete() {
		return true;
	}

}
