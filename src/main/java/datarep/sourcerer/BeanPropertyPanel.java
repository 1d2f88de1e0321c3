/*
 * Builds a wizard page that lists a bean's readable properties as checkboxes in one shared group,
 * and turns the chosen property into a getter call on a StatementBuilder. The constructor
 * introspects the bean's class and hides getters named in a fixed table of common component
 * getters. It then adds two extra options for Component and JComponent beans. applyTo, isComplete
 * and nextPage all test those two options first: when one is checked, applyTo writes nothing, the
 * page reports itself incomplete and nextPage returns a dedicated property step.
 */
package datarep.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Hashtable;

public class BeanPropertyPanel extends WizardPage
{
    /**
     * Parallel to propertyDescriptors: entry i holds the checkbox for descriptor i, or stays null
     * when that property is hidden or has no getter.
     */
    Checkbox2 propertyItems[];
    Checkbox2 commonPropertiesItem=new Checkbox2("Common properties...",
	    super.group,false);
    Checkbox2 commonSwingPropertiesItem=new Checkbox2(
	    "Common Swing properties...",super.group,false);
    BeanInfo beanInfo;
    PropertyDescriptor propertyDescriptors[];
    /**
     * Used as sets of getter names; only the keys matter and every value is the same placeholder
     * Integer. The Swing set holds all of the basic names plus getters that JComponent adds.
     */
    static Hashtable basicPropertyNames=new Hashtable(12,1);
    static Hashtable swingPropertyNames=new Hashtable(26,1);
    /**
     * Results of loadClass, filled on first use and reused by later constructors.
     */
    static Class jComponentClass;
    static Class componentClass;
    static Class objectClass;
    static
    {
	Integer i=new Integer(0);
	basicPropertyNames.put("getAlignmentX",i);
	basicPropertyNames.put("getAlignmentY",i);
	basicPropertyNames.put("getBackground",i);
	basicPropertyNames.put("getBounds",i);
	basicPropertyNames.put("getColorModel",i);
	basicPropertyNames.put("getComponentAt",i);
	basicPropertyNames.put("getCursor",i);
	basicPropertyNames.put("getFont",i);
	basicPropertyNames.put("getFontMetrics",i);
	basicPropertyNames.put("getForeground",i);
	basicPropertyNames.put("getGraphics",i);
	basicPropertyNames.put("getLocale",i);
	basicPropertyNames.put("getLocationOnScreen",i);
	basicPropertyNames.put("getLocation",i);
	basicPropertyNames.put("getMaximumSize",i);
	basicPropertyNames.put("getMinimumSize",i);
	basicPropertyNames.put("getName",i);
	basicPropertyNames.put("getParent",i);
	basicPropertyNames.put("getPeer",i);
	basicPropertyNames.put("getPreferredSize",i);
	basicPropertyNames.put("getSize",i);
	basicPropertyNames.put("getToolkit",i);
	basicPropertyNames.put("getTreeLock",i);
	basicPropertyNames.put("isEnabled",i);
	basicPropertyNames.put("isValid",i);
	basicPropertyNames.put("isVisible",i);
	basicPropertyNames.put("isShowing",i);
	basicPropertyNames.put("isFocusTraversable",i);

	swingPropertyNames.put("getAlignmentX",i);
	swingPropertyNames.put("getAlignmentY",i);
	swingPropertyNames.put("getBackground",i);
	swingPropertyNames.put("getBounds",i);
	swingPropertyNames.put("getColorModel",i);
	swingPropertyNames.put("getComponentAt",i);
	swingPropertyNames.put("getCursor",i);
	swingPropertyNames.put("getFont",i);
	swingPropertyNames.put("getFontMetrics",i);
	swingPropertyNames.put("getForeground",i);
	swingPropertyNames.put("getGraphics",i);
	swingPropertyNames.put("getLocale",i);
	swingPropertyNames.put("getLocationOnScreen",i);
	swingPropertyNames.put("getLocation",i);
	swingPropertyNames.put("getMaximumSize",i);
	swingPropertyNames.put("getMinimumSize",i);
	swingPropertyNames.put("getName",i);
	swingPropertyNames.put("getParent",i);
	swingPropertyNames.put("getPeer",i);
	swingPropertyNames.put("getPreferredSize",i);
	swingPropertyNames.put("getSize",i);
	swingPropertyNames.put("getToolkit",i);
	swingPropertyNames.put("getTreeLock",i);
	swingPropertyNames.put("isEnabled",i);
	swingPropertyNames.put("isValid",i);
	swingPropertyNames.put("isVisible",i);
	swingPropertyNames.put("isShowing",i);
	swingPropertyNames.put("isFocusTraversable",i);
	swingPropertyNames.put("getAutoscrolls",i);
	swingPropertyNames.put("getBorder",i);
	swingPropertyNames.put("getDebugGraphicsOptions",i);
	swingPropertyNames.put("getDoubleBuffered",i);
	swingPropertyNames.put("getNextFocusableComponent",i);
	swingPropertyNames.put("getOpaque",i);
	swingPropertyNames.put("getRequestFocusEnabled",i);
	swingPropertyNames.put("getToolTipText",i);
	swingPropertyNames.put("getUI",i);
    }

    public BeanPropertyPanel(Form db, Object bean)
    {
	super(db);
	// Getters named in this table are left out of the list; it switches to the Swing table when
	// the bean is a JComponent.
	Hashtable names=basicPropertyNames;
	try
	{
	    if (bean instanceof javax.swing.JComponent)
	    {
		// Introspector.getBeanInfo with a stop class leaves out properties declared in that class
		// or its ancestors, so only the properties the bean's class adds are listed.
		beanInfo=Introspector.getBeanInfo(bean.getClass(),
			(jComponentClass!=null)?jComponentClass:
			(jComponentClass=
			 loadClass("javax.swing.JComponent")));
		names=swingPropertyNames;
	    }
	    if (bean instanceof java.awt.Component)
	    {
		beanInfo=Introspector.getBeanInfo(bean.getClass(),
			(componentClass!=null)?componentClass:
			(componentClass=
			 loadClass("java.awt.Component")));
	    }
	    else
	    {
		beanInfo=Introspector.getBeanInfo(bean.getClass(),
			(objectClass!=null)?objectClass:(objectClass=
			 loadClass("java.lang.Object")));
	    }
	}
	catch (IntrospectionException intEx)
	{
	    System.out.println(intEx.getClass().getName());
	}
	propertyDescriptors=beanInfo.getPropertyDescriptors();
	propertyItems=
	    new Checkbox2[propertyDescriptors.length];
	addSingle(new Label2("Choose a property to get"));
	addSpacer();
	for (int i=0; i<propertyDescriptors.length; i++)
	{
	    java.lang.reflect.Method read=
		propertyDescriptors[i].getReadMethod();
	    // Properties without a read method are skipped, as are getters in the hidden table; their
	    // propertyItems slot stays null.
	    if ((read!=null)&&(!names.containsKey(read.getName())))
	    {
		// The label drops the getter prefix, two letters for is and otherwise three, so getText
		// becomes Text and isOpaque becomes Opaque.
		propertyItems[i]=new Checkbox2(
			read.getName().substring(
			    (read.getName().startsWith("is"))?2:3),
			super.group,false);
		addSingle(propertyItems[i]);
	    }
	}
	addSpacer();
	// The common-property options are only offered for AWT and Swing components; a JComponent gets
	// both.
	if (bean instanceof java.awt.Component)
	{
	    addWide(commonPropertiesItem);
	}
	if (bean instanceof javax.swing.JComponent)
	{
	    addWide(commonSwingPropertiesItem);
	}
    }

    private String typeName(Class clas)
    {
	if (clas.isArray())
	{
	    // Each nested array level recurses once and appends one pair of brackets, so int[][]
	    // becomes int, then int[], then int[][], instead of the internal name Class.getName gives
	    // arrays.
	    String type=typeName(clas.getComponentType());
	    int levels=1;
	    for (int i=0; i<levels; i++)
	    {
		type=type+"[]";
	    }
	    return type;
	}
	return clas.getName();
    }

    public void applyTo(StatementBuilder sb)
    {
	// Either common option means the property comes from the page nextPage returns, so nothing is
	// written here.
	if (commonPropertiesItem.getState())
	{
	    return;
	}
	if (commonSwingPropertiesItem.getState())
	{
	    return;
	}
	// Null entries in propertyItems can't match, because a null selection is ruled out first.
	Checkbox2 selection=super.group.getSelectedCheckbox();
	for (int i=0; i<propertyDescriptors.length; i++)
	{
	    if ((selection!=null)&&(selection==propertyItems[i]))
	    {
		// getPropertyType can be null for an indexed property with only indexed access; then only
		// the method name is set.
		Class clas=propertyDescriptors[i].getPropertyType();
		if (clas!=null)
		{
		    // For example, a String property read by getText yields variable "java.lang.String
		    // value" and methodName "getText".
		    sb.variable=typeName(clas)+" value";
		}
		sb.methodName=
		    propertyDescriptors[i].getReadMethod().getName();
		return;
	    }
	}
    }

    public boolean isComplete()
    {
	// Incomplete in exactly the cases where nextPage hands off to another step.
	if (commonPropertiesItem.getState())
	{
	    return false;
	}
	if (commonSwingPropertiesItem.getState())
	{
	    return false;
	}
	return true;
    }

    public WizardPage nextPage()
    {
	// The AWT option is tested first, so it decides the next page if both options were checked.
	if (commonPropertiesItem.getState())
	{
	    return new ComponentPropertyStep(super.database);
	}
	else if (commonSwingPropertiesItem.getState())
	{
	    return new SwingPropertyStep(super.database);
	}
	return super.nextPage();
    }


    static Class loadClass(String name)
    {
	try
	{
	    // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
	    // constructor's inline lookups need no extra handling.
	    return Class.forName(name);
	}
	catch (ClassNotFoundException e)
	{
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
