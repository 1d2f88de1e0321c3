/*
 * Reads one attribute entry: a two-byte name index into the already-read pool, a four-byte length,
 * then that many bytes.
 */
package datarep.classact.classfile;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One attribute of a field, method or class: its name and raw bytes. A ConstantValue attribute also
 * keeps the constant it points at.
 */
public class AttributeInfo {
    ConstantPoolEntry name;
    byte[] data;
    ConstantPoolEntry constant;

    public AttributeInfo() {
    }

    public boolean read(DataInputStream is, ConstantPoolEntry[] constants) throws IOException {
	// A bad index returns false before the length is read, and ClassFile treats that as an
	// unreadable file.
	int index = is.readUnsignedShort();
	if (index <= 0 || index >= constants.length || constants[index] == null)
	    return false;
	name = constants[index];
	data = new byte[is.readInt()];
	is.readFully(data);
	// The two data bytes form a big-endian pool index, so bytes 0x01 0x02 give index 258.
	if (name.toString().equals("ConstantValue") && data.length == 2)
	    constant = constants[((data[0] & 0xff) << 8) | (data[1] & 0xff)];
	return true;
    }

    public String toString() {
	if (constant == null)
	    return name.toString();
	// Tag 8 is a String constant, so it is shown in quotes.
	if (constant.tag == 8)
	    return '"' + constant.toString() + '"';
	return constant.toString();
    }

    public String valueString(ConstantPoolEntry[] constants) {
	return constant == null ? "" : "= " + toString();
    }

    public String booleanValueString(ConstantPoolEntry[] constants) {
	if (constant == null)
	    return "";
	// Boolean constants are stored as int entries, so any nonzero value reads as true.
	return ((Integer)constant.value).intValue() != 0 ? "= true" : "= false";
    }
}
