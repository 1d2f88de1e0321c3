/*
 * Walks the Code Sourcerer wizard as the root Spotlet's Pen tab opens it and checks the statement
 * it leaves in the tab's code area. Setup round-trips a form holding only a root of code 0x55f1
 * through an object stream, then adds a kjava Button and CheckBox from the palette, which the
 * wizard names button1 and checkBox2. Pressing the tab's code button blocks while the modal wizard
 * is up, so it runs on its own thread. openWizard polls for the dialog, each test drives its pages
 * on the event dispatch thread, and codeAfterWizard waits for that thread to end before reading
 * the code area.
 */
package datarep.sourcerer;

import datarep.TestServices;
import static org.junit.Assert.*;

import datarep.lawt.PushButton;
import datarep.palm.KaSpotlet;
import datarep.palm.sourcerer.ButtonPage;
import datarep.palm.sourcerer.CheckBoxPage;
import datarep.palm.sourcerer.DatabaseNameStep;
import datarep.palm.sourcerer.PartListChooser;
import datarep.palm.sourcerer.WhileStep;
import datarep.simplicity.Form;
import datarep.simplicity.PaletteTile;
import datarep.simplicity.PartFactory;
import datarep.simplicity.RadioGroupEditor;
import datarep.simplicity.SimplePart;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Code Sourcerer as a Spotlet's Pen tab opens it: its pages are walked to Done and the
 * statement lands in the tab's code area. Needs a display (Xvfb) and target/lib/drkjem.jar.
 */
public class WizardDialogTest
{
  Form form;
  RadioGroupEditor pen;
  /**
   * The thread that pressed the code button; close hides any wizard still up so that thread can
   * return.
   */
  Thread codeButton;

  @Before
  public void openSpotletWithAButtonAndACheckBox() throws Exception
  {
    TestServices.install(new File("target/sourcerer-test"));
    Form empty = new Form();
    // The root is made directly, and the form under test is then built by readFrom from its
    // written bytes, the way an opened file is.
    empty.parts.addElement(PartFactory.createPart(0x55f1, empty, 0));
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    empty.writeTo(out);
    out.close();
    empty.dispose();
    form = new Form();
    form.readFrom(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    for (String label : new String[] { "kjava.Button", "kjava.CheckBox" }) {
      Component tile = null;
      // Each owned window of the form is searched, stopping at the first tile with the label.
      for (Window w : form.getOwnedWindows())
        if (tile == null)
          tile = tile(w, label);
      form.palette.mousePressed(new MouseEvent(tile, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
      // The button is placed first at index 1 and the checkbox second, which the recycling test
      // relies on.
      assertTrue(form.addSelectedPart() > 0);
    }
    for (Component c : ((KaSpotlet) form.parts.elementAt(0)).properties.getComponents())
      if (c.getClass().getName().equals("datarep.palm.PenEvents"))
        pen = (RadioGroupEditor) c;
  }

  static Component tile(Container c, String label)
  {
    // Depth-first search returning the first PaletteTile whose text equals label, or null.
    for (Component child : c.getComponents()) {
      if (child instanceof PaletteTile && ((PaletteTile) child).getText().equals(label))
        return child;
      Component found = child instanceof Container ? tile((Container) child, label) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  @After
  public void close() throws Exception
  {
    // If a test failed with the wizard open, the code-button thread is still blocked; hiding every
    // WizardDialog lets it return before the form is disposed.
    if (codeButton != null && codeButton.isAlive())
      for (Window w : Window.getWindows())
        if (w instanceof WizardDialog)
          w.setVisible(false);
    form.dispose();
  }

  /** Press the Pen tab's Code Sourcerer button (it blocks while the modal wizard is up). */
  WizardDialog openWizard() throws Exception
  {
    codeButton = new Thread() {
      public void run() {
        pen.actionPerformed(new ActionEvent(pen.codeButton, ActionEvent.ACTION_PERFORMED, ""));
      }
    };
    codeButton.start();
    // Polls up to 100 times at 100 ms for a showing WizardDialog; fail throws, so the return after
    // it is never reached.
    for (int i = 0; i < 100; i++) {
      Thread.sleep(100);
      for (Window w : Window.getWindows())
        if (w instanceof WizardDialog && w.isShowing())
          return (WizardDialog) w;
    }
    fail("no wizard");
    return null;
  }

  /** The code area's text once the wizard has closed. */
  String codeAfterWizard() throws Exception
  {
    // The thread ending shows the wizard has closed and control is back in the Pen tab.
    codeButton.join(5000);
    assertFalse(codeButton.isAlive());
    return pen.editor.getText();
  }

  static void onEdt(Runnable r) throws Exception
  {
    // invokeAndWait rethrows anything the runnable throws wrapped in InvocationTargetException, so
    // assertion failures inside the pages fail the test.
    EventQueue.invokeAndWait(r);
  }

  static void press(WizardDialog d, PushButton b)
  {
    // A button counts as pressable only if it is enabled and still in a panel; sending the action
    // event directly would otherwise skip both checks.
    assertTrue(b.getLabel() + " enabled", b.isEnabled() && b.getParent() != null);
    d.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, ""));
  }

  static void click(Component c)
  {
    // Only MOUSE_PRESSED is sent, at (1,1) inside the component.
    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
  }

  static void type(Component field, String s)
  {
    // Each character is sent as one KEY_TYPED event, so the field handles it as typed input rather
    // than through setText.
    for (char ch : s.toCharArray())
      field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
  }

  @Test
  public void changingAButtonsPropertyAppendsTheStatementToTheCodeArea() throws Exception
  {
    final WizardDialog d = openWizard();
    onEdt(new Runnable() { public void run() {
      press(d, d.nextButton);               // OperationMenu: change a property
      press(d, d.nextButton);               // PropertyChangeChooser: button1
      ButtonPage page = (ButtonPage) d.currentPage();
      // Done stays disabled until a property on the ButtonPage is chosen.
      assertFalse(d.doneButton.isEnabled());
      click(page.getComponent(3));          // "Is the button Active?"
      assertTrue(d.doneButton.isEnabled());
      press(d, d.doneButton);
    }});
    String code = codeAfterWizard();
    // A button property change is followed by paint(), and the same text is stored for the
    // selected pen event, not only shown in the editor.
    assertEquals("button1.setEnabled(true);\npaint();\n", code);
    assertEquals(code, pen.texts[pen.choice.getSelectedIndex()]);
  }

  @Test
  public void aRecycledPartIsNotOfferedAndTheRowsMapToTheLiveParts() throws Exception
  {
    // Recycling the button at index 1 leaves the checkbox as the only part the chooser offers.
    form.recyclePart((SimplePart) form.parts.elementAt(1), 1);
    final WizardDialog d = openWizard();
    onEdt(new Runnable() { public void run() {
      press(d, d.nextButton);               // OperationMenu: change a property
      PartListChooser parts = (PartListChooser) d.currentPage().getComponent(2);
      assertArrayEquals(new String[] { "checkBox2" }, parts.getItems());
      // The single row must map to part index 2, so Next opens the CheckBoxPage rather than a page
      // for the recycled button.
      press(d, d.nextButton);
      assertTrue(d.currentPage() instanceof CheckBoxPage);
      click(d.currentPage().getComponent(3)); // "Is it checked?"
      press(d, d.doneButton);
    }});
    assertEquals("checkBox2.setState(true);\n", codeAfterWizard());
  }

  @Test
  public void askingWhetherADatabaseIsOpenStoresTheAnswerInTheNamedVariable() throws Exception
  {
    final WizardDialog d = openWizard();
    onEdt(new Runnable() { public void run() {
      click(d.currentPage().getComponent(4)); // OperationMenu: database operations
      press(d, d.nextButton);
      click(d.currentPage().getComponent(4)); // DatabaseMenu: is a database open
      press(d, d.nextButton);
      assertTrue(d.currentPage() instanceof DatabaseNameStep);
      // Done on the name step does not close the wizard but opens a ReturnValuePage whose panel
      // holds one button.
      press(d, d.doneButton);
      assertEquals(1, d.buttonPanel.getComponentCount());
      ReturnValuePage answer = (ReturnValuePage) d.currentPage();
      // The return field is cleared, then the declaration is typed key by key; the wizard puts it
      // before the call in the statement.
      answer.returnField.setText2("");
      type(answer.returnField, "boolean ready");
      press(d, d.okButton);
    }});
    assertEquals("boolean ready = db.isOpen();\n", codeAfterWizard());
  }

  @Test
  public void openingASocketInputStreamDeclaresItBeforeTheTry() throws Exception
  {
    final WizardDialog d = openWizard();
    onEdt(new Runnable() { public void run() {
      click(d.currentPage().getComponent(7)); // OperationMenu: network operations
      press(d, d.nextButton);
      click(d.currentPage().getComponent(7)); // NetworkMenu: perform a socket operation
      press(d, d.nextButton);
      click(d.currentPage().getComponent(6)); // StreamOperation: open InputStream in
      press(d, d.doneButton);
    }});
    // The stream variable is declared with null before the try, so it stays in scope after the
    // block; the catch is left empty.
    assertEquals("InputStream in= null;\ntry {\n\tin= _stream.openInputStream();\n}\ncatch ( IOException excpt0 ) {\n}\n",
        codeAfterWizard());
  }

  @Test
  public void whileLoopNeedsAConditionBeforeDone() throws Exception
  {
    final WizardDialog d = openWizard();
    onEdt(new Runnable() { public void run() {
      click(d.currentPage().getComponent(13)); // OperationMenu: Java language statements
      press(d, d.nextButton);
      click(d.currentPage().getComponent(8));  // StatementTypeMenu: while
      press(d, d.nextButton);
      WhileStep loop = (WhileStep) d.currentPage();
      // With no condition yet both Done and Next are disabled, and typing one enables Done.
      assertFalse(d.doneButton.isEnabled());
      assertFalse(d.nextButton.isEnabled());
      type(loop.getComponent(2), "i < 3");
      assertTrue(d.doneButton.isEnabled());
      press(d, d.doneButton);
    }});
    assertEquals("while (i < 3) {\n\t// type statements here that will be happen as as long as the while statement is true.\n}\n",
        codeAfterWizard());
  }

  @Test
  public void anHttpConnectionOpensTheTypedUrl() throws Exception
  {
    final WizardDialog d = openWizard();
    onEdt(new Runnable() { public void run() {
      click(d.currentPage().getComponent(7)); // OperationMenu: network operations
      press(d, d.nextButton);
      ((datarep.palm.sourcerer.NetworkMenu) d.currentPage()).urlField.setText2("http://www.palm.com/");
      press(d, d.nextButton);                 // NetworkMenu: make an HTTP connection
      press(d, d.doneButton);                 // PageInfoOperation: nothing more
    }});
    // The URL set in the NetworkMenu's field appears as the string passed to Connector.open,
    // inside a try whose catch is empty.
    assertEquals("ContentConnection _content = null;\ntry {\n\t_content = (ContentConnection)Connector.open(\"http://www.palm.com/\");\n}\ncatch ( IOException excpt0 ) {\n}\n",
        codeAfterWizard());
  }

  @Test
  public void aButtonTextWithBackslashesStaysOneLiteral() throws Exception
  {
    final WizardDialog d = openWizard();
    onEdt(new Runnable() { public void run() {
      press(d, d.nextButton);               // OperationMenu: change a property
      press(d, d.nextButton);               // PropertyChangeChooser: button1
      press(d, d.nextButton);               // ButtonPage: button text
      // The typed text is C:\temp\ with single backslashes; the expected source doubles each one,
      // so the generated literal stays one string.
      type(d.currentPage().getComponent(4), "C:\\temp\\");
      press(d, d.doneButton);
    }});
    assertEquals("button1.setText(\"C:\\\\temp\\\\\");\npaint();\n", codeAfterWizard());
  }
}
