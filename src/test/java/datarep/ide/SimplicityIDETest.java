/*
 * Makes one IDE shell for the whole class and, before any test, creates the Demo project by
 * answering the New Project dialog. All tests then share that IDE and project, so a test that
 * opens another project reopens Demo at its end. AppPaths' install and settings folders are set by
 * reflection before the IDE is built, so project files go to a fresh temporary settings folder.
 * Modal dialogs are answered through answer, which has to be called before the call that shows the
 * dialog, because that call blocks until the dialog closes.
 */
package datarep.ide;

import static org.junit.Assert.*;

import datarep.common.OptionDialog;
import datarep.ide.config.ActionBase;
import datarep.ide.config.ConfigMenuBar;
import datarep.ide.config.LaunchTutorialsAction;
import datarep.ide.config.LaunchUserGuideAction;
import datarep.lawt.PlainTextArea;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.MenuItem;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.awt.event.TextEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Vector;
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
  /**
   * Static so that every test method works on the one IDE built in newProject.
   */
  static SimplicityIDE ide;
  static File projectDir;

  @BeforeClass
  public static void newProject() throws Exception
  {
    // The install folder is the one holding simplicity.jar; in a test run that is target/. The
    // settings go to a fresh folder, whichever test loaded AppPaths first.
    File settings = new File(Files.createTempDirectory("settings").toFile(), ".simplicitypalmos");
    settings.mkdirs();
    // Both paths must be set before the SimplicityIDE below is made.
    setPath("installDir", new File("target").getAbsoluteFile());
    setPath("settingsDir", settings);
    projectDir = new File(Files.createTempDirectory("project").toFile(), "Demo");

    ide = new SimplicityIDE(new String[0]);
    // The answering thread is started first, because newProject blocks in the modal dialog until
    // that thread presses OK.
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

  /**
   * Writes a static field of AppPaths, hence the null target. A name that matches no declared
   * field throws NoSuchFieldException.
   */
  static void setPath(String name, File f) throws Exception
  {
    Field field = AppPaths.class.getDeclaredField(name);
    field.setAccessible(true);
    field.set(null, f);
  }

  /**
   * The command string is empty, so the source object is the only thing that tells which button
   * was pressed.
   */
  static ActionEvent press(Object button)
  {
    return new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "");
  }

  /** Answers the next modal dialog of the given type on the event thread, as a user would. */
  static <T extends Window> void answer(Class<T> type, Consumer<T> answer)
  {
    // Polls the open windows up to 400 times at 50 ms, about 20 seconds. If no showing window of
    // the type turns up, the thread ends without answering.
    new Thread(() -> {
      for (int i = 0; i < 400; i++) {
        for (Window w : Window.getWindows())
          if (type.isInstance(w) && w.isShowing()) {
            // The answer runs on the event thread, which the modal dialog keeps pumping while its
            // caller waits.
            EventQueue.invokeLater(() -> answer.accept(type.cast(w)));
            // Stops after the first match, so each call answers exactly one dialog.
            return;
          }
        try { Thread.sleep(50); } catch (InterruptedException e) { return; }
      }
    }).start();
  }

  /**
   * Project files live in the settings folder under the project name plus .Simplicity, not in the
   * project folder.
   */
  static File projectFile()
  {
    return new File(AppPaths.getSettingsDir(), "Demo.Simplicity");
  }

  @Test
  public void newProjectHasTheDefaultGroupsAndReopensFromItsFile() throws Exception
  {
    assertTrue(projectFile().exists());
    assertTrue(new File(projectDir, "Bitmaps").isDirectory());
    // A new project gets nine default groups; the second is Java Source Files.
    assertEquals(9, ide.groups.size());
    assertEquals("Java Source Files", ((Group) ide.groups.elementAt(1)).name);
    assertEquals(projectDir.getCanonicalPath(), ide.classpathNode.getNames()[0]);

    // Closing the project sets groups to null, so the reopen below must rebuild them from the
    // saved file.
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
    // The first group's extensions, read back from the file, are just spotlet.
    assertArrayEquals(new String[] {"spotlet"}, ((Group) ide.groups.elementAt(0)).ext);
    assertEquals(1, ide.classpathNode.size());
  }

  @Test
  public void editedGroupAndAddedClasspathEntryAreSavedWithTheProject() throws Exception
  {
    answer(GroupEditor.class, d -> {
      // Each field edit is followed by a direct textValueChanged call, so the dialog takes in the
      // new name and folder before OK.
      d.groupList.select(5);
      d.nameField.setText("Notes");
      d.textValueChanged(new TextEvent(d.nameField, TextEvent.TEXT_VALUE_CHANGED));
      d.directoryField.setText("doc");
      d.textValueChanged(new TextEvent(d.directoryField, TextEvent.TEXT_VALUE_CHANGED));
      d.actionPerformed(press(d.okButton));
    });
    // This call shows the GroupEditor answered above.
    ide.showNewProjectDialog();
    assertEquals("Notes", ((Group) ide.groups.elementAt(5)).name);
    // The project tree node at index 5 shows the new group name as well.
    assertEquals("Notes", ide.projectGroupsNode.elementAt(5).toString());

    File lib = Files.createTempDirectory("lib").toFile();
    answer(ClasspathEditor.class, d -> {
      // The chooser's answer is started from within the editor's answer, before Add Directory
      // opens the file chooser dialog.
      answer(JDialog.class, chooser -> {
        JFileChooser fc = (JFileChooser) chooser.getContentPane().getComponent(0);
        fc.setSelectedFile(lib);
        fc.approveSelection();
      });
      // Blocks in the modal chooser until the nested answer approves lib, which then becomes the
      // second classpath entry.
      d.actionPerformed(press(d.addDirectoryButton));
      d.actionPerformed(press(d.okButton));
    });
    ide.editClasspath();
    assertEquals(2, ide.classpathNode.size());
    // The runtime classpath must begin with the first entry, the project folder.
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
    // The assertion expects the doc group to resolve to the project folder.
    assertEquals(projectDir.getCanonicalPath(), SimplicityIDE.resolveGroupDirectory(notes));
    assertEquals(lib.getPath(), ide.classpathNode.getNames()[1]);
  }

  @Test
  public void filesFromTemplatesAreRenamedCopiedAndDeleted() throws Exception
  {
    // Points the file list at the project folder, where createFile then puts the new files and
    // newest looks for them.
    ide.fileList.setDirectory(projectDir.getPath());
    // Each pair is a file extension and the template resource whose bytes the new file must match
    // exactly.
    String[][] made = {{"txt", "Text.txt"}, {"html", "Source.html"}, {"dat", "Data.dat"},
                       {"Spotlet", "Empty.Spotlet"}};
    for (String[] m : made) {
      ide.createFile(m[0]);
      File f = newest(m[0]);
      InputStream template = SimplicityIDE.class.getResourceAsStream("Templates/" + m[1]);
      assertArrayEquals(m[1], template.readAllBytes(), Files.readAllBytes(f.toPath()));
    }
    ide.createFile("java");
    // The new java file is not compared with a template; it only has to open with a comment.
    assertTrue(new String(Files.readAllBytes(newest("java").toPath())).startsWith("/*"));

    File text = newest("txt");
    ProjectItem item = ide.fileList.getEntry(text.getPath());
    assertEquals("Text File", item.getTypeName());
    // Starts an in-place rename; deselecting the item after the name is typed commits it, and the
    // file on disk is renamed.
    item.rename();
    item.nameField.setText("Notes.txt");
    item.setSelected(false);
    File renamed = new File(projectDir, "Notes.txt");
    assertTrue(renamed.exists());
    assertFalse(text.exists());

    item = ide.fileList.getEntry(renamed.getPath());
    item.copy();
    // Copying names the new file "Copy of " plus the old name, in the same folder.
    assertTrue(new File(projectDir, "Copy of Notes.txt").exists());
    item.delete2();
    assertFalse(renamed.exists());
  }

  /**
   * Returns the Untitled file with the given extension that sorts last by name; given
   * Untitled1.txt and Untitled2.txt it returns Untitled2.txt. It fails if none exists.
   */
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
      try {
        // OK is pressed in finally, so the dialog closes even if the editor panel's handler throws
        // on the null event.
        d.javaEditorPanel.textValueChanged(null);
      } finally {
        d.actionPerformed(press(d.okButton));
      }
    });
    ide.showProgramSettingsDialog();
    // Clearing the command first shows that loadProgramSettings reads the saved value back from
    // disk.
    SimplicityIDE.programSettings.browserCommand = "";
    ide.loadProgramSettings();
    assertEquals("/usr/bin/browser", SimplicityIDE.programSettings.browserCommand);
    assertEquals("Courier", SimplicityIDE.programSettings.editorProp.codeFont.getName());
  }

  @Test
  public void compileProjectWritesGoodClassesAndShowsErrorLines() throws Exception
  {
    write("Good.java", "public class Good {\n}\n");
    write("Bad.java", "public class Bad {\n  int x = \"no\";\n}\n");
    // The compile runs in the background; the loop below polls the console every 100 ms, up to 600
    // times.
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

  @Test
  public void aClassRunFromItsPopupCannotEndTheIdeWithSystemExit() throws Exception
  {
    write("Quit.java", "public class Quit {\n  public static void main(String[] a) {\n"
          + "    System.out.println(\"quitting\");\n    System.exit(4);\n  }\n}\n");
    // Compiled with the JDK compiler right away, so Quit.class exists when the file list is read.
    javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null,
      new File(projectDir, "Quit.java").getPath());
    ide.fileList.setDirectory(projectDir.getPath());
    ProjectItem item = ide.fileList.getEntry(new File(projectDir, "Quit.class").getPath());
    // The Run command is the one the class's popup menu sends.
    item.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "Run"));

    String out = "";
    // The exit is refused with a SecurityException, which ends main like any other exception.
    String ended = "Starting Quit...\nquitting\nException occurred while executing main";
    for (int i = 0; i < 100 && out.indexOf(ended) < 0; i++) {
      Thread.sleep(100);
      out = ide.console.outBox.getText();
    }
    assertTrue(out, out.indexOf(ended) >= 0);
    // The IDE window still showing proves the program's exit call did not end this JVM.
    assertTrue(ide.isShowing());
  }

  @Test
  public void startShowsTheMenusAndConsoleAndTheOpeningDialogTakesNew()
  {
    String[] menus = {"File", "Project", "Build", "Tools", "Help"};
    for (int i = 0; i < menus.length; i++)
      assertEquals(menus[i], ide.getMenuBar().getMenu(i).getLabel());
    assertTrue(ide.console.isDisplayable());
    // The press lands 210 by 190 pixels inside the dialog's insets, which must hit the button
    // recorded as 2; the dialog built below blocks until then.
    answer(SplashDialog.class, d -> d.mousePressed(new MouseEvent(d, MouseEvent.MOUSE_PRESSED, 0, 0,
      d.getInsets().left + 210, d.getInsets().top + 190, 1, false)));
    assertEquals(2, new SplashDialog(ide).pressedButton);
  }

  @Test
  public void legacyProjectIsImportedIntoTheSettingsFolderAndOpens() throws Exception
  {
    File old = new File(Files.createTempDirectory("Project").toFile(), "Old");
    old.mkdirs();
    // Writes a project file field by field in the order the importer reads it: a leading object,
    // five ints, name, folder, a string, an int, the groups and two string arrays.
    ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(old, "Old.Simplicity")));
    out.writeObject("registration");
    for (int n : new int[] {101, 4, 0, 0, 0})
      out.writeInt(n);
    out.writeObject("Old");
    out.writeObject(old.getPath());
    out.writeObject("old");
    out.writeInt(0);
    Vector groups = new Vector();
    groups.addElement(new Group("Old Sources", null, new String[] {"java"}));
    out.writeObject(groups);
    out.writeObject(new String[] {old.getPath()});
    out.writeObject(new String[0]);
    out.close();

    answer(ProjectImportDialog.class, d -> {
      d.directoryField.setPath(old.getParent());
      d.textValueChanged(null);
      d.actionPerformed(press(d.okButton));
    });
    // This call shows the ProjectImportDialog answered above.
    ide.showAbout();
    open("Old");
    assertEquals(old.getPath(), SimplicityIDE.settings.dir);
    assertEquals("Old Sources", ((Group) ide.groups.elementAt(0)).name);
    assertEquals(old.getPath(), ide.classpathNode.getNames()[0]);
    // Reopens Demo, which the other tests rely on.
    open("Demo");
  }

  @Test
  public void aProjectFileHoldingOtherClassesIsRefused() throws Exception
  {
    File odd = new File(AppPaths.getSettingsDir(), "Odd.Simplicity");
    ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(odd));
    // The leading object is read and dropped; a class that is not a project's is refused all the same.
    out.writeObject(new java.awt.Point(1, 2));
    for (int n : new int[] {101, 3, 0, 0, 0})
      out.writeInt(n);
    out.writeObject("Odd.Simplicity");
    out.writeObject(projectDir.getPath());
    out.writeObject("odd");
    out.writeInt(0);
    Vector groups = new Vector();
    groups.addElement(new Group("Odd Sources", null, new String[] {"java"}));
    out.writeObject(groups);
    out.writeObject(new String[0]);
    out.writeObject(new String[0]);
    out.close();

    // The refusal message is dismissed so open can return.
    answer(OptionDialog.class, Window::dispose);
    open("Odd");
    // groups stays null, because the refused file opened nothing.
    assertNull(ide.groups);
    odd.delete();
    open("Demo");
  }

  /**
   * Closes whatever is open, then answers the open dialog by choosing the named project.
   */
  static void open(String project)
  {
    ide.closeProject();
    answer(OpenProjectDialog.class, d -> {
      d.projectList.selectItem(project);
      d.actionPerformed(press(d.okButton));
    });
    ide.openProject();
  }

  @Test(timeout = 20000)
  public void consoleFeedsInputAndJumpsFromAnErrorLineToTheSource() throws Exception
  {
    // Text sent from the console's input box shows up on this JVM's System.in.
    ide.console.inBox.setText("palm");
    ide.console.actionPerformed(null);
    assertEquals("palm", new BufferedReader(new InputStreamReader(System.in)).readLine());

    write("Jump.java", "public class Jump {\n  int x = 1;\n}\n");
    // The file list shows another folder: the line names the file by its full path.
    ide.fileList.setDirectory(Files.createTempDirectory("elsewhere").toString());
    String path = new File(projectDir, "Jump.java").getPath(), line = path + ":2: error: none";
    // The leading newline starts the error text on a new line of the console.
    System.out.println("\n" + line);
    PlainTextArea box = ide.console.outBox;
    for (int i = 0; i < 50 && box.getText().indexOf(line) < 0; i++)
      Thread.sleep(100);
    // Puts the caret three characters into the error line, then sends a double-click (click count
    // 2).
    box.setCaretPosition(box.getText().indexOf(line) + 3);
    box.dispatchEvent(new MouseEvent(box, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
    SourceFileNode jump = (SourceFileNode) ide.fileList.getEntry(path);
    assertEquals("public class Jump {\n".length(), jump.getEditorFrame().getText().getOffset());
  }

  @Test
  public void tutorialsAndUserGuideGoToTheBrowserOfTheProgramSettings() throws Exception
  {
    File log = File.createTempFile("browser", ".log");
    File browser = File.createTempFile("browser", ".sh");
    // The fake browser appends its first argument to the log, so each page's URL is recorded in
    // order.
    Files.write(browser.toPath(), ("#!/bin/sh\necho \"$1\" >> " + log + "\n").getBytes());
    browser.setExecutable(true);
    SimplicityIDE.programSettings.browserCommand = browser.getPath();
    File doc = new File(AppPaths.getInstallDir(), "doc");
    String expected = "";
    for (Object[] page : new Object[][] {{new LaunchTutorialsAction(), "Tutorials.html"},
                                         {new LaunchUserGuideAction(), "Simplicity.html"}}) {
      ((ActionBase) page[0]).actionPerformed(null);
      expected += "file://" + new File(doc, (String) page[1]).getCanonicalPath() + "\n";
      // Waits up to 5 seconds for the log to reach the length of all URLs expected so far.
      for (int i = 0; i < 50 && log.length() < expected.length(); i++)
        Thread.sleep(100);
    }
    assertEquals(expected, new String(Files.readAllBytes(log.toPath())));
  }

  @Test
  public void settingsFolderMenuCommandRunsAndItsOutputReachesTheConsole() throws Exception
  {
    File config = new File(AppPaths.getSettingsDir(), "IDEmenu.config");
    // The expected console text shows the \t escapes turned into tabs that split echo from its two
    // arguments, and then the command's output, job 26.
    Files.write(config.toPath(),
      "<menubar><menu label=Outside><menuitem label=Echo><action command='echo\\tjob\\t26'></menu></menubar>".getBytes());
    MenuItem echo = new ConfigMenuBar(config).getMenu(0).getItem(0);
    // The menu is built by this point, so the file is removed before the item is used.
    config.delete();
    echo.getActionListeners()[0].actionPerformed(press(echo));
    String out = "";
    for (int i = 0; i < 50 && out.indexOf("\njob 26\n") < 0; i++) {
      Thread.sleep(100);
      out = ide.console.outBox.getText();
    }
    assertTrue(out, out.indexOf("echo\tjob\t26\njob 26\n") >= 0);
  }

  @Test
  public void aCompiledClassAndItsBeanOpenInTheClassViewer() throws Exception
  {
    File pk = new File(projectDir, "pk");
    pk.mkdir();
    write("pk/Shown.java", "package pk;\npublic class Shown {\n  public int count;\n"
          + "  public static void main(String[] a) { }\n  public String name() { return \"\"; }\n}\n");
    javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null,
      new File(pk, "Shown.java").getPath());
    ide.fileList.setDirectory(pk.getPath());
    JavaSourceNode cls = (JavaSourceNode) ide.fileList.getEntry(new File(pk, "Shown.class").getPath());
    cls.open();
    assertEquals("pk.Shown", cls.editor.viewedClass.getName());
    // Only declared methods are listed, main and name, without a constructor.
    assertArrayEquals(new String[] {"main", "name"}, cls.editor.methodList.getItems());
    assertArrayEquals(new String[] {"count"}, cls.editor.fieldList.getItems());
    assertNotNull(cls.editor.mainMethod);
    cls.close();

    // a .bean file names its class; a missing class is refused with a message
    write("pk.Shown.bean", "");
    write("Gone.bean", "");
    ide.fileList.setDirectory(projectDir.getPath());
    JavaBeanNode bean = (JavaBeanNode) ide.fileList.getEntry(new File(projectDir, "pk.Shown.bean").getPath());
    bean.open();
    assertEquals("pk.Shown", bean.editor.viewedClass.getName());
    bean.close();
    // The message about the missing Gone class is dismissed so open can return.
    answer(OptionDialog.class, Window::dispose);
    ProjectItem gone = ide.fileList.getEntry(new File(projectDir, "Gone.bean").getPath());
    gone.open();
    assertFalse(gone.isOpen());
  }

  /**
   * Searches depth-first through nested containers and returns the first Button with the label, or
   * null if there is none.
   */
  static Button button(Container c, String label)
  {
    for (Component b : c.getComponents()) {
      if (b instanceof Button && ((Button) b).getLabel().equals(label))
        return (Button) b;
      if (b instanceof Container && button((Container) b, label) != null)
        return button((Container) b, label);
    }
    return null;
  }

  /**
   * Queues a press on the labelled button of the next OptionDialog that shows.
   */
  static void choose(String label)
  {
    answer(OptionDialog.class, d -> d.actionPerformed(press(button(d, label))));
  }

  @Test
  public void textAndDataFilesAskBeforeClosingAndPagesGoToTheBrowser() throws Exception
  {
    write("a.txt", "one\n");
    write("b.dat", "k=1\n");
    ide.fileList.setDirectory(projectDir.getPath());
    TextItem text = (TextItem) ide.fileList.getEntry(new File(projectDir, "a.txt").getPath());
    DataFileNode data = (DataFileNode) ide.fileList.getEntry(new File(projectDir, "b.dat").getPath());
    text.open();
    data.open();
    // The expected file text shows each insert going in before the existing first line.
    text.textEditor.getText().insertText("two\n");
    data.editor.getText().insertText("k=2\n");
    // Cancel in the save prompt keeps each editor open
    for (ProjectItem item : new ProjectItem[] {text, data}) {
      choose("Cancel");
      item.close();
      assertTrue(item.isOpen());
    }
    // Yes saves the text edit and No discards the data edit, so a.txt gets the new line and b.dat
    // keeps k=1.
    choose("Yes");
    text.close();
    choose("No");
    data.close();
    assertFalse(text.isOpen() || data.isOpen());
    assertEquals("two\none\n", new String(Files.readAllBytes(new File(projectDir, "a.txt").toPath())));
    assertEquals("k=1\n", new String(Files.readAllBytes(new File(projectDir, "b.dat").toPath())));
    // an editor closed by its own Exit item is not shown again: the next open gets one that closes
    data.open();
    data.editor.close();
    data.open();
    data.close();
    assertFalse(data.isOpen());

    // an HTML file goes to the browser command as a file: URL
    write("browser.sh", "#!/bin/sh\necho \"$1\" > \"$0.out\"\n");
    new File(projectDir, "browser.sh").setExecutable(true);
    datarep.AppServices.getSettings().browserCommand = new File(projectDir, "browser.sh").getPath();
    write("p.html", "<html></html>\n");
    ide.fileList.getEntry(new File(projectDir, "p.html").getPath()).open();
    File out = new File(projectDir, "browser.sh.out");
    // Waits up to 10 seconds for the script to write its output file.
    for (int i = 0; i < 100 && out.length() == 0; i++)
      Thread.sleep(100);
    assertEquals("file://" + new File(projectDir, "p.html").getCanonicalPath() + "\n",
      new String(Files.readAllBytes(out.toPath())));
  }

  /**
   * Paths are relative to the project folder, so a subfolder like pk must exist before a file is
   * written into it.
   */
  static void write(String name, String text) throws Exception
  {
    FileWriter w = new FileWriter(new File(projectDir, name));
    w.write(text);
    w.close();
  }

  @Test
  public void anExternalCompilerThatFillsItsOutputPipeStillFinishes() throws Exception
  {
    // The fake compiler prints 30000 lines to standard output and then one line to standard error,
    // enough to fill a pipe buffer that is not read while the process runs.
    write("javac.sh", "#!/bin/sh\nseq 30000\necho warned >&2\n");
    new File(projectDir, "javac.sh").setExecutable(true);
    write("Loud.java", "public class Loud {\n}\n");
    SimplicityIDE.programSettings.javacCommand = new File(projectDir, "javac.sh").getPath();
    // Runs the compile on its own thread, so join can limit a hang to 20 seconds.
    Thread compile = new Thread(() -> new JavaCompiler(new File(projectDir, "Loud.java").getPath(), true));
    compile.start();
    compile.join(20000);
    // Restores the default compiler for the tests that follow.
    SimplicityIDE.programSettings.javacCommand = "";
    assertFalse("the compile thread hangs", compile.isAlive());
    // the other compile test waits for the first "Finished compiling" in the console
    for (int i = 0; i < 100 && ide.console.outBox.getText().indexOf("Finished compiling Loud") < 0; i++)
      Thread.sleep(100);
    // Clears the console, so later tests that search its text do not find this compile's output.
    ide.console.outBox.setText("");
  }
}
