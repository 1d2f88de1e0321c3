package datarep.simplicity;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

/**
 * Serialized versions of long utf strings.
 *
 * Strings written by ObjectOutputStream are limited in length.
 * LongUTFs are Strings which are broken up on serialization into
 * more than one string.
 *
 * This allows all of our data structures to keep Strings, which
 * makes things a little easier everywhere else.
 */
public class LongUTF implements Serializable
{
    /** Serial ID for this class */
    static final long serialVersionUID = 4654381661581330090L;

    /** Maximum length of a string fragment */
    public static final transient int MAXLENGTH = 21840;

    /** The actual data */
    private String[] data;

    /**
     * Leaves data null, so toString returns null for an instance built this way.
     */
    public LongUTF () {
    }

    /**
     * Creates a new LongUTF.
     * @param text The string that this LongUTF represents.
     */
    public LongUTF (String text) {
        // A null text gives null data; toString then yields null again.
        data = convertToArray(text);
    }

    public String toString () {
        return convertToString(data);
    }

    /**
     * Writes a string to an ObjectOutputStream. If the string is longer
     * than the limit (currently 21840 char), then it is broken
     * into short strings.
     */
    public static final void writeString(ObjectOutputStream stream, String text) 
        throws IOException {
        // A null string goes out as a null object, and readString turns it back into null.
        if (text == null) {
            stream.writeObject(text);
            return;
        }

        // Strings that fit stay plain Strings, so only long ones pay for the wrapper. 21840 chars
        // at up to 3 bytes each in UTF-8 is 65520 bytes, just under 65535.
        if (text.length() <= MAXLENGTH) {
            stream.writeObject(text);
            return;
        }
        stream.writeObject(new LongUTF(text));
    }

    /**
     * Reads a (possibly long!) string from an ObjectInputStream.
     */
    public static final String readString(ObjectInputStream stream) 
        throws OptionalDataException, IOException, ClassNotFoundException {
        // Accepts either form writeString can produce, so the two must stay paired. Any other
        // object throws InvalidClassException.
        Object obj = stream.readObject();
        if (obj == null) {
            return null;
        }
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof LongUTF) {
            return obj.toString();
        }
        throw new InvalidClassException("Expecting String or LongUTF");
    }

    /**
     * Writes an array of strings to an ObjectOutputStream. If any of the
     * strings is longer than the limit (currently 21840 char), then it is broken
     * into short strings.
     */
    public static final void writeStringArray(ObjectOutputStream stream, String[] text) 
        throws IOException {
        if (text == null) {
            stream.writeObject(text);
            return;
        }

        // Null elements are skipped when finding the longest string.
        int max = 0;
        for (int i = 0; i < text.length; i++) {
            if (text[i] != null && text[i].length() > max) {
                max = text[i].length();
            }
        }
        // If even one element is too long, every element is wrapped, short ones included.
        if (max <= MAXLENGTH) {
            stream.writeObject(text);
            return;
        }
        LongUTF[] ret = new LongUTF [text.length];
        for (int i = 0; i < text.length; i++) {
            // A null element becomes a LongUTF with null data. The reader turns that back into
            // null.
            ret[i] = new LongUTF(text[i]);
        }
        stream.writeObject(ret);
    }

    /**
     * Reads a (possibly long!) string array from an ObjectInputStream.
     */
    public static final String[] readStringArray(ObjectInputStream stream) 
        throws OptionalDataException, IOException, ClassNotFoundException {
        Object obj = stream.readObject();
        if (obj == null) {
            return null;
        }
        if (obj instanceof String[]) {
            return (String[]) obj;
        }
        if (obj instanceof LongUTF[]) {
            LongUTF in[] = (LongUTF[]) obj;
            String out[] = new String[in.length];
            for (int i = 0; i < out.length; i++) {
                // A null slot in the array stays null in the result.
                if (in[i] != null) {
                    out[i] = in[i].toString();
                }
            }
            return out;
        }
        throw new InvalidClassException("Expecting String[] or LongUTF[]");
    }

    /**
     * Breaks a string into a substrings, all with no more than
     * MAXLENGTH characters.
     */
    private final static String[] convertToArray(String src) {
        if (src == null) {
            return null;
        }
        // Ceiling division. 21841 chars gives 1 + 1 = 2 fragments (21840 and 1). An empty string
        // gives 0 fragments, which convertToString joins back to "".
        int count = src.length() / MAXLENGTH + 
            ( src.length() % MAXLENGTH == 0 ? 0 : 1 );
        String dest[] = new String [count];
        for (int i = 0; i < count; i++) {
            int from = MAXLENGTH * i;
            int to = MAXLENGTH * (i+1);
            // Only the last fragment can be shorter than MAXLENGTH.
            if (to > src.length()) {
                to = src.length();
            }
            dest[i] = src.substring(from,to);
        }
        return dest;
    }

    /**
     * Re-combines previously broken up strings.
     */
    private final static String convertToString(String src[]) {
        if (src == null) {
            return null;
        }
        int totalChars = 0;
        for (int i = 0; i < src.length; i++) {
            // Fragments are assumed non-null, which convertToArray guarantees.
            totalChars += src[i].length();
        }
        // Presized to the exact total so the buffer never grows.
        StringBuffer sb = new StringBuffer( totalChars );
        for (int i = 0; i < src.length; i++) {
            sb.append( src[i] );
        }
        return sb.toString();
    }

    /**
     * Run a few tests to verify correctness.
     */
    public static void main (String args[]) {
        String a = "really short";
        String b = "";
        String c = "";
        String d = "";
        String e = "";
        StringBuffer buf = new StringBuffer(21840*20);
        for (int i = 0; i < 21840/10; i++) {
            buf.append("going to be long");
        }
        b = buf.toString();
        for (int i = 0; i < 21840; i++) {
            buf.append("going to be really, really long\n");
        }
        c = buf.toString();
        // d is exactly one full fragment and e spills one char into a second, covering both sides
        // of the boundary.
        d = c.substring(0,21840);
        e = c.substring(0,21841);

        String x = LongUTF.convertToString( LongUTF.convertToArray(a));
        System.out.println("Test 1. " + (a.equals(x) ? "passes" : "fails"));
        x = LongUTF.convertToString( LongUTF.convertToArray(b));
        System.out.println("Test 2. " + (b.equals(x) ? "passes" : "fails"));
        x = LongUTF.convertToString( LongUTF.convertToArray(c));
        System.out.println("Test 3. " + (c.equals(x) ? "passes" : "fails"));
        x = LongUTF.convertToString( LongUTF.convertToArray(d));
        System.out.println("Test 4. " + (d.equals(x) ? "passes" : "fails"));
        x = LongUTF.convertToString( LongUTF.convertToArray(e));
        System.out.println("Test 5. " + (e.equals(x) ? "passes" : "fails"));
    }
}
