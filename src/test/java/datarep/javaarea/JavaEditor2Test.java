/*
 * Opens a Java file through a JavaFileNode and edits it in the node's JavaEditor2 frame. Saving
 * writes the new text and keeps the previous contents in a Backup folder beside the file. An undo
 * followed by another save restores the original text, and closing the node marks it not open.
 */
package datarep.javaarea;

import static org.junit.Assert.*;

import datarep.TestServices;
import datarep.ide.JavaFileNode;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/** Needs a display (Xvfb). */
public class JavaEditor2Test
{
  static String read(File f) throws Exception
  {
    // Carriage returns are dropped so comparisons hold whatever line ending the platform writes.
    return new String(Files.readAllBytes(f.toPath())).replace("\r", "");
  }

  @Test
  public void javaFileFromTheFileListOpensEditsSavesAndCloses() throws Exception
  {
    TestServices.install(new File("target"));
    File dir = Files.createTempDirectory("javaedit").toFile();
    File file = new File(dir, "A.java");
    Files.write(file.toPath(), "class A {\n}\n".getBytes());

    JavaFileNode node = new JavaFileNode(dir.getPath(), "A.java");
    node.open();
    JavaEditor2 frame = node.getEditorFrame();
    assertTrue(node.isOpen());
    JavaEditor editor = frame.getText();
    editor.gotoLine(2);
    editor.insertText("  int a;\n");
    assertTrue(frame.saveFile());
    assertEquals("class A {\n  int a;\n}\n", read(file));
    // The backup holds the text as it was before this save.
    assertEquals("class A {\n}\n", read(new File(new File(dir, "Backup"), "A.java")));

    editor.undo();
    assertTrue(frame.saveFile());
    assertEquals("class A {\n}\n", read(file));
    node.close();
    assertFalse(node.isOpen());
  }
}
