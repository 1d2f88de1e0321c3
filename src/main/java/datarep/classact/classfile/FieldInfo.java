/*
 * Holds one field entry of a class file, with its access flags, its name and descriptor resolved
 * against the constant pool, and its attributes. It renders that entry as a Java-like declaration,
 * optionally with an initial value.
 */
package datarep.classact.classfile;

import java.io.DataInputStream;
import java.io.IOException;

public class FieldInfo {
    short accessFlags;
    ConstantPoolEntry   name;
    ConstantPoolEntry   descriptor;
    AttributeInfo[] values;

    public FieldInfo() { 
    }

    /**
     * Stops and returns false at the first attribute that fails to read, leaving later slots null.
     * values stays null when there are no attributes.
     */
    public boolean readFrom(DataInputStream is, ConstantPoolEntry[] constants) throws IOException {
	accessFlags = is.readShort();
	// Indices are read as unsigned shorts and used directly as constant pool positions.
	name = constants[is.readUnsignedShort()];
	descriptor = constants[is.readUnsignedShort()];

	short count = is.readShort();
	if (count != 0) {
	    values = new AttributeInfo[count];
	    for (int i = 0; i < count; ++i) {
		values[i] = new AttributeInfo();
		if (!values[i].read(is, constants)) return false;
	    }
	}

	return true;
    }

    public String toString() {
	StringBuffer buf = new StringBuffer();
	buf.append(ClassFile.accessString(accessFlags));
	buf.append(ClassFile.typeDeclaration(descriptor.toString(), name.toString()));
	// Only the first attribute is shown, as the field's value.
	if (values != null)
	    buf.append(" = "+values[0].toString());
	return buf.toString();
    }

    public String toDeclaration(ConstantPoolEntry[] constants) {
	StringBuffer buf = new StringBuffer();
	buf.append(ClassFile.accessString(accessFlags));
	String type = ClassFile.typeDeclaration(descriptor.toString(), name.toString());
	buf.append(type);
	if (values != null) {
	    // Boolean fields are formatted with booleanValueString, all others with valueString, both
	    // using the first attribute.
	    if (type.startsWith("boolean")) {
		buf.append(" "+values[0].booleanValueString(constants));
	    } else {
		buf.append(" "+values[0].valueString(constants));
	    }
	}
	return buf.toString();
    }
}
