/*
 * Design-time JTextPane part of a Form, paired with a TextPaneProperties tab plus visual and
 * listener tabs. The properties tab pushes its edits straight onto this pane, and resetProperties
 * reapplies the editable flag and the four colours from that tab in one pass. writeTo and readFrom
 * persist the tab's fields in a fixed order. generateCode emits Java source that recreates the
 * pane, writing only the settings that differ from the defaults.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JTextPane;

public class TextPane extends JTextPane implements SimplePart {
    public TabPane					properties = new TabPane();
    public VisualPanel				visual = new SwingVisualPanel(this);
    public TextPaneProperties		textPaneProperties = new TextPaneProperties(this);
    public EventListenerPanel		events;
    public Form						parent;
    /**
     * The part's position, used for the default names and persisted first after the version.
     */
    private int						pos;

    public TextPane(Form form, int pos) {
        parent = form;
        this.pos = pos;
        events = new EventListenerPanel(this, parent);
        // Both the shown text and the object name come from pos, e.g. pos 4 gives "jTextPane4".
        setText("jTextPane" + pos);
        textPaneProperties.objectName.setText(("jTextPane" + pos));
        properties.add("JTextPane", textPaneProperties);
        properties.add("Visual", visual);
        properties.add("Listeners",	events);
    }

    // -----------------------------------------------------------------------------------------------
    //
    // serializing
    //
    
    public void writeTo(ObjectOutputStream out) throws Exception {
        // Written in a fixed order that readFrom mirrors; the content type is stored as three
        // booleans, one per checkbox, and each colour as the index from its ColorChoice.
        int version = 1;
        out.writeInt(version);
        out.writeInt(pos);
        out.writeObject(textPaneProperties.objectName.getText());
        out.writeObject(textPaneProperties.urlField.getText());
        out.writeBoolean(textPaneProperties.editable.getState());
        out.writeInt(textPaneProperties.caretColor.getColorIndex());
        out.writeInt(textPaneProperties.disabledTextColor.getColorIndex());
        out.writeInt(textPaneProperties.selectionColor.getColorIndex());
        out.writeInt(textPaneProperties.selectedTextColor.getColorIndex());
        out.writeBoolean(textPaneProperties.plainText.getState());
        out.writeBoolean(textPaneProperties.html.getState());
        out.writeBoolean(textPaneProperties.richTextFormat.getState());
        visual.writeProperties(out);
        events.writeState(out);
    }
    
    public void readFrom(ObjectInputStream in) throws Exception {
        // Consumed first, so the remaining reads line up with the order writeTo used.
        int version = in.readInt();
        pos = in.readInt();
        textPaneProperties.objectName.setText((String)in.readObject());
        textPaneProperties.urlField.setText((String)in.readObject());
        textPaneProperties.editable.setState(in.readBoolean());
        textPaneProperties.caretColor.setColorIndex(in.readInt());
        textPaneProperties.disabledTextColor.setColorIndex(in.readInt());
        textPaneProperties.selectionColor.setColorIndex(in.readInt());
        textPaneProperties.selectedTextColor.setColorIndex(in.readInt());
        textPaneProperties.plainText.setState(in.readBoolean());
        textPaneProperties.html.setState(in.readBoolean());
        textPaneProperties.richTextFormat.setState(in.readBoolean());
        visual.readProperties(in);
        events.readState(in);
    }

    // -----------------------------------------------------------------------------------------------
    //
    // attribute setting
    //

    public void resetProperties() {
        // Applies only the editable flag and the four colour choices; the URL and content type are
        // restored into the tab but are not pushed to the pane here.
        setEditable(textPaneProperties.editable.getState());
        setCaretColor(textPaneProperties.caretColor.getColor());
        setDisabledTextColor(textPaneProperties.disabledTextColor.getColor());
        setSelectionColor(textPaneProperties.selectionColor.getColor());
        setSelectedTextColor(textPaneProperties.selectedTextColor.getColor());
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
        return textPaneProperties.objectName.getText();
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
            // Packs the enclosing window so it fits the pane's new size.
            AppUtils.getWindow(this).pack();
        } catch (Exception e) {}
    }

    public synchronized void setCursor(Cursor c) {
        // A null cursor means inherit the parent container's cursor.
        if (c == null) c = getParent().getCursor();
        super.setCursor(c);
    }
    
    /**
     * Adds both swing imports and declares the pane, then writes a setter only where the tab
     * differs from the default: setEditable(false) only when the box is unchecked, and a colour
     * setter only when that ColorChoice is not default, with the colour's name as the argument.
     * Appearance and listener code follow.
     */
    public void generateCode(JavaSourceWriter source) {
        // imports
        source.addImport("javax.swing.*");
        source.addImport("javax.swing.event.*");
        // variable declaration
        source.addConstructor("JTextPane " + getName() + " = new JTextPane();");
        // editable
        if (!textPaneProperties.editable.getState())
            source.addMethod(getName() + ".setEditable(false);");
        // colors
        if (!textPaneProperties.caretColor.isDefault())
            source.addMethod(getName() + ".setCaretColor(" + textPaneProperties.caretColor.getName() + ");");
        if (!textPaneProperties.disabledTextColor.isDefault())
            source.addMethod(getName() + ".setDisabledTextColor(" + textPaneProperties.disabledTextColor.getName() + ");");
        if (!textPaneProperties.selectionColor.isDefault())
            source.addMethod(getName() + ".setSelectionColor(" + textPaneProperties.selectionColor.getName() + ");");
        if (!textPaneProperties.selectedTextColor.isDefault())
            source.addMethod(getName() + ".setSelectedTextColor(" + textPaneProperties.selectedTextColor.getName() + ");");
        // appearance
        visual.generateCode(source);
        // events
        events.generateCode(source);
    }
    
    public Class getClazz() {
        // Returns the superclass, JTextPane, which the generated declaration instantiates.
        return this.getClass().getSuperclass();
    }
    
    public Object getPart() {
        return this;
    }
    
}
