package datarep;

import datarep.classact.ActClassLoader;
import datarep.ide.Group;
import datarep.ide.ProgramSettings;

import java.awt.Frame;
import java.io.File;
import java.util.Vector;

/**
 * Test helper: the services a designer window asks of the IDE, over one folder, with the Kjava
 * stand-in that the build puts in target/lib/drkjem.jar.
 */
public class TestServices implements IdeServices
{
  final File dir;
  final ProgramSettings settings = new ProgramSettings();

  TestServices(File dir)
  {
    this.dir = dir;
  }

  /** Installs services over dir (made if missing) and returns dir. */
  public static File install(File dir)
  {
    dir.mkdirs();
    AppServices.setServices(new TestServices(dir));
    return dir;
  }

  public String getDirectory() { return dir.getPath(); }
  public Vector getOpenFiles() { return new Vector(); }
  public Vector getGroups() { return new Vector(); }
  public ProgramSettings getSettings() { return settings; }
  public File getConfigDir() { return dir; }
  public String getClassName(File f) { return ""; }
  public String getSourceName(File f) { return ""; }
  public String getGroupName(Group g) { return ""; }
  public Frame getFrame() { return null; }

  public ClassLoader getClassLoader()
  {
    ActClassLoader loader = new ActClassLoader();
    loader.setSystemFirst(true);
    loader.findSource(new File("target/lib/drkjem.jar").getAbsolutePath());
    return loader;
  }
}
