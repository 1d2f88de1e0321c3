/*
 * Holds one method entry of a class file, read the same way as a field. It renders the entry as a
 * Java-like signature built from the method descriptor.
 */
package datarep.classact.classfile;

import java.io.DataInputStream;
import java.io.IOException;

public class MethodInfo {
    short accessFlags;
    ConstantPoolEntry   name;
    ConstantPoolEntry  descriptor;
    AttributeInfo[] values;

    public MethodInfo() { 
    }

    public boolean readFrom(DataInputStream is, ConstantPoolEntry[] constants) throws IOException {
	accessFlags = is.readShort();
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

    /**
     * For a descriptor "(ILjava/lang/String;)V", argsstr is "ILjava/lang/String;" and retstr is
     * "V". The parameters are named a, b and so on, in order.
     */
    public String toSignature(String className) {
	StringBuffer signature = new StringBuffer();
	StringBuffer type = new StringBuffer();
	char ch = 'a';
	StringBuffer args = new StringBuffer();
	
	String typestr = descriptor.utf8Value;
	String argsstr = typestr.substring(typestr.indexOf('(')+1,
					   typestr.indexOf(')'));
	String retstr = typestr.substring(typestr.indexOf(')')+1);
	
	signature.append(ClassFile.accessString(accessFlags));
	// Constructors show the class name only when one is given, so toString keeps "<init>".
	if (className != null && name.toString().startsWith("<init>")) {
	    type.append(className);
	} else {
	    type.append(name.toString());
	}
	type.append("(");
	// An empty argument list, or one starting with 'V', produces "()".
	if (argsstr.length() > 0 && argsstr.charAt(0) != 'V') {
	    while (argsstr.length() > 0) {
		args.setLength(0);
		args.append(ch++);
		type.append(ClassFile.typeDeclaration(argsstr, args.toString()));
		// Dropping the first type advances the loop by one parameter each pass.
		argsstr = ClassFile.skipFirstType(argsstr);
		if (argsstr.length() > 0) {
		    type.append(", ");
		}
	    }
	}
	type.append(")");
	// The whole name-and-parameters text is used as the declarator for the return type.
	signature.append(ClassFile.typeDeclaration(retstr, type.toString()));
	signature.append(";");
	return signature.toString();
    }

    public String toString() {
	return toSignature(null);
    }
}
