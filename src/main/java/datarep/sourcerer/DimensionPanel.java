package datarep.sourcerer;

import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.Container;
import java.awt.GridLayout;

/**
 * Container much like a RectanglePanel, but
 * describes a Dimension instead.
 */
public class DimensionPanel extends Container {

  /**
   * Integer to enter the Width property.
   */
  public MaskedTextField widthField = new MaskedTextField(3, "0", 5);

   /**
   * Integer to enter the Height property.
   */
  public MaskedTextField heightField = new MaskedTextField(3, "0", 5);

  /**
   * Constructor.
   */
  public DimensionPanel() {
    // GridLayout fills row by row, so labels are added first to form the top row and fields form
    // the row below, in matching order.
    setLayout(new GridLayout(2, 2, 0, 2));
    add(new Label2("Width"));
    add(new Label2("Height"));
    add(widthField);
    add(heightField);
  }

  /**
   * Convert data entered to a "new Dimension" expression.
   *
   * @return  e.g. "new Dimension(120,40)"
   */
  public String toExpression() {
    // Values come from getInt, so the expression always holds two integers.
    return new StringBuffer("new Dimension(").append(widthField.getInt()).append(",").append(heightField.getInt()).append(")").toString();
  }

  /**
   * Enable or disable.
   */
  public void setEnabled(boolean enable) {
    // Only the two fields change state; the labels stay as they are.
    widthField.setEnabled(enable);
    heightField.setEnabled(enable);
  }

}
