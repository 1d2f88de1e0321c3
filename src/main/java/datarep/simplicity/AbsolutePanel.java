/*
 * Designer-side container that places form parts at fixed rectangles through an AbsoluteLayout and
 * writes Java source that rebuilds the same panel. Two parallel vectors hold its contents: slots
 * has one Integer per cell (an index into the owning form's parts, -1 for a clickable EmptyPanel
 * placeholder, -2 for a cell with no component), and bounds has that cell's Rectangle at the same
 * index. relayout and addCell turn these vectors into child components. clickedEmptyPanel,
 * removePart and hideEmptyPanels edit the vectors and rebuild the affected cells. writeTo and
 * readFrom must keep the same field order, and resetProperties pushes the dialog's values into the
 * layout.
 */
package datarep.simplicity;

import datarep.common.AbsoluteLayout;
import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JPanel;

public class AbsolutePanel extends JPanel implements PartContainer {
    /**
     * Property editor tabs for this container (Layout, Visual, Listeners), filled in the
     * constructor.
     */
    public TabPane properties = new TabPane();
    public VisualPanel visual = new VisualPanel(this);
    public AbsoluteLayoutDialog layout;
    public EventListenerPanel events;
    public Form owner;
    /**
     * One Integer per cell, kept index-aligned with bounds: a part index into owner.parts, -1 for
     * a blank placeholder, or -2 for a cell that adds no component.
     */
    public Vector slots = new Vector(10,5);
    /**
     * Rectangle for each cell at the same index as slots; it is used both as the add() constraint
     * and in the generated add statements.
     */
    public Vector bounds = new Vector(10,5);
    /**
     * Shared -1 marker; hideEmptyPanels matches it with equals, so any Integer holding -1 counts
     * as blank.
     */
    public static Integer blankSlot = new Integer(-1);
    /**
     * Slot position assigned through setPos and saved with the state; removePart repacks the
     * window only when it is not negative.
     */
    private int pos;
    public AbsoluteLayout absoluteLayout = new AbsoluteLayout();
    /**
     * Lazily filled caches for getClazz, shared by all instances.
     */
    static Class swingPanelClass, panelClass;
    
    /**
     * The dialog and the listener panel are built here because they need this container and the
     * form. The default name is "absolute" followed by the counter, so counter 3 gives absolute3.
     * relayout runs on an empty slot vector, so at this point it only clears children.
     */
    public AbsolutePanel(Form owner, int counter) {
        this.owner = owner;
        layout = new AbsoluteLayoutDialog(this);
        events = new EventListenerPanel(this,owner);
        layout.objectNameField.setText(new StringBuffer("absolute")
                                         .append(counter).toString() );
        properties.add("Layout",layout);
        properties.add("Visual",visual);
        properties.add("Listeners",events);
        setLayout(absoluteLayout);
        relayout();
    }
    
    public void writeTo(ObjectOutputStream out) throws Exception {
        // Format version 2; every write below must match the read order in readFrom.
        out.writeInt(2); //version
        out.writeInt(pos);
        //save container layout properties
        out.writeObject(layout.objectNameField.getText());
        out.writeObject(layout.widthField.getText());
        out.writeObject(layout.heightField.getText());
        out.writeBoolean(layout.horizontalScalingBox.isChecked());
        out.writeBoolean(layout.verticalScalingBox.isChecked());
        //keep track of what fills each slot here. The actual panels are stored
        //on the owner's parts vector. A value < 0 indicates a blank EmptyPanel
        out.writeObject(slots);
        //keep track of the bounds of each slot here.
        out.writeObject(bounds);
        //version 2 saves values for two new checkboxes
        out.writeBoolean(layout.usePreferredSizeBox.isChecked());
        out.writeBoolean(layout.mouseEditingBox.isChecked());
        //save the container visual state
        visual.writeProperties(out);
        //save the container events state
        events.writeState(out);
    }
    
    public void readFrom(ObjectInputStream in) throws Exception {
        // The version decides whether the two newer checkbox values are present further down the
        // stream.
        int version = in.readInt(); //version
        pos = in.readInt();
        //get container layout properties
        layout.objectNameField.setText((String)in.readObject());
        layout.widthField.setText((String)in.readObject());
        layout.heightField.setText((String)in.readObject());
        layout.horizontalScalingBox.setChecked(in.readBoolean());
        layout.verticalScalingBox.setChecked(in.readBoolean());
        //keep track of what fills each slot here. The actual panels are stored
        //on the owner's parts vector. A value < 0 indicates a blank EmptyPanel
        slots = (Vector)in.readObject();
        //keep track of the bounds of each slot here.
        bounds = (Vector)in.readObject();
        // Version 1 streams lack the usePreferredSize and mouseEditing values, so they are read
        // only for later versions; otherwise the boxes keep their current state.
        if (version > 1) {
            layout.usePreferredSizeBox.setChecked(in.readBoolean());
            layout.mouseEditingBox.setChecked(in.readBoolean());
        }
        //load the container visual state
        visual.readProperties(in);
        //load the container events state
        events.readState(in);
    }
    
    /**
     * Copies the dialog's width, height and checkbox settings into absoluteLayout, then rebuilds
     * the children from the slot vectors.
     */
    public void resetProperties() {
        absoluteLayout.setPreferredSize(
            layout.widthField.getInt(),
            layout.heightField.getInt());
        absoluteLayout.setHorizontalScale(layout.horizontalScalingBox.isChecked());
        absoluteLayout.setVerticalScale(layout.verticalScalingBox.isChecked());
        absoluteLayout.setAbsolute(layout.usePreferredSizeBox.isChecked());
        //now set up the mouse editor adapter
        removeMouseListener(layout.mouseHandler);
        removeMouseMotionListener(layout.mouseHandler);
        // The handler is removed first and re-added only when mouse editing is checked, so
        // repeated calls don't stack duplicate registrations.
        if (layout.mouseEditingBox.isChecked()) {
            addMouseListener(layout.mouseHandler);
            addMouseMotionListener(layout.mouseHandler);
        }
        relayout();
    }
    
    /**
     * Walks backwards so that removing an element doesn't shift the indices still to be visited,
     * and removes the same index from bounds to keep the two vectors parallel. Example: slots
     * [4,-1,-1] becomes [4], with one bounds entry left.
     */
    public void hideEmptyPanels() {
        //delete placeholders
        for (int i = slots.size() - 1; i >= 0; i--)
            if (slots.elementAt(i).equals(blankSlot)) {
                slots.removeElementAt(i);
                bounds.removeElementAt(i);
            }
        relayout();
        layout.table.invalidate();
        layout.scrollPane.validate();
    }
    
    /**
     * Discards every child and re-adds one per slot in order, so the children mirror the slots and
     * bounds vectors.
     */
    public void relayout() {
        removeAll();
        for (int i = 0; i < slots.size(); i++) addCell(i);
    }
    /**
     * The component is inserted after those of earlier slots so that component order follows slot
     * order. Slots holding nothing add no component, so they are not counted.
     */
    public void addCell(int i) {
        Component slot = null;
        int id = ((Integer)slots.elementAt(i)).intValue();
        // -2 adds nothing. -1 builds a new EmptyPanel that remembers index i, so a click can fill
        // this slot. Any other value is a part index, and that part is told its slot position.
        switch (id) {
            case -2: return;
            case -1: slot = new EmptyPanel(getName(),i,this);
                     break;
            default: slot = (Component)owner.parts.elementAt(id);
                     ((SimplePart)slot).setPos(i);
        }
        // Example: for slots [3,-2,-1] and i = 2, at is 1, because the -2 cell has no component.
        int at = 0;
        for (int j = 0; j < i; j++)
            if (((Integer)slots.elementAt(j)).intValue() != -2) at++;
        // The slot's Rectangle goes with the component as its layout constraint.
        add(slot,(Rectangle)bounds.elementAt(i),at);
    }

    /**
     * Uses the component's position among the children as the slot index. It turns that slot blank
     * and puts an EmptyPanel back in the same place with the same bounds.
     */
    public void removePart(Component component) {
        int i = 0;
        while (getComponent(i) != component) i++;
        slots.setElementAt(blankSlot,i);
        remove(component);
        addCell(i);
        if (pos >= 0) pack();
    }
    
    /**
     * True when any slot holds partId; passing -1 tests whether a blank placeholder exists.
     */
    public boolean isChild(int partId) {
        for (int i = 0; i < slots.size(); i++)
            if (((Integer)slots.elementAt(i)).intValue() == partId)
                return true;
        return false;
    }
    
    /**
     * The form's addSelectedPart supplies the new part's index, or -1 to leave the placeholder as
     * it is. The placeholder's own index picks the slot, so the part inherits that slot's bounds.
     */
    public void clickedEmptyPanel(EmptyPanel emptyPanel) {
        int pos = owner.addSelectedPart();
        if (pos == -1) return;
        int i = emptyPanel.getIndex();
        slots.setElementAt(new Integer(pos), i);
        remove(emptyPanel);
        addCell(i);
        pack();
    }
    
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Handles are drawn after the normal background paint, and only while mouse editing is on.
        if (layout.mouseEditingBox.isChecked())
            layout.mouseHandler.drawHandles(g);
    }
    
    /**
     * Repainting after each validate keeps the editing handles in step with the new layout.
     */
    public void validate() {
        super.validate();
        repaint();
    }

    /**
     * SimplePart children re-apply their own visual setting rather than take c; other children,
     * such as EmptyPanels, take c directly. setForeground, setFont and setCursor follow the same
     * pattern.
     */
    public synchronized void setBackground(Color c) {
        super.setBackground(c);
        Component[] children = getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof SimplePart)
                ((SimplePart)children[i]).getVisual().applyBackground();
            else
                children[i].setBackground(c);
        }
    }
    
    public synchronized void setForeground(Color c) {
        super.setForeground(c);
        Component[] children = getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof SimplePart)
                ((SimplePart)children[i]).getVisual().applyForeground();
            else
                children[i].setForeground(c);
        }
    }
    
    public synchronized void setFont(Font f) {
        super.setFont(f);
        Component[] children = getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof SimplePart)
                ((SimplePart)children[i]).getVisual().applyFont();
            else
                children[i].setFont(f);
        }
    }
    
    public synchronized void setCursor(Cursor c) {
        // A null cursor falls back to the parent's cursor.
        if (c == null)
            c = getParent().getCursor();
        super.setCursor(c);
        Component[] children = getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof SimplePart)
                ((SimplePart)children[i]).getVisual().applyCursor();
            else
                children[i].setCursor(c);
        }
    }
    
    public int getPos() {
        return pos;
    }
    
    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getName() {
        return layout.objectNameField.getText();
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
    
    /**
     * invalidate runs first; any exception from finding or packing the enclosing window is
     * swallowed.
     */
    public void pack() {
        //the layout may have changed, so we need to repack our container window
        try {
            invalidate();
            AppUtils.getWindow(this).pack();
        } catch (Exception e) {}
    }
    
    /**
     * Each part's code is generated first, so the parts are declared before the container adds
     * them. For name absolute1, width 200, height 100 and horizontal scaling only, the declaration
     * is JPanel absolute1 = new JPanel(new AbsoluteLayout(200,100,true,false)); each filled slot
     * then yields absolute1.add(part, new Rectangle(x,y,w,h)). Slots below zero emit nothing.
     */
    public void generateCode(JavaSourceWriter out) {
        out.addImport("datarep.common.*");
        for (int i = 0; i < slots.size(); i++) {
            int slot = ((Integer)slots.elementAt(i)).intValue();
            if (slot >= 0)  //ignore slots holding EmptyPanels
                ((SimplePart)owner.parts.elementAt(slot)).generateCode(out);
        }
        //declare the container
        boolean swing = ((EditablePart)AppUtils.getWindow(this))
                                     .isSwingComponent();
        // The enclosing window's isSwingComponent decides between the Swing JPanel and the AWT
        // Panel.
        out.addConstructor(new StringBuffer(swing ? "JPanel " : "Panel ")
                               .append(getName())
                               .append(" = new ")
                               .append(swing ? "JPanel" : "Panel")
                               .append("(new AbsoluteLayout(")
                               .append(layout.widthField.getInt() )
                               .append(",")
                               .append(layout.heightField.getInt() )
                               .append(",")
                               .append(layout.horizontalScalingBox.isChecked() )
                               .append(",")
                               .append(layout.verticalScalingBox.isChecked() )
                               .append("));")
                               .toString());
        //set preferred size
        if (layout.usePreferredSizeBox.isChecked())
            out.addMethod(new StringBuffer("((AbsoluteLayout)")
                                               .append(getName())
                                               .append(".getLayout()).setAutoSize(true);")
                                               .toString());
        //now the visual properties
        visual.generateCode(out);
        //now the event listeners
        events.generateCode(out);
        //now the contained components
        for (int i = 0; i < slots.size(); i++) {
            int slot = ((Integer)slots.elementAt(i)).intValue();
            if (slot >= 0) { //ignore slots holding EmptyPanels
                SimplePart part = (SimplePart)owner.parts.elementAt(slot);
                // The bounds entry at the slot's index supplies the Rectangle arguments.
                Rectangle r = (Rectangle)bounds.elementAt(i);
                out.addMethod(new StringBuffer(getName())
                                  .append(".add(")
                                  .append(part.getName())
                                  .append(", new Rectangle(")
                                  .append(r.x)
                                  .append(",")
                                  .append(r.y)
                                  .append(",")
                                  .append(r.width
                                  )
                                  .append(",")
                                  .append(r.height)
                                  .append("));")
                                  .toString());
            }
        }
    }
    
    /**
     * Each Class object is looked up once and kept in a static field. With no enclosing window,
     * the Swing JPanel class is assumed.
     */
    public Class getClazz() {
        EditablePart window = (EditablePart)AppUtils.getWindow(this);
        if (window == null) {
            if (swingPanelClass != null)
                return swingPanelClass;
            else
                return swingPanelClass = classForName("javax.swing.JPanel");
        }
        if(window.isSwingComponent()) {
            if (swingPanelClass != null)
                return swingPanelClass;
            else
                return swingPanelClass = classForName("javax.swing.JPanel");
        } else {
            if (panelClass != null)
                return panelClass;
            else
                return panelClass = classForName("java.awt.Panel");
        }
    }
    
    public Object getPart() {
        return this;
    }
    
    /**
     * A missing class is reported as a NoClassDefFoundError, which is unchecked, so callers need
     * no catch.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
