/*
 * Design-time container that holds at most one child part of the enclosing Form, chosen by
 * clicking the placeholder EmptyPanel it shows while empty. The field childIndex drives what is
 * shown: -1 shows the placeholder, -2 shows nothing, and 0 or more indexes parent.parts. The
 * property tabs edit the preferred size and insets, which resetProperties applies. writeTo and
 * readFrom persist the same values in a fixed order, and generateCode emits Java source that
 * rebuilds the sizer and its child. Visual setters cascade to children, so a held part reapplies
 * its own settings.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.PaddedPanel;
import datarep.common.TabPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Sizer extends PaddedPanel implements PartContainer {
    public TabPane					properties = new TabPane();
    public VisualPanel				visual = new VisualPanel(this);
    public SizerProperties			sizerProperties = new SizerProperties(this);
    public EventListenerPanel		events;
    public Form						parent;
    /**
     * Left at its default 0 by the constructor; set by setPos and readFrom, and removePart repacks
     * only when it is 0 or more.
     */
    private int						pos;
    /**
     * -1 means no child (placeholder shown), -2 means show nothing, and 0 or more is the child's
     * index in parent.parts.
     */
    private int						childIndex = -1;

    public Sizer(Form form, int pos) {
        parent = form;
        events = new EventListenerPanel(this, parent);
        // The constructor argument only seeds the default name, e.g. 2 gives "sizer2".
        sizerProperties.objectName.setText("sizer" + pos);
        properties.add("Sizer", sizerProperties);
        properties.add("Visual", visual);
        properties.add("Listeners", events);
        // With childIndex still -1 this fills the sizer with an EmptyPanel, ready to be clicked.
        refresh();
    }
    
    // -----------------------------------------------------------------------------------------------
    //
    // serializing
    //
    
    public void writeTo(ObjectOutputStream out) throws Exception {
        // The fields follow the version in this exact order, and readFrom reads them back in the
        // same order, so a new field must go in at the same place in both methods.
        int version = 1;
        out.writeInt(version);
        out.writeInt(pos);
        out.writeInt(childIndex);
        out.writeObject(sizerProperties.objectName.getText());
        out.writeObject(sizerProperties.width.getText());
        out.writeObject(sizerProperties.height.getText());
        out.writeInt(sizerProperties.insetTop.getInt());
        out.writeInt(sizerProperties.insetLeft.getInt());
        out.writeInt(sizerProperties.insetBottom.getInt());
        out.writeInt(sizerProperties.insetRight.getInt());
        visual.writeProperties(out);
        events.writeState(out);
    }
    
    public void readFrom(ObjectInputStream in) throws Exception {
        // The version is consumed first, so the following reads line up with what writeTo wrote.
        int version = in.readInt();
        pos = in.readInt();
        childIndex = in.readInt();
        sizerProperties.objectName.setText((String)in.readObject());
        sizerProperties.width.setText((String)in.readObject());
        sizerProperties.height.setText((String)in.readObject());
        // Insets were written as ints and are turned back into text, because the fields are text
        // fields that are later read with getInt.
        sizerProperties.insetTop.setText(String.valueOf(in.readInt()));
        sizerProperties.insetLeft.setText(String.valueOf(in.readInt()));
        sizerProperties.insetBottom.setText(String.valueOf(in.readInt()));
        sizerProperties.insetRight.setText(String.valueOf(in.readInt()));
        visual.readProperties(in);
        events.readState(in);
    }

    // -----------------------------------------------------------------------------------------------
    //
    // attribute setting
    //

    public void resetProperties() {
        // A preferred size is set only when both width and height are filled in; if either is
        // blank, the preferred size is cleared with null.
        if (sizerProperties.width.getText().equals("") || sizerProperties.height.getText().equals(""))
            setPreferredSize3(null);
        else
            setPreferredSize2(sizerProperties.width.getInt(), sizerProperties.height.getInt());
        setInsets2(sizerProperties.insetTop.getInt(), sizerProperties.insetLeft.getInt(), sizerProperties.insetBottom.getInt(), sizerProperties.insetRight.getInt());
        refresh();
    }

    public void hideEmptyPanels() {
    }

    public void refresh() {
        // Drops every component before re-adding the one chosen by childIndex, so repeated
        // refreshes never stack children.
        removeAll();
        showSelectedChild();
    }

    public void removePart(Component p) {
        // Resetting to -1 makes showSelectedChild put the placeholder back in place of the removed
        // part.
        childIndex = -1;
        remove(p);
        showSelectedChild();
        if (pos >= 0) pack();
    }
    
    /**
     * True only when pos is the index this sizer holds, e.g. childIndex 3 and pos 3.
     */
    public boolean isChild(int pos) {
        if (childIndex != pos)
            return false;
        else
            return true;
    }

    // -----------------------------------------------------------------------------------------------
    //
    // Callbacks
    //

    public void clickedEmptyPanel(EmptyPanel panel) {
        // Asks the form to add its currently selected part and get back that part's index in
        // parts; if the part is already the child, nothing changes.
        int index = parent.addSelectedPart();
        if (childIndex == index) return;
        childIndex = index;
        // The clicked placeholder is removed before the new child is added, and then the window is
        // repacked around it.
        remove(panel);
        showSelectedChild();
        pack();
    }

    private void showSelectedChild() {
        Component selected;

        switch (childIndex) {
          case -2:
            // -2 leaves the sizer empty, without even a placeholder.
            return;
          case -1:
            selected = new EmptyPanel(this);
            break;
          default:
            // The part is taken from the form's list, and its position is reset to 0 before it is
            // placed in the centre.
            selected = (Component)parent.parts.elementAt(childIndex);
            ((SimplePart)selected).setPos(0);
            break;
        }
        // Added under the "Center" constraint, matching the add("Center", ...) line that
        // generateCode writes.
        add("Center", selected);
    }

    // -----------------------------------------------------------------------------------------------
    //
    // visual setting
    //

    public synchronized void setBackground(Color c) {
        super.setBackground(c);
        // Parts held by the sizer reapply their own visual settings through their VisualPanel
        // instead of taking c; other children, such as the placeholder, take c directly.
        Component[]	children = getComponents();
        for (int i = 0; i < children.length; i++)
            if (children[i] instanceof SimplePart)
                ((SimplePart)children[i]).getVisual().applyBackground();
            else
                children[i].setBackground(c);
    }

    public synchronized void setForeground(Color c) {
        super.setForeground(c);
        Component[]	children = getComponents();
        for (int i = 0; i < children.length; i++)
            if (children[i] instanceof SimplePart)
                ((SimplePart)children[i]).getVisual().applyForeground();
            else
                children[i].setForeground(c);
    }

    public synchronized void setFont(Font f) {
        super.setFont(f);
        Component[]	children = getComponents();
        for (int i = 0; i < children.length; i++)
            if (children[i] instanceof SimplePart)
                ((SimplePart)children[i]).getVisual().applyFont();
            else
                children[i].setFont(f);
    }

    public synchronized void setCursor(Cursor c) {
        // A null cursor means inherit: the parent container's cursor is used and then cascaded
        // like the other settings.
        if (c == null) c = getParent().getCursor();
        super.setCursor(c);
        Component[]	children = getComponents();
        for (int i = 0; i < children.length; i++)
            if (children[i] instanceof SimplePart)
                ((SimplePart)children[i]).getVisual().applyCursor();
            else
                children[i].setCursor(c);
    }

    // -----------------------------------------------------------------------------------------------
    //
    // accessors
    //

    public int getPos() {
        return pos;
    }

    public void setPos(int p) {
        pos = p;
    }

    public String getName() {
        return sizerProperties.objectName.getText();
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
        // hide the exception, that occurs when there is no visible Frame
        try {
            invalidate();
            // Packs the enclosing window so it resizes to the sizer's new preferred size.
            AppUtils.getWindow(this).pack();
        } catch (Exception e) {}
    }
    
    /**
     * Code for the child is generated first, so its declaration exists before the final add line
     * refers to it by name; the preferred-size line is written only when both width and height are
     * filled, while the insets line is always written.
     */
    public void generateCode(JavaSourceWriter source) {
        // imports
        source.addImport("datarep.common.*");

        // generate code for child
        if (childIndex >= 0) ((SimplePart)parent.parts.elementAt(childIndex)).generateCode(source);
        // variable declaration
        source.addConstructor("Sizer " + getName() + " = new Sizer();");
        // preferred size
        if (!sizerProperties.width.getText().equals("") && !sizerProperties.height.getText().equals(""))
            source.addMethod(getName() + ".setPreferredSize(" + sizerProperties.width.getInt() + "," + sizerProperties.height.getInt() + ");");
        // insets
        source.addMethod(getName() + ".setInsets(" + sizerProperties.insetTop.getInt() + "," + sizerProperties.insetLeft.getInt() + "," + sizerProperties.insetBottom.getInt() + "," + sizerProperties.insetRight.getInt() + ");");
        // appearance
        visual.generateCode(source);
        // events
        events.generateCode(source);
        // Put the child into the Panel
        if (childIndex >= 0) {
            // For a sizer named sizer1 holding a part named button0, this writes
            // sizer1.add("Center",button0);
            source.addMethod(getName() + ".add(\"Center\"," + ((SimplePart)parent.parts.elementAt(childIndex)).getName() + ");");
        }
    }
    
    public Class getClazz() {
        // Returns the superclass, PaddedPanel, rather than Sizer itself.
        return this.getClass().getSuperclass();
    }
    
    public Object getPart() {
        return this;
    }
    
}
