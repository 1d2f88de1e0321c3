package datarep.sourcerer;

import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.Container;
import java.awt.GridLayout;

/**
 * Container in which to specify the component model
 * for a Point-valued property such as "location".
 * The panel is just a pair of MaskedTextFields
 * and a pair of Labels.
 */
public class PointPanel extends Container {

  /**
   * Integer to enter the X property.
   */
  public MaskedTextField xField = new MaskedTextField(3, "0", 5);

  /**
   * Integer to enter the Y property.
   */
  public MaskedTextField yField = new MaskedTextField(3, "0", 5);

  /**
   * Constructor.
   */
  public PointPanel() {
    // Labels fill the first row and fields the second, so add order keeps each label above its
    // field.
    setLayout(new GridLayout(2, 2, 0, 0));
    add(new Label2("X"));
    add(new Label2("Y"));
    add(xField);
    add(yField);
  }

  /**
   * Convert data entered to a "new Point" expression.
   *
   * @return  e.g. "new Point(468,200)"
   */
  public String toExpression() {
    // Argument order is x then y, matching the Point(int,int) constructor.
    return new StringBuffer("new Point(").append(xField.getInt()).append(",").append(yField.getInt()).append(")").toString();
  }

  /**
   * Enable or disable.
   */
  public void setEnabled(boolean enable) {
    xField.setEnabled(enable);
    yField.setEnabled(enable);
  }

}
