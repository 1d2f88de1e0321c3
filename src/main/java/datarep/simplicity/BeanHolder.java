/*
 * Wraps one JavaBean instance placed on a designer Form. It loads the class by name through the
 * form's class loader, shows the instance in the center, and builds a TabPane of editors that all
 * act on that instance: name and property sheet, visual settings when a part exists, and event
 * listeners. Saving and loading go through writeTo and readFrom, which must keep the same field
 * order, and code generation asks each editor panel in turn for its statements. Visual setters are
 * forwarded to the wrapped part with errors ignored, so VisualPanel can treat the holder as the
 * component it edits.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.FixedSizeComponent;
import datarep.common.TabPane;
import datarep.lawt.ContainerPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JComponent;

public class BeanHolder extends ContainerPanel
	implements SimplePart {

	public TabPane properties = new TabPane();
	public VisualPanel visual;
	public BeanNamePanel namePanel = new BeanNamePanel(this);
	public EventListenerPanel events;
	private int pos;
	public Component part; 
	public Class clazz;
	public Form designer;

	/**
	 * The default object name is "bean" plus n, e.g. bean3 for n = 3. The bean must be loaded
	 * before layoutComponents runs, because that method reads part.
	 */
	public BeanHolder(Form designer, int n, String name) {
		
		super(new BorderLayout());
		this.designer = designer;

		namePanel.nameField.setText2("bean"+n);
		loadBean(name);
		layoutComponents();

	}

	private void layoutComponents() {

		properties.add("Bean",namePanel);

		// When loading failed before setBeanClass ran, part is null and neither a Visual tab nor a
		// visual panel is created.
		if (part instanceof Component) {
			if (part instanceof JComponent) {
				// Swing components get the panel with the extra Swing settings; plain AWT
				// components get the common one.
				visual = new SwingVisualPanel(this);
			} else {
				visual = new VisualPanel(this);
			}
			properties.add("Visual",visual);
		}

		events = new EventListenerPanel(this,designer);
		properties.add("Listeners",events);
		// The property sheet introspects part, so this call must follow loadBean.
		namePanel.propertySheet.setTarget(part);

	}

	// Serialization

	public void writeTo(ObjectOutputStream out) throws Exception {

		// Written in this order: version, position, object name, class name, property sheet,
		// visual settings, listener state. readFrom reads the same sequence.
		out.writeInt(2); // serial version
		out.writeInt(pos);
		out.writeObject(namePanel.nameField.getText2());
		out.writeObject(clazz.getName());
		namePanel.propertySheet.writeProperties(out);
		visual.writeProperties(out);
		events.writeState(out);

	}

	public void readFrom(ObjectInputStream in) throws Exception {

		// Note: the bean always needs to be loaded if you want to set visual properties

		int version = in.readInt();
		pos = in.readInt();
		namePanel.nameField.setText2((String)in.readObject());
		// The bean is loaded again from its class name, and the tab pane is rebuilt so that the
		// editors attach to the new instance before their saved state is read.
		loadBean((String)in.readObject());
		properties = new TabPane();
		layoutComponents();
		// Version 1 data has no property sheet block, so reading goes straight on to the visual
		// settings.
		if (version > 1) namePanel.propertySheet.readProperties(in);
		visual.readProperties(in);
		events.readState(in);

	}

	public void resetProperties() {

		namePanel.propertySheet.updateState();

	}

	public void loadBean(String name) {

		try {
			// Any Throwable from loading or installing the class is only printed to standard
			// output and is not rethrown.
			setBeanClass(designer.classLoader.loadClass(name));
		} catch (Throwable error) {
			System.out.println("");
			System.out.println("JavaBean Warning: Simplicity could not load "+name);
			System.out.println("for one of the following reasons:");
			System.out.println("");
			System.out.println("	1. The class cannot be located via the CLASSPATH.");
			System.out.println("	2. A superclass of the class cannot be located via the CLASSPATH.");
			System.out.println("	3. The class does not exist.");
			System.out.println("	4. The class' initialization code threw an Exception.");
			System.out.println("	5. An incompatible change has been made to a superclass of the class.");
			System.out.println("");
			System.out.println("The Exception/Error is:");
			System.out.println(error.getClass().getName()+": "+error.getMessage());
			System.out.println("");
		}

	}

	public void setBeanClass(Class clazz) {

		this.clazz = clazz;
		// Earlier content is removed so that only one part sits in the center.
		removeAll();

		try {
			// This needs a public no-argument constructor. The cast fails for classes that are not
			// AWT Components, and that failure also lands in the catch below.
			part = (Component)clazz.newInstance();
			add("Center",part);
		} catch (Exception error) {
			System.out.println("");
			System.out.println("JavaBean Warning: Simplicity could not load "+clazz.getName());
			System.out.println("for one of the following reasons:");
			System.out.println("");
			System.out.println("	1. The class does not have a constructor with an empty argument list.");
			System.out.println("	2. The class's constructor is not declared public.");
			System.out.println("	3. The class is not declared public.");
			System.out.println("	3. The class is declared abstract");
			System.out.println("");
			// A 40 by 40 placeholder keeps part non-null, so the code below and the visual editors
			// still have a component to work on.
			part = new FixedSizeComponent(40,40);
			add("Center",part);
		}

		// The designer receives mouse events from the part, whether it is the real bean or the
		// placeholder.
		part.addMouseListener(designer);
		namePanel.setText(clazz.getName());

	}

	// Accessors

	public Class getClazz() {

		return clazz;

	}

	public int getPos() {

		return pos;

	}

	public void setPos(int pos) {

		this.pos = pos;

	}

	public String getName() {

		return namePanel.nameField.getText2();

	}

	public TabPane getProperties() {

		return properties;

	}

	public VisualPanel getVisual() {

		return visual;

	}

	public EventListenerPanel getEvents() {

		return events;

	}

	public void pack() {

		try {
			// Invalidating first makes the window's pack recompute this holder's size; any
			// exception is ignored.
			invalidate();
			AppUtils.getWindow(this).pack();
		} catch (Exception error) {}

	}

	// SimplePart interface

	public synchronized void setBackground(Color color) {

		try {
			part.setBackground(color);
		} catch (Exception e) {}

	}

	public synchronized void setForeground(Color color) {

		try {
			part.setForeground(color);
		} catch (Exception e) {}

	}

	public synchronized void setFont(Font font) {

		try {
			part.setFont(font);
		} catch (Exception e) {}

	}

	public void setSize(Dimension size) {

		try {
			part.setSize(size);
		} catch (Exception e) {}

	}

	public void setEnabled(boolean enabled) {

		try {
			part.setEnabled(enabled);
		} catch (Exception e) {}

	}

	public synchronized void setCursor(Cursor cursor) {

		try {
			// A null cursor means inherit: the parent's cursor is copied to the part. Any
			// exception, such as one from a missing parent or part, is ignored.
			if (cursor == null) cursor = getParent().getCursor();
			part.setCursor(cursor);
		} catch (Exception e) {}

	}

	// Code Generation

	public void generateCode(JavaSourceWriter out) {

		// For class javax.swing.JButton named bean1 this emits "javax.swing.JButton bean1 = new
		// javax.swing.JButton();". The property, visual and listener statements follow.
		out.addConstructor(clazz.getName()+" "+getName()+" = new "+clazz.getName()+"();");
		namePanel.propertySheet.generateCode(out,getName());
		visual.generateCode(out);
		events.generateCode(out);

	}

	// The wrapped component

	public Object getPart() {

		return part;

	}

	// Minimum and preferred size are never zero

	public Dimension getMinimumSize() {

		Dimension d = super.getMinimumSize();
		// A zero width or height from the layout becomes 43 or 23, so an empty or zero-sized bean
		// still takes up space in the form.
		if (d.width < 1) d.width = 43;
		if (d.height < 1) d.height = 23;

		return d;

	}

	public Dimension getPreferredSize() {

		Dimension d = super.getPreferredSize();
		if (d.width < 1) d.width = 43;
		if (d.height < 1) d.height = 23;
		return d;

	}

}
