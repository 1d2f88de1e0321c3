/*
 * Tests MaskedTextField by feeding typed keys straight to processKeyEvent. It covers integer, char
 * and identifier fields, and masks whose typed digits overwrite placeholders and skip separators.
 * It also covers a time field with an am/pm suffix and text inserted with Windows newlines.
 */
package datarep.lawt;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import org.junit.Test;

public class MaskedTextFieldTest
{
  /** Types each character into the field as a key-typed event. */
  static MaskedTextField type(MaskedTextField field, String keys)
  {
    for (int i = 0; i < keys.length(); i++)
      field.processKeyEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0,
                                         KeyEvent.VK_UNDEFINED, keys.charAt(i)));
    return field;
  }

  @Test
  public void typedIntegerIsTheFieldsContent()
  {
    // Non-digits are dropped, so "-4x2" leaves "-42", with the minus kept at the start.
    MaskedTextField field = type(new MaskedTextField(3, "", 5), "-4x2");
    assertEquals("-42", field.getText());
    assertEquals("-42", field.getText2());
    assertEquals(-42, field.getInt());
  }

  @Test
  public void charFieldKeepsTheLastKey()
  {
    // A char field holds one character, and each key replaces the last. A field built from "65"
    // reads as 'A', and one with no text gives '*'.
    MaskedTextField field = type(new MaskedTextField(5, "", 1), "xy");
    assertEquals("y", field.getText());
    assertEquals('y', field.getChar());
    assertEquals('A', new MaskedTextField(3, "65", 3).getChar());
    assertEquals('*', new MaskedTextField(5, "", 1).getChar());
  }

  @Test
  public void identifierRefusesLeadingDigitAndPunctuation()
  {
    // A leading digit and the punctuation '-' and '.' are refused, while '_' and '$' are kept and
    // digits are accepted after the first letter.
    assertEquals("a1_$", type(new MaskedTextField(18, "", 10), "1a-1_$.").getText());
  }

  @Test
  public void maskTypesOverwriteDigitsAndSkipSeparators()
  {
    MaskedTextField phone = new MaskedTextField(10, 13);
    assertEquals("(000)000-0000", phone.getText2());
    // 'x' is refused, so the two 5s fill the first two digit places inside the parentheses.
    assertEquals("(550)000-0000", type(phone, "5x5").getText());
    MaskedTextField money = new MaskedTextField(14, 6);
    // Caret 1 sits after '$', so '1' overwrites the first digit, giving "$10.00", and 'a' is
    // refused.
    money.setCaretPosition(1);
    assertEquals("$10.00", type(money, "1a").getText());
    assertEquals("true", type(new MaskedTextField(9, 5), "t").getText());
  }

  @Test
  public void timeFieldStopsAtTheSuffixAndBackspaceKeepsAmPm()
  {
    // The four digits fill the hour and minute places, skipping ':', and the fifth key finds only
    // the suffix and is dropped. Backspace then zeroes the last minute digit and leaves "am".
    MaskedTextField time = type(new MaskedTextField(15, 7), "12345");
    assertEquals("12:34am", time.getText());
    assertEquals("12:30am", type(time, "\b").getText());
  }

  @Test
  public void pastedWindowsNewlinesLeaveTheCaretAfterTheInsertedText()
  {
    MaskedTextField field = new MaskedTextField(8, "", 10);
    // "\r\n" is stored as a single "\n", and the caret must end after "b" so that the next insert
    // appends "c" there.
    field.insertText("a\r\nb");
    field.insertText("c");
    assertEquals("a\nbc", field.getText2());
  }
}
