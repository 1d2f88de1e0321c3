package datarep.ide;

import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.TextEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.Consumer;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The IDE shell as the start builds it: a project made through the New Project dialog, then the
 * project, group, classpath, file, settings and compile jobs. Needs a display (Xvfb) and the build's
 * target/ folder, which stands for the install folder (J2ME kit stand-in, lib/javac-stub.jar).
 */
public class SimplicityIDETest
{
  static SimplicityIDE ide;
  static File projectDir;

  @BeforeClass
  public static void newProject() throws Exception
  {
    // The install folder is the one holding simplicity.jar; in a test run that is target/. The
    // settings go to a fresh folder, whichever test loaded AppPaths first.
    File settings = new File(Files.createTempDirectory("settings").toFile(), ".simplicitypalmos");
    settings.mkdirs();
    setPath("installDir", new File("target").getAbsoluteFile());
    setPath("settingsDir", settings);
    projectDir = new File(Files.createTempDirectory("project").toFile(), "Demo");

    ide = new SimplicityIDE(new String[0]);
    answer(NewProjectDialog.class, d -> {
      d.nameField.setText2("Demo");
      d.dirField.setPath(projectDir.getPath());
      d.actionPerformed(press(d.okButton));
    });
    ide.newProject();
  }

  @AfterClass
  public static void exit()
  {
    ide.exitManager.enabled = false;
    if (ide.console != null)
      ide.console.dispose();
    ide.dispose();
  }

  static void setPath(String name, File f) throws Exception
  {
    Field field = AppPaths.class.getDeclaredField(name);
    field.setAccessible(true);
    field.set(null, f);
  }

  static ActionEvent press(Object button)
  {
    return new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "");
  }

  /** Answers the next modal dialog of the given type on the event thread, as a user would. */
  static <T extends Window> void answer(Class<T> type, Consumer<T> answer)
  {
    new Thread(() -> {
      for (int i = 0; i < 400; i++) {
        for (Window w : Window.getWindows())
          if (type.isInstance(w) && w.isShowing()) {
            EventQueue.invokeLater(() -> answer.accept(type.cast(w)));
            return;
          }
        try { Thread.sleep(50); } catch (InterruptedException e) { return; }
      }
    }).start();
  }

  static File projectFile()
  {
    return new File(AppPaths.getSettingsDir(), "Demo.Simplicity");
  }

  @Test
  public void newProjectHasTheDefaultGroupsAndReopensFromItsFile() throws Exception
  {
    assertTrue(projectFile().exists());
    assertTrue(new File(projectDir, "Bitmaps").isDirectory());
    assertEquals(9, ide.groups.size());
    assertEquals("Java Source Files", ((Group) ide.groups.elementAt(1)).name);
    assertEquals(projectDir.getCanonicalPath(), ide.classpathNode.getNames()[0]);

    assertTrue(ide.closeProject());
    assertNull(ide.groups);
    answer(OpenProjectDialog.class, d -> {
      d.projectList.selectItem("Demo");
      d.actionPerformed(press(d.okButton));
    });
    ide.openProject();
    assertEquals("Demo.Simplicity", SimplicityIDE.settings.name);
    assertEquals(projectDir.getCanonicalPath(), SimplicityIDE.settings.dir);
    assertEquals(9, ide.groups.size());
    assertArrayEquals(new String[] {"spotlet"}, ((Group) ide.groups.elementAt(0)).ext);
    assertEquals(1, ide.classpathNode.size());
  }

  @Test
  public void editedGroupAndAddedClasspathEntryAreSavedWithTheProject() throws Exception
  {
    answer(GroupEditor.class, d -> {
      d.groupList.select(5);
      d.nameField.setText("Notes");
      d.textValueChanged(new TextEvent(d.nameField, TextEvent.TEXT_VALUE_CHANGED));
      d.directoryField.setText("doc");
      d.textValueChanged(new TextEvent(d.directoryField, TextEvent.TEXT_VALUE_CHANGED));
      d.actionPerformed(press(d.okButton));
    });
    ide.showNewProjectDialog();
    assertEquals("Notes", ((Group) ide.groups.elementAt(5)).name);
    assertEquals("Notes", ide.projectGroupsNode.elementAt(5).toString());

    File lib = Files.createTempDirectory("lib").toFile();
    answer(ClasspathEditor.class, d -> {
      answer(JDialog.class, chooser -> {
        JFileChooser fc = (JFileChooser) chooser.getContentPane().getComponent(0);
        fc.setSelectedFile(lib);
        fc.approveSelection();
      });
      d.actionPerformed(press(d.addDirectoryButton));
      d.actionPerformed(press(d.okButton));
    });
    ide.editClasspath();
    assertEquals(2, ide.classpathNode.size());
    assertTrue(ide.getRuntimeClasspath().startsWith(ide.classpathNode.getNames()[0]));

    // The project file holds both edits.
    ide.closeProject();
    answer(OpenProjectDialog.class, d -> {
      d.projectList.selectItem("Demo");
      d.actionPerformed(press(d.okButton));
    });
    ide.openProject();
    Group notes = (Group) ide.groups.elementAt(5);
    assertEquals("Notes", notes.name);
    assertEquals("doc", notes.dir);
    assertEquals(projectDir.getCanonicalPath(), SimplicityIDE.resolveGroupDirectory(notes));
    assertEquals(lib.getPath(), ide.classpathNode.getNames()[1]);
  }

  @Test
  public void filesFromTemplatesAreRenamedCopiedAndDeleted() throws Exception
  {
    ide.fileList.setDirectory(projectDir.getPath());
    String[][] made = {{"txt", "Text.txt"}, {"html", "Source.html"}, {"dat", "Data.dat"},
                       {"Spotlet", "Empty.Spotlet"}};
    for (String[] m : made) {
      ide.createFile(m[0]);
      File f = newest(m[0]);
      InputStream template = SimplicityIDE.class.getResourceAsStream("Templates/" + m[1]);
      assertArrayEquals(m[1], template.readAllBytes(), Files.readAllBytes(f.toPath()));
    }
    ide.createFile("java");
    assertTrue(new String(Files.readAllBytes(newest("java").toPath())).startsWith("/*"));

    File text = newest("txt");
    ProjectItem item = ide.fileList.getEntry(text.getPath());
    assertEquals("Text File", item.getTypeName());
    item.rename();
    item.nameField.setText("Notes.txt");
    item.setSelected(false);
    File renamed = new File(projectDir, "Notes.txt");
    assertTrue(renamed.exists());
    assertFalse(text.exists());

    item = ide.fileList.getEntry(renamed.getPath());
    item.copy();
    assertTrue(new File(projectDir, "Copy of Notes.txt").exists());
    item.delete2();
    assertFalse(renamed.exists());
  }

  static File newest(String ext)
  {
    File last = null;
    for (File f : projectDir.listFiles())
      if (f.getName().startsWith("Untitled") && f.getName().endsWith("." + ext)
          && (last == null || f.getName().compareTo(last.getName()) > 0))
        last = f;
    assertNotNull(ext, last);
    return last;
  }

  @Test
  public void programSettingsAreSavedAndReadBack()
  {
    answer(ProgramSettingsDialog.class, d -> {
      d.browserField.setPath("/usr/bin/browser");
      d.actionPerformed(press(d.okButton));
    });
    ide.showProgramSettingsDialog();
    SimplicityIDE.programSettings.browserCommand = "";
    ide.loadProgramSettings();
    assertEquals("/usr/bin/browser", SimplicityIDE.programSettings.browserCommand);
  }

  @Test
  public void compileProjectWritesGoodClassesAndShowsErrorLines() throws Exception
  {
    write("Good.java", "public class Good {\n}\n");
    write("Bad.java", "public class Bad {\n  int x = \"no\";\n}\n");
    ide.openProjectFolder();

    String out = "";
    for (int i = 0; i < 600 && out.indexOf("Finished compiling") < 0; i++) {
      Thread.sleep(100);
      out = ide.console.outBox.getText();
    }
    assertTrue(out, out.indexOf(new File(projectDir, "Bad.java").getPath() + ":2:") >= 0);
    assertTrue(new File(projectDir, "Good.class").exists());
    assertFalse(new File(projectDir, "Bad.class").exists());
  }

  static void write(String name, String text) throws Exception
  {
    FileWriter w = new FileWriter(new File(projectDir, name));
    w.write(text);
    w.close();
  }
}
