/*
 * Exposes IDE facilities through static methods, each forwarding to one IdeServices instance held
 * in a static field, so callers such as the jar builder need no reference to the IDE itself.
 * setServices must run before any getter is called; until then the field is null and every getter
 * throws NullPointerException.
 */
package datarep;

import datarep.ide.Group;
import datarep.ide.ProgramSettings;

import java.awt.Frame;
import java.io.File;
import java.util.Vector;

public class AppServices
{
    /**
     * Shared by every getter, so a later setServices call redirects all calls made after it.
     */
    private static IdeServices services;

    public static String getDirectory()
    {
        return services.getDirectory();
    }

    public static Vector getOpenFiles()
    {
        return services.getOpenFiles();
    }

    public static Vector getGroups()
    {
        return services.getGroups();
    }

    public static ProgramSettings getSettings()
    {
        return services.getSettings();
    }

    public static File getConfigDir()
    {
        return services.getConfigDir();
    }

    public static String getClassName(File f)
    {
        return services.getClassName(f);
    }

    public static String getSourceName(File f)
    {
        return services.getSourceName(f);
    }

    public static String getGroupName(Group g)
    {
        return services.getGroupName(g);
    }

    public static Frame getFrame()
    {
        return services.getFrame();
    }

    public static ClassLoader getClassLoader()
    {
        return services.getClassLoader();
    }

    public static void setServices(IdeServices ides)
    {
        services = ides;
    }
}
