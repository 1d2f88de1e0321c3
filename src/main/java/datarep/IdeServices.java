/*
 * Declares the IDE lookups that AppServices forwards to, so any implementation installed through
 * AppServices.setServices serves every caller without changing them.
 */
package datarep;

import datarep.ide.Group;
import datarep.ide.ProgramSettings;

import java.awt.Frame;
import java.io.File;
import java.util.Vector;

public interface IdeServices
{
    public String getDirectory();
    public Vector getOpenFiles();
    public Vector getGroups();
    public ProgramSettings getSettings();
    public File getConfigDir();
    public String getClassName(File f);
    public String getSourceName(File f);
    public String getGroupName(Group g);
    public Frame getFrame();
    public ClassLoader getClassLoader();
}
