/*
 * Exercises JavaEditor's text model directly: caret offsets, inserts and deletes with undo and
 * redo, line jumps, read-only mode, and the SearchReplaceDialog driving find and replace. Key and
 * action events are handed straight to the listener methods rather than queued, so each effect can
 * be checked on the next line. Services are installed once for the whole class.
 */
package datarep.javaarea;

import static org.junit.Assert.*;

import datarep.TestServices;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import org.junit.BeforeClass;
import org.junit.Test;

/** Needs a display (Xvfb). */
public class JavaEditorTest
{
  @BeforeClass
  public static void services()
  {
    TestServices.install(new File("target"));
  }

  @Test
  public void editsUndoAndRedo()
  {
    JavaEditor editor = new JavaEditor("ab\ncd", 5, 20);
    editor.setOffset(1);
    editor.insertText("X\nY");
    // Offset 1 falls between "a" and "b", so the multi-line insert splits the first line.
    assertEquals("aX\nYb\ncd", editor.getText());
    editor.selectRange(0, 3);
    // The range 0 to 3 covers "aX\n". The two undos step back through the delete and then the
    // insert, and the two redos replay both.
    editor.deleteSelection();
    assertEquals("Yb\ncd", editor.getText());
    editor.undo();
    assertEquals("aX\nYb\ncd", editor.getText());
    editor.undo();
    assertEquals("ab\ncd", editor.getText());
    editor.redo();
    editor.redo();
    assertEquals("Yb\ncd", editor.getText());
  }

  @Test
  public void gotoLineMovesTheCaretAndClamps()
  {
    JavaEditor editor = new JavaEditor("one\ntwo\nthree", 5, 20);
    editor.gotoLine(2);
    assertEquals(4, editor.getOffset());
    editor.gotoLine(99);
    assertEquals(8, editor.getOffset());
    editor.gotoLine(0);
    assertEquals(0, editor.getOffset());
  }

  @Test
  public void readOnlyEditorSelectsButIgnoresEdits()
  {
    JavaEditor editor = new JavaEditor("", 5, 20);
    editor.setText("int a;");
    editor.setEditable(false);
    editor.setOffset(3);
    // With editing off, neither a typed character, a backspace, a cut nor a delete changes the
    // text, yet selecting still works.
    editor.keyTyped(new KeyEvent(editor, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'z'));
    editor.keyPressed(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
    editor.selectRange(0, 3);
    editor.cut();
    editor.deleteSelection();
    assertEquals("int a;", editor.getText());
    assertEquals("int", editor.getSelectedText());
    editor.setEditable(true);
    // The selection 0 to 3 is still active, so the typed 'z' replaces "int".
    editor.keyTyped(new KeyEvent(editor, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'z'));
    assertEquals("z a;", editor.getText());
  }

  /**
   * Handing the editor to the search window and then looking the window up among all open frames
   * gives the test its fields and buttons.
   */
  static SearchReplaceDialog dialog(JavaEditor editor)
  {
    SearchReplaceDialog.setEditor(editor);
    for (Frame f : Frame.getFrames())
      if (f instanceof SearchReplaceDialog)
        return (SearchReplaceDialog) f;
    throw new AssertionError("no search window");
  }

  static void press(SearchReplaceDialog d, Object button)
  {
    // The button is the event source, as a real click would give.
    d.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""));
  }

  @Test(timeout = 30000)
  public void searchAndReplaceInEachMode()
  {
    JavaEditor editor = new JavaEditor("Foo foo\nfOO bar", 5, 20);
    SearchReplaceDialog d = dialog(editor);
    d.findField.setText("foo");
    d.replaceField.setText("x");
    d.ignoreCaseCheckbox.setState(true);
    // With case ignored, all three spellings of foo become x.
    press(d, d.replaceAllButton);
    assertEquals("x x\nx bar", editor.getText());

    editor.setText("abAB");
    d.matchCaseCheckbox.setState(true);
    d.findField.setText("B");
    editor.setOffset(0);
    // With match case on, only the uppercase "B" at index 3 is found; it is selected and the caret
    // lands after it, at offset 4.
    press(d, d.findNextButton);
    assertEquals("B", editor.getSelectedText());
    assertEquals(4, editor.getOffset());

    // a regex that matches empty text ends too
    editor.setText("ab\nc");
    d.perlCheckbox.setState(true);
    d.findField.setText("x*");
    d.replaceField.setText("-");
    press(d, d.replaceAllButton);
    // x* matches empty text before each character and at the end of each line, so "-" goes between
    // every pair of characters and at both ends of "ab" and "c".
    assertEquals("-a-b-\n-c-", editor.getText());
  }
}
