package datarep.classact.classfile;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a .class file and keeps its constant pool, fields and methods; the flags, this and super
 * class, interfaces and attributes are read past.
 */
public class ClassFile {
    public ConstantPoolEntry[] constantPool;
    public FieldInfo[] fields;
    public MethodInfo[] methods;

    public ClassFile() {
    }

    /**
     * False when the stream is no class file or holds an entry it can't read.
     */
    public boolean read(InputStream in) throws IOException {
	DataInputStream is = new DataInputStream(in);
	if (is.readInt() != 0xCAFEBABE)
	    return false;
	is.readUnsignedShort();		// minor version
	is.readUnsignedShort();		// major version

	constantPool = new ConstantPoolEntry[is.readUnsignedShort()];
	for (int i = 1; i < constantPool.length; i++) {
	    ConstantPoolEntry entry = new ConstantPoolEntry();
	    if (!entry.read(is.readUnsignedByte(), is))
		return false;
	    constantPool[i] = entry;
	    // A long or double takes two slots; the second stays null.
	    if (entry.tag == 5 || entry.tag == 6)
		i++;
	}
	for (int i = 1; i < constantPool.length; i++)
	    if (constantPool[i] != null)
		constantPool[i].resolve(constantPool);

	is.readUnsignedShort();		// access flags
	is.readUnsignedShort();		// this class
	is.readUnsignedShort();		// super class
	for (int i = is.readUnsignedShort(); i > 0; i--)
	    is.readUnsignedShort();	// an interface

	fields = new FieldInfo[is.readUnsignedShort()];
	for (int i = 0; i < fields.length; i++) {
	    fields[i] = new FieldInfo();
	    if (!fields[i].readFrom(is, constantPool))
		return false;
	}
	methods = new MethodInfo[is.readUnsignedShort()];
	for (int i = 0; i < methods.length; i++) {
	    methods[i] = new MethodInfo();
	    if (!methods[i].readFrom(is, constantPool))
		return false;
	}
	for (int i = is.readUnsignedShort(); i > 0; i--)
	    if (!new AttributeInfo().read(is, constantPool))
		return false;
	return true;
    }

    /**
     * "java/lang/String" gives "java.lang.String".
     */
    public String toClassName(String internalName) {
	return internalName.replace('/', '.');
    }

    static final String[] flagNames = {
	"public ", "private ", "protected ", "static ", "final ", "synchronized ",
	"volatile ", "transient ", "native ", "", "abstract "
    };

    /**
     * The modifiers of the flags, each followed by a space, e.g. "public static final ".
     */
    public static String accessString(short flags) {
	StringBuffer buf = new StringBuffer();
	for (int i = 0; i < flagNames.length; i++)
	    if ((flags & (1 << i)) != 0)
		buf.append(flagNames[i]);
	return buf.toString();
    }

    /**
     * Declares the first type of descriptors around name: ("I", "x") gives "int x",
     * ("[Ljava/lang/String;", "a") gives "java.lang.String[] a".
     */
    public static String typeDeclaration(String descriptors, String name) {
	int dims = 0;
	while (descriptors.charAt(dims) == '[')
	    dims++;
	String type;
	switch (descriptors.charAt(dims)) {
	case 'B': type = "byte"; break;
	case 'C': type = "char"; break;
	case 'D': type = "double"; break;
	case 'F': type = "float"; break;
	case 'I': type = "int"; break;
	case 'J': type = "long"; break;
	case 'S': type = "short"; break;
	case 'Z': type = "boolean"; break;
	case 'V': type = "void"; break;
	default:
	    type = descriptors.substring(dims + 1, descriptors.indexOf(';')).replace('/', '.');
	}
	StringBuffer buf = new StringBuffer(type);
	for (int i = 0; i < dims; i++)
	    buf.append("[]");
	return buf.append(' ').append(name).toString();
    }

    /**
     * "ILjava/lang/String;" gives "Ljava/lang/String;", which gives "".
     */
    public static String skipFirstType(String descriptors) {
	int i = 0;
	while (descriptors.charAt(i) == '[')
	    i++;
	if (descriptors.charAt(i) == 'L')
	    i = descriptors.indexOf(';', i);
	return descriptors.substring(i + 1);
    }
}
