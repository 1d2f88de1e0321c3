/*
 * Stand-in for the HotSync install tool (the Program Settings' prcsyncCommand, not available):
 * installs the given .prc/.pdb files into a folder that stands for the handheld, the folder
 * named by the system property palm.handheld, else "handheld" beside this tool.
 * Usage: prcsync file.prc...
 */
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PrcSync {
    public static void main(String[] args) throws IOException {
        File handheld = new File(System.getProperty("palm.handheld", "handheld"));
        handheld.mkdirs();
        for (int i = 0; i < args.length; i++) {
            File in = new File(args[i]);
            byte[] b = new byte[(int) in.length()];
            DataInputStream s = new DataInputStream(new FileInputStream(in));
            s.readFully(b);
            s.close();
            // a Palm database names itself in its first 32 bytes and has 78 header bytes
            if (b.length < 78) {
                System.err.println("Not a Palm database: " + in);
                System.exit(1);
            }
            FileOutputStream out = new FileOutputStream(new File(handheld, in.getName()));
            out.write(b);
            out.close();
            System.out.println("Installed " + in.getName() + " on " + handheld.getAbsolutePath());
        }
    }
}
