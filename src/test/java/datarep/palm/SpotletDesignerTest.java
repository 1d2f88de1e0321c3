/*
 * Exercises the Palm Spotlet designer end to end. A form is built in memory with a KaSpotlet root
 * and one part for each code in a fixed range, and code is typed into a part's or the root's event
 * tabs. The form is then written to a byte stream and read back into a new Form. The reopened
 * form's emulator receives synthetic mouse and key events, and the tests watch the kjava TextField
 * at part index 8, which the stored code writes to. That code runs off the test thread, so results
 * are polled with waitForText rather than read at once.
 */
package datarep.palm;

import datarep.TestServices;
import static org.junit.Assert.*;

import datarep.classact.ActClassLoader;
import datarep.common.TabPane;
import datarep.palm.kjava.TextField;
import datarep.simplicity.Form;
import datarep.simplicity.PartFactory;
import datarep.simplicity.RadioGroupEditor;
import datarep.simplicity.SimplePart;

import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Spotlet designer's Palm side on the device library stand-in that the build puts into
 * target/lib/drkjem.jar. Needs a display (Xvfb).
 */
public class SpotletDesignerTest
{
  @BeforeClass
  public static void services()
  {
    // Runs once, before any test builds a Form, and hands the services a working directory under
    // target.
    TestServices.install(new File("target/palm-test"));
  }

  /** A new Spotlet as the template holds it, with one part of each kjava kind placed on it. */
  static Form designWithEveryPart()
  {
    Form form = new Form();
    // The emulator needs the form's class loader as an ActClassLoader; the cast throws
    // ClassCastException if the form holds any other kind.
    form.emulator = new PalmEmulator((ActClassLoader) form.classLoader);
    form.parts.addElement(new KaSpotlet(form, 1));
    // The nine codes 0x55f2 through 0x55fa become parts at indexes 1 to 9 in code order, each at x
    // 5 and y 15 times its offset (0, 15, up to 120). The tests rely on index 1 being a PalmButton
    // and on index 8 wrapping a kjava TextField.
    for (int code = 0x55f2; code <= 0x55fa; code++)
    {
      SimplePart part = PartFactory.createPart(code, form, form.parts.size());
      // Position 0 marks a part as placed in the design, as opposed to KaSpotlet.IN_RECYCLING_BIN.
      part.setPos(0);
      ((PalmPart) part).setLocation(5, 15 * (code - 0x55f2));
      form.parts.addElement(part);
    }
    return form;
  }

  /**
   * Writes the form, then disposes its emulator and the form itself before reading the bytes into
   * a fresh Form, so the original emulator is gone before the reopened one runs; the caller must
   * dispose the returned form.
   */
  static Form saveAndReopen(Form form) throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    form.writeTo(out);
    // Closing flushes the object stream's buffered data into bytes; reading before this would see
    // a truncated stream.
    out.close();
    form.emulator.dispose();
    form.dispose();
    Form reopened = new Form();
    reopened.readFrom(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    return reopened;
  }

  /**
   * Selects the event tab by its label and returns it; the cast assumes every tab the tests name
   * is a RadioGroupEditor.
   */
  static RadioGroupEditor codeTab(SimplePart part, String label)
  {
    TabPane tabs = part.getProperties();
    tabs.selectTab(label);
    return (RadioGroupEditor) tabs.getSelectedComponent();
  }

  static void setCode(RadioGroupEditor tab, String code)
  {
    tab.editor.setText(code);
    // A null focusLost plays the editor losing focus, which is the step that commits the typed
    // text into the tab.
    tab.focusLost(null);
  }

  /**
   * Sends a press and a release one pixel inside the top-left corner of bounds. Bounds are in Palm
   * screen coordinates, so they are offset by screenRectangle and doubled when the scale checkbox
   * is on: with scale on, screen x 20 and bounds x 5, the click lands at 2 * (20 + 5 + 1) = 52.
   */
  static void tap(PalmEmulator emulator, Rectangle bounds)
  {
    int scale = emulator.scale.getState() ? 2 : 1;
    int x = scale * (emulator.screenRectangle.x + bounds.x + 1), y = scale * (emulator.screenRectangle.y + bounds.y + 1);
    long now = System.currentTimeMillis();
    emulator.dispatchEvent(new MouseEvent(emulator, MouseEvent.MOUSE_PRESSED, now, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false));
    emulator.dispatchEvent(new MouseEvent(emulator, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false));
  }

  static void press(PalmEmulator emulator, int key)
  {
    // Only KEY_PRESSED is sent, with no release or typed event, so the emulator must act on the
    // press alone.
    emulator.dispatchEvent(new KeyEvent(emulator, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED));
  }

  static String waitForText(TextField field, String expected) throws InterruptedException
  {
    // Polls up to 50 times at 50 ms, about 2.5 seconds, then returns whatever text is there, so a
    // timeout shows up as an assertEquals failure with the actual text.
    for (int i = 0; i < 50 && !expected.equals(field.getText()); i++)
      Thread.sleep(50);
    return field.getText();
  }

  @Test
  public void savedSpotletReopensWithItsPartsTheirPlacesAndCode() throws Exception
  {
    Form form = designWithEveryPart();
    // Part index 1 is the button; its penDown code must survive the round trip unchanged in
    // texts[0].
    setCode(codeTab((SimplePart) form.parts.elementAt(1), "penDown"), "int clicks = 1;");
    Form reopened = saveAndReopen(form);
    try
    {
      assertEquals(form.parts.size(), reopened.parts.size());
      for (int i = 0; i < form.parts.size(); i++)
      {
        SimplePart before = (SimplePart) form.parts.elementAt(i), after = (SimplePart) reopened.parts.elementAt(i);
        assertSame(before.getClass(), after.getClass());
        assertEquals(before.getName(), after.getName());
        if (after instanceof PalmPart)
          assertEquals(((PalmPart) before).getBounds().getLocation(), ((PalmPart) after).getBounds().getLocation());
      }
      assertEquals("int clicks = 1;", codeTab((SimplePart) reopened.parts.elementAt(1), "penDown").texts[0]);
    }
    finally
    {
      // Only the reopened form is disposed here; the original was disposed inside saveAndReopen.
      reopened.dispose();
    }
  }

  @Test
  public void tapOnTheEmulatorRunsThePartsPenDownCodeUnlessThePartIsRecycled() throws Exception
  {
    Form form = designWithEveryPart();
    SimplePart button = (SimplePart) form.parts.elementAt(1), field = (SimplePart) form.parts.elementAt(8);
    // The code writes the tap's x into the text field by its designer name. A tap at bounds.x + 1
    // must read back as that same number, so PenDown code sees Palm screen coordinates, unscaled.
    setCode(codeTab(button, "penDown"), field.getName() + ".setText(\"tapped \" + x);");
    form = saveAndReopen(form);
    try
    {
      PalmButton reopenedButton = (PalmButton) form.parts.elementAt(1);
      TextField kjavaField = (TextField) ((SimplePart) form.parts.elementAt(8)).getPart();
      Rectangle bounds = reopenedButton.getBounds();

      tap(form.emulator, bounds);
      assertEquals("tapped " + (bounds.x + 1), waitForText(kjavaField, "tapped " + (bounds.x + 1)));

      // Clearing first means any run of the recycled button's code would show up as new text.
      kjavaField.setText("");
      reopenedButton.setPos(KaSpotlet.IN_RECYCLING_BIN);
      tap(form.emulator, bounds);
      // A fixed wait, since there is no change to poll for when the code correctly does not run.
      Thread.sleep(500);
      assertEquals("", kjavaField.getText());
    }
    finally
    {
      form.emulator.dispose();
      form.dispose();
    }
  }

  @Test
  public void spotletCodeSharesTheDesignersKjavaClassesAndCallsTheSpotletsOwnPaint() throws Exception
  {
    Form form = designWithEveryPart();
    KaSpotlet root = (KaSpotlet) form.parts.elementAt(0);
    String field = ((SimplePart) form.parts.elementAt(8)).getName();
    // g is the generated class's static Graphics; an unqualified paint() is the Spotlet's own
    setCode(codeTab(root, "Paint"), field + ".setText(" + field + ".getText() + (Graphics.getGraphics() == g) + \" \");");
    setCode(codeTab(root, "Pen"), "paint();");
    form = saveAndReopen(form);
    try
    {
      TextField kjavaField = (TextField) ((SimplePart) form.parts.elementAt(8)).getPart();
      // The first "true " appears without any tap, so the reopened Spotlet paints once on its own.
      // Each paint appends "true " when Graphics.getGraphics() is the same object as g.
      assertEquals("true ", waitForText(kjavaField, "true "));
      tap(form.emulator, new Rectangle(150, 150, 1, 1));
      // The Pen code's plain paint() call must reach the Spotlet's Paint code, which adds the
      // second "true ".
      assertEquals("true true ", waitForText(kjavaField, "true true "));
    }
    finally
    {
      form.emulator.dispose();
      form.dispose();
    }
  }

  @Test
  public void hardKeysReachTheKeyCodeOnlyWhileTheSpotletWantsSystemKeys() throws Exception
  {
    Form form = designWithEveryPart();
    KaSpotlet root = (KaSpotlet) form.parts.elementAt(0);
    String field = ((SimplePart) form.parts.elementAt(8)).getName();
    // Each key the Key code sees appends its keyCode and a space to the field.
    setCode(codeTab(root, "Key"), field + ".setText(" + field + ".getText() + keyCode + \" \");");
    form = saveAndReopen(form);
    try
    {
      root = (KaSpotlet) form.parts.elementAt(0);
      TextField kjavaField = (TextField) ((SimplePart) form.parts.elementAt(8)).getPart();
      // A new Spotlet starts with WANT_SYSTEM_KEYS selected.
      assertEquals("WANT_SYSTEM_KEYS", root.panel.keyOptionsList.getSelectedItem());
      press(form.emulator, KeyEvent.VK_F1);
      assertEquals("516 ", waitForText(kjavaField, "516 "));

      root.panel.keyOptionsList.selectItem("NO_EVENT_OPTIONS");
      // The listener is called by hand after selectItem, so the test does not rely on the
      // selection alone reaching the panel.
      root.panel.itemStateChanged(new ItemEvent(root.panel.keyOptionsList, ItemEvent.ITEM_STATE_CHANGED, "NO_EVENT_OPTIONS", ItemEvent.SELECTED));
      press(form.emulator, KeyEvent.VK_F1);
      press(form.emulator, KeyEvent.VK_PAGE_UP);
      // After the switch the F1 press must add nothing while PAGE_UP still arrives, so the text
      // becomes "516 11 " and not "516 516 11 ".
      assertEquals("516 11 ", waitForText(kjavaField, "516 11 "));
    }
    finally
    {
      form.emulator.dispose();
      form.dispose();
    }
  }
}
