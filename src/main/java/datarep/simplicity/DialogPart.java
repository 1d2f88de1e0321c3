/*
 * Models a dialog in the GUI designer that is itself a live JDialog. It holds up to one content
 * part and one menu bar part, each referenced by an index into main.parts, and rebuilds both
 * whenever settings or slots change. The settings fields set the window's title, resizability and
 * close behavior through resetProperties. writeTo and readFrom persist the same fields in a fixed
 * order, tagged with a version number. generateCode turns this state into source for a JDialog or
 * AWT Dialog subclass, recursing into the child and menu parts.
 */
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
import javax.swing.JMenuBar;

/**
 * Appearance setters are overridden so a style set on the dialog reaches its embedded parts, with
 * SimplePart children reapplying their own VisualPanel settings instead of taking the dialog's
 * value.
 */
public class DialogPart extends JDialog implements EditablePart {
	public TabPane properties;
	public VisualPanel visual;
	public SecondaryFramePanel settings;
	public CustomCodeEditor serializer;
	public EventListenerPanel events;
	public Form main;
	private int pos;
	/**
	 * Index into main.parts of the content part; -1 shows a clickable empty slot, -2 shows
	 * nothing.
	 */
	private int childIndex;
	/**
	 * Index into main.parts of the menu bar part, with the same -1 and -2 meanings; -1 shows an
	 * empty menu slot only when closeOptionCheck is checked.
	 */
	public int menuIndex;
	private Vector afterPackListeners = new Vector();
	/**
	 * Cached by getClazz and shared by all DialogPart instances.
	 */
	static Class swingDialogClass;
	static Class awtDialogClass;
	
	/** Serializes this tool's state to the provided 
	 * output stream. Part of project save.
	 * @param out The stream that receives the data. */
	public void writeTo(ObjectOutputStream out) throws Exception {
		// Format version 3; readFrom uses it to skip fields that older streams lack, so the write
		// order here must match the read order there.
		out.writeInt(3);
		out.writeInt(pos);
		out.writeInt(childIndex);
		out.writeObject(settings.nameField.getValue());
		out.writeObject(settings.titleField.getValue());
		out.writeBoolean(settings.resizableCheck.isChecked());
		out.writeBoolean(settings.visibleCheck.isChecked());
		out.writeBoolean(settings.packCheck.isChecked());
		out.writeInt(settings.closeChoice.getSelectedIndex());
		out.writeBoolean(settings.closeOptionCheck.isChecked());
		out.writeInt(menuIndex);
		visual.writeProperties(out);
		events.writeState(out);
		serializer.writeCode(out);
	}
	
	/** Deserializes this tool's state from the provided 
	 * input stream. Part of project load.
	 * @param in The stream containing previously serialized data. */
	public void readFrom(ObjectInputStream in) throws Exception {
		// A version 1 stream lacks the pack, close choice, close option and menu index fields,
		// which then keep their current values; version 2 adds pack and close choice.
		int v = in.readInt();
		pos = in.readInt();
		childIndex = in.readInt();
		settings.nameField.setValue((String)in.readObject());
		settings.titleField.setValue((String)in.readObject());
		settings.resizableCheck.setChecked(in.readBoolean());
		settings.visibleCheck.setChecked(in.readBoolean());
		if(v > 1) {
			settings.packCheck.setChecked(in.readBoolean());
			settings.closeChoice.select(in.readInt());
		}
		if(v > 2) {
			settings.closeOptionCheck.setChecked(in.readBoolean());
			menuIndex = in.readInt();
		}
		visual.readProperties(in);
		events.readState(in);
		serializer.readCode(in);
	}
	
	/** The appearance settings were changed */
	public void resetProperties() {
		setTitle(settings.titleField.getDisplayText());
		setResizable(settings.resizableCheck.isChecked());
		settings.updateCloseOperation();
		// The rebuild ends with pack, so after-pack listeners see the new layout.
		rebuildContent();
		serializer.compileAllSections();
	}
	
	public void hideEmptyPanels() {
		/* nothing to hide in a window */
	}
	
	/** Whatever is part of this windows has changed. */
	public void rebuildContent() {
		// Clears both slots' old components before refilling, otherwise a previously shown part
		// would stay in the pane.
		getContentPane().removeAll();
		// -1: empty slot, -2: nothing shown
		switch(childIndex) {
			case -1:
				EmptyPanel free = new EmptyPanel(0, this);
				getContentPane().add("Center", free);
				break;
			case -2:
				break;
			default:
				Component part = (Component)main.parts.elementAt(childIndex);
				((SimplePart)part).setPos(0);
				getContentPane().add("Center", part);
				break;
		}
		switch(menuIndex) {
			case -2:
				setJMenuBar(null);
				break;
			case -1:
				if(!settings.closeOptionCheck.isChecked()) { setJMenuBar(null); break; }
				EmptyPanel menuSlot = new EmptyPanel("You can only put a MenuBar here", this, true);
				// Index 1 tells clickedEmptyPanel this is the menu slot.
				menuSlot.setIndex(1);
				menuSlot.wide = true;
				JMenuBar bar = new JMenuBar();
				bar.add(menuSlot);
				setJMenuBar(bar);
				break;
			default:
				Component comp = (Component)main.parts.elementAt(menuIndex);
				((SimplePart)comp).setPos(1);
				// clickedEmptyPanel fills this slot only when MenuBar is selected in the palette.
				setJMenuBar((JMenuBar)comp);
				break;
		}
		pack();
	}
	
	/** Notification that a subcomponent is about to become gone */
	public void removePart(Component part) {
		// Only the current menu bar clears menuIndex; any other component clears the content slot.
		if(part == getJMenuBar()) menuIndex = -1;
		else childIndex = -1;
		rebuildContent();
	}
	
	public boolean isChild(int index) {
		if(childIndex == index || menuIndex == index) return true;
		return false;
	}
	
	/** Notification from an empty panel that it has been clicked. */
	public void clickedEmptyPanel(EmptyPanel which) {
		// Clicking the menu slot with anything but MenuBar selected just beeps and changes
		// nothing.
		if(which.getIndex()==1 && !main.palette.getSelectedName().equals("MenuBar")) {
			getToolkit().beep(); return;
		}
		int index = main.addSelectedPart();
		// -1 from addSelectedPart means nothing was added, so both slots stay as they are.
		if(index == -1) return;
		if(which.getIndex() == 0) childIndex = index;
		else menuIndex = index;
		rebuildContent();
	}
	
	/** Sets background also on all the embedded components. */
	public synchronized void setBackground(Color bg) {
		super.setBackground(bg);
		getContentPane().setBackground(bg);
		Component[] comp = getContentPane().getComponents();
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
		// A null cursor becomes the default cursor before being passed to the content pane and
		// children.
		if(c == null) c = new Cursor(Cursor.DEFAULT_CURSOR);
		super.setCursor(c);
		getContentPane().setCursor(c);
		Component[] comp = getContentPane().getComponents();
		for(int i = 0; i < comp.length; i++)
			if(comp[i] instanceof SimplePart)
				 ((SimplePart)comp[i]).getVisual().applyCursor();
			else comp[i].setCursor(c);
	}
	
	/** The design-time dialog is never modal. */
	public void setModal(boolean mod) {
		// The argument is ignored; the dialog always stays non-modal.
		super.setModal(false);
	}
	
	public int getPos() {
		return pos;
	}
	public void setPos(int newPos) {
		pos = newPos;
	}
	
	public String getName() {
		return settings.nameField.getValue();
	}
	
	public TabPane getProperties() {
		return properties;
	}

	public EventListenerPanel getEvents() {
		return events;
	}
	
	public VisualPanel getVisual() {
		return visual;
	}
	
	public void generateCode(JavaSourceWriter file) {
		// packCheck selects Swing output: JDialog, content pane adds, a default close operation
		// and setJMenuBar.
		boolean swing = settings.packCheck.isChecked();
		file.setDefinition("public class "+getName()
			+" extends "+(swing?"JDialog":"Dialog"));
		file.addMethod("public "+getName()+"(Frame _parent_) {");
		// The title is escaped as a Java string literal; the visible check state is passed as the
		// third constructor argument.
		file.addMethod("super(_parent_,\""+JavaSourceWriter.escapeLiteral(settings.titleField.getDisplayText())
			+"\","+settings.visibleCheck.isChecked()+");");
		file.addMethod("this.setResizable("+settings.resizableCheck.isChecked()+");");
		// The selected close item becomes a WindowConstants name; for example "do nothing" turns
		// into DO_NOTHING and then DO_NOTHING_ON_CLOSE.
		if(swing) file.addMethod("this.setDefaultCloseOperation(WindowConstants."
			+settings.closeChoice.getSelectedItem().replace(' ','_').toUpperCase()+"_ON_CLOSE);");
		visual.generateCode(file);
		events.generateCode(file);
		if(childIndex >= 0) {
			SimplePart part=(SimplePart)main.parts.elementAt(childIndex);
			part.generateCode(file);
			file.addMethod((swing?"getContentPane().add":
				"add")+"(\"Center\","+part.getName()+");");
		}
		// While the menu part writes its code, usesBasicImports is on only for AWT output and is
		// reset afterward; AWT output gets no setJMenuBar line.
		if(menuIndex >= 0) { file.usesBasicImports = !isSwingComponent();
			SimplePart part=(SimplePart)main.parts.elementAt(menuIndex);
			part.generateCode(file);
			if(isSwingComponent()) file.addMethod("setJMenuBar("+part.getName()+");");
			file.usesBasicImports = false;
		}
		serializer.emitCode(file);
		file.addMethod("pack();");
	}
	
	public boolean isSwingComponent() {
		return settings.packCheck.isChecked();
	}
	
	public LineEditor getNameField() {
		return settings.nameField;
	}
	
	public Class getClazz() {
		// Each class is looked up once and then served from its static cache.
		if(settings.packCheck.isChecked()) {
			if(swingDialogClass != null) return swingDialogClass;
			return swingDialogClass = 
				classForName("javax.swing.JDialog");
		}
		if(awtDialogClass != null) return awtDialogClass;
		return awtDialogClass = classForName("java.awt.Dialog");
	}
	
	public Object getPart() {
		return this;
	}
	
	public Form getMain() {
		return main;
	}
	
	public void pack() {	
	    super.pack();
		// Listeners run after the real pack, in the order they were added, so they see the final
		// size.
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
			// A missing class is rethrown as an unchecked error, so callers need no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
