package datarep.sourcerer;

import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.Container;
import java.awt.GridLayout;

/**
 * Container in which to specify the component model
 * for a Rectangle-valued property such as "bounds".
 * The expression entered will be of the form
 * "new Rectangle(144,98,90,60)"
 * where 144 is the X property, 98 is the Y property,
 * 90 is the width and 60 is the height.
 */
public class RectanglePanel extends Container {

  /**
   * Integer to enter the X property.
   */
  public MaskedTextField xField = new MaskedTextField(3, "0", 5);

  /**
   * Integer to enter the Y property.
   */
  public MaskedTextField yField = new MaskedTextField(3, "0", 5);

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
  public RectanglePanel() {
    // Two rows of four: labels on top, fields below. Add order must keep each label above its
    // field.
    setLayout(new GridLayout(2, 4, 0, 0));
    add(new Label2("X"));
    add(new Label2("Y"));
    add(new Label2("Width"));
    add(new Label2("Height"));
    add(xField);
    add(yField);
    add(widthField);
    add(heightField);
  }

  /**
   * Convert data entered to a "new Rectangle" expression.
   *
   * @return  e.g. "new Rectangle(426,200,120,40)"
   */
  public String toExpression() {
    // Argument order is x, y, width, height, matching the Rectangle(int,int,int,int) constructor.
    return new StringBuffer("new Rectangle(").append(xField.getInt()).append(",").append(yField.getInt())
  .append(",").append(widthField.getInt()).append(",").append(heightField.getInt()).append(")").toString();
  }

  /**
   * Enable or disable.
   */
  public void setEnabled(boolean enable) {
    // Only the fields change state; the labels stay as they are.
    xField.setEnabled(enable);
    yField.setEnabled(enable);
    widthField.setEnabled(enable);
    heightField.setEnabled(enable);
  }

}
