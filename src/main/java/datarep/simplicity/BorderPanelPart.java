package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Designer container placing up to five parts in BorderLayout slots. Children are referenced by
 * index into form.parts, not held directly.
 */
public class BorderPanelPart extends javax.swing.JPanel implements PartContainer {
	public TabPane properties		=new TabPane();
	public VisualPanel visual		=new VisualPanel(this);
	public BorderLayoutPropertiesPanel layoutProperties;
	public EventListenerPanel events;
	public Form form;
	private int pos;

	/** array of indices. Determine what components are in which positions of the layout
	*   If 0, it is North; if 1, East; if 2, South; if 3, West; 4, Center.
	*   Content of slots means what:
	*	- number >= 0: index of component within component array
	*	- -1: the panel is empty
	*	- -2: the panel is empty and invisible
	*/
	private int slots[]={-1,-1,-1,-1,-1};
	/** This array stores the names of the slots for the default BorderLayout*/
	private final String slotNames[]=new String[] {"North","East","South","West","Center"};
		
	public BorderPanelPart(Form form,int n) {
		this.form=form;
		layoutProperties=new BorderLayoutPropertiesPanel(this);
		events=new EventListenerPanel(this,form);

		layoutProperties.nameField.setText2("border"+n);
		properties.add("Layout",layoutProperties);
		properties.add("Visual",visual);			
		properties.add("Listeners",events);	
	
		// Gaps of 5,5 match the defaults of the hgap and vgap fields.
		this.setLayout(new BorderLayout(5,5));
		// All slots start at -1, and empty panels are shown by default, so a new border panel
		// shows five clickable empty panels.
		refreshPanels();
	}
	public void writeTo(ObjectOutputStream out) throws Exception {
		out.writeInt(1);
		out.writeInt(pos);
		// The slots array is written as one object. readFrom replaces it wholesale, and the loops
		// here assume it has 5 entries.
		out.writeObject(slots);
		out.writeObject(layoutProperties.nameField.getText2());
		out.writeBoolean(layoutProperties.showEmptyCheck.getState());
		out.writeInt(layoutProperties.hgapField.getInt());
		out.writeInt(layoutProperties.vgapField.getInt());
		visual.writeProperties(out);
		events.writeState(out);
	}	
	public void readFrom(ObjectInputStream in) throws Exception {
		// The version number is read and ignored.
		in.readInt();

		pos=in.readInt();	
		slots=(int[])in.readObject();
		
		layoutProperties.nameField.setText2((String)in.readObject());
		layoutProperties.showEmptyCheck.setState(in.readBoolean());
		layoutProperties.hgapField.setText2(String.valueOf(in.readInt()));
		layoutProperties.vgapField.setText2(String.valueOf(in.readInt()));
		
		visual.readProperties(in);
		events.readState(in);
	}
	public void resetProperties() {
		((BorderLayout)this.getLayout()).setHgap(layoutProperties.hgapField.getInt());
		((BorderLayout)this.getLayout()).setVgap(layoutProperties.vgapField.getInt());
		
		// Rebuilding re-adds every slot, so a changed showEmpty state also takes effect here.
		refreshPanels();
	}
	/** Set all empty slot panels to be hidden.
	*/
	public void hideEmptyPanels() {
		layoutProperties.showEmptyCheck.setState(false);
		// When the box is unchecked, addPanel returns early for slots holding -1, so those slots
		// get no component.
		refreshPanels();	// This method does the real hiding.
	}
	/** Called to add components to a container*/	
	public void refreshPanels() {
		// Removes everything, including placed parts, then re-adds slot by slot. addPanel resets
		// each placed part's pos.
		this.removeAll();
		for (int i=0;i<5;i++) addPanel(i);
	} 
	/** Takes a part out of its slot and fills the slot again.
	*/
	public void removePart(Component c) {
		// A placed part's pos is its slot index, set in addPanel. The slot becomes -1 and is
		// refilled with an empty panel if empty panels are shown.
		int i=((SimplePart)c).getPos();
		slots[i]=-1;
		this.remove(c);		
		addPanel(i);
		if (pos >= 0) pack();
	}
	/** Is the part with index n placed in one of the slots?
	*	If yes, then return true, else false.
	*/
 	public boolean isChild(int n) {
 		for (int i=0; i < slots.length; i++) {
 			if (slots[i]==n) return true;
 		}
 		return false;
 	}
	/** Called when an empty panel is clicked; places the part pending in the Form
	*  into that panel's slot.
	*/
	public void clickedEmptyPanel(EmptyPanel which) {
		int n=form.addSelectedPart();
		// -1 means the form has no pending part, so the click is ignored.
		if (n==-1) return;
		int n2=which.getIndex();
		// The empty panel's index is its slot, so the pending part takes its place there.
		slots[n2]=n;
		remove(which);
		addPanel(n2);
		pack();
	}
	/** Fills slot n with its part, or with an empty panel if empty panels are shown.
	*/
	private void addPanel(int n) { 
		Component comp=null;
		
		switch (slots[n]) {
			case -2:
				return;	// The wanted panel is to remain hidden.
			
			case -1:
				if (!layoutProperties.showEmptyCheck.getState()) return;
				comp=new EmptyPanel(slotNames[n],n,this);
				break;
			
			default:				
				// Recording the slot lets removePart find it later.
				comp=(Component)form.parts.elementAt(slots[n]);
				((SimplePart)comp).setPos(n);
				break;
		}
		// The BorderLayout constraint is the slot name, for example "North" for slot 0.
		add(slotNames[n],comp);
	}
	public synchronized void setBackground(Color c) {
		super.setBackground(c);
		Component[] comps=this.getComponents();
		for (int i=0; i<comps.length; i++) {
			// Nested parts re-apply their own visual settings instead of inheriting. Only plain
			// components, such as empty panels, take this colour.
			if (comps[i] instanceof SimplePart)
				((SimplePart)comps[i]).getVisual().applyBackground();
			else comps[i].setBackground(c);
		}	
	}
	public synchronized void setForeground(Color c) {
		super.setForeground(c);
		Component[] comps=this.getComponents();
		for (int i=0; i<comps.length; i++) {
			if (comps[i] instanceof SimplePart)
				((SimplePart)comps[i]).getVisual().applyForeground();
			else comps[i].setForeground(c);
		}	
	}
	public synchronized void setFont(Font f) {
		super.setFont(f);	
		Component[] comps=this.getComponents();
		for (int i=0; i<comps.length; i++) {
			if (comps[i] instanceof SimplePart)
				((SimplePart)comps[i]).getVisual().applyFont();
			else comps[i].setFont(f);
		}			
	}
	public synchronized void setCursor(java.awt.Cursor c) {
		if (c==null) {
			// A null cursor inherits the parent's. Children are then updated as for colours.
			c=getParent().getCursor();
		}
		super.setCursor(c);
		Component[] comps=this.getComponents();
		for (int i=0; i<comps.length; i++) {
			if (comps[i] instanceof SimplePart)
				((SimplePart)comps[i]).getVisual().applyCursor();
			else comps[i].setCursor(c);
		}	
	}
	
	public int getPos() {return pos;}
	public void setPos(int n) {pos=n;}
	public String getName() {return layoutProperties.nameField.getText2();}		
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
	public void generateCode(JavaSourceWriter writer) {
		// Code Generation Step #1: Create all inner components in the component array
		for (int i=0;i<5;i++) {
			if (slots[i]>=0) {
				SimplePart comp=(SimplePart)form.parts.elementAt(slots[i]);
				comp.generateCode(writer);
			}
		}
		
		// The enclosing window decides between Swing JPanel and AWT Panel in generated code.
		boolean jw=((EditablePart)AppUtils.getWindow(this)).isSwingComponent();
				
		// Code Generation Step #2: Constructor
		writer.addConstructor((jw ? "JPanel " : "Panel ")+
			this.getName()+
			" = new "+
			(jw ? "JPanel" : "Panel")+
			"(new BorderLayout("+
				layoutProperties.hgapField.getInt()+","+
				layoutProperties.vgapField.getInt()+
			"));");

		// Code Generation Step #3: Visual properties
		visual.generateCode(writer);
		events.generateCode(writer);
		
		// Code Generation Step #4: adding the components one-by-one.
		for (int i=0;i<5;i++) {
			// Slots holding -1 or -2 produce no add call.
			if (slots[i]>=0) {
				SimplePart comp=(SimplePart)form.parts.elementAt(slots[i]);
				writer.addMethod(this.getName()+".add(\""+
					this.slotNames[i]+"\","+comp.getName()+");");	
			}
		}
	}
	
	/**
	 * Loaded classes are cached statically and shared by all instances.
	 */
	static Class jPanelClass;
	static Class panelClass;
	public Class getClazz(){
		EditablePart w=(EditablePart)AppUtils.getWindow(this);
		// With no enclosing window, the part reports JPanel.
		if (w==null) {
			if (jPanelClass!=null) return jPanelClass;
			else return jPanelClass=loadClass("javax.swing.JPanel");
		} else {
			if (w.isSwingComponent()) {
				if (jPanelClass!=null) return jPanelClass;
				else return jPanelClass=loadClass("javax.swing.JPanel");
			} else {
				if (panelClass!=null) return panelClass;
				else return panelClass=loadClass("java.awt.Panel");
			}	
		}
	}

	public Object getPart(){return this;}
	
	static Class loadClass(String name) {
		try {
			return 	Class.forName(name);
		} catch (ClassNotFoundException e) {
			// Turns a missing class into an Error, so callers need not handle a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		} 
	}
}
