/*
 * An editable Swing menu for a form editor. It shows form parts in the order kept in childOrder
 * and lets the user add parts by clicking an empty placeholder panel. It also saves and restores
 * its settings through object streams and writes Java source for itself. Its settings live in the
 * MenuProperties widgets: their listeners update the menu one edit at a time, resetProperties
 * reapplies all of them at once, and rebuildChildren turns childOrder back into menu entries.
 * childOrder holds indices into form.parts plus a -1 marker for the placeholder, and changes to it
 * are followed by rebuildChildren. writeTo and readFrom must keep the same field order.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/**
 * <code>EditableMenu</code> is a subclass of <code>JMenu</code>. And
 * EditableMenu includes <code>MenuProperties</code> and
 * <code>EventListenerPanel</code>
 */
public class EditableMenu extends JMenu implements PartContainer {
    /**
     * Tabbed property sheet; the constructor adds the Menu, Visual and Listeners tabs in that
     * order.
     */
    public TabPane            properties             = new TabPane();

    /**
     * Visual settings bound to this menu; writeTo, readFrom and generateCode hand their share of
     * the work to it.
     */
    public VisualPanel        visual                 = new SwingVisualPanel(this);

    /**
     * Holds every menu-specific setting widget; writeTo, readFrom, resetProperties and
     * generateCode read its fields directly, and its listeners edit childOrder directly.
     */
    public MenuProperties     menuProperties         = new MenuProperties(
                                                             this);

    /**
     * Built in the constructor rather than here because it needs the form, which the constructor
     * assigns first.
     */
    public EventListenerPanel events;

    /**
     * Source of parts: childOrder entries of 0 or more index form.parts, and clickedEmptyPanel
     * gets new parts from form.addSelectedPart.
     */
    public Form             form;

    // indicates an empty panel for adding things. there is only one
    // per menu
    public static Integer     emptyPanelMarker       = new Integer(-1);

    /**
     * Kept only for saving, restoring and getPos/setPos; nothing else in this class changes it,
     * and the local pos in clickedEmptyPanel shadows it.
     */
    private int               pos;

    // indices into form.parts in menu order; emptyPanelMarker stands for
    // the empty panel
    public Vector            childOrder            = new Vector(10, 5);

    static {
        // use heavyweight popups
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);
    }

    /**
     * Order matters: form must be set before the EventListenerPanel is made, and childOrder must
     * hold the marker before rebuildChildren so a new menu starts with one empty panel. The
     * default label is "menu" plus the number, so menuNumber 3 gives "menu3" as the menu text,
     * object name and item text.
     */
    public EditableMenu(Form form, int menuNumber) {
        this.form = form;
        this.events = new EventListenerPanel(this, form);
        String menuLabel = new StringBuffer("menu").append(menuNumber)
                .toString();
        setText(menuLabel);
        menuProperties.nameField.setText(menuLabel);
        menuProperties.textField.setText(menuLabel);
        properties.add("Menu", menuProperties);
        properties.add("Visual", visual);
        properties.add("Listeners", events);
        childOrder.addElement(emptyPanelMarker);
        rebuildChildren();
        // Makes this menu's own popup heavyweight as well, matching the class-wide default set in
        // the static block when the class loads.
        getPopupMenu().setLightWeightPopupEnabled(false);
    }

    /**
     * Writes a fixed sequence that readFrom reads back in the same order: a leading int 1, pos,
     * the whole childOrder vector, the empty-panel checkbox, name, text, the two choice indices,
     * mnemonic text, the seven icon choosers, then visual and listener state. Adding or reordering
     * a field here needs the same change in readFrom, or every later read is misaligned.
     */
    public void writeTo(ObjectOutputStream out) throws Exception {
        out.writeInt(1);
        out.writeInt(pos);
        out.writeObject(childOrder);
        out.writeBoolean(menuProperties.showEmptyPanel.getState());
        out.writeObject(menuProperties.nameField.getText());
        out.writeObject(menuProperties.textField.getText());
        out.writeInt(menuProperties.alignmentChoice.getSelectedIndex());
        out
                .writeInt(menuProperties.textPositionChoice
                        .getSelectedIndex());
        out.writeObject(menuProperties.mnemonicField.getText());
        menuProperties.iconChooser.writeTo(out);
        menuProperties.disabledIconChooser.writeTo(out);
        menuProperties.disabledSelectedIconChooser.writeTo(out);
        menuProperties.pressedIconChooser.writeTo(out);
        menuProperties.rolloverIconChooser.writeTo(out);
        menuProperties.rolloverSelectedIconChooser.writeTo(out);
        menuProperties.selectedIconChooser.writeTo(out);
        visual.writeProperties(out);
        events.writeState(out);
    }

    public void readFrom(ObjectInputStream in) throws Exception {
        // The leading int written by writeTo is read and discarded.
        in.readInt();
        pos = in.readInt();
        // Replaces the vector outright; its Integer entries are new instances, but they still
        // match emptyPanelMarker because Vector's indexOf and removeElement compare with equals.
        childOrder = (Vector) in.readObject();
        menuProperties.showEmptyPanel.setState(in.readBoolean());
        menuProperties.nameField.setText((String) in.readObject());
        menuProperties.textField.setText((String) in.readObject());
        menuProperties.alignmentChoice.select(in.readInt());
        menuProperties.textPositionChoice.select(in.readInt());
        menuProperties.mnemonicField.setText((String) in.readObject());
        menuProperties.iconChooser.readFrom(in);
        menuProperties.disabledIconChooser.readFrom(in);
        menuProperties.disabledSelectedIconChooser.readFrom(in);
        menuProperties.pressedIconChooser.readFrom(in);
        menuProperties.rolloverIconChooser.readFrom(in);
        menuProperties.rolloverSelectedIconChooser.readFrom(in);
        menuProperties.selectedIconChooser.readFrom(in);
        visual.readProperties(in);
        events.readState(in);
        // Rebuilds the position list as the two fixed sides plus one numbered entry per childOrder
        // slot, e.g. three slots give Right side, Left side, 0, 1, 2. The menu itself is not
        // rebuilt here; resetProperties does that.
        menuProperties.emptyPanelPosition.removeAllItems();
        menuProperties.emptyPanelPosition.appendItem("Right side");
        menuProperties.emptyPanelPosition.appendItem("Left side");
        for (int i = 0; i < childOrder.size(); i++) {
            menuProperties.emptyPanelPosition.appendItem(
                    String.valueOf(i));
        }
        // The position list is usable only while the empty panel is shown, as in
        // MenuProperties.itemStateChanged.
        menuProperties.emptyPanelPosition.setEnabled(
                menuProperties.showEmptyPanel.getState());
    }
    
    /**
     * Pushes every widget value onto the menu in one pass, where the live listeners handle one
     * change at a time, then rebuilds the entries from childOrder.
     */
    public void resetProperties() {
        setText(menuProperties.textField.getText());
        menuProperties.applyAlignment();
        menuProperties.applyTextPosition();
        setMnemonic(menuProperties.mnemonicField.getChar());
        setIcon(menuProperties.iconChooser.getIcon());
        setDisabledIcon(menuProperties.disabledIconChooser.getIcon());
        setDisabledSelectedIcon(
                menuProperties.disabledSelectedIconChooser.getIcon());
        setPressedIcon(menuProperties.pressedIconChooser.getIcon());
        setRolloverIcon(menuProperties.rolloverIconChooser.getIcon());
        setRolloverSelectedIcon(
                menuProperties.rolloverSelectedIconChooser.getIcon());
        setSelectedIcon(menuProperties.selectedIconChooser.getIcon());        
        rebuildChildren();
    }

    /**
     * Unchecks and disables the empty-panel controls, then removes the marker; removeElement drops
     * only the first -1, which is enough while there is at most one per menu.
     */
    public void hideEmptyPanels() {
        menuProperties.showEmptyPanel.setState(false);
        menuProperties.emptyPanelPosition.setEnabled(false);
        childOrder.removeElement(emptyPanelMarker);
        rebuildChildren();
    }

    /**
     * The part's index among the menu's current components is used as its childOrder index, which
     * holds because rebuildChildren adds one component per childOrder entry in the same order. The
     * part must currently be in the menu for the search to stop.
     */
    public void removePart(Component part) {
        int i = 0;
        while (getMenuComponent(i) != part) {
            ++i;
        }
        childOrder.removeElementAt(i);
        remove(part);
        rebuildChildren();
        // Drops the last numbered entry so the list keeps one number per slot; the labels stay
        // consecutive, e.g. 0, 1, 2 becomes 0, 1.
        menuProperties.emptyPanelPosition.removeItemAt(
                menuProperties.emptyPanelPosition.getItemCount() - 1);
    }

    /**
     * Tells whether the form.parts index place appears anywhere in childOrder; a place of -1
     * matches the empty-panel marker.
     */
    public boolean isChild(int place) {
        for (int i = 0; i < childOrder.size(); i++) {
            if (((Integer)childOrder.elementAt(i)).intValue() == place)
                return true;
        }
        return false;
    }

    public void clickedEmptyPanel(EmptyPanel panel) {
        int place = form.addSelectedPart();
        if (place == -1) // user hasn't selected anything
            return;
        // The new part goes where the marker stands, pushing the marker one slot right, so it
        // appears just before the empty panel: [4, -1] plus part 7 becomes [4, 7, -1]. With Left
        // side the marker sits at slot 0, so the part goes to slot 1 right after it: [-1, 4]
        // becomes [-1, 7, 4].
        int pos = childOrder.indexOf(emptyPanelMarker);
        if (menuProperties.emptyPanelPosition.getSelectedIndex() == 1) {
            pos = 1; // left side
        }
        childOrder.insertElementAt(new Integer(place), pos);
        rebuildChildren();
        // Appends the next number: with items Right side, Left side, 0, 1 the count is 4, so "2"
        // is added.
        menuProperties.emptyPanelPosition.appendItem(
            Integer.toString(
                menuProperties.emptyPanelPosition.getItemCount() - 2));
    }

    /**
     * rebuilds the menu, based on childOrder.
     */
    public void rebuildChildren() {
        // Fetched before removeAll so it can be packed once the entries are re-added.
        JPopupMenu popup = getPopupMenu();
        removeAll();
        for (int i = 0; i < childOrder.size(); i++) {
            Component part;
            // -1 builds a fresh EmptyPanel each time, and any other value is an index into
            // form.parts whose part gets setPos(1). -2 ends the rebuild at once, so later entries
            // are not added and the popup is not packed.
            switch (((Integer) childOrder.elementAt(i)).intValue()) {
            case -1:
                part = new EmptyPanel(getName(), this, true);
                break;
            case -2:
                return;
            default:
                part = (Component) form.parts.elementAt(((Integer) childOrder
                        .elementAt(i)).intValue());
                ((SimplePart) part).setPos(1);
            }
            add(part);
        }
        // Packing resizes the popup to the new entries; any exception from finding or validating
        // the enclosing frame is ignored.
        popup.pack();
        try {
            AppUtils.getFrame(this).validate();
        } catch (Exception ex) {
        }
    }

    /**
     * SimpleParts reapply their own visual background instead of taking c, while other children
     * get c directly; setForeground, setFont and setCursor follow the same pattern.
     */
    public synchronized void setBackground(Color c) {
        super.setBackground(c);
        Component[] children = getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof SimplePart) {
                ((SimplePart) children[i]).getVisual()
                        .applyBackground();
            } else
                children[i].setBackground(c);
        }
    }

    public synchronized void setForeground(Color c) {
        super.setForeground(c);
        Component[] children = getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof SimplePart) {
                ((SimplePart) children[i]).getVisual()
                        .applyForeground();
            } else
                children[i].setForeground(c);
        }
    }

    public synchronized void setFont(Font f) {
        super.setFont(f);
        Component[] children = getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof SimplePart) {
                ((SimplePart) children[i]).getVisual().applyFont();
            } else
                children[i].setFont(f);
        }
    }

    public synchronized void setCursor(Cursor c) {
        // A null cursor is replaced by the parent's cursor, so the children receive a concrete
        // cursor rather than null.
        if (c == null) {
            c = getParent().getCursor();
        }
        super.setCursor(c);
        Component[] children = getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof SimplePart) {
                ((SimplePart) children[i]).getVisual().applyCursor();
            } else
                children[i].setCursor(c);
        }
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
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
     * Invalidates first so the enclosing window's pack recomputes this menu's size; exceptions
     * from locating the window are ignored.
     */
    public void pack() {
        try {
            invalidate();
            AppUtils.getWindow(this).pack();
        } catch (Exception ex) {
        }
    }

    public String getName() {
       	// falls back to the component name when the name field is unavailable
       	try {
       		return menuProperties.nameField.getText();
       	} catch(Exception e) {
       		return super.getName();
       	}
   }

    public void generateCode(JavaSourceWriter writer) {
        // Children emit their own code first; the -1 marker is skipped because it is not a part.
        for (int i = 0; i < childOrder.size(); i++) {
            int index = ((Integer) childOrder.elementAt(i)).intValue();
            if (index >= 0)
                ((SimplePart) form.parts.elementAt(index))
                        .generateCode(writer);
        }
        // Basic-import mode emits an AWT Menu with only its text; every other setting below is
        // written only for JMenu.
        if (writer.usesBasicImports) {
            writer.addConstructor(new StringBuffer("Menu ").append(
                    getName()).append(" = new Menu(\"").append(
                    JavaSourceWriter.escapeLiteral(menuProperties.textField.getText()))
                    .append("\");").toString());
        } else {
            writer.addImport("javax.swing.*");
            writer.addImport("javax.swing.event.*");
            writer.addConstructor(new StringBuffer("JMenu ").append(
                    getName()).append(" = new JMenu(\"").append(
                    JavaSourceWriter.escapeLiteral(menuProperties.textField.getText())).append(
                    "\");").toString());
            // Alignment index = row * 3 + column. Only the top and bottom rows (indices 0-2 and
            // 6-8) emit a vertical call, and the middle row keeps JMenu's own default. Index 8
            // gives BOTTOM and RIGHT; index 3 emits no alignment call at all.
            switch (menuProperties.alignmentChoice.getSelectedIndex()) {
            case 0:
            case 1:
            case 2:
                writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
                        ".setVerticalAlignment(JMenu.TOP);")
                        .toString());
                break;
            case 6:
            case 7:
            case 8:
                writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
                        ".setVerticalAlignment(JMenu.BOTTOM);")
                        .toString());
                break;
            }
            // Columns 1 and 2 emit CENTER or RIGHT; column 0 (indices 0, 3 and 6) emits nothing.
            switch (menuProperties.alignmentChoice.getSelectedIndex()) {
            case 1:
            case 4:
            case 7:
                writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
                        ".setHorizontalAlignment(JMenu.CENTER);")
                        .toString());
                break;
            case 2:
            case 5:
            case 8:
                writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
                        ".setHorizontalAlignment(JMenu.RIGHT);")
                        .toString());
                break;
            }
            // Same vertical rule as alignment, but here columns 0 and 1 emit LEFT or CENTER and
            // column 2 emits nothing, so the default index 5 (Center - Right) adds no
            // text-position call.
            switch (menuProperties.textPositionChoice.getSelectedIndex()) {
            case 0:
            case 1:
            case 2:
                writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
                        ".setVerticalTextPosition(JMenu.TOP);")
                        .toString());
                break;
            case 6:
            case 7:
            case 8:
                writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
                        ".setVerticalTextPosition(JMenu.BOTTOM);")
                        .toString());
                break;
            }
            switch (menuProperties.textPositionChoice.getSelectedIndex()) {
            case 0:
            case 3:
            case 6:
                writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
                        ".setHorizontalTextPosition(JMenu.LEFT);")
                        .toString());
                break;
            case 1:
            case 4:
            case 7:
                writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
                        ".setHorizontalTextPosition(JMenu.CENTER);")
                        .toString());
                break;
            }
            // The mnemonic text is placed between single quotes as typed, producing a char literal
            // in the output.
            if (!menuProperties.mnemonicField.getText().equals("")) {
                writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
                        ".setMnemonic('").append(
                        menuProperties.mnemonicField.getText())
                        .append("');").toString());
            }
            // Each icon setter is written only when its chooser holds an image.
            if (menuProperties.iconChooser.hasImage()) {
                writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
                        ".setIcon(").append(
                        menuProperties.iconChooser.getIconCode())
                        .append(");").toString());
            }
            if (menuProperties.disabledIconChooser.hasImage()) {
                writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
                        ".setDisabledIcon(").append(
                        menuProperties.disabledIconChooser
                                .getIconCode()).append(");")
                        .toString());
            }
            if (menuProperties.disabledSelectedIconChooser.hasImage()) {
                writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
                        ".setDisabledSelectedIcon(").append(
                        menuProperties.disabledSelectedIconChooser
                                .getIconCode()).append(");")
                        .toString());
            }
            if (menuProperties.pressedIconChooser.hasImage()) {
                writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
                        ".setPressedIcon(").append(
                        menuProperties.pressedIconChooser
                                .getIconCode()).append(");")
                        .toString());
            }
            if (menuProperties.rolloverIconChooser.hasImage()) {
                writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
                        ".setRolloverIcon(").append(
                        menuProperties.rolloverIconChooser
                                .getIconCode()).append(");")
                        .toString());
            }
            if (menuProperties.rolloverSelectedIconChooser.hasImage()) {
                writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
                        ".setRolloverSelectedIcon(").append(
                        menuProperties.rolloverSelectedIconChooser
                                .getIconCode()).append(");")
                        .toString());
            }
            if (menuProperties.selectedIconChooser.hasImage()) {
                writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
                        ".setSelectedIcon(").append(
                        menuProperties.selectedIconChooser
                                .getIconCode()).append(");")
                        .toString());
            }
        }
        // Visual and listener code follow the menu's declaration and settings.
        visual.generateCode(writer);
        events.generateCode(writer);
        // Adds children in childOrder order, skipping the marker; in basic-import mode a
        // SeparatorPanel becomes addSeparator() instead of an add call.
        for (int i = 0; i < childOrder.size(); i++) {
            int index = ((Integer) childOrder.elementAt(i)).intValue();
            if (index >= 0) {
                SimplePart part = (SimplePart) form.parts.elementAt(index);
                if (writer.usesBasicImports
                        && part instanceof SeparatorPanel) {
                    writer.addMethod(new StringBuffer(String.valueOf(getName()))
                            .append(".addSeparator();").toString());
                } else {
                    writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
                                    ".add(").append(part.getName()).append(
                                    ");").toString());
                }
            }
        }
    }

    /**
     * Reports the superclass, JMenu, rather than this editor subclass.
     */
    public Class getClazz() {
        return getClass().getSuperclass();
    }

    /**
     * The menu itself is the part.
     */
    public Object getPart() {
        return this;
    }
}
