/*
 * Lets the designer build a JToolBar whose contents are other form parts. Those parts are kept in
 * parts as Integer indexes into form.parts, with -1 standing for the clickable empty panel. Every
 * change to that list is followed by rebuild, which clears the toolbar and adds one component per
 * entry in list order, so each child's index matches its list index. The settings dialog edits the
 * list and the toolbar flags directly. writeTo and readFrom save and restore that state in a fixed
 * order, resetProperties reapplies it to the live toolbar, and generateCode emits Java source that
 * builds the same toolbar.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JToolBar;

public class ToolBarPart extends JToolBar implements PartContainer {

    public TabPane             properties = new TabPane();
    public VisualPanel         visual = new SwingVisualPanel(this);
    public ToolBarPropertiesDialog settings = new ToolBarPropertiesDialog(this);
    /**
     * Created in the constructor rather than here because it needs the form, which field
     * initializers cannot reach.
     */
    public EventListenerPanel  events; 

    public Form   form;
    /**
     * Position value given through setPos; it is saved and restored, and removePart repacks the
     * window only when it is zero or more.
     */
    private int           pos;

    // marks the place of the empty panel in the parts list
    public static Integer emptyMarker = new Integer(-1);
    /**
     * Each element is an Integer: values of zero or more index form.parts, -1 (emptyMarker) places
     * the empty panel, and -2 ends rebuild early so later entries get no component. Lookup and
     * removal use equals, so any Integer -1, including one read back from a stream, counts as the
     * marker.
     */
    public Vector         parts = new Vector(10, 5);

    public ToolBarPart(Form form, int nr) {
        super(JToolBar.HORIZONTAL);
        this.form = form;
        events = new EventListenerPanel(this, form);
        settings.nameField.setText2("JToolBar" + nr);
        properties.add("JToolBar", settings);
        properties.add("Visual", visual);
        properties.add("Listeners", events);
        // The list starts with only the empty panel, so a new toolbar has something to click to
        // add parts.
        parts.addElement(emptyMarker);
        rebuild();
    }

    public void writeTo(ObjectOutputStream out) throws Exception {
        // Format version 2. readFrom reads the fields in exactly this order, so any change here
        // must be mirrored there.
        out.writeInt(2);
        out.writeInt(pos);
        out.writeObject(parts);
        out.writeBoolean(settings.showEmptyPanel.getState());
        out.writeObject(settings.nameField.getText2());
        out.writeInt(settings.topMargin.getInt());
        out.writeInt(settings.leftMargin.getInt());
        out.writeInt(settings.bottomMargin.getInt());
        out.writeInt(settings.rightMargin.getInt());
        out.writeBoolean(settings.paintBorder.getState());
        out.writeBoolean(settings.allowFloatable.getState());
        out.writeInt(settings.orientation.getSelectedIndex());
        visual.writeProperties(out);
        events.writeState(out);
    }

    public void readFrom(ObjectInputStream in) throws Exception {
        int version = in.readInt();
        pos = in.readInt();
        // Version 1 streams hold one part index instead of a list and have no empty-panel option,
        // so the list becomes that single entry and the empty panel is switched off.
        if (version < 2) {
            parts.removeAllElements();
            parts.addElement(new Integer(in.readInt()));
            settings.showEmptyPanel.setState(false);
        } else {
            parts = (Vector) in.readObject();
            settings.showEmptyPanel.setState(in.readBoolean());
        }
        settings.nameField.setText2((String) in.readObject());
        settings.topMargin.setText2(String.valueOf(in.readInt()));
        settings.leftMargin.setText2(String.valueOf(in.readInt()));
        settings.bottomMargin.setText2(String.valueOf(in.readInt()));
        settings.rightMargin.setText2(String.valueOf(in.readInt()));
        settings.paintBorder.setState(in.readBoolean());
        settings.allowFloatable.setState(in.readBoolean());
        settings.orientation.select(in.readInt());
        visual.readProperties(in);
        events.readState(in);

        // All-zero margins are turned back into empty fields, so resetProperties takes the
        // setMargin(null) branch instead of installing zero insets.
        if (settings.topMargin.getInt() == 0 &&
            settings.leftMargin.getInt() == 0 &&
            settings.bottomMargin.getInt() == 0 &&
            settings.rightMargin.getInt() == 0) {
            settings.topMargin.setText2("");
            settings.leftMargin.setText2("");
            settings.bottomMargin.setText2("");
            settings.rightMargin.setText2("");
        }
    }

    public void resetProperties() {

        if (!settings.topMargin.hasValue() &&
            !settings.bottomMargin.hasValue() &&
            !settings.leftMargin.hasValue() &&
            !settings.rightMargin.hasValue()) {

            // With no margin field filled in, the margin is cleared instead of being set to
            // explicit insets.
            setMargin(null);

        } else {

            setMargin(new Insets(settings.topMargin.getInt(), settings.leftMargin.getInt(),
                                 settings.bottomMargin.getInt(), settings.rightMargin.getInt()));
        }

        setBorderPainted(settings.paintBorder.getState());
        setFloatable(settings.allowFloatable.getState());

        // Orientation index 0 is Horizontal and 1 is Vertical, which is the order the dialog adds
        // its items.
        if (settings.orientation.getSelectedIndex() == 0)
            setOrientation(JToolBar.HORIZONTAL);
        else
            setOrientation(JToolBar.VERTICAL);

        // Rebuilding last puts the children back after the orientation change.
        rebuild();
    }

    public void hideEmptyPanels() {
        // The empty panel is switched off in the dialog and in the list, and the position chooser
        // is greyed out to match.
        settings.showEmptyPanel.setState(false);
        settings.emptyPosition.setEnabled(false);
        parts.removeElement(emptyMarker);
        rebuild();
    }

    public void removePart(Component popupOwner) {
        int i;
        // Scans the children for the popup owner. That index equals its index in parts only
        // because rebuild adds one component per entry, in order.
        for (i = 0; getComponent(i) != popupOwner; i++) {}
        parts.removeElementAt(i);
        remove(popupOwner);
        // Drops the last numbered slot from the position chooser. This undoes the item that
        // clickedEmptyPanel appends for each added part, so the chooser keeps one slot per gap.
        settings.emptyPosition.removeItemAt(settings.emptyPosition.getItemCount() - 1);
        if (pos >= 0) {
            pack();
        }
    }

    /**
     * Reports whether a form part index is in this toolbar's list. Entries are compared by value,
     * so -1 matches the empty marker.
     */
    public boolean isChild(int partNr) {
        for (int i = 0; i < parts.size(); i++) {
            if (((Integer) parts.elementAt(i)).intValue() == partNr)
                return true;
        }
        return false;
    }

    public void clickedEmptyPanel(EmptyPanel sender) {
        // form.addSelectedPart returns the new part's index in form.parts; -1 means nothing was
        // added and the click is ignored.
        int partNr = form.addSelectedPart();
        if (partNr == -1)
            return;
        // The new part goes at the marker's index, just before the empty panel, which moves one
        // place right. With Left side selected the marker sits at 0, so index 1 puts the part just
        // after it. Example: [3,-1] becomes [3,8,-1]; [-1,3] becomes [-1,8,3].
        int position = parts.indexOf(emptyMarker);
        if (settings.emptyPosition.getSelectedIndex() == 1)
            position = 1;
        parts.insertElementAt(new Integer(partNr), position);
        rebuild();
        pack();
        // Adds one numbered slot. With the three base items, the first added part appends 1 (3 -
        // 2) and the next appends 2, so item i maps to list position i - 2.
        settings.emptyPosition.appendItem(java.lang.Integer.toString(settings.emptyPosition.getItemCount()-2));
    }

    public void rebuild() {
        // Every child is removed and one component is re-added per list entry, in order.
        removeAll();
        for (int i = 0; i < parts.size(); i++) {

            Component cp;
            switch (((Integer) parts.elementAt(i)).intValue()) {

                // -2 stops the rebuild at once; entries after it are not shown.
                case -2:
                    return;

                case -1:
                    // A fresh empty panel is made on each rebuild, named after the toolbar and
                    // reporting clicks to it.
                    cp = new EmptyPanel(getName(), this);
                    break;

                default:
                    // Other values index form.parts; the part's position is set to 1 as it is
                    // placed in the toolbar.
                    cp = (Component) form.parts.
                            elementAt(((Integer) parts.elementAt(i)).intValue());
                    ((SimplePart) cp).setPos(1);
            }

            add(cp);
        }
    }

    public synchronized void setBackground(Color c) {
        super.setBackground(c);

        // Child parts reapply their own Visual settings instead of taking the toolbar's value,
        // while the empty panel follows the toolbar. setForeground, setFont and setCursor below
        // spread their value the same way.
        Component[] panels = getComponents();
        for (int i = 0; i < panels.length; i++) {
            if (panels[i] instanceof SimplePart)
                ((SimplePart)panels[i]).getVisual().applyBackground();
            else
                panels[i].setBackground(c);
        }
    }

    public synchronized void setForeground(Color c) {
        super.setForeground(c);

        Component[] panels = getComponents();
        for (int i = 0; i < panels.length; i++) {
            if (panels[i] instanceof SimplePart)
                ((SimplePart)panels[i]).getVisual().applyForeground();
            else
                panels[i].setForeground(c);
        }
    }

    public synchronized void setFont(Font f) {
        super.setFont(f);

        Component[] panels = getComponents();
        for (int i = 0; i < panels.length; i++) {
            if (panels[i] instanceof SimplePart)
                ((SimplePart)panels[i]).getVisual().applyFont();
            else
                panels[i].setFont(f);
        }
    }

    public synchronized void setCursor(Cursor cursor) {
        // A null cursor is replaced by the parent's cursor, so this needs the toolbar to have a
        // parent.
        if (cursor == null)
            cursor = getParent().getCursor();

        super.setCursor(cursor);

        Component[] panels = getComponents();
        for (int i = 0; i < panels.length; i++) {
            if (panels[i] instanceof SimplePart)
                ((SimplePart)panels[i]).getVisual().applyCursor();
            else
                panels[i].setCursor(cursor);
        }
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int position) {
        this.pos = position;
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
        // Any exception from finding or packing the enclosing window is swallowed.
        try {
            invalidate();
            AppUtils.getWindow(this).pack();
        } catch (Exception ex) {}
    }

    public String getName() {
        // If this runs before settings is assigned, as it could while the superclass constructor
        // runs ahead of field initializers, the exception falls back to the component name.
        try {
            return settings.nameField.getText2();
        } catch (Exception ex) {
            return super.getName();
        }
    }

    public void generateCode(JavaSourceWriter out) {
        out.addImport("javax.swing.*");
        out.addImport("javax.swing.event.*");

        // Child parts emit their own code first, so their declarations come before the add calls
        // emitted at the end.
        for (int i = 0; i < parts.size(); i++) {
            int nr = ((Integer)parts.elementAt(i)).intValue();
            if (nr >= 0)
                ((SimplePart)form.parts.elementAt(nr)).generateCode(out);
        }

        // The orientation item is upper-cased to the constant name; for example, Vertical becomes
        // JToolBar.VERTICAL.
        out.addConstructor("JToolBar " + getName() + " = new JToolBar(JToolBar." +
                           settings.orientation.getSelectedItem().toUpperCase() + ");");
        // Border and floatable calls are emitted only when unchecked, since both checkboxes start
        // checked.
        if (!settings.paintBorder.getState())
            out.addMethod(getName() + ".setBorderPainted(false);");
        if (!settings.allowFloatable.getState())
            out.addMethod(getName() + ".setFloatable(false);");
        if (settings.topMargin.hasValue() || settings.bottomMargin.hasValue() ||
            settings.leftMargin.hasValue() || settings.rightMargin.hasValue()) {
            out.addMethod(getName() + ".setMargin(new Insets(" +
                           settings.topMargin.getInt() + "," +
                           settings.leftMargin.getInt() + "," +
                           settings.bottomMargin.getInt() + "," +
                           settings.rightMargin.getInt() + "));");
        }

        visual.generateCode(out);
        events.generateCode(out);

        // Adds the children in list order. The empty marker is skipped, so the generated toolbar
        // has no empty panel.
        for (int i = 0; i < parts.size(); i++) {
            int nr = ((Integer)parts.elementAt(i)).intValue();
            if (nr >= 0) {
                SimplePart cp = (SimplePart)form.parts.elementAt(nr);
                out.addMethod(getName() + ".add(" + cp.getName() + ");");
            }
        }
    }

    public Class getClazz() {
        // Reports JToolBar, the superclass, rather than this designer subclass.
        return getClass().getSuperclass();
    }

    public Object getPart() {
        return this;
    }
}
