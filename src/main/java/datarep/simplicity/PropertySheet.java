/*
 * Builds a grid of editors for a bean's writable properties by JavaBeans introspection. The
 * editors are kept in an array parallel to the descriptor array, with null where a property gets
 * no editor. setTarget must run before the persistence, updateState and code generation methods,
 * which all walk that array and act only on editors that report hasValue. Saved data is a list of
 * property name and value pairs matched back by name, so it does not depend on descriptor order.
 */
package datarep.simplicity;

import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

import javax.swing.JComponent;

public class PropertySheet extends ContainerPanel {

	Object target;
	PropertyValueEditor[] editors;

	/**
	 * Names of properties left out of the sheet, chosen per target kind in setTarget. Only the
	 * keys are consulted.
	 */
	Hashtable hiddenProperties;
	/**
	 * Empty, so plain objects lose no property names.
	 */
	static Hashtable baseHidden = new Hashtable(1,1.0f);
	static Hashtable componentHidden = new Hashtable(12,1.0f);
	static Hashtable swingHidden = new Hashtable(26,1.0f);
	static Class jComponentClass;
	static Class componentClass;
	static Class objectClass;
	static Class stringClass;
	static Class colorClass;

	static {

		Integer zero = new Integer(0);
		componentHidden.put("background",zero);
		componentHidden.put("bounds",zero);
		componentHidden.put("cursor",zero);
		componentHidden.put("enabled",zero);
		componentHidden.put("font",zero);
		componentHidden.put("foreground",zero);
		componentHidden.put("locale",zero);
		componentHidden.put("location",zero);
		componentHidden.put("name",zero);
		componentHidden.put("size",zero);
		componentHidden.put("visible",zero);

		swingHidden.put("background",zero);
		swingHidden.put("bounds",zero);
		swingHidden.put("cursor",zero);
		swingHidden.put("enabled",zero);
		swingHidden.put("font",zero);
		swingHidden.put("foreground",zero);
		swingHidden.put("locale",zero);
		swingHidden.put("location",zero);
		swingHidden.put("name",zero);
		swingHidden.put("size",zero);
		swingHidden.put("visible",zero);
		swingHidden.put("alignmentX",zero);
		swingHidden.put("alignmentY",zero);
		swingHidden.put("autoscrolls",zero);
		swingHidden.put("border",zero);
		swingHidden.put("debugGraphicsOptions",zero);	
		swingHidden.put("doubleBuffered",zero);
		swingHidden.put("maximumSize",zero);
		swingHidden.put("minimumSize",zero);
		swingHidden.put("nextFocusableComponent",zero);
		swingHidden.put("opaque",zero);
		swingHidden.put("preferredSize",zero);
		swingHidden.put("requestFocusEnabled",zero);
		swingHidden.put("toolTipText",zero);
		swingHidden.put("UI",zero);

	}

	// Persistence
	
	public void writeProperties(ObjectOutputStream out) throws Exception {

		// Format: version, count of editors with a value, then that many pairs of property name
		// and value. The counting pass must use the same test as the writing pass.
		out.writeInt(1); // version
		int count = 0;
		for (int n=0; n<editors.length; n++) if (editors[n] != null) {
			if (editors[n].hasValue()) count++;
		}
		out.writeInt(count);

		for (int n=0; n<editors.length; n++) {
			if ((editors[n] != null) && (editors[n].hasValue())) {
				out.writeObject(editors[n].getPropertyDescriptor().getName());
				out.writeObject(editors[n].getValue());
			}
		}
	}

	public void readProperties(ObjectInputStream in) throws Exception {

		in.readInt(); // version
		int count = in.readInt();
		for (int n=0; n<count; n++) {
			String name = (String)in.readObject();
			Object value = in.readObject();
			// Linear search by property name: the first matching editor takes the value, and a
			// saved name with no editor is read and dropped.
			for (int m=0; m<editors.length; m++) {
				if ((editors[m] != null) && (editors[m].getPropertyDescriptor().getName().equals(name))) {
					editors[m].setValue(value);
					break;
				}
			}
		}

	}

	public void updateState() {

		// Write the properties without a value first, then those with a value.

		for (int n=0; n<editors.length; n++) {
			if (editors[n] != null) {
				// Editors without a value write first, so properties the user set are written
				// after all the others.
				if (!editors[n].hasValue()) editors[n].writeValue();
			}
		}
		for (int n=0; n<editors.length; n++) {
			if (editors[n] != null) {
				if (editors[n].hasValue()) editors[n].writeValue();
			}
		}

	}

	public void setTarget(Object target) {

		this.target = target;
		Introspector introspector = null;
		BeanInfo info;
		PropertyDescriptor[] descriptors = null;

		try {

			if (target instanceof JComponent) {
				// The stop class leaves out JComponent's own properties and those of its
				// ancestors, so only properties the bean's subclasses declare or override are
				// listed. swingHidden then drops the listed names.
				info = Introspector.getBeanInfo(target.getClass(),(jComponentClass != null) ? jComponentClass : (jComponentClass = classForName("javax.swing.JComponent")));
				hiddenProperties = swingHidden;
			} else if (target instanceof Component) {
				// Same idea for AWT components, stopping at Component.
				info = Introspector.getBeanInfo(target.getClass(),(componentClass != null) ? componentClass : (componentClass = classForName("java.awt.Component")));
				hiddenProperties = componentHidden;
			} else {
				info = Introspector.getBeanInfo(target.getClass(),(objectClass != null) ? objectClass : (objectClass = classForName("java.lang.Object")));
				hiddenProperties = baseHidden;
			}
			descriptors = info.getPropertyDescriptors();
		} catch (IntrospectionException error) {
			error.printStackTrace();
			return;
		}

		setLayout(new GridBagLayout());
		GridBagConstraints pane = new GridBagConstraints();
		pane.gridy = 0; pane.gridx = 0;
		pane.fill = GridBagConstraints.HORIZONTAL;
		pane.anchor = GridBagConstraints.WEST;

		// Create and add editors

		editors = new PropertyValueEditor[descriptors.length];

		for (int n=0; n<descriptors.length; n++) {
			// Only visible, writable properties whose names are not hidden get an editor.
			if (!descriptors[n].isHidden() && (descriptors[n].getWriteMethod() != null) && !hiddenProperties.containsKey(descriptors[n].getName())) {
				Class propertyType = descriptors[n].getPropertyType();
				// Primitives and String get a text editor and Color gets a choice editor; any
				// other type is skipped and gets no row.
				if (propertyType.isPrimitive() || (propertyType == ((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))))) {
					editors[n] = new TextPropertyEditor(target,descriptors[n]);
				} else if (propertyType == ((colorClass != null) ? colorClass : (colorClass = classForName("java.awt.Color")))) {
					editors[n] = new ChoicePropertyEditor(target,descriptors[n]);
				} else {
					continue;
				}

				// Each row holds a label, the editor and a description in columns 0 to 2. gridy
				// advances only for properties that got an editor.
				pane.gridx = 0;
				add(new Label2(descriptors[n].getDisplayName()),pane);
				pane.gridx = 1;
				add((Component)editors[n],pane);
				pane.gridx = 2;
				add(new Label2(editors[n].describe()),pane);
				pane.gridy++;
			}
		}

		invalidate();

	}

	// Code Generation

	public void generateCode(JavaSourceWriter out, String name) {

		for (int n=0; n<editors.length; n++) {
			if ((editors[n] != null) && (editors[n].hasValue())) {
				// E.g. name bean1 and write method setText give "bean1.setText(" plus the editor's
				// code string plus ");".
				out.addMethod(name+"."+editors[n].getPropertyDescriptor().getWriteMethod().getName()+"("+editors[n].toCodeString()+");");
			}
		}

	}

	static Class classForName(String name) {

		try {
			return Class.forName(name);
		} catch (ClassNotFoundException err) {
			// A missing core class is rethrown as an Error, so callers need no checked exception
			// handling.
			throw new NoClassDefFoundError(err.getMessage());
		}

	}

}
