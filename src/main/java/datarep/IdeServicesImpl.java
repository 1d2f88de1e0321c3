/*
 * Answers each IdeServices call from SimplicityIDE's static fields, from the running SimplicityIDE
 * instance returned by settings.getIDE(), or from AppPaths.
 */
package datarep;

import datarep.ide.AppPaths;
import datarep.ide.Group;
import datarep.ide.ProgramSettings;
import datarep.ide.SimplicityIDE;

import java.awt.Frame;
import java.io.File;
import java.util.Vector;

public class IdeServicesImpl implements IdeServices
{
    public String getDirectory()
    {
        return SimplicityIDE.settings.dir;
    }

    public Vector getOpenFiles()
    {
        return SimplicityIDE.settings.getIDE().entries;
    }

    public Vector getGroups()
    {
        return SimplicityIDE.settings.getIDE().groups;
    }

    public ProgramSettings getSettings()
    {
	    SimplicityIDE ide = SimplicityIDE.settings.getIDE();
        return SimplicityIDE.programSettings;
    }

    public File getConfigDir()
    {
        return AppPaths.getSettingsDir();
    }

    /**
     * The class name is whatever the IDE's package-name lookup returns for the file.
     */
    public String getClassName(File f)
    {
        return SimplicityIDE.settings.getIDE().getPackageName(f);
    }

    public String getSourceName(File f)
    {
        // The source name is the IDE's classpath root for the file.
        return SimplicityIDE.settings.getIDE().getClasspathRoot(f);
    }

    public String getGroupName(Group g)
    {
        // Resolved by a static SimplicityIDE method rather than through the running instance.
        return SimplicityIDE.resolveGroupDirectory(g);
    }

    /**
     * The running IDE instance is itself returned as the frame, so SimplicityIDE must be a Frame
     * subclass.
     */
    public Frame getFrame()
    {
        return SimplicityIDE.settings.getIDE();
    }

    public ClassLoader getClassLoader()
    {
        return SimplicityIDE.settings.getIDE().createClassLoader();
    }
}
