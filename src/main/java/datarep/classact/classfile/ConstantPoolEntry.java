package datarep.classact.classfile;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One constant pool slot. Entries that name another entry (Class, String, MethodType, Module,
 * Package) get that Utf8 entry as reference once the whole pool is read.
 */
public class ConstantPoolEntry {
    public int tag;
    public ConstantPoolEntry reference;
    public String utf8Value;
    /** Integer, Float, Long or Double for the numeric tags. */
    public Object value;
    int index1;
    int index2;

    /**
     * Reads the entry after its tag byte; returns false for a tag the class file format doesn't know.
     */
    boolean read(int tag, DataInputStream is) throws IOException {
	this.tag = tag;
	switch (tag) {
	case 1:  utf8Value = is.readUTF(); break;
	case 3:  value = Integer.valueOf(is.readInt()); break;
	case 4:  value = Float.valueOf(is.readFloat()); break;
	case 5:  value = Long.valueOf(is.readLong()); break;
	case 6:  value = Double.valueOf(is.readDouble()); break;
	case 7: case 8: case 16: case 19: case 20:
	    index1 = is.readUnsignedShort(); break;
	case 9: case 10: case 11: case 12: case 17: case 18:
	    index1 = is.readUnsignedShort();
	    index2 = is.readUnsignedShort();
	    break;
	case 15:
	    index1 = is.readUnsignedByte();
	    index2 = is.readUnsignedShort();
	    break;
	default:
	    return false;
	}
	return true;
    }

    void resolve(ConstantPoolEntry[] pool) {
	if (tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20)
	    reference = pool[index1];
    }

    public String toString() {
	if (utf8Value != null)
	    return utf8Value;
	if (value != null)
	    return value.toString();
	return reference != null ? reference.toString() : "";
    }
}
