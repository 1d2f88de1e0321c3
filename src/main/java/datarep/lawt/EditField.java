package datarep.lawt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.StringTokenizer;

/** A lightweight, editable text field with selection and clipboard
 * support.
 */

public class EditField extends BevelComponent {

  /**
   * The text passes through normalizeNewlines, so "\r\n" and lone "\r" are stored as "\n" and "\0"
   * is dropped.
   */
  public EditField (String text) {
    text2 = normalizeNewlines(text);
    setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    enableEvents (AWTEvent.KEY_EVENT_MASK);
    enableEvents (AWTEvent.FOCUS_EVENT_MASK);
    setBackground (Colors.fieldBackground);
    setForeground (Colors.fieldForeground);
  }

  public synchronized void setText2 (String text) {
    text2 = normalizeNewlines(text);
    hasSelection = false;
    // The caret is clamped against the length of the stored normalized text.
    if (caretPosition > text2.length()) {
      caretPosition = text2.length();
    }
    repaint();
  }

  /** Appends the given string. */
  public synchronized void addText (String text) {
    append2 (text);
  }

  /**
   * The text is normalized before appending, and any selection is cleared.
   */
  public synchronized void append2 (String text) {
    text2 += normalizeNewlines(text);
    hasSelection = false;
    caretPosition = text2.length();
    repaint();
  }

  /** Replaces any newline characters with '\n' */
  private String normalizeNewlines (String text) {
    // Delimiters are returned as tokens so each "\n", "\r" and "\0" can be handled on its own.
    StringTokenizer st = new StringTokenizer (text, "\n\r\0", true);
    StringBuffer output = new StringBuffer("");
    boolean lastWasr = false;  // true for the first '\n' after a '\r'
    while (st.hasMoreTokens()) {
      String token = st.nextToken();
      if (token.equals("\n")) {
        if (lastWasr==false) {  // skip first "\n" after a "\r"
          output.append("\n");
        }
        lastWasr = false;
      } else if (token.equals("\r")) {
        output.append("\n");
        lastWasr = true;
      } else if (token.equals("\0")) {  // remove special char
        lastWasr = false;
      } else {
        output.append(token);
        lastWasr = false;
      }
    }
    return output.toString();
  }

  public synchronized String getText2() {
    return text2;
  }

  /** The edited content, as getText2; a field shows no tooltip text. */
  public String getText() { return getText2(); }

  public void setText(String text) { setText2(text); }

  String text2;
  boolean editable = true;

  public synchronized String getSelectedText()
  {
    // Returns null, not an empty string, when nothing is selected.
    if (hasSelection == false) return null;
    // A selection may be stored backwards. This swaps the ends in place, so afterwards
    // selectionStart <= selectionEnd.
    if (selectionEnd < selectionStart) {
      int t = selectionEnd; selectionEnd = selectionStart; selectionStart = t;
    }
    return text2.substring (selectionStart, selectionEnd);
  }

  /**
   * Fires no TextEvent; callers do that. The caret moves to where the removed text began.
   */
  protected synchronized void deleteSelection()
  {
    if (hasSelection == false) return;
    if (selectionEnd < selectionStart) {
      int t = selectionEnd; selectionEnd = selectionStart; selectionStart = t;
    }
    if (debug) System.out.println ("REMOVE "+text2.substring(selectionStart, selectionEnd));
    text2 = text2.substring(0, selectionStart) + text2.substring(selectionEnd);
    hasSelection = false;
    caretPosition = selectionStart;
  }

  public synchronized void insertText (String newText)
  {
    if (debug) System.out.println ("INSERT "+newText);
    // Typing or pasting over a selection replaces it.
    if (hasSelection) {
      deleteSelection();
    }
    String normalized = normalizeNewlines(newText);
    text2 = text2.substring(0, caretPosition) + 
            normalized + 
            text2.substring(caretPosition);
    // The caret advances by the length of the normalized text.
    caretPosition += normalized.length();
  }

  /** If false, disables in-place editing. */
  public synchronized void setEditable(boolean b) {
    editable = b;
    repaint();
  }

  /** Selects characters in this text component between the start and
      end positions. The text beginning with the character at the start
      position, and extending to the character at the end position,
      is selected. */
  public synchronized void setSelection(int start, int end) {
    // Both ends are clamped to [0, length], and start may exceed end. Equal ends mean no
    // selection, which lets Backspace at position 0 and Delete at the end remove nothing.
    if (start < 0) start = 0;
    if (end < 0) end = 0;
    if (start > text2.length()) start = text2.length();
    if (end > text2.length()) end = text2.length();
    selectionStart = start;
    selectionEnd = end;
    hasSelection = (end != start);
  }

  /** Selects all the text in the TextComponent. */
  public synchronized void selectAll() {
    setSelection(0, text2.length());
  }

  /** Sets the position of the text insertion caret for the
      TextComponent. */
  public synchronized void setCaretPosition(int position) {
    // Negative positions throw, while positions past the end are clamped to the length.
    if (position < 0) {
      throw new IllegalArgumentException("position less than zero.");
    }
    caretPosition = (position > text2.length()) ? text2.length() : position;
  }

  /** Returns the position of the text insertion caret for the
      TextComponent.*/
  public synchronized int getCaretPosition() {
    return caretPosition;
  }

  /** Adds a TextListener to receive text events from 
      this EditField. When the contents of the field change, TextListener
      objects are notified of the change. */
  public synchronized void addTextListener(TextListener l) {
    textListener = AWTEventMulticaster.add(textListener,l);
  }

  /** Removes an existing TextListener. */
  public synchronized void removeTextListener(TextListener l) {
    textListener = AWTEventMulticaster.remove(textListener,l);
  }

//------------------------------- EVENTS -------------------------------

  protected void processEvent(AWTEvent e) {
    // TextEvents are handled here and not passed to the superclass.
    if (e instanceof TextEvent) {
      processTextEvent ((TextEvent)e);
      return;
    }
    super.processEvent (e);
  }

  protected void processTextEvent (TextEvent e) {
    if (textListener != null && e.getID()==TextEvent.TEXT_VALUE_CHANGED) {
      textListener.textValueChanged(e);
    }
  }

  /** Returns the parameter string of this field. */

  protected String paramString() {
    String ret = super.paramString();
    ret += ",text=" + text2;
    if (editable) ret += ",editable";
    ret += ",selection="+selectionStart+"-"+selectionEnd;
    return ret;
  }

  public boolean isFocusTraversable() {
    return true;
  }

  protected void processKeyEvent (KeyEvent e) {
    // Listeners see the event first. If they consume it, no editing happens.
    super.processKeyEvent(e);
    if (isEnabled()==false || editable==false || e.isConsumed()) {
     return;
    }

    if (e.getID() == KeyEvent.KEY_TYPED) {
      // Control characters below 27 are never inserted. Backspace, Enter and Delete are handled on
      // KEY_PRESSED instead.
      if (e.getKeyChar() < 27) {
        return;
      }
      switch (e.getKeyChar()) {
      case KeyEvent.VK_BACK_SPACE:
      case KeyEvent.VK_ENTER:
      case (char)12:  // '\f'
      case '\r':
      case KeyEvent.VK_DELETE:
        break;
      default:
        insertText(String.valueOf(e.getKeyChar()));
        processTextEvent (new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
      }
    } else if (e.getID() == KeyEvent.KEY_PRESSED) {
      // Ctrl+Insert copies, matching the Shift+Insert paste and Shift+Delete cut below.
      if (e.isControlDown()) {
        switch (e.getKeyCode()) {
        case KeyEvent.VK_A:
          selectAll();
          break;
        case KeyEvent.VK_X:
          cut();
          break;
        case KeyEvent.VK_C:
        case KeyEvent.VK_INSERT:
          copy();
          break;
        case KeyEvent.VK_V:
          paste();
          break;
        }

      } else {
        switch (e.getKeyCode()) {
        case KeyEvent.VK_ENTER:
          insertText("\n");
          processTextEvent (new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
          break;
        case KeyEvent.VK_BACK_SPACE:
          if (hasSelection == false) {
            // With no selection, the character before the caret becomes the selection. At position
            // 0 this clamps to an empty range, so nothing is deleted, but the event still fires.
            setSelection (caretPosition-1, caretPosition);
          }
          deleteSelection();
          processTextEvent 
                 (new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
          break;
        case KeyEvent.VK_DELETE:
          if (e.isShiftDown()) {
            cut();
          } else {
            if (hasSelection == false) {
              setSelection (caretPosition, caretPosition+1);
            }
            deleteSelection();
            processTextEvent 
                   (new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
          }
          break;
        case KeyEvent.VK_INSERT:
          if (e.isShiftDown()) {
            paste();
          }
          break;
        case KeyEvent.VK_LEFT:
          hasSelection = false;
          if (caretPosition > 0) caretPosition--;
          break;
        case KeyEvent.VK_RIGHT:
          hasSelection = false;
          if (caretPosition < text2.length()) caretPosition++;
          break;
        case KeyEvent.VK_HOME:
          hasSelection = false;
          caretPosition = 0;
          break;
        case KeyEvent.VK_END:
          hasSelection = false;
          caretPosition = text2.length();
          break;
        }
      }
    }
    // Repaints after every key event, whether or not anything changed.
    repaint();
  }


//------------------------------- PAINT -------------------------------

  /** True while the field has the focus and the blinking caret is
      in its visible phase. */
  protected boolean isCaretVisible() {
    return (focused && CaretBlinker.isVisible());
  }

  protected void processFocusEvent (FocusEvent e) {
    super.processFocusEvent(e);
    // While disabled, the focus flag and caret blinker keep their state.
    if (isEnabled()) {
      focused = (e.getID() == FocusEvent.FOCUS_GAINED);
      // Only the focused field is given to CaretBlinker; losing focus clears it.
      CaretBlinker.setTarget (focused? this: null);
    }
    repaint();
  }


  /** Cuts the selected text from the text field.
   * @see #selectAll */
  public void cut() {
    // Does nothing when there is no selection or the system clipboard could not be obtained.
    if (hasSelection && clipboard != null) {
      StringSelection ss = new StringSelection(getSelectedText());
      clipboard.setContents(ss, ss);
      deleteSelection();
      processTextEvent (new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
    }
  }

  /** Copies the selected text to the clipboard.
   * @see #selectAll */
  public void copy() {
    if (hasSelection && clipboard != null) {
      StringSelection ss = new StringSelection(getSelectedText());
      clipboard.setContents(ss, ss);
    } 
  }

  /** Copies the contents of the clipboard to the text field.
    * @see #selectAll */
  public void paste() {
    if (clipboard != null) {
      // Any failure leaves the text unchanged and fires no event, including empty or non-text
      // clipboard content.
      try {
        Transferable content = clipboard.getContents(this);
        String text = (String)content.getTransferData(DataFlavor.stringFlavor);
        insertText (text);
        processTextEvent (new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
      } catch (Exception e) {
      } 
    }
  }

  protected TextListener textListener;
  static Clipboard clipboard;
  boolean debug = false;

  boolean hasSelection;
  boolean focused;
  int selectionStart;
  int selectionEnd;
  int caretPosition;

  static {
    // Getting the clipboard can throw. Catching it keeps the class loadable, and clipboard stays
    // null.
    try {
      clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

}
