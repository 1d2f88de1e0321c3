package datarep.simplicity;

import datarep.common.TabPane;
import datarep.lawt.LineEditor;
import datarep.lawt.PackListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JDialog;

/** Editable part that stands for a panel in the designer. */
public class PanelPart extends JDialog implements EditablePart {
	/** Properties on the title tab. */
	public TabPane properties;
	/** Encapsulated appearance state. */
	public VisualPanel visual;
	/** Top section of the title tab: name field and Swing checkbox. */
	public ParameterPanel settings;
	/** Custom event handling code. */
	public CustomCodeEditor serializer;
	/** Listeners section. */
	public EventListenerPanel events;
	/** Toplevel form outside of anything picked in the design. */
	public Form main;
	/** Position within the parent component. */
	private int pos;
	/** Index of the up to one child component; -1 for an empty slot, -2 for nothing shown. */
	private int childIndex;
	/** Listeners notified after each pack. */
	private Vector afterPackListeners = new Vector();
	static Class swingPanelClass;
	static Class awtPanelClass;
	
	/** Serializes this tool's state to the provided 
	 * output stream. Part of project save.
	 * @param out The stream that receives the data. */
	public void writeTo(ObjectOutputStream out) throws Exception {
		// Format version 2. readFrom restores the Swing flag only when the version is above 1, so
		// new fields must be appended and version-guarded.
		out.writeInt(2);
		out.writeInt(pos);
		out.writeInt(childIndex);
		out.writeObject(settings.textField.getValue());
		out.writeBoolean(settings.checkBox.isChecked());
		visual.writeProperties(out);
		events.writeState(out);
		serializer.writeCode(out);
	}
	
	/** Deserializes this tool's state from the provided 
	 * input stream. Part of project load.
	 * @param in The stream containing previously serialized data. */
	public void readFrom(ObjectInputStream in) throws Exception {
		// Reads mirror writeTo's order. A version-1 stream has no Swing flag, so the checkbox
		// keeps its current state.
		int v = in.readInt();
		pos = in.readInt();
		childIndex = in.readInt();
		settings.textField.setValue((String)in.readObject());
		if(v > 1) settings.checkBox.setChecked(in.readBoolean());
		visual.readProperties(in);
		events.readState(in);
		serializer.readCode(in);
	}
	
	/** The appearance settings were changed */
	public void resetProperties() {
		rebuildContent();
		serializer.compileAllSections();
	}
	
	public void hideEmptyPanels() {
		/* nothing to hide in a window */
	}
	
	/** Whatever is part of this windows has changed. */
	public void rebuildContent() {
		getContentPane().removeAll();
		Component part;
		switch(childIndex) {
			case -1:
				part = new EmptyPanel(this);
				break;
			case -2:
				// Returning skips the add and the pack, leaving the pane empty at its previous
				// size.
				return;
			default:
				// Index into main.parts; position 0 marks the single child.
				part = (Component)main.parts.elementAt(childIndex);
				((SimplePart)part).setPos(0);
				break;
		}
		getContentPane().add("Center",part);
		pack();
	}
	
	/** Notification that a subcomponent is about to become gone */
	public void removePart(Component part) {
		// Only one slot exists, so any removed part empties it.
		childIndex = -1;
		rebuildContent();
	}
	
	public boolean isChild(int index) {
		if(childIndex == index) return true;
		return false;
	}
	
	/** Notification from an empty panel that it has been clicked. */
	public void clickedEmptyPanel(EmptyPanel which) {
		int index = main.addSelectedPart();
		// Any returned value, including a negative one, becomes the child index when it differs.
		if(childIndex == index) return;
		childIndex = index;
		rebuildContent();
	}
	
	/** Sets background also on all the embedded components. */
	public synchronized void setBackground(Color bg) {
		super.setBackground(bg);
		getContentPane().setBackground(bg);
		Component[] comp = getContentPane().getComponents();
		// SimplePart children reapply their own visual settings; the other setters below do the
		// same.
		for(int i = 0; i < comp.length; i++)
			if(comp[i] instanceof SimplePart)
				 ((SimplePart)comp[i]).getVisual().applyBackground();
			else comp[i].setBackground(bg);
	}
  
	/** Sets foreground also on all the embedded components. */
	public synchronized void setForeground(Color fg) {
		super.setForeground(fg);
		getContentPane().setForeground(fg);		
		Component[] comp = getContentPane().getComponents();
		for(int i = 0; i < comp.length; i++)
			if(comp[i] instanceof SimplePart)
				 ((SimplePart)comp[i]).getVisual().applyForeground();
			else comp[i].setForeground(fg);
	}
  
	/** Sets font also on all the embedded components. */
	public synchronized void setFont(Font fo) {
		super.setFont(fo);
		getContentPane().setFont(fo);
		Component[] comp = getContentPane().getComponents();
		for(int i = 0; i < comp.length; i++)
			if(comp[i] instanceof SimplePart)
				 ((SimplePart)comp[i]).getVisual().applyFont();
			else comp[i].setFont(fo);
	}
  
	/** Sets mouse also on all the embedded components. */
	public synchronized void setCursor(Cursor c) {
		// A null cursor is replaced so every child receives a non-null cursor.
		if(c == null) c = new Cursor(Cursor.DEFAULT_CURSOR);
		super.setCursor(c);
		getContentPane().setCursor(c);
		Component[] comp = getContentPane().getComponents();
		for(int i = 0; i < comp.length; i++)
			if(comp[i] instanceof SimplePart)
				 ((SimplePart)comp[i]).getVisual().applyCursor();
			else comp[i].setCursor(c);
	}
	
	public int getPos() {
		return pos;
	}
	public void setPos(int newPos) {
		pos = newPos;
	}
	
	public String getName() {
		return settings.textField.getValue();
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
	
	public void generateCode(JavaSourceWriter file) {
		file.setDefinition("public class "+getName()
			+" extends "+(settings.checkBox.isChecked()?"JPanel":"Panel"));
		file.addMethod("public "+getName()+"() {");
		// The generated panel uses BorderLayout so the "Center" add below places the child. Unlike
		// windows, it has no parent argument.
		file.addMethod("super(new BorderLayout());");
		// Swing panels need the swing import; Panel is covered without it.
		if(settings.checkBox.isChecked()) file.addImport("javax.swing.*");
		visual.generateCode(file);
		events.generateCode(file);
		// Added directly even for JPanel, since a panel has no content pane. No pack is emitted
		// for a panel.
		if(childIndex >= 0) {
			SimplePart part=(SimplePart)main.parts.elementAt(childIndex);
			part.generateCode(file);
			file.addMethod("add(\"Center\","+part.getName()+");");
		}
		serializer.emitCode(file);
	}
	
	public boolean isSwingComponent() {
		return settings.checkBox.isChecked();
	}
	
	public LineEditor getNameField() {
		return settings.textField;
	}
	
	public Class getClazz() {
		// The class is cached statically per toolkit and loaded once.
		if(settings.checkBox.isChecked()) {
			if(swingPanelClass != null) return swingPanelClass;
			return swingPanelClass = 
				classForName("javax.swing.JPanel");
		}
		if(awtPanelClass != null) return awtPanelClass;
		return awtPanelClass = classForName("java.awt.Panel");
	}
	
	public Object getPart() {
		return this;
	}
	
	public Form getMain() {
		return main;
	}
	
	public void pack() {	
	    // Listeners run after super.pack and see the packed size.
	    super.pack();
		for(int i = 0; i < afterPackListeners.size(); i++)
			 ((PackListener)afterPackListeners.elementAt(i)).windowPacked(this);
	}
	
	public void addAfterPackListener_(PackListener p) {
		afterPackListeners.addElement(p);
	}
	
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch(ClassNotFoundException e) {
			// Turns the checked exception into an error so getClazz needs no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
