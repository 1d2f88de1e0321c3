/*
 * Subclasses AWT's heavyweight TextArea without adding behavior; each constructor passes its
 * arguments unchanged to the matching TextArea constructor.
 */
package datarep.lawt;

import java.awt.TextArea;

/** A plain AWT TextArea. */

public class PlainTextArea extends TextArea {

  public PlainTextArea() {
    super();
  }

  public PlainTextArea(int rows, int cols) {
    super(rows, cols);
  }

  public PlainTextArea(String text, int rows, int cols, int scrollbars) {
    super(text, rows, cols, scrollbars);
  }


}
