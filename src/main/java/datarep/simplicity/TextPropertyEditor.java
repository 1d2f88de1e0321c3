/*
 * Edits a bean's primitive or String property through a masked text field. The constructor picks
 * the field's input type from the property type and reads the original value. Each text change
 * writes the value through the setter and repacks the bean's frame, and clearing the field writes
 * the original value back. describe and toCodeString turn the property into text for display and
 * for generated source.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.lawt.MaskedTextField;

import java.awt.Component;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyDescriptor;

// text field for editing a primitive or String bean property at runtime

class TextPropertyEditor extends MaskedTextField
  implements PropertyValueEditor, TextListener
{
  PropertyDescriptor propertyDescriptor;
  Object bean;
  Object value;

  TextPropertyEditor
    (Object bean, PropertyDescriptor propertyDescriptor)
  {
    super( 0, 20);
    this.propertyDescriptor = propertyDescriptor;
    this.bean = bean;

    Class theType = propertyDescriptor.getPropertyType();
    // Each supported type selects its own index through xToIndex; any other type only prints a
    // message and keeps the field's setting.
    if (theType == Integer.TYPE)
      xToIndex( 3);
    else if (theType == Boolean.TYPE)
      xToIndex( 9);
    else if (theType == String.class)
      xToIndex( 8);
    else if (theType == Long.TYPE)
      xToIndex( 4);
    else if (theType == Double.TYPE)
      xToIndex( 7);
    else if (theType == Character.TYPE)
      xToIndex( 5);
    else if (theType == Float.TYPE)
      xToIndex( 6);
    else if (theType == Short.TYPE)
      xToIndex( 2);
    else if (theType == Byte.TYPE)
      xToIndex( 1);
    else
      System.out.println( "What is the validation type??????");

    try
    {
      // A failing getter leaves value null.
      value = propertyDescriptor.getReadMethod().invoke( bean);
    }
    catch (Exception e) {}
    addTextListener( this);
  }

  public void textValueChanged( TextEvent e)
  {
    writeValue();
    ((Component) bean).invalidate();
    AppUtils.getFrame( (Component) bean).pack();
  }

  public void writeValue()
  {
    try
    {
      // Empty text writes the original value read at construction, and any other text is converted
      // through getValue2. Exceptions from the setter are discarded.
      propertyDescriptor.getWriteMethod().invoke
          ( bean,
            new Object[] { getText2().equals( "")? value: getValue2() });
    }
    catch (Exception e) {}
  }

  public PropertyDescriptor getPropertyDescriptor()
  {
    return propertyDescriptor;
  }

  public String describe()
  {
    // For example, a String property holding abc gives   String   "abc", and an int holding 5
    // gives   int   5.
    if (propertyDescriptor.getPropertyType() == String.class)
      return new StringBuffer().append( "  String   \"").append( value)
          .append( "\"").toString();
    else
      return new StringBuffer().append( "  ").append( propertyDescriptor
          .getPropertyType().getName()).append( "   ").append( value)
            .toString();
  }

  public String toCodeString()
  {
    Class theType = propertyDescriptor.getPropertyType();
    // Strings and chars are quoted with their text escaped. A float gets an f suffix unless it
    // already ends in f or F, so 1.5 becomes 1.5f and 2F stays 2F. Other types return the text as
    // typed.
    if (theType == String.class)
      return new StringBuffer().append( "\"").append( escapeLiteral( getText2()))
        .append( "\"").toString();
    else if (theType == Float.TYPE)
      if (getText2().toLowerCase().endsWith( "f"))
        return getText2();
      else
        return new StringBuffer().append( getText2()).append( "f").toString();
    else if (theType == Character.TYPE)
      return new StringBuffer().append( "'").append( escapeLiteral( getText2()))
        .append( "'").toString();
    else
      return getText2();
  }

  private static String escapeLiteral( String s)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt( i);
      // Puts a backslash before each backslash and each quote of either kind; for example, a"b
      // becomes a\"b.
      if (c == '\\' || c == '"' || c == '\'')
        sb.append( '\\');
      sb.append( c);
    }
    return sb.toString();
  }

  public boolean hasValue()
  {
    if (getText2().equals( ""))
      return false;
    else
      return true;
  }

  /**
   * Returns the raw text, not a converted value, and setValue takes text back.
   */
  public String getValue()
  {
    return getText2();
  }

  public void setValue( Object newValue)
  {
    setText2( (String) newValue);
  }

}
