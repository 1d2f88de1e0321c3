/*
 * Stand-in for the Palm tool of the J2ME CLDC kit (<install>/j2me_cldc, not available): writes a
 * Palm resource database (.prc) that holds the preverified classes of a KVM application.
 * The J2ME download wizard compiles this file in place; Convert to PRC runs its main.
 */
package palm.database;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class MakePalmApp {
    /** resources in file order: type, id, data */
    Vector types = new Vector(), ids = new Vector(), data = new Vector();

    /**
     * Arguments: [-v] [-bootclasspath path] [-networking|-nonetworking] -classpath dir -o file.prc
     * [-name n] [-longname n] [-creator cccc] [-icon pbm] [-smallicon pbm] mainClass
     */
    public static void main(String[] args) throws IOException {
        String classpath = ".", out = null, name = null, longName = null, creator = "kJav";
        String icon = null, smallIcon = null;
        boolean verbose = false, networking = false;
        int i = 0;
        for (; i < args.length - 1 && args[i].startsWith("-"); i++) {
            String a = args[i];
            if (a.equals("-v")) verbose = true;
            else if (a.equals("-networking")) networking = true;
            else if (a.equals("-nonetworking")) networking = false;
            else if (a.equals("-bootclasspath")) i++;
            else if (a.equals("-classpath")) classpath = args[++i];
            else if (a.equals("-o")) out = args[++i];
            else if (a.equals("-name")) name = args[++i];
            else if (a.equals("-longname")) longName = args[++i];
            else if (a.equals("-creator")) creator = args[++i];
            else if (a.equals("-icon")) icon = args[++i];
            else if (a.equals("-smallicon")) smallIcon = args[++i];
            else throw new IllegalArgumentException("unknown option " + a);
        }
        if (i != args.length - 1)
            throw new IllegalArgumentException("usage: MakePalmApp [options] mainClass");
        String mainClass = args[i];
        String shortName = mainClass.substring(mainClass.lastIndexOf('.') + 1);
        if (name == null) name = shortName;
        if (longName == null) longName = name;
        if (out == null) out = shortName + ".prc";
        if (creator.length() != 4)
            throw new IllegalArgumentException("the creator must have 4 characters: " + creator);

        MakePalmApp app = new MakePalmApp();
        app.add("tAIN", 1000, (name + "\0").getBytes("ISO-8859-1"));
        app.add("tver", 1, "1.0\0".getBytes("ISO-8859-1"));
        app.add("Main", 1, (mainClass + "\0").getBytes("ISO-8859-1"));
        app.add("Netw", 1, new byte[] {(byte) (networking ? 1 : 0)});
        if (icon != null) app.add("tAIB", 1000, read(new File(icon)));
        if (smallIcon != null) app.add("tAIB", 1001, read(new File(smallIcon)));
        int classes = app.addClasses(new File(classpath), "", verbose);
        app.write(new File(out), longName, creator);
        if (verbose)
            System.out.println("Wrote " + out + ": " + classes + " classes, main class " + mainClass);
    }

    void add(String type, int id, byte[] bytes) {
        types.addElement(type);
        ids.addElement(new Integer(id));
        data.addElement(bytes);
    }

    /** one "Clas" resource a class file: the class name, a zero byte, then the class bytes */
    int addClasses(File dir, String prefix, boolean verbose) throws IOException {
        int count = 0;
        String[] list = dir.list();
        if (list == null)
            return 0;
        java.util.Arrays.sort(list);
        for (int i = 0; i < list.length; i++) {
            File f = new File(dir, list[i]);
            if (f.isDirectory()) {
                count += addClasses(f, prefix + list[i] + "/", verbose);
            } else if (list[i].endsWith(".class")) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                String className = prefix + list[i].substring(0, list[i].length() - 6);
                b.write((className + "\0").getBytes("ISO-8859-1"));
                b.write(read(f));
                add("Clas", 10000 + types.size(), b.toByteArray());
                if (verbose)
                    System.out.println("  " + className);
                count++;
            }
        }
        return count;
    }

    static byte[] read(File f) throws IOException {
        byte[] b = new byte[(int) f.length()];
        FileInputStream in = new FileInputStream(f);
        new java.io.DataInputStream(in).readFully(b);
        in.close();
        return b;
    }

    /** the Palm database layout: 78-byte header, 10-byte resource entries, 2 pad bytes, data */
    void write(File file, String dbName, String creator) throws IOException {
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        byte[] nameBytes = new byte[32];
        byte[] n = dbName.getBytes("ISO-8859-1");
        System.arraycopy(n, 0, nameBytes, 0, Math.min(n.length, 31));
        long now = System.currentTimeMillis() / 1000 + 2082844800L; // seconds since 1904
        out.write(nameBytes);
        out.writeShort(0x0001); // resource database
        out.writeShort(1); // version
        out.writeInt((int) now); // created
        out.writeInt((int) now); // modified
        out.writeInt(0); // last backup
        out.writeInt(0); // modification number
        out.writeInt(0); // app info
        out.writeInt(0); // sort info
        out.write("appl".getBytes("ISO-8859-1"));
        out.write(creator.getBytes("ISO-8859-1"));
        out.writeInt(0); // unique id seed
        out.writeInt(0); // next record list
        out.writeShort(types.size());
        int offset = 78 + 10 * types.size() + 2;
        for (int i = 0; i < types.size(); i++) {
            out.write(((String) types.elementAt(i)).getBytes("ISO-8859-1"));
            out.writeShort(((Integer) ids.elementAt(i)).intValue());
            out.writeInt(offset);
            offset += ((byte[]) data.elementAt(i)).length;
        }
        out.writeShort(0);
        for (int i = 0; i < data.size(); i++)
            out.write((byte[]) data.elementAt(i));
        out.close();
    }
}
