/*
 * Wraps a live Swing JButton as a form part in the designer. The button is what the user sees on
 * the form, while a JButtonPropertiesPanel holds the editable settings, a SwingVisualPanel the
 * visual ones and an EventListenerPanel the listeners, all shown as three tabs in one TabPane. The
 * panels own the settings: writeTo and readFrom save and restore the panels' fields,
 * resetProperties copies the panel values back onto the button, and generateCode turns the same
 * values into Java source through a JavaSourceWriter. Layout changes go through pack, which
 * repacks the whole enclosing window.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JButton;

public class JButtonElement extends JButton implements SimplePart {
    /**
     * Tab container returned by getProperties; the constructor fills it in the order JButton,
     * Visual, Listeners.
     */
    public TabPane properties = new TabPane();
    /**
     * Field initializers run before the constructor body, so this panel and the next one receive a
     * button that has no text and no parent yet.
     */
    public VisualPanel visual = new SwingVisualPanel(this);
    public JButtonPropertiesPanel propertiesPanel = new JButtonPropertiesPanel(this);
    /**
     * Built in the constructor rather than as an initializer because it needs parent, which is
     * only assigned there.
     */
    public EventListenerPanel events;
    public Form parent;
    /**
     * Position value kept for the form; it is saved and restored by writeTo and readFrom and
     * otherwise only read and set through getPos and setPos.
     */
    private int pos;

    /**
     * Seeds the button caption, the object name and the caption field with the same default, e.g.
     * index 3 gives "jButton3" in all three.
     */
    public JButtonElement(Form parent, int index) {
        this.parent = parent;
        events = new EventListenerPanel(this, parent);
        String defaultName = new StringBuffer("jButton").append(index).toString();
        setText(defaultName);
        propertiesPanel.objectName.setText(defaultName);
        propertiesPanel.textField.setText(defaultName);
        properties.add("JButton", propertiesPanel);
        properties.add("Visual", visual);
        properties.add("Listeners", events);
    }

    /**
     * Writes a version number, the position, the panel's fields and then the visual and listener
     * state. readFrom must read back exactly this sequence, so a value added here has to be added
     * at the same place there.
     */
    public void writeTo(ObjectOutputStream out) throws Exception {
        out.writeInt(1); // version
        out.writeInt(pos);
        out.writeObject(propertiesPanel.objectName.getText());
        out.writeObject(propertiesPanel.textField.getText());
        out.writeInt(propertiesPanel.alignmentChoice.getSelectedIndex());
        out.writeInt(propertiesPanel.textPositionChoice.getSelectedIndex());
        out.writeObject(propertiesPanel.mnemonicField.getText());
        propertiesPanel.iconField.writeTo(out);
        propertiesPanel.disabledIconField.writeTo(out);
        propertiesPanel.disabledSelectedIconField.writeTo(out);
        propertiesPanel.pressedIconField.writeTo(out);
        propertiesPanel.rolloverIconField.writeTo(out);
        propertiesPanel.rolloverSelectedIconField.writeTo(out);
        propertiesPanel.selectedIconField.writeTo(out);
        visual.writeProperties(out);
        events.writeState(out);
    }

    /**
     * Reads the stream in the order writeTo wrote it. Only the panels are filled; the button
     * itself keeps its old text, icons and alignment until resetProperties copies the panel values
     * over.
     */
    public void readFrom(ObjectInputStream in) throws Exception {
        // The version number is read only to advance the stream; its value is not checked.
        in.readInt();
        pos = in.readInt();
        String name = (String)in.readObject();
        propertiesPanel.objectName.setText(name);
        propertiesPanel.textField.setText((String)in.readObject());
        propertiesPanel.alignmentChoice.select(in.readInt());
        propertiesPanel.textPositionChoice.select(in.readInt());
        propertiesPanel.mnemonicField.setText((String)in.readObject());
        propertiesPanel.iconField.readFrom(in);
        propertiesPanel.disabledIconField.readFrom(in);
        propertiesPanel.disabledSelectedIconField.readFrom(in);
        propertiesPanel.pressedIconField.readFrom(in);
        propertiesPanel.rolloverIconField.readFrom(in);
        propertiesPanel.rolloverSelectedIconField.readFrom(in);
        propertiesPanel.selectedIconField.readFrom(in);
        visual.readProperties(in);
        events.readState(in);
    }

    /**
     * Pushes the panel values onto the button: caption, alignment and text position through the
     * panel's apply methods, then mnemonic and the seven icons. Visual and listener state are not
     * touched here.
     */
    public void resetProperties() {
        setText(propertiesPanel.textField.getText());
        propertiesPanel.applyAlignment();
        propertiesPanel.applyTextPosition();
        setMnemonic(propertiesPanel.mnemonicField.getChar());
        setIcon(propertiesPanel.iconField.getIcon());
        setDisabledIcon(propertiesPanel.disabledIconField.getIcon());
        setDisabledSelectedIcon(propertiesPanel.disabledSelectedIconField.getIcon());
        setPressedIcon(propertiesPanel.pressedIconField.getIcon());
        setRolloverIcon(propertiesPanel.rolloverIconField.getIcon());
        setRolloverSelectedIcon(propertiesPanel.rolloverSelectedIconField.getIcon());
        setSelectedIcon(propertiesPanel.selectedIconField.getIcon());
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
     * Invalidates the button and repacks the window that contains it, so the window fits the
     * button's new preferred size; any exception from finding or packing the window is ignored.
     */
    public void pack() {
        try {
            invalidate();
            AppUtils.getWindow(this).pack();
            } catch (Exception e) {}
}

    /**
     * A null cursor is replaced by the containing component's cursor, so the button shows the same
     * cursor as the component it sits in.
     */
    public synchronized void setCursor(Cursor cursor) {
        if (cursor == null) {
            cursor = getParent().getCursor();
            }
        super.setCursor(cursor);
    }

    /**
     * Emits the declaration, then setter calls only where needed: an empty caption, the center row
     * or column of the alignment grid and unset icons emit nothing. Visual and listener code comes
     * last.
     */
    public void generateCode(JavaSourceWriter writer) {
        writer.addImport("javax.swing.*");
        writer.addImport("javax.swing.event.*");
        // For the object name jButton3 this adds "JButton jButton3 = new JButton();"; the name is
        // inserted as typed.
        writer.addConstructor(new StringBuffer("JButton ").append(getName()).append(" = new JButton();").toString());
        if (!(propertiesPanel.textField.getText().equals(""))) {
            writer.addMethod(new StringBuffer(String.valueOf(getName()))
                .append(".setText(\"").append(JavaSourceWriter.escapeLiteral(propertiesPanel.textField.getText())).append("\");").toString());
        }
        // Alignment indexes form a 3x3 grid read row by row: index / 3 picks top, center or
        // bottom, and index % 3 picks left, center or right. Only the top and bottom rows emit a
        // vertical call; the middle row keeps JButton's centered default.
        switch (propertiesPanel.alignmentChoice.getSelectedIndex()) {
        case 0:
        case 1:
        case 2:
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setVerticalAlignment(JButton.TOP);").toString());
            break;
        case 6:
        case 7:
        case 8:
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setVerticalAlignment(JButton.BOTTOM);").toString());
            break;
        default:;
        }
        // Columns 0 and 2 emit LEFT or RIGHT and the middle column is skipped. For index 5, Center
        // - Right, the first switch emits nothing and this one emits RIGHT.
        switch (propertiesPanel.alignmentChoice.getSelectedIndex()) {
        case 0:
        case 3:
        case 6:
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setHorizontalAlignment(JButton.LEFT);").toString());
            break;
        case 2:
        case 5:
        case 8:
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setHorizontalAlignment(JButton.RIGHT);").toString());
            break;
        default:;
        }
        // Same grid for the text position; the middle row again emits no vertical call.
        switch (propertiesPanel.textPositionChoice.getSelectedIndex()) {
        case 0:
        case 1:
        case 2:
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setVerticalTextPosition(JButton.TOP);").toString());
            break;
        case 6:
        case 7:
        case 8:
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setVerticalTextPosition(JButton.BOTTOM);").toString());
            break;
        default:;
        }
        // Here the left and center columns emit a call and the right column is skipped, leaving
        // JButton's default trailing text position. Index 5, the panel's default, therefore
        // produces no text-position code at all.
        switch (propertiesPanel.textPositionChoice.getSelectedIndex()) {
        case 0:
        case 3:
        case 6:
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setHorizontalTextPosition(JButton.LEFT);").toString());
            break;
        case 1:
        case 4:
        case 7:
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setHorizontalTextPosition(JButton.CENTER);").toString());
            break;
        default:;
        }
        // The mnemonic text is placed between single quotes as a char literal.
        if (!(propertiesPanel.mnemonicField.getText().equals(""))) {
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setMnemonic('")
                .append(propertiesPanel.mnemonicField.getText()).append("');").toString());
        }
        // Each icon slot produces a setter only when an image is chosen; the argument is the code
        // its image source returns for that icon.
        if (propertiesPanel.iconField.hasImage()) {
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setIcon(")
                .append(propertiesPanel.iconField.getIconCode()).append(");").toString());
        }
        if (propertiesPanel.disabledIconField.hasImage()) {
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setDisabledIcon(")
                .append(propertiesPanel.disabledIconField.getIconCode()).append(");").toString());
        }
        if (propertiesPanel.disabledSelectedIconField.hasImage()) {
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setDisabledSelectedIcon(")
                .append(propertiesPanel.disabledSelectedIconField.getIconCode()).append(");").toString());
        }
        if (propertiesPanel.pressedIconField.hasImage()) {
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setPressedIcon(")
                .append(propertiesPanel.pressedIconField.getIconCode()).append(");").toString());
        }
        if (propertiesPanel.rolloverIconField.hasImage()) {
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setRolloverIcon(")
                .append(propertiesPanel.rolloverIconField.getIconCode()).append(");").toString());
        }
        if (propertiesPanel.rolloverSelectedIconField.hasImage()) {
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setRolloverSelectedIcon(")
                .append(propertiesPanel.rolloverSelectedIconField.getIconCode()).append(");").toString());
        }
        if (propertiesPanel.selectedIconField.hasImage()) {
            writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setSelectedIcon(")
                .append(propertiesPanel.selectedIconField.getIconCode()).append(");").toString());
        }
        visual.generateCode(writer);
        events.generateCode(writer);
        }

    /**
     * Returns JButton.class, the direct superclass, rather than this designer class.
     */
    public Class getClazz() {
        return getClass().getSuperclass();
    }

    /**
     * The part and the component are the same object.
     */
    public Object getPart() {
        return this;
    }
}
