package datarep.palm;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/**
 * A bitmap made with the Create Bitmap dialog (the toolbar's Bitmap button), painted in the bitmap
 * editor, saved and opened again. Needs a display (Xvfb).
 */
public class BitmapEditorTest
{
  static MouseEvent at(BitmapEditor e, int id, int x, int y)
  {
    return new MouseEvent(e.canvas, id, 0, InputEvent.BUTTON1_MASK, x * 10 + 5, y * 10 + 5, 1, false);
  }

  @Test
  public void aCreatedBitmapIsPaintedSavedAndReadBack() throws Exception
  {
    File dir = Files.createTempDirectory("bitmaps").toFile();
    new Thread(() -> {
      for (int i = 0; i < 400; i++) {
        for (Window w : Window.getWindows())
          if (w instanceof CreateBitmapDialog && w.isShowing()) {
            CreateBitmapDialog d = (CreateBitmapDialog) w;
            EventQueue.invokeLater(() -> {
              // As laid out, the field under "Width" is heightField and the one under "Height"
              // widthField; BitmapEditor.create takes (rows, width) in the same swapped order.
              d.nameField.setText2("icon");
              d.heightField.setText2("20");
              d.widthField.setText2("11");
              d.actionPerformed(new ActionEvent(d.okButton, ActionEvent.ACTION_PERFORMED, ""));
            });
            return;
          }
        try { Thread.sleep(50); } catch (InterruptedException x) { return; }
      }
    }).start();
    new CreateBitmapDialog(null, new File(dir, "Untitled0.Bitmap"));

    File file = new File(dir, "icon.bitmap");
    BitmapEditor e = new BitmapEditor(file);
    e.load();
    // 11 rows; the width 20 is padded to 32
    assertEquals(11, e.pixels.length);
    assertEquals(32, e.pixels[0].length);
    // a freehand dot at (2, 1), then a filled rectangle from (4, 3) to (6, 5)
    e.mousePressed(at(e, MouseEvent.MOUSE_PRESSED, 2, 1));
    e.mouseReleased(at(e, MouseEvent.MOUSE_RELEASED, 2, 1));
    e.palette.selected = 5;
    e.mousePressed(at(e, MouseEvent.MOUSE_PRESSED, 4, 3));
    e.mouseDragged(at(e, MouseEvent.MOUSE_DRAGGED, 6, 5));
    e.mouseReleased(at(e, MouseEvent.MOUSE_RELEASED, 6, 5));
    assertTrue(e.save());
    e.dispose();
    assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith(
      "\tBitmap icon_bitmap = new Bitmap((short)4, new byte[] {"));

    BitmapEditor back = new BitmapEditor(file);
    back.load();
    String set = "";
    for (int y = 0; y < back.pixels.length; y++)
      for (int x = 0; x < back.pixels[y].length; x++)
        if (back.pixels[y][x])
          set += " " + x + "," + y;
    // the window's close button closes an unchanged editor
    back.dispatchEvent(new WindowEvent(back, WindowEvent.WINDOW_CLOSING));
    assertFalse(back.isDisplayable());
    assertEquals(" 2,1 4,3 5,3 6,3 4,4 5,4 6,4 4,5 5,5 6,5", set);
  }
}
