/*
 * Wraps a live JToggleButton as a form part, built like the plain button element: three property
 * tabs, a panel that owns the settings, and writeTo, readFrom, resetProperties and generateCode to
 * save, restore, apply and emit them. It also keeps an initially-selected flag and membership in
 * one of the form's named button groups. The group choice lists "none" followed by the form's
 * group names, so choice index i stands for parent.buttonGroups[i - 1]. updateButtonGroup rebuilds
 * that list, reselects the current group and moves the button into the chosen group; it runs at
 * construction and on every resetProperties.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JToggleButton;

public class JToggleButtonElement extends JToggleButton implements SimplePart, Toggleable {
    public TabPane properties = new TabPane();
    public VisualPanel visual = new SwingVisualPanel(this);
    /**
     * Editor whose public fields hold this button's settings; text4 is the caption field.
     */
    public ToggleButtonPropertiesEditor propertiesPanel = new ToggleButtonPropertiesEditor(this);
    public EventListenerPanel events;
    public Form parent;
    private int pos;
    /**
     * Group the button is currently in, or null for none. updateButtonGroup keeps it matched with
     * the panel's group choice and with the group's own membership.
     */
    public NamedButtonGroup buttonGroup;

    /**
     * Same defaults as the plain button, e.g. index 2 gives "jToggleButton2". updateButtonGroup
     * runs last because it needs parent and the finished panel; if the choice rests on "none", the
     * button starts in no group.
     */
    public JToggleButtonElement(Form parent, int index) {
        this.parent = parent;
        events = new EventListenerPanel(this, parent);
        String defaultName = new StringBuffer("jToggleButton").append(index).toString();
        setText(defaultName);
        propertiesPanel.objectName.setText(defaultName);
        propertiesPanel.text4.setText(defaultName);
        properties.add("JToggleButton", propertiesPanel);
        properties.add("Visual", visual);
        properties.add("Listeners", events);
        updateButtonGroup();
    }

    /**
     * Same layout as the plain button, with two extra values after the mnemonic: the
     * initially-selected flag and the group choice index. readFrom reads them back at the same
     * place.
     */
    public void writeTo(ObjectOutputStream out) throws Exception {
        out.writeInt(1); // version
        out.writeInt(pos);
        out.writeObject(propertiesPanel.objectName.getText());
        out.writeObject(propertiesPanel.text4.getText());
        out.writeInt(propertiesPanel.alignment.getSelectedIndex());
        out.writeInt(propertiesPanel.textIconPosition.getSelectedIndex());
        out.writeObject(propertiesPanel.mnemonic.getText());
        out.writeBoolean(propertiesPanel.initiallySelected.getState());
        out.writeInt(propertiesPanel.buttonGroup.getSelectedIndex());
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

    public void readFrom(ObjectInputStream in) throws Exception {
        in.readInt();
        pos = in.readInt();
        String name = (String)in.readObject();
        propertiesPanel.objectName.setText(name);
        propertiesPanel.text4.setText((String)in.readObject());
        propertiesPanel.alignment.select(in.readInt());
        propertiesPanel.textIconPosition.select(in.readInt());
        propertiesPanel.mnemonic.setText((String)in.readObject());
        propertiesPanel.initiallySelected.setState(in.readBoolean());
        // A stored 2 selects parent.buttonGroups[1], so the form's groups must already be loaded
        // in the same order they had when written.
        int groupIndex = in.readInt(); // index 0 is "none"
        if (groupIndex > 0)
            buttonGroup = parent.buttonGroups[groupIndex - 1];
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
     * setSelected runs before updateButtonGroup adds the button to its group. In Swing,
     * ButtonGroup.add keeps a selected button as the group's selection only when the group has
     * none yet; otherwise it deselects the added button.
     */
    public void resetProperties() {
        setText(propertiesPanel.text4.getText());
        propertiesPanel.applyAlignment();
        propertiesPanel.applyTextPosition();
        setMnemonic(propertiesPanel.mnemonic.getChar());
        setSelected(propertiesPanel.initiallySelected.getState());
        updateButtonGroup();
        setIcon(propertiesPanel.icon.getIcon());
        setDisabledIcon(propertiesPanel.disabledIcon.getIcon());
        setDisabledSelectedIcon(propertiesPanel.disabledSelectedIcon.getIcon());
        setPressedIcon(propertiesPanel.pressedIcon.getIcon());
        setRolloverIcon(propertiesPanel.rolloverIcon.getIcon());
        setRolloverSelectedIcon(propertiesPanel.rolloverSelectedIcon.getIcon());
        setSelectedIcon(propertiesPanel.selectedIcon.getIcon());
        }

    public void updateButtonGroup() {
        // Rebuilds the choice with "none" at index 0 and then one entry per group. The loop is
        // bounded by buttonGroups.length but reads buttonGroupNames, so the names array must be at
        // least as long.
        propertiesPanel.buttonGroup.removeAllItems();
        propertiesPanel.buttonGroup.appendItem("none");
        for (int i = 0; i < parent.buttonGroups.length; i++)
        propertiesPanel.buttonGroup.appendItem(parent.buttonGroupNames[i]);
        // Restores the current group by name. With no group, buttonGroup.name throws and the
        // choice keeps the selection the rebuild left it with.
        try {
            propertiesPanel.buttonGroup.selectItem(buttonGroup.name);
        } catch (Exception e) {}
        // The button leaves its old group before joining the new one, so it is never in two
        // groups. Choice index i maps to buttonGroups[i - 1]; "none" at index 0 looks up index -1,
        // which throws, and the catch records no group.
        try {
            if (buttonGroup != null)
                buttonGroup.remove(this);
            buttonGroup = parent.buttonGroups[propertiesPanel.buttonGroup.getSelectedIndex() - 1];
            buttonGroup.add(this);
        } catch (Exception e) { // "none" selected
            buttonGroup = null;
        }
        // Lays out the choice's container again so it fits the rebuilt list. Exceptions are
        // ignored, such as the one thrown when the choice is not yet in a container.
        try {
            propertiesPanel.buttonGroup.getParent().invalidate();
            propertiesPanel.validate();
        } catch (Exception e) {}
    }


    public int getPos() {
        return pos;
    }
    public void setPos(int pos) {
        this.pos = pos;
    }
    public String getName() {
        return propertiesPanel.objectName.getText();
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
     * Invalidates the button and repacks its enclosing window, ignoring any exception, as in the
     * plain button element.
     */
    public void pack() {
        try {
            invalidate();
            AppUtils.getWindow(this).pack();
            } catch (Exception e) {}
}

    /**
     * A null cursor is replaced by the containing component's cursor.
     */
    public synchronized void setCursor(Cursor cursor) {
        if (cursor == null) {
            cursor = getParent().getCursor();
            }
        super.setCursor(cursor);
    }

    /**
     * Emits the same code as the plain button element, using JToggleButton constants. It also adds
     * setSelected(true) when the flag is set and, for a grouped button, the group registration and
     * an add call after the icon setters.
     */
    public void generateCode(JavaSourceWriter writer) {
        writer.addImport("javax.swing.*");
        writer.addImport("javax.swing.event.*");
        writer.addConstructor(new StringBuffer("JToggleButton ").append(getName()).append(" = new JToggleButton();").toString());
        if (!(propertiesPanel.text4.getText().equals(""))) {
            writer.addMethod(new StringBuffer(String.valueOf(getName()))
                .append(".setText(\"").append(JavaSourceWriter.escapeLiteral(propertiesPanel.text4.getText())).append("\");").toString());
        }
        // Same 3x3 grid as the plain button: only the top and bottom rows emit a vertical call,
        // and only the outer columns a horizontal one.
        switch (propertiesPanel.alignment.getSelectedIndex()) {
        case 0:
        case 1:
        case 2:
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setVerticalAlignment(JToggleButton.TOP);").toString());
            break;
        case 6:
        case 7:
        case 8:
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setVerticalAlignment(JToggleButton.BOTTOM);").toString());
            break;
        default:;
        }
        switch (propertiesPanel.alignment.getSelectedIndex()) {
        case 0:
        case 3:
        case 6:
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setHorizontalAlignment(JToggleButton.LEFT);").toString());
            break;
        case 2:
        case 5:
        case 8:
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setHorizontalAlignment(JToggleButton.RIGHT);").toString());
            break;
        default:;
        }
        switch (propertiesPanel.textIconPosition.getSelectedIndex()) {
        case 0:
        case 1:
        case 2:
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setVerticalTextPosition(JToggleButton.TOP);").toString());
            break;
        case 6:
        case 7:
        case 8:
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setVerticalTextPosition(JToggleButton.BOTTOM);").toString());
            break;
        default:;
        }
        // The left and center columns emit a call; the right column relies on the default trailing
        // text position.
        switch (propertiesPanel.textIconPosition.getSelectedIndex()) {
        case 0:
        case 3:
        case 6:
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setHorizontalTextPosition(JToggleButton.LEFT);").toString());
            break;
        case 1:
        case 4:
        case 7:
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setHorizontalTextPosition(JToggleButton.CENTER);").toString());
            break;
        default:;
        }
        if (!(propertiesPanel.mnemonic.getText().equals(""))) {
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setMnemonic('")
                .append(propertiesPanel.mnemonic.getText()).append("');").toString());
        }
        if (propertiesPanel.initiallySelected.getState()) {
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setSelected(true);").toString());
        }
        if (propertiesPanel.icon.hasImage()) {
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setIcon(")
                .append(propertiesPanel.icon.getIconCode()).append(");").toString());
        }
        if (propertiesPanel.disabledIcon.hasImage()) {
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setDisabledIcon(")
                .append(propertiesPanel.disabledIcon.getIconCode()).append(");").toString());
        }
        if (propertiesPanel.disabledSelectedIcon.hasImage()) {
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setDisabledSelectedIcon(")
                .append(propertiesPanel.disabledSelectedIcon.getIconCode()).append(");").toString());
        }
        if (propertiesPanel.pressedIcon.hasImage()) {
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setPressedIcon(")
                .append(propertiesPanel.pressedIcon.getIconCode()).append(");").toString());
        }
        if (propertiesPanel.rolloverIcon.hasImage()) {
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setRolloverIcon(")
                .append(propertiesPanel.rolloverIcon.getIconCode()).append(");").toString());
        }
        if (propertiesPanel.rolloverSelectedIcon.hasImage()) {
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setRolloverSelectedIcon(")
                .append(propertiesPanel.rolloverSelectedIcon.getIconCode()).append(");").toString());
        }
        if (propertiesPanel.selectedIcon.hasImage()) {
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setSelectedIcon(")
                .append(propertiesPanel.selectedIcon.getIconCode()).append(");").toString());
        }
        // The group name is passed to the writer and then used as the receiver of the add call,
        // e.g. "group1.add(jToggleButton2);". This add is emitted after setSelected(true), so the
        // generated code follows the same ButtonGroup selection rule as resetProperties.
        if (buttonGroup != null) {
            writer.addButtonGroup(buttonGroup.name);
            writer.addMethod(new StringBuffer(String.valueOf(buttonGroup.name)).append(".add(").append(getName()).append(");").toString());
        }
        visual.generateCode(writer);
        events.generateCode(writer);
    }

    /**
     * Returns JToggleButton.class, the direct superclass, rather than this designer class.
     */
    public Class getClazz() {
        return getClass().getSuperclass();
    }

    public Object getPart() {
        return this;
    }
}
