/*
 * Resolves the install directory and the settings directory once, in a static initializer, and
 * hands them out through two getters. The install directory is the first class-path entry that
 * either is one of the product archives or is a folder holding one; if none matches, the user's
 * home directory is used. The settings directory comes from a system property, the home directory
 * or the install directory, in that order, and a hidden subfolder inside it is created when
 * missing. Each result is made canonical, or absolute if that fails.
 */
package datarep.ide;

import java.io.File;
import java.util.StringTokenizer;

/**
 * A central location for getting app paths that covers all OS.
 */

public class AppPaths {
    
    private static File installDir;
    private static File settingsDir;
    
    static {
        // installDir must be set before findSettingsDir runs, because that method can read it
        // through getInstallDir.
        installDir = findInstallDir();
        if (installDir != null) {
            // getCanonicalPath can throw; the catch still replaces the field with an absolute
            // path, so it is never left relative.
            try {
                installDir = new File(installDir.getCanonicalPath());
            } catch (Exception e) {
                installDir = new File(installDir.getAbsolutePath());
            }
        }
        
        settingsDir = findSettingsDir();
        if (settingsDir != null) {
            try {
                settingsDir = new File(settingsDir.getCanonicalPath());
            } catch (Exception e) {
                settingsDir = new File(settingsDir.getAbsolutePath());
            }
        }
    }
    
    public static File getInstallDir() {
        return installDir;
    }
    
    public static File getSettingsDir() {
        return settingsDir;
    }
    
    ////////////////////////////////////////////////////////////////
    
    private static File findInstallDir() {
        // The class path is split on the platform path separator, and the separators themselves
        // are not returned as tokens.
        StringTokenizer tokens = new StringTokenizer(System.getProperty("java.class.path"),
                                                     System.getProperty("path.separator"),
                                                     false);
        while (tokens.hasMoreTokens()) {
            String path = tokens.nextToken();

            // Names are compared in lower case. An existing entry that names an archive yields its
            // parent folder, while an existing folder entry containing an archive yields that
            // folder. The first entry to match, in class-path order, wins.
            if ((path.toLowerCase().endsWith("simplicity.zip") ||
                path.toLowerCase().endsWith("simplicity.jar") ||
                 path.toLowerCase().endsWith("simplicitypos.zip") ||
                 path.toLowerCase().endsWith("simplicitypos.jar") ||
                 path.toLowerCase().endsWith("simplicitypro.zip") ||
                 path.toLowerCase().endsWith("simplicitypro.jar")) &&
                new File(path).exists()) {
                return new File(path).getAbsoluteFile().getParentFile();
            } else if ((new File(path, "simplicity.zip").exists() ||
                        new File(path, "simplicity.jar").exists() ||
                        new File(path, "simplicitypos.zip").exists() ||
                        new File(path, "simplicitypos.jar").exists() ||
                        new File(path, "simplicitypro.zip").exists() ||
                        new File(path, "simplicitypro.jar").exists()) &&
                       new File(path).exists()) {
                return new File(path);
            }
        }

        // With no match the home directory is returned, so this method never returns null.
        return new File(System.getProperty("user.home"));
    }
    
    private static File findSettingsDir() {
        // An explicit SettingsDirectory system property takes precedence over both other sources.
        String dir = System.getProperty("SettingsDirectory");

        if (dir == null) {
            if (useHomeDirectory()) {
                dir = System.getProperty("user.home");
            }
        }

        if (dir == null) {
            // Reached only when the property is absent and useHomeDirectory returned false.
            dir = getInstallDir().getAbsolutePath();
        }
        
        File dirFile = new File(dir);
        // Missing parent folders are created before the hidden subfolder inside them.
        if (!dirFile.exists()) dirFile.mkdirs();
        File file = new File(dirFile, ".simplicitypalmos");
        if (!file.exists()) file.mkdirs();
        return file;
    }

    /**
     * Returns true whenever the ServerMode property is set. Otherwise it returns false for os.name
     * values starting with Mac, Win or OS/2 and true for every other system, so a Linux desktop
     * uses the home directory.
     */
    private static boolean useHomeDirectory() {
        boolean use = true;

        if (System.getProperty("ServerMode") == null) {
            if (System.getProperty("os.name").startsWith("Mac") ||
                System.getProperty("os.name").startsWith("Win") ||
                System.getProperty("os.name").startsWith("OS/2")) {
                use = false;
            }
        }
        
        return use;
    }
}
