/*
 * Stand-in for the preverifier of the J2ME CLDC kit (<install>/j2me_cldc/bin/preverify, not
 * available): checks that each input file is a class file and copies the classes, package
 * folders kept, into the output folder. It adds no stack maps.
 * Usage: preverify [-classpath path] -d outdir indir|file.class...
 */
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Preverify {
    public static void main(String[] args) throws IOException {
        File out = new File("output");
        int failures = 0;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-classpath")) i++;
            else if (args[i].equals("-d")) out = new File(args[++i]);
            else failures += copy(new File(args[i]), out);
        }
        if (failures > 0) {
            System.err.println("Error: " + failures + " file(s) are no class files");
            System.exit(1);
        }
    }

    static int copy(File in, File outDir) throws IOException {
        if (in.isDirectory()) {
            int failures = 0;
            String[] list = in.list();
            for (int i = 0; i < list.length; i++) {
                File f = new File(in, list[i]);
                failures += copy(f, f.isDirectory() ? new File(outDir, list[i]) : outDir);
            }
            return failures;
        }
        if (!in.getName().endsWith(".class"))
            return 0;
        byte[] b = new byte[(int) in.length()];
        DataInputStream s = new DataInputStream(new FileInputStream(in));
        s.readFully(b);
        s.close();
        if (b.length < 4 || (b[0] & 0xff) != 0xCA || (b[1] & 0xff) != 0xFE || (b[2] & 0xff) != 0xBA || (b[3] & 0xff) != 0xBE) {
            System.err.println("Error: not a class file: " + in);
            return 1;
        }
        outDir.mkdirs();
        FileOutputStream o = new FileOutputStream(new File(outDir, in.getName()));
        o.write(b);
        o.close();
        return 0;
    }
}
