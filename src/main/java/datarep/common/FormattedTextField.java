package datarep.common;

import java.awt.AWTEvent;
import java.awt.TextField;
import java.awt.event.KeyEvent;

/**
 * Implements a formatted text input control.  By default this accepts
 * any text.  Set a format style to display an input mask and accept
 * only potentially valid input strings.
 */

public class FormattedTextField extends TextField {

   /**
    * Format codes per the case labels: 0 any text, 1-4 integer types, 5 char, 6-7 floating point,
    * 9 boolean, 10-17 masks, 18 identifier; 8 has no case and accepts anything.
    */
   int format;


   // ---------------------------------------------------------------------
   // Constructors
   // ---------------------------------------------------------------------


   public FormattedTextField () {
      setFormat(0);
      // Key events are enabled so processKeyEvent can filter typing even with no KeyListener.
      enableEvents(AWTEvent.KEY_EVENT_MASK);
   }

   /**
    * Sets the formatter for the control, and prepares the formatting
    * mask string that is displayed in the control.  Formats above 18
    * are ignored.
    */
   public void setFormat (int format) {
      // Codes above 18 leave both the format and the text unchanged; negative codes clear the text
      // through the default case.
      if (format > 18)
         return;

      // Every accepted code replaces the current text with its mask or with an empty string.
      this.format = format;
      switch (format) {
         case 10: // phone
            setText("(000)000-0000");
            break;
         case 11: // social security number
            setText("000-00-0000");
            break;
         case 12: // zip
            setText("00000");
            break;
         case 13: // zip+4
            setText("00000-0000");
            break;
         case 14: // currency
            setText("$0.00");
            break;
         case 15: // time
            setText("00:00am");
            break;
         case 16: // short date
            setText("00/00/00");
            break;
         case 17: // long date
            setText("00/00/0000");
            break;
         default:
            setText("");
      }
   }

   /**
    * Formats keyboard entry, by accepting valid input and rejecting all
    * others.
    */
   protected void processKeyEvent (KeyEvent e) {
      // Registered KeyListeners see the key before any filtering below.
      super.processKeyEvent(e);
      // Let the TAB key alone
      if (e.getKeyChar() == '\t')
         return;
      // Action keys and control combinations are left alone
      if (e.isActionKey() || e.isControlDown())
         return;
      // Numeric formats build the text the key would produce and parse it; a parse failure
      // consumes the key.
      if (e.getID() == KeyEvent.KEY_PRESSED) {

         switch (format) {
            case 1: // byte
               try {
                  // For example, text "12" with the caret at the end and key '8' gives "128",
                  // which Byte rejects.
                  new Byte(buildCandidate(e.getKeyChar()));
               } catch (NumberFormatException nfe) {
                  e.consume();
               }
               break;
            case 2: // short
               try {
                  new Short(buildCandidate(e.getKeyChar()));
               } catch (NumberFormatException nfe) {
                  e.consume();
               }
               break;
            case 3: // int
               try {
                  new Integer(buildCandidate(e.getKeyChar()));
               } catch (NumberFormatException nfe) {
                  e.consume();
               }
               break;
            case 4: // long
               try {
                  new Long(buildCandidate(e.getKeyChar()));
               } catch (NumberFormatException nfe) {
                  e.consume();
               }
               break;
            case 6: // float
               try {
                  new Float(buildCandidate(e.getKeyChar()));
               } catch (NumberFormatException nfe) {
                  // A "." alone does not parse, so in an empty field the text becomes "0." with
                  // the caret after the dot.
                  if (isEmpty() && e.getKeyChar() == '.') {
                     setText("0.");
                     setCaretPosition(2);
                  }
                  e.consume();
               }
               break;
            case 7: // double
               try {
                  new Double(buildCandidate(e.getKeyChar()));
               } catch (NumberFormatException nfe) {
                  if (isEmpty() && e.getKeyChar() == '.') {
                     setText("0.");
                     setCaretPosition(2);
                  }
                  e.consume();
               }
               break;
            case 5: // char
               char key = e.getKeyChar();
               // The field holds at most one character; Backspace or Delete (127) clears it.
               if (key == '\b' || key == (char)127)
                  setText("");
               else
                  setText(new Character(e.getKeyChar()).toString());
               e.consume();
               break;
            case 18: // identifier
               char c = e.getKeyChar();
               if ((c < '0' || c > '9') &&
                     (c < 'a' || c > 'z') &&
                     c != '\b' &&
                     (c < 'A' || c > 'Z') &&
                     c != '$' && 
                     c != '_' && 
                     c != (char)127 )
                  e.consume();
               // A digit is rejected at the first position, and any key outside the allowed set is
               // consumed.
               if (getCaretPosition() == 0 && c >= '0' && c <= '9')
                  e.consume();
               break;
            case 9: // boolean
               switch (e.getKeyChar()) {
                  case 't':
                  case 'r':
                  case 'u':
                     setText("true");
                     break;
                  case 'f':
                  case 'a':
                  case 'l':
                  case 's':
                     setText("false");
                     break;
                  // A letter found only in "true" or only in "false" picks that word, 'e' keeps
                  // the text, and any other key clears it.
                  case 'e':
                     // appears in both words, so the text is left as is
                     break;
                  default:
                     setText("");
                     break;
               }
               e.consume();
               break;
            case 10: // phone
            case 11: // social security number
            case 12: // zip
            case 13: // zip+4
            case 16: // short date
            case 17: // long date
               handleDigit(e);
               break;
            case 15: // time
               if (e.getKeyChar() == 'a') {
                  int caretPosition = getCaretPosition();
                  // Assumes the first five characters are the "00:00" part of the mask; 'a' or 'p'
                  // replaces the suffix and keeps the caret.
                  setText(getText().substring(0, 5)+"am");
                  setCaretPosition(caretPosition);
               }
               else if (e.getKeyChar() == 'p') {
                  int caretPosition = getCaretPosition();
                  setText(getText().substring(0, 5)+"pm");
                  setCaretPosition(caretPosition);
               }
               handleDigit(e);
               break;
            case 14: // currency
               e.consume();
               handleCurrency(e.getKeyChar());
               break;
         }
      }
      // Actions occuring on KEY_RELEASED and KEY_TYPED
      else
      {
         switch (format)
         {
            // Masked formats also consume the other key events, so only handleDigit() edits their
            // text.
            case 10:
            case 11:
            case 12:
            case 13:
            case 16:
            case 17:
            case 15:
               // Masked formats discard the keystroke
               e.consume();
               break;
         }
      }
   }


   /**
    * Returns a String that builds the candidate for the new field.  Tries
    * to deal with leading zeros and other unusual cases.
    */
   private String buildCandidate (char c) {
      // Backspace and Delete are checked as "0", so they are always allowed in numeric formats.
      if (c == '\b' || c == (char)127)
         return "0";

      // A minus sign in an empty field is checked as "-0" so that typing a negative number can
      // start.
      if (getText().equals("") && c == '-')
         return "-0";

      String candidate;
      String text = getText();
      int caretPosition = getCaretPosition();
      candidate = text.substring(0, caretPosition) + c + text.substring(caretPosition);

      // Special cases to account for weird string conversion ops
      if (candidate.endsWith("e"))
         return candidate + "0";
      if (candidate.endsWith("E"))
         return candidate + "0";
      if (candidate.endsWith("e-"))
         return candidate + "0";
      if (candidate.endsWith("E-"))
         return candidate + "0";
      if (candidate.endsWith("e+"))
         return candidate + "0";
      if (candidate.endsWith("E+"))
         return candidate + "0";
      return candidate;
   }

   /**
    * Reads the key value to determine how to handle it.  If a number
    * then it is entered in to the correct position and the cursor jumps
    * skipping over any mask characters.  If a backspace then the number
    * backs up a position and steps backwards to overwrite the previous
    * digit.
    */
   private void handleDigit (KeyEvent e) {
      /* If a backspace then step backwards.  If not Bs then try to put in
       * this value as a digit.
       */
      e.consume();
      if (e.getKeyChar() == '\b')
      {
         String s = getText();
         int i = getCaretPosition() - 1;
         if (i == -1)
            return;
         // Skips mask characters backwards. For example, "(123)" with the caret after ')'
         // becomes "(120)" with the caret at 3.
         while (i >= 0 && (s.charAt(i) < '0' || s.charAt(i) > '9'))
            i--;
         if (i == -1)
            return;
         char c = '0';
         setText(s.substring(0, i) + c + s.substring(i+1));
         setCaretPosition(i);
      }
      else if (e.getKeyChar() >= '0' && e.getKeyChar() <= '9')
      {
         String s = getText();
         int i = getCaretPosition();
         // A digit typed with the caret at the end is ignored, so the text never grows past the
         // mask.
         if (i == s.length())
            return;
         while (i < s.length() && (s.charAt(i) < '0' || s.charAt(i) > '9'))
         {
            i++;
            setCaretPosition(i);
         }
         if (i == s.length())
            return;
         // Overwrites one character instead of inserting, so the length always matches the mask.
         setText(s.substring(0, i) + e.getKeyChar() + s.substring(i+1));
         i++;
         setCaretPosition(i);
         if (i == s.length())
            return;
         // Jumps over the following separator: in "(000)000-0000", typing '5' at caret 3 leaves
         // the caret at 5, past ')'.
         if (s.charAt(i) < '0' || s.charAt(i) > '9')
         {
            i++;
            setCaretPosition(i);
         }
      }
   }

   private void handleCurrency (char key) {
      // Build a candidate based on the input key and move the cursor
      String text = getText();
      int caretPosition = getCaretPosition();
      String candidate;
      if (key == '\b') {
         // The caret must be past the '$', so the dollar sign itself is never deleted.
         if (caretPosition < 2)
            return;
         candidate = text.substring(0, caretPosition-1) + 
               text.substring(caretPosition);
         caretPosition--;
      }
      else {
         candidate = text.substring(0, caretPosition) + key +
               text.substring(caretPosition);
         caretPosition++;
      }
      // If the starting dollar sign is there, ignore it
      if (candidate.charAt(0) == '$') {
         // The leading '$' is stripped before parsing and added back on success.
         candidate = candidate.substring(1);
      }
      // Convert the candidate to a double
      try
      {
         // An edit is kept only if the rest parses as a double; one leaving only "$" fails to
         // parse and is dropped.
         new Double(candidate);
         setText("$"+candidate);
         setCaretPosition(caretPosition);
      } catch (NumberFormatException e)
      {
      }
   }

   /**
    * Returns true if the control is empty.
    */
   public boolean isEmpty () {
      return getText().trim().equals("");
   }

}
