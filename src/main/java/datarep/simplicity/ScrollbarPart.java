/*
 * Wraps an AWT Scrollbar as a form part whose orientation and value, visible, minimum and maximum
 * settings live in a ScrollbarPropertiesPanel. That panel feeds the live widget, the save data and
 * the generated source. writeTo and readFrom share one order: marker, position, name, min, max,
 * value, visible, then orientation index. readFrom fills only the panel, and resetProperties
 * pushes it into the widget. The orientation index follows the panel's item order, 0 for Vertical
 * and 1 for Horizontal.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ScrollbarPart extends java.awt.Scrollbar implements SimplePart {
	public TabPane properties		=new TabPane();
	public VisualPanel visual		=new VisualPanel(this);
	public ScrollbarPropertiesPanel propertiesPanel;
	public EventListenerPanel events;
	public Form form;
	
	private int pos;
		
	public ScrollbarPart(Form form,int n) {
		this.form=form;
		propertiesPanel=new ScrollbarPropertiesPanel(this);
		events=new EventListenerPanel(this,form);
		
		propertiesPanel.nameField.setText2("scrollbar"+n);
		
		properties.add("Scrollbar",propertiesPanel);
		properties.add("Visual",visual);
		properties.add("Listeners",events);

		// The part starts with the system control colour as its background, set through the visual
		// panel so that saving and code generation see it.
		visual.backgroundChooser.setColor(SystemColor.control);	
	}
	public void writeTo(ObjectOutputStream out) throws Exception {
		out.writeInt(1);
		out.writeInt(pos);
		out.writeObject(propertiesPanel.nameField.getText2());
		out.writeInt(propertiesPanel.minField.getInt());
		out.writeInt(propertiesPanel.maxField.getInt());
		out.writeInt(propertiesPanel.valueField.getInt());
		out.writeInt(propertiesPanel.visibleField.getInt());
		out.writeInt(propertiesPanel.orientationChoice.getSelectedIndex());
		visual.writeProperties(out);
		events.writeState(out);
	}	
	public void readFrom(ObjectInputStream in) throws Exception {
		in.readInt();
		pos=in.readInt();	
		propertiesPanel.nameField.setText2((String)in.readObject());
		propertiesPanel.minField.setText2(String.valueOf(in.readInt()));
		propertiesPanel.maxField.setText2(String.valueOf(in.readInt()));
		propertiesPanel.valueField.setText2(String.valueOf(in.readInt()));
		propertiesPanel.visibleField.setText2(String.valueOf(in.readInt()));	
		propertiesPanel.orientationChoice.select(in.readInt());
		visual.readProperties(in);
		events.readState(in);
	}
	public void resetProperties() {
		// AWT's setValues reconciles the four numbers. For example, min 0, max 100, visible 10 and
		// value 95 leave the value at 90, so the widget can differ from the typed fields.
		this.setValues(propertiesPanel.valueField.getInt(),propertiesPanel.visibleField.getInt(),
			propertiesPanel.minField.getInt(),propertiesPanel.maxField.getInt());
			
		// Any selection other than Vertical results in a horizontal scrollbar.
		if (propertiesPanel.orientationChoice.getSelectedItem().equals("Vertical")) {
			this.setOrientation(Scrollbar.VERTICAL);		
		} else {
			this.setOrientation(Scrollbar.HORIZONTAL);		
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
		if (c==null) {
			c=getParent().getCursor();
		}
		super.setCursor(c);
	}
	public void generateCode(JavaSourceWriter writer) {
		// Uppercasing the selected item yields the constant name, so Vertical becomes
		// Scrollbar.VERTICAL. The arguments follow AWT's constructor order of orientation, value,
		// visible, minimum and maximum, and they are the raw field values rather than the ones the
		// widget adjusted.
		writer.addConstructor("Scrollbar "+
			getName()+
			" = new Scrollbar("+
				"Scrollbar."+propertiesPanel.orientationChoice.getSelectedItem().toUpperCase()+","+
				propertiesPanel.valueField.getInt()+","+
				propertiesPanel.visibleField.getInt()+","+
				propertiesPanel.minField.getInt()+","+
				propertiesPanel.maxField.getInt()+
			");");
		
		visual.generateCode(writer);
		events.generateCode(writer);
	}
	public Class getClazz(){return getClass().getSuperclass();}	
	public Object getPart(){return this;}
}
