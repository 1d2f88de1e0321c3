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

/** Editable part that stands for a window in the designer. */
public class WindowPart extends JDialog implements EditablePart {
	/** Properties on the title tab. */
	public TabPane properties;
	/** Encapsulated appearance state. */
	public VisualPanel visual;
	/** Top section of the title tab: name field and Swing checkbox. */
	public ArgumentPanel settings;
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
	static Class swingWindowClass;
	static Class awtWindowClass;
	
	/** Serializes this tool's state to the provided 
	 * output stream. Part of project save.
	 * @param out The stream that receives the data. */
	public void writeTo(ObjectOutputStream out) throws Exception {
		// Format version 2. readFrom restores the Swing flag only when the version is above 1. Any
		// field added here must be appended, and guarded by a higher version in readFrom.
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
		// Fields are read in exactly the order writeTo writes them. A version-1 stream has no
		// Swing flag, so the checkbox keeps its current state.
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
		// Clearing first keeps at most one component in the pane, even when the same child is
		// added again.
		getContentPane().removeAll();
		Component part;
		switch(childIndex) {
			case -1:
				part = new EmptyPanel(this);
				break;
			case -2:
				// Returning here skips both the add and the pack, so the pane stays empty and the
				// window keeps its previous size.
				return;
			default:
				// Any other value is an index into main.parts. Position 0 marks the part as the
				// window's single child.
				part = (Component)main.parts.elementAt(childIndex);
				((SimplePart)part).setPos(0);
				break;
		}
		getContentPane().add("Center",part);
		pack();
	}
	
	/** Notification that a subcomponent is about to become gone */
	public void removePart(Component part) {
		// The window has only one slot, so whichever part is passed, that slot goes back to an
		// empty panel.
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
		// Rebuilds only when the index differs. Any returned value, including a negative one,
		// becomes the new child index.
		if(childIndex == index) return;
		childIndex = index;
		rebuildContent();
	}
	
	/** Sets background also on all the embedded components. */
	public synchronized void setBackground(Color bg) {
		super.setBackground(bg);
		getContentPane().setBackground(bg);
		Component[] comp = getContentPane().getComponents();
		// SimplePart children reapply their own visual settings instead of taking the window's
		// colour. The foreground, font and cursor setters below follow the same rule.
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
		// A null cursor is replaced so the same non-null cursor reaches the content pane and every
		// child.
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
		// The Swing checkbox picks the superclass. The generated constructor takes the parent
		// frame and passes it to super.
		file.setDefinition("public class "+getName()
			+" extends "+(settings.checkBox.isChecked()?"JWindow":"Window"));
		file.addMethod("public "+getName()+"(Frame _parent_) {");
		file.addMethod("super(_parent_);");
		visual.generateCode(file);
		events.generateCode(file);
		// Code is only generated for a placed child (index 0 or above). A Swing window adds it to
		// the content pane, an AWT window adds it directly.
		if(childIndex >= 0) {
			SimplePart part=(SimplePart)main.parts.elementAt(childIndex);
			part.generateCode(file);
			file.addMethod((settings.checkBox.isChecked()?"getContentPane().add":
				"add")+"(\"Center\","+part.getName()+");");
		}
		serializer.emitCode(file);
		// Emitted last so the generated window is sized after all children and custom code are in
		// place.
		file.addMethod("pack();");
	}
	
	public boolean isSwingComponent() {
		return settings.checkBox.isChecked();
	}
	
	public LineEditor getNameField() {
		return settings.textField;
	}
	
	public Class getClazz() {
		// The resolved class is cached in a static field shared by all instances, so each
		// toolkit's class is loaded once.
		if(settings.checkBox.isChecked()) {
			if(swingWindowClass != null) return swingWindowClass;
			return swingWindowClass = 
				classForName("javax.swing.JWindow");
		}
		if(awtWindowClass != null) return awtWindowClass;
		return awtWindowClass = classForName("java.awt.Window");
	}
	
	public Object getPart() {
		return this;
	}
	
	public Form getMain() {
		return main;
	}
	
	public void pack() {	
	    // Listeners run after super.pack, so they see the packed size.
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
			// Turns the checked exception into an error, so getClazz needs no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
