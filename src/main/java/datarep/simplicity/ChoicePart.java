/*
 * Wraps an AWT Choice as a form part whose items, name, visual settings and listeners are edited
 * through a tab of property panels, and copies that state into save data and generated source. The
 * items text area is what counts: resetProperties and generateCode both split it on newlines, so
 * the live widget and the emitted code list the same items. writeTo and readFrom keep the same
 * field order. readFrom restores only the panel text; resetProperties rebuilds the live items from
 * it.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;

public class ChoicePart extends java.awt.Choice implements SimplePart {
	public TabPane properties		=new TabPane();
	public VisualPanel visual		=new VisualPanel(this);
	public ChoicePropertiesPanel propertiesPanel;
	public EventListenerPanel events;
	public Form form;
	
	private int pos;
		
	public ChoicePart(Form form,int n) {
		this.form=form;
		propertiesPanel=new ChoicePropertiesPanel(this);
		events=new EventListenerPanel(this,form);
		
		// The widget and the items area both start with the same two entries, so they agree before
		// any edit. For n=3 both hold choice3 twice.
		String name="choice"+n;
		super.addItem(name);
		super.addItem(name);
		propertiesPanel.nameField.setText2(name);
		propertiesPanel.itemsArea.setText(name+"\n"+name);
		properties.add("Choice",propertiesPanel);
		properties.add("Visual",visual);	
		properties.add("Listeners",events);
		
		visual.backgroundChooser.selectItem("window");
		visual.foregroundChooser.selectItem("windowText");		
	}
	public void writeTo(ObjectOutputStream out) throws Exception {
		// The leading 1 is a marker that readFrom reads and discards before the real fields.
		out.writeInt(1);
		out.writeInt(pos);
		out.writeObject(propertiesPanel.nameField.getText2());
		out.writeObject(propertiesPanel.itemsArea.getText());
		visual.writeProperties(out);
		events.writeState(out);
	}
	public void readFrom(ObjectInputStream in) throws Exception {
		in.readInt();
		pos=in.readInt();	
		propertiesPanel.nameField.setText2((String)in.readObject());
		propertiesPanel.itemsArea.setText((String)in.readObject());
		visual.readProperties(in);
		events.readState(in);
	}
	public void resetProperties() {
		// StringTokenizer collapses adjacent newlines, so blank lines add no items. For example,
		// "a\n\nb" yields only a and b.
		StringTokenizer st=new StringTokenizer(propertiesPanel.itemsArea.getText(),"\n");
		removeAll();
		while (st.hasMoreTokens()) {
			super.addItem(st.nextToken());
		}
	}
	public int getPos() {return pos;}
	public void setPos(int n) {pos=n;}
	public String getName() {return propertiesPanel.nameField.getText2();}		
	public TabPane getProperties() {return properties;}
	public VisualPanel getVisual() {return visual;}
	public EventListenerPanel getEvents() {return events;}
	
	public void pack() {
		try {
			invalidate();
			AppUtils.getWindow(this).pack();
		} catch (Exception e) {
			// ignored
		}
	}
	public synchronized void setCursor(java.awt.Cursor c) {
		// A null cursor means the part inherits its parent's cursor, so a parent must exist when
		// null is passed.
		if (c==null) {
			c=getParent().getCursor();
		}
		super.setCursor(c);
	}
	
	public void generateCode(JavaSourceWriter writer) {
		// Each line of the items area becomes one addItem call, escaped for use inside quotes. For
		// name choice1 and items red and green, this emits choice1.addItem("red"); and then
		// choice1.addItem("green");.
		writer.addConstructor("Choice "+getName()+" = new Choice();");
		StringTokenizer st=new StringTokenizer(propertiesPanel.itemsArea.getText(),"\n");
		while (st.hasMoreTokens()) {
			writer.addMethod(getName()+".addItem(\""+JavaSourceWriter.escapeLiteral(st.nextToken())+"\");");
		}
		
		visual.generateCode(writer);
		events.generateCode(writer);
	}
	/**
	 * For a ChoicePart this is java.awt.Choice, the plain class that the generated code creates.
	 */
	public Class getClazz(){return getClass().getSuperclass();}	
	public Object getPart(){return this;}
}
