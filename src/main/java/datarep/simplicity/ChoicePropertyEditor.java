/*
 * Edits a bean's Color property through a colour choice. The current colour is read once through
 * the property's getter, and each selection writes a colour through its setter and repacks the
 * bean's frame. Index 0 stands for keeping that original colour.
 */
package datarep.simplicity;

import datarep.common.AppUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyDescriptor;

// choice for editing a Color bean property at runtime

class ChoicePropertyEditor extends ColorChoice
  implements PropertyValueEditor, ItemListener
{
  PropertyDescriptor propertyDescriptor;
  Object bean;
  Color color2;

  ChoicePropertyEditor
    (Object bean, PropertyDescriptor propertyDescriptor)
  {
    super();
    this.propertyDescriptor = propertyDescriptor;
    this.bean = bean;

    try
    {
      // If the getter fails, color2 stays null.
      color2 = (Color) propertyDescriptor.getReadMethod()
          .invoke( bean);
    }
    catch (Exception e) {}
    addItemListener( this);
  }

  public void itemStateChanged( ItemEvent e)
  {
    writeValue();
    ((Component) bean).invalidate();
    AppUtils.getFrame( (Component) bean).pack();
  }

  public void writeValue()
  {
    try
    {
      // Index 0 or no selection writes back the colour read at construction; exceptions from the
      // setter are discarded.
      propertyDescriptor.getWriteMethod().invoke
          ( bean,
            new Object[] { getSelectedIndex() < 1? color2: getColor() });
    }
    catch (Exception e) {}
  }

  public PropertyDescriptor getPropertyDescriptor()
  {
    return propertyDescriptor;
  }

  public String describe()
  {
    return new StringBuffer().append( "  ").append( ColorChoice.describeColor( color2))
        .toString();
  }

  public String toCodeString()
  {
    return getName();
  }

  public boolean hasValue()
  {
    if (getSelectedIndex() <= 0)
      return false;
    else
      return true;
  }

  public Object getValue()
  {
    return new Integer( getSelectedIndex());
  }

  public void setValue( Object newValue)
  {
    select( ((Integer) newValue).intValue());
  }

}
