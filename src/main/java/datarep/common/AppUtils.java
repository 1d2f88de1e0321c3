package datarep.common;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

/** Collection of static methods to help Applets and Applications get a little bit of their foot in the door.
 **/
public class AppUtils {

    /** Starts a thread that prints each line of in to System.out until its end, so that a child
     ** process cannot block on a full pipe while the caller reads its other stream.
     **/
    public static Thread echoLines(final BufferedReader in) {
        Thread reader = new Thread() {
            public void run() {
                try {
                    String line;
                    while ((line = in.readLine()) != null)
                        System.out.println(line);
                }
                catch (Exception e) {}
            }
        };
        reader.start();
        return reader;
    }

    /** Returns the nearest Frame ancestor of the specified component.
     **/
    public static Frame getFrame(Component c) {
        // With no matching ancestor or a null argument, getParent() is eventually called on null.
        // The resulting NullPointerException becomes a null return.
        try {
            while (!(c instanceof Frame)) c = c.getParent();
            return (Frame)c;
        }
        catch (NullPointerException x) { return null; }
    }

    /** Returns the nearest ancestor of the specified component that is
     *  an instance of java.awt.Window.
     **/
    public static Window getWindow(Component c) {
        try {
            while (!(c instanceof Window)) c = c.getParent();
            return (Window)c;
        }
        catch (NullPointerException x) { return null; }
    }

    /** Returns the nearest ancestor of the specified component that is
     *  an instance of java.awt.Window or java.applet.Applet.
     **/
    public static Component getWindowOrApplet(Component c) {
        try {
            while (!(c instanceof Window) && !(c instanceof Applet)) c = c.getParent();
            return c;
        }
        catch (NullPointerException x) { return null; }
    }

    /** Writes the specified file to another location, if a source and
     *  target are both specified and different.
     **/
    public static boolean filesEqual(File source, File target) {
        // Copies source over target unless both name the same path, which counts as success
        // without copying. Returns false on any failure.
        if (target.equals(source))  return true;
        try {
            FileInputStream in = new FileInputStream(source);
            boolean ret = writeStreamToFile(in, target);
            in.close();
            return ret;
        } catch (Exception x) { return false; }
    }

    /** returns true if the specified InputStream was successfully
     *  copied to the named File.
     **/
    public static boolean writeStreamToFile(
        InputStream in, File target
    ) {
        try {
            // An existing target is deleted first. Only the output stream is closed here; the
            // caller still owns in and must close it.
            if (target.exists())  target.delete();
            byte[] buf = new byte[1024];
            FileOutputStream out = new FileOutputStream(target);
            try {
                int len;
                // read returns -1 at end of stream. A zero-length read also ends the copy.
                while ((len = in.read(buf, 0, buf.length)) >= 1)
                    out.write(buf, 0, len);
            } finally {
                out.close();
            }
            return true;
        }
        catch (Exception x) { return false; }
    }

    /** set the system property 'user.dir'
     *  returns the old value
     **/
    public static String setUserDir(String dirName) {
        return setSystemProperty("user.dir", dirName);
    }

    /** set the system property
     *  returns the old value
     **/
    public static String setSystemProperty(String name, String value) {
        Properties prop = System.getProperties();
        // put returns the previous value, or null if the name was unset.
        String ret = (String)prop.put(name, value);
                
        // reset System properties
        try {
            System.setProperties(prop);
        }
        catch (SecurityException x) {
            // A SecurityException gives the same null result as a property with no earlier value.
            return null;
        }
        
        return ret;
    }
    
    /** Sorts an array of Strings into ascending order. After this call,
    *  {@code s[0]} refers to the lexicographically smallest String in
    *  the array.
    *  @param s        the array of Strings to sort,
    **/
    public static void sortStrings(String[] s) {
        
        // "stupid" sort method:
        for (int j = 0;  j < s.length;  j++) {
            // Bubble sort run from the end: each pass carries the smallest remaining string down
            // to index j. A pass with no swaps means the rest is already ordered. Order follows
            // String.compareTo, so uppercase sorts before lowercase, and a null entry throws
            // NullPointerException.
            boolean swap = false;
            for (int i = s.length-2;  i >= j;  i--) {
                if (s[i].compareTo(s[i+1]) > 0) {
                    String x = s[i];
                    s[i] = s[i+1];
                    s[i+1] = x;
                    swap = true;
                }
            }
            if (!swap)  break;
        }
    }

    /** Moves the local file named by file to a subdirectory named 'Backup',
     *  which is created if necessary.  No action is taken if file does not
     *  already exist.
     **/
    public static void backupFile(File file) {
        if (!file.exists())  return;
        try {
            // The Backup directory sits beside the file, so dir/a.txt moves to dir/Backup/a.txt.
            // Any older backup of that name is deleted first. Failures only print a warning.
            File backupDir = new File(file.getParent(), "Backup");
            if (!backupDir.isDirectory()) backupDir.mkdirs();
            File backupFile = new File(backupDir, file.getName());
            if (backupFile.exists() && backupFile.isFile()) backupFile.delete();
            if (file.renameTo(backupFile)) return;
            System.out.println("Warning: Failed to backup " + file);
        } catch (Exception x) {
            System.out.println("Warning: Failed to backup " + file);
            System.out.println(x.getClass().getName() + ": " + x.getMessage());
        }
    }
    
    /** replace any combinations of the carriage return ('\r') and newline
     *  ('\n') characters with something more sensible.
     **/
    public static String normalizeNewlines(String s) {
        // Both "\r\n" and a lone '\r' become '\n', because a '\n' right after '\r' is dropped.
        // '\0' characters are removed. Example: "a\r\n\r\nb" gives "a\n\nb".
        StringTokenizer st = new StringTokenizer(s, "\n\r\0" , true);  
        StringBuffer ret = new StringBuffer(""); 
        boolean CRjustSeen = false; 
        while (st.hasMoreTokens()) {
            String token = st.nextToken(); 
            if (token.equals("\n")) {
                if (!CRjustSeen) 
                    ret.append("\n"); 
                CRjustSeen = false; 
            }
            else if (token.equals("\r")) {
                ret.append("\n"); 
                CRjustSeen = true; 
            }
            else if (token.equals("\0")) {
                CRjustSeen = false; 
            }
            else {
                ret.append(token); 
                CRjustSeen = false; 
            }
        }
        return ret.toString(); 
    }
    
    /** Deletes the specified file or directory, and all files and
     *  directories that it contains (if a directory is specified).
     *  @return true if succeeded (no exception and all specified
     *                             files deleted)
     **/
    public static boolean deleteRecursively(File f) {
        try {
            String[] s = f.list();
            if (s != null)
            for (int i = 0;  i < s.length;  i++) {
                File f2 = new File(f, s[i]);
                // Results of the inner deletions are ignored. The return value only reports
                // whether f itself was deleted, which fails if anything was left inside.
                if (f2.isDirectory())
                    deleteRecursively(f2);
                else
                    f2.delete();
            }
            return f.delete();
        }
        catch (Exception x) { return false; }
    }
    
}
