/*
 * Wraps an AWT List as a form part. Its items, visible-line count and multiple-selection flag live
 * in a ListPropertiesPanel that drives the live widget, the save data and the generated source.
 * Items are kept as newline-separated text, and resetProperties and generateCode both tokenize it,
 * so the widget and the emitted add calls match. writeTo and readFrom share one field order:
 * marker, position, name, items, lines, multiple flag, visual settings, then events. readFrom
 * restores only the panel, and resetProperties applies it to the widget.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;

public class ListPart extends java.awt.List implements SimplePart {
	public TabPane properties		=new TabPane();
	public VisualPanel visual		=new VisualPanel(this);
	public ListPropertiesPanel propertiesPanel;
	public EventListenerPanel events;
	public Form form;
	
	private int pos;
		
	public ListPart(Form form,int n) {
		this.form=form;
		propertiesPanel=new ListPropertiesPanel(this);
		events=new EventListenerPanel(this,form);
	
		// The widget and the items area start with the same two entries, so they agree before the
		// first edit.
		String name="listbox"+n;
		super.addItem(name);
		super.addItem(name);
		propertiesPanel.nameField.setText2(name);
		propertiesPanel.itemsArea.setText(name+"\n"+name);
		properties.add("Listbox",propertiesPanel);
		properties.add("Visual",visual);		
		properties.add("Listeners",events);
		
		visual.backgroundChooser.selectItem("window");	
		visual.foregroundChooser.selectItem("windowText");
	}
	public void writeTo(ObjectOutputStream out) throws Exception {
		out.writeInt(1);
		out.writeInt(pos);
		out.writeObject(propertiesPanel.nameField.getText2());
		out.writeObject(propertiesPanel.itemsArea.getText());
		out.writeInt(propertiesPanel.linesField.getInt());
		out.writeBoolean(propertiesPanel.multipleCheck.getState());
		visual.writeProperties(out);
		events.writeState(out);
	}	
	public void readFrom(ObjectInputStream in) throws Exception {
		in.readInt();
		pos=in.readInt();	
		propertiesPanel.nameField.setText2((String)in.readObject());
		propertiesPanel.itemsArea.setText((String)in.readObject());
		propertiesPanel.linesField.setText2(String.valueOf(in.readInt()));
		propertiesPanel.multipleCheck.setState(in.readBoolean());
		visual.readProperties(in);
		events.readState(in);
	}
	public void resetProperties() {
		setMultipleMode(propertiesPanel.multipleCheck.getState());
		
		StringTokenizer st=new StringTokenizer(propertiesPanel.itemsArea.getText(),"\n");
		removeAll();
		while (st.hasMoreTokens()) {
			super.addItem(st.nextToken());
		}
	}
	/**
	 * The panel's repack after a line-count edit reaches this method, which is how the typed count
	 * changes the List's height. A count of 0 or less falls back to AWT's own default size.
	 */
	public java.awt.Dimension getPreferredSize() {
		// Size for the chosen number of visible lines, if one is set
		if (propertiesPanel.linesField.getInt()>0)
			return super.getPreferredSize(propertiesPanel.linesField.getInt());
		else	
			return super.getPreferredSize();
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
		if (c==null) {
			c=getParent().getCursor();
		}
		super.setCursor(c);
	}
	public void generateCode(JavaSourceWriter writer) {
		String lines="";
		boolean multiple=false;
		
		// A non-positive count becomes 4 in the generated constructor. For example, 0 lines with
		// single selection gives new List(4,false), although the live widget then uses AWT's
		// default size.
		if (propertiesPanel.linesField.getInt() < 1) {
			lines=Integer.toString(4);
		} else {
			lines=Integer.toString(propertiesPanel.linesField.getInt());
		}
		if (propertiesPanel.multipleCheck.getState()) {
			multiple=true;
		}
		writer.addConstructor("List "+getName()+" = new List("+lines+","+multiple+");");
		
		StringTokenizer st=new StringTokenizer(propertiesPanel.itemsArea.getText(),"\n");
		while (st.hasMoreTokens()) {
			// Each line is escaped before it is placed inside quotes, so item text cannot break
			// the generated string literal.
			writer.addMethod(getName()+".add(\""+JavaSourceWriter.escapeLiteral(st.nextToken())+"\");");
		}
		
		visual.generateCode(writer);
		events.generateCode(writer);
	}		
	/**
	 * For a ListPart this is java.awt.List, the class that the generated code creates.
	 */
	public Class getClazz(){return getClass().getSuperclass();}	

	public Object getPart(){return this;}

	/** Swallows every event when running on the Microsoft VM. */ 
	public boolean postEvent(java.awt.Event e) {
		// Returning true reports the event as handled, so super.postEvent never dispatches it for
		// that vendor.
		if (System.getProperty("java.vendor").startsWith("Microsoft")) {
			return true;
		}
		return super.postEvent(e);
	}

}
