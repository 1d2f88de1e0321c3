package datarep.sourcerer;

import datarep.lawt.Label2;
import datarep.lawt.PlainTextArea;

import java.awt.Container;
import java.awt.FlowLayout;

/**
 * Enter an array of values, with { and } delimiters.
 */
public class ArrayLiteralPanel extends Container {

  /**
   * Field where the array literal is entered.
   */
  public PlainTextArea expressionField = new PlainTextArea(5, 60);

  /**
   * Constructor.
   */
  public ArrayLiteralPanel() {
    // The braces are only labels; getExpression returns the text without them.
    setLayout(new FlowLayout());
    add(new Label2("{"));
    add(expressionField);
    add(new Label2("}"));
  }

  /**
   * Text entered
   * @return array literal entered by user
   */
  public String getExpression() {
    return expressionField.getText();
  }

  /**
   * Only the text area is enabled or disabled; the brace labels are unaffected.
   */
  public void setEnabled(boolean x) {
    expressionField.setEnabled(x);
  }

}
