/*
 * Tests the Spotlet designer's View code and Generate code actions on a Form read from the
 * Empty.Spotlet template, with its file set inside a fresh temporary directory. Parts are added
 * from the kjava palette panel, and code goes into the root's Pen tab and its class sections. The
 * viewer's text is checked for expected pieces, then compiled with the system Java compiler
 * against Form's classes and target/lib/drkjem.jar. Generate code runs on its own thread because
 * it blocks behind a notice window, which the test finds and dismisses.
 */
package datarep.simplicity;

import datarep.TestServices;
import static org.junit.Assert.*;

import datarep.ide.SimplicityIDE;
import datarep.palm.KaSpotlet;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import javax.tools.ToolProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Spotlet designer's code jobs: View code and Generate code. Needs a display (Xvfb) and the
 * Kjava stand-in (stubs/drkjem) on the class path.
 */
public class SpotletSourceTest
{
  File dir;
  Form form;

  @Before
  public void openNewSpotlet() throws Exception
  {
    // dir is what TestServices.install returns for a new temporary directory, so the file checks
    // see only what this test produced.
    dir = TestServices.install(Files.createTempDirectory("spotlet").toFile());
    // A new Spotlet file is a copy of the IDE's template; FormNode.open reads it into a new Form.
    form = new Form();
    form.file = new File(dir, "Pad.Spotlet");
    form.fileName = form.file.getName();
    form.readFrom(new ObjectInputStream(SimplicityIDE.class.getResourceAsStream("Templates/Empty.Spotlet")));
  }

  @After
  public void close()
  {
    form.dispose();
  }

  void addPart(String label)
  {
    // Tiles are matched by getText here; if no tile matches, nothing is selected and the assertion
    // fails.
    for (Component c : form.palette.kjavaPanel.getComponents())
      if (c instanceof PaletteTile && ((PaletteTile) c).getText().equals(label))
        form.palette.mousePressed(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
    assertTrue(form.addSelectedPart() > 0);
  }

  @Test
  public void viewCodeShowsASpotletThatCompiles() throws Exception
  {
    KaSpotlet root = (KaSpotlet) form.parts.elementAt(0);
    addPart("kjava.Button");
    addPart("kjava.TextField");
    RadioGroupEditor pen = null;
    // The Pen tab is found by its class name and then cast to RadioGroupEditor.
    for (Component c : root.properties.getComponents())
      if (c.getClass().getName().equals("datarep.palm.PenEvents"))
        pen = (RadioGroupEditor) c;
    // Option 0 picks the pen event the code is stored for; the code uses x and y, and the count
    // field and twice method from the class sections below.
    pen.selectOption(0);
    pen.editor.setText("int sum = x + y;\ncount = twice(sum);");
    pen.focusLost(null);
    String[] sections = { "int count = 1;", "count = twice(count);", "public int twice(int v) {\nreturn v * 2;\n}" };
    // Sections 0 to 2 are filled in order, each committed with focusLost; the generated class must
    // contain their text.
    for (int i = 0; i < sections.length; i++) {
      root.clazz.selectSection(i);
      root.clazz.codeArea.setText(sections[i]);
      root.clazz.focusLost(null);
    }
    form.actionPerformed(new ActionEvent(form.toolbar.viewCodeButton, ActionEvent.ACTION_PERFORMED, ""));
    String source = form.codeViewer.codeArea.getTextArea().getText();
    String name = root.getName();
    assertTrue(source, source.contains("public class " + name + " extends Spotlet"));
    assertTrue(source, source.contains("Button button1 = new Button("));
    assertTrue(source, source.contains("count = twice(sum);"));
    assertTrue(source, source.contains("return v * 2;"));
    // View code only shows the source; no .java file is written beside the Spotlet.
    assertFalse(new File(dir, name + ".java").exists());

    File src = new File(dir, name + ".java");
    Files.write(src.toPath(), source.getBytes("UTF-8"));
    // The class path holds the directory or jar Form came from plus drkjem.jar; a return code 0
    // means javac accepted the viewed source, which is printed if it does not.
    String cp = location(Form.class) + File.pathSeparator
        + new File("target/lib/drkjem.jar").getAbsolutePath();
    int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null,
        "-cp", cp, "-d", dir.getPath(), src.getPath());
    assertEquals(source, 0, rc);
  }

  @Test
  public void generateCodeWithoutLicenceShowsTryoutAndWritesNothing() throws Exception
  {
    addPart("kjava.Button");
    // The action runs off the test thread because it does not return while the notice window is
    // up.
    Thread save = new Thread() {
      public void run() {
        form.actionPerformed(new ActionEvent(form.menu.generateCodeItem, ActionEvent.ACTION_PERFORMED, ""));
      }
    };
    save.start();
    ErrorReporter tryout = null;
    // Polls up to 100 times at 100 ms for a showing ErrorReporter.
    for (int i = 0; i < 100 && tryout == null; i++) {
      Thread.sleep(100);
      for (Window w : Window.getWindows())
        if (w instanceof ErrorReporter && w.isShowing())
          tryout = (ErrorReporter) w;
    }
    assertNotNull("tryout notice", tryout);
    final ErrorReporter notice = tryout;
    // Continue is pressed on the event dispatch thread, after which the action thread must end
    // within 5 seconds.
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
        notice.actionPerformed(new ActionEvent(notice.continueButton, ActionEvent.ACTION_PERFORMED, ""));
      }
    });
    save.join(5000);
    assertFalse(save.isAlive());
    // Without a licence nothing may be written, so the temporary directory must still be empty.
    assertEquals(0, dir.list().length);
  }

  static String location(Class c) throws Exception
  {
    // Turns the code source URL into a file path, a directory or a jar, going through a URI so
    // escaped characters are decoded.
    return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
  }

  @Test
  public void aDeclarationTypedButNotYetStoredIsCompiledOnReset() throws Exception
  {
    KaSpotlet root = (KaSpotlet) form.parts.elementAt(0);
    root.clazz.selectSection(0);
    root.clazz.codeArea.setText("int total = 7;");
    root.clazz.textValueChanged(null); // as a key typed in the code area does
    // resetProperties must compile text that was typed but never committed with focusLost, so
    // total becomes a symbol.
    root.resetProperties();
    assertNotNull(form.symbols.getSymbol("total"));
  }

  @Test
  public void aQuotedCheckBoxLabelStillCompiles() throws Exception
  {
    addPart("kjava.CheckBox");
    Object ed = ((datarep.palm.PalmCheckBox) form.parts.elementAt(1)).propertiesEditor;
    java.lang.reflect.Field f = ed.getClass().getField("textField");
    f.setAccessible(true); // CheckBoxPropertiesEditor is package-private
    ((datarep.lawt.LineEditor) f.get(ed)).setText("Say \"yes\" C:\\");
    // The label holds a quote and ends in a backslash; the viewed source must escape both in its
    // string literal for javac to return 0.
    form.actionPerformed(new ActionEvent(form.toolbar.viewCodeButton, ActionEvent.ACTION_PERFORMED, ""));
    String source = form.codeViewer.codeArea.getTextArea().getText();
    File src = new File(dir, ((SimplePart) form.parts.elementAt(0)).getName() + ".java");
    Files.write(src.toPath(), source.getBytes("UTF-8"));
    String cp = location(Form.class) + File.pathSeparator + new File("target/lib/drkjem.jar").getAbsolutePath();
    assertEquals(source, 0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", cp, "-d", dir.getPath(), src.getPath()));
  }
}
