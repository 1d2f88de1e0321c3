package datarep.simplicity;

import java.beans.PropertyDescriptor;

/**
 * methods used to read and write property values
 */

interface PropertyValueEditor
{
  /**
   * False when nothing is entered; the original value is then kept.
   */
  boolean hasValue();

  Object getValue();

  void setValue( Object newValue);

  void writeValue();

  PropertyDescriptor getPropertyDescriptor();

  String describe(); // type and original value as text

  String toCodeString(); // for code generation
}
