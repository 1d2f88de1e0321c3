/*
 * Provides a JMenuItem that sits on a design form and takes its look from a
 * MenuItemPropertiesPanel. The constructor builds three tabs for the user: item properties, visual
 * settings and listeners. writeTo and readFrom stream the same fields in the same order,
 * delegating to the accelerator, each ImageSource, the visual panel and the events panel.
 * resetProperties copies the panel values back onto the item. generateCode emits Java source in
 * one of two forms: a plain MenuItem holding only its text, or a JMenuItem with alignment, text
 * position, mnemonic, accelerator and icons. Visual and listener code is appended in both cases.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.awt.Window;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JMenuItem;

/**
 * The MenuItem class actually put on the free-form
 * container
 */
public class ConfigurableMenuItem extends JMenuItem
    implements SimplePart {

    /**
     * Tab container holding the MenuItem, Visual and Listeners panels, in that tab order;
     * getProperties returns it.
     */
    public TabPane              properties;
    public VisualPanel          visual;
    public EventListenerPanel   events;
    public MenuItemPropertiesPanel propertiesPanel;
    /**
     * Form that receives nameChanged calls from the properties panel whenever the object name text
     * changes.
     */
    public Form           owner;

    private int pos; //position in container

    public ConfigurableMenuItem(Form owner, int pos) {
        properties = new TabPane();
        visual = new SwingVisualPanel(this);
        propertiesPanel = new MenuItemPropertiesPanel(this);
        // The properties panel's objectName listener calls owner.nameChanged. Owner is assigned
        // before the name fields are filled below.
        this.owner = owner;
        events = new EventListenerPanel(this, owner);

        // Default name and caption come from the position argument: pos 3 gives "menuItem3" for
        // the item text, the object name and the caption field.
        String name = "menuItem" + pos;
        setText(name);
        propertiesPanel.objectName.setText2(name);
        propertiesPanel.menuItemText.setText(name);

        properties.add("MenuItem",  propertiesPanel);
        properties.add("Visual", visual);
        properties.add("Listeners",  events);
    }

    /**
     * Saves the current component state to an output stream.
     */
    public void writeTo(ObjectOutputStream out) throws Exception {
        // Writes a version number first; each value after it must be read back by readFrom in
        // exactly this order, since the stream carries no field tags.
        out.writeInt(1); //version
        out.writeInt(pos);
        out.writeObject(propertiesPanel.objectName.getText2());
        out.writeObject(propertiesPanel.menuItemText.getText());
        out.writeInt(propertiesPanel.alignment.getSelectedIndex());
        out.writeInt(propertiesPanel.textIconPosition.getSelectedIndex());
        out.writeObject(propertiesPanel.mnemonic.getText2());
        // The accelerator and each icon source write their own blocks into the same stream,
        // between the simple fields and the visual and listener blocks.
        propertiesPanel.accelerator.writeState(out);
        propertiesPanel.icon.writeTo(out);
        propertiesPanel.disabledIcon.writeTo(out);
        propertiesPanel.disabledSelectedIcon.writeTo(out);
        propertiesPanel.pressedIcon.writeTo(out);
        propertiesPanel.rolloverIcon.writeTo(out);
        propertiesPanel.rolloverSelectedIcon.writeTo(out);
        propertiesPanel.selectedIcon.writeTo(out);

        visual.writeProperties(out);
        events.writeState(out);
    }

    /**
     * Restores the current component state from an input stream.
     */
    public void readFrom(ObjectInputStream in) throws Exception {
        // The version is read and discarded, so any change to the layout here must be mirrored in
        // writeTo.
        in.readInt(); //version
        pos = in.readInt();
        propertiesPanel.objectName.setText2((String)in.readObject());
        propertiesPanel.menuItemText.setText((String)in.readObject());
        // Restores the 3x3 grid choices by index, 0 to 8, in the order the panel built them.
        propertiesPanel.alignment.select(in.readInt());
        propertiesPanel.textIconPosition.select(in.readInt());
        propertiesPanel.mnemonic.setText2((String)in.readObject());
        propertiesPanel.accelerator.readState(in);
        propertiesPanel.icon.readFrom(in);
        propertiesPanel.disabledIcon.readFrom(in);
        propertiesPanel.disabledSelectedIcon.readFrom(in);
        propertiesPanel.pressedIcon.readFrom(in);
        propertiesPanel.rolloverIcon.readFrom(in);
        propertiesPanel.rolloverSelectedIcon.readFrom(in);
        propertiesPanel.selectedIcon.readFrom(in);

        visual.readProperties(in);
        events.readState(in);
    }

    /**
     * Reapplies the stored properties to the menu item
     */
    public void resetProperties() {
        // Pushes each stored setting onto the item; applyAlignment and applyTextPosition act on
        // this item through the panel's back-reference.
        setText(propertiesPanel.menuItemText.getText());
        propertiesPanel.applyAlignment();
        propertiesPanel.applyTextPosition();
        setMnemonic(propertiesPanel.mnemonic.getChar());
        setAccelerator( propertiesPanel.accelerator.getKeyStroke());
        setIcon(propertiesPanel.icon.getIcon());
        setDisabledIcon(propertiesPanel.disabledIcon.getIcon());
        setDisabledSelectedIcon(propertiesPanel.disabledSelectedIcon.getIcon());
        setPressedIcon(propertiesPanel.pressedIcon.getIcon());
        setRolloverIcon(propertiesPanel.rolloverIcon.getIcon());
        setRolloverSelectedIcon(propertiesPanel.rolloverSelectedIcon.getIcon());
        setSelectedIcon(propertiesPanel.selectedIcon.getIcon());
    }

    ////////////////////////////////////////////////////////////// SimplePart //

    public int getPos() {return pos;}
    public void setPos(int pos) {this.pos = pos;}

    /**
     * Name is the object name field's text, which generateCode also uses as the variable name in
     * emitted source.
     */
    public String getName() {
        return propertiesPanel.objectName.getText2();
    }

    public TabPane getProperties() {return properties;}
    public VisualPanel getVisual() {return visual;}
    public EventListenerPanel getEvents() {return events;}

    /**
     * Update the frame geom
     */
    public void pack() {
        // Invalidation marks this item's layout stale so the enclosing window's pack recomputes
        // sizes; any exception raised while finding or packing the window is silently ignored.
        try {
            invalidate();
            Window w = AppUtils.getWindow(this);
            w.pack(); //window will validate
        } catch (Exception ex) {
        }
    }

    public synchronized void setCursor(Cursor cursor) {
        //a null cursor falls back to the parent's cursor
        if (cursor == null) {
            cursor = getParent().getCursor();
        }
        super.setCursor(cursor);
    }


    /**
     * Writes the source code for this object
     */
    public void generateCode(JavaSourceWriter out) {

        // In basic-imports mode only the MenuItem constructor line is emitted, and alignment,
        // mnemonic, accelerator and icon settings are skipped. The caption goes through
        // escapeLiteral so that it stays a valid Java string literal.
        if (out.usesBasicImports) {
	    	out.addConstructor("MenuItem " + getName() +
                            " = new MenuItem(\"" + JavaSourceWriter.escapeLiteral(propertiesPanel.menuItemText.getText()) + "\");");
        } else {
            out.addImport("javax.swing.*");
            out.addImport("javax.swing.event.*");
		    out.addConstructor("JMenuItem " + getName() +
                            " = new JMenuItem(\"" + JavaSourceWriter.escapeLiteral(propertiesPanel.menuItemText.getText()) + "\");");

            //verticalAlignment()
            switch(propertiesPanel.alignment.getSelectedIndex()) {
            // Alignment indices form a row-major 3x3 grid, index = row*3 + column, with rows top,
            // center and bottom. The middle row, 3 to 5, emits no vertical call, which leaves the
            // generated item at its default.
            case 0:
            case 1:
            case 2:
                out.addMethod(getName() + ".setVerticalAlignment(JMenuItem.TOP);"); break;
            case 6:
            case 7:
            case 8:
                out.addMethod(getName() + ".setVerticalAlignment(JMenuItem.BOTTOM);"); break;
            }

            //horizontalAlignment()
            switch(propertiesPanel.alignment.getSelectedIndex()) {
            // Column 0, meaning indices 0, 3 and 6, emits no horizontal call. For example, index 5
            // (Center - Right) yields only setHorizontalAlignment(JMenuItem.RIGHT).
            case 1:
            case 4:
            case 7:
                out.addMethod(getName() + ".setHorizontalAlignment(JMenuItem.CENTER);"); break;
            case 2:
            case 5:
            case 8:
                out.addMethod(getName() + ".setHorizontalAlignment(JMenuItem.RIGHT);"); break;
            }

            //verticalTextPosition()
            switch(propertiesPanel.textIconPosition.getSelectedIndex()) {
            // Same grid as alignment, but applied to the text position relative to the icon; the
            // middle row emits nothing.
            case 0:
            case 1:
            case 2:
                out.addMethod(getName() + ".setVerticalTextPosition(JMenuItem.TOP);"); break;
            case 6:
            case 7:
            case 8:
                out.addMethod(getName() + ".setVerticalTextPosition(JMenuItem.BOTTOM);"); break;
            }

            //horizontalTextPosition()
            switch(propertiesPanel.textIconPosition.getSelectedIndex()) {
            // Only the left and center columns emit a call. The panel's default, 5 (Center -
            // Right), therefore produces no text-position lines at all.
            case 0:
            case 3:
            case 6:
                out.addMethod(getName() + ".setHorizontalTextPosition(JMenuItem.LEFT);"); break;
            case 1:
            case 4:
            case 7:
                out.addMethod(getName() + ".setHorizontalTextPosition(JMenuItem.CENTER);"); break;
            }

            //setMnemonic()
            if (!propertiesPanel.mnemonic.getText2().equals(""))
                out.addMethod(getName() + ".setMnemonic('" + propertiesPanel.mnemonic.getText2() + "');");

            //accelerator
            if (propertiesPanel.accelerator.isSet())
                out.addMethod(getName() + ".setAccelerator(" + propertiesPanel.accelerator.toCode() + ");");

            //icons
            if (propertiesPanel.icon.hasImage())
                out.addMethod(getName() + ".setIcon(" + propertiesPanel.icon.getIconCode() + ");");
            // Each icon slot emits its setter only when an image has been chosen, using the
            // expression returned by getIconCode. Mnemonic and accelerator are likewise emitted
            // only when set.
            if (propertiesPanel.disabledIcon.hasImage())
                out.addMethod(getName() + ".setDisabledIcon(" + propertiesPanel.disabledIcon.getIconCode() + ");");
            if (propertiesPanel.disabledSelectedIcon.hasImage())
                out.addMethod(getName() + ".setDisabledSelectedIcon(" + propertiesPanel.disabledSelectedIcon.getIconCode() + ");");
            if (propertiesPanel.pressedIcon.hasImage())
                out.addMethod(getName() + ".setPressedIcon(" + propertiesPanel.pressedIcon.getIconCode() + ");");
            if (propertiesPanel.rolloverIcon.hasImage())
                out.addMethod(getName() + ".setRolloverIcon(" + propertiesPanel.rolloverIcon.getIconCode() + ");");
            if (propertiesPanel.rolloverSelectedIcon.hasImage())
                out.addMethod(getName() + ".setRolloverSelectedIcon(" + propertiesPanel.rolloverSelectedIcon.getIconCode() + ");");
            if (propertiesPanel.selectedIcon.hasImage())
                out.addMethod(getName() + ".setSelectedIcon(" + propertiesPanel.selectedIcon.getIconCode() + ");");
        }

        // Visual and listener code is generated in both branches, after the item's own lines.
        visual.generateCode(out);
        events.generateCode(out);
    }

    /**
     * Reports JMenuItem, the superclass, rather than this designer class, in both code-generation
     * modes.
     */
    public Class getClazz() {return getClass().getSuperclass();} //JMenuItem

    public Object getPart() {return this;}

}
