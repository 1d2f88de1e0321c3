/*
 * Makes a JTextArea into a part that can be placed on a Form. Its text, size, tab, wrap and colour
 * settings live in the widgets of a TextAreaPropertiesPanel. writeTo and readFrom stream those
 * widgets in one fixed order. resetProperties copies them onto the live area. generateCode emits
 * Java source through a JavaSourceWriter, escaping line breaks and tabs in the text. Rows, columns
 * and tab size are kept as text fields and read as ints with getInt.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;

import javax.swing.JTextArea;

public class TextAreaComponent2 extends JTextArea implements SimplePart {

    public TabPane properties = new TabPane();
    public VisualPanel visual = new SwingVisualPanel(this);
    public TextAreaPropertiesPanel panel = new TextAreaPropertiesPanel(this);
    public EventListenerPanel events;
    public Form owner;
    private int pos;

    public TextAreaComponent2(Form owner, int n) {
        this.owner = owner;
        events = new EventListenerPanel(this, owner);
        String s = "jTextArea" + n;
        setText(s);
        panel.objectName.setValue(s);
        // The default text goes into both the area and the panel's text box, so the two start out
        // equal.
        panel.text6.setText(s);

        properties.add("JTextArea", panel);
        properties.add("Visual", visual);
        properties.add("Listeners", events);
    }

    /**
     * Record layout, which readFrom must mirror: the int 1, pos, name, text, three flags
     * (editable, wrap lines, wrap words), columns, rows, tab size, four colour indices, then the
     * visual panel's data and the listener panel's data.
     */
    public void writeTo(ObjectOutputStream out) throws Exception {
        out.writeInt(1);
        out.writeInt(pos);
        out.writeObject(panel.objectName.getValue());
        out.writeObject(panel.text6.getText());
        out.writeBoolean(panel.editable.getState());
        out.writeBoolean(panel.wrapLines.getState());
        out.writeBoolean(panel.wrapWords.getState());
        out.writeInt(panel.columns.getInt());
        out.writeInt(panel.rows.getInt());
        out.writeInt(panel.tabSize.getInt());
        out.writeInt(panel.caretColor.getColorIndex());
        out.writeInt(panel.disabledTextColor.getColorIndex());
        out.writeInt(panel.selectionColor.getColorIndex());
        out.writeInt(panel.selectedTextColor.getColorIndex());
        this.visual.writeProperties(out);
        this.events.writeState(out);
    }

    public void readFrom(ObjectInputStream in) throws Exception {
        // The leading int that writeTo writes is read and discarded.
        in.readInt();
        pos = in.readInt();
        panel.objectName.setValue((String) in.readObject());
        panel.text6.setText((String) in.readObject());
        panel.editable.setState(in.readBoolean());
        panel.wrapLines.setState(in.readBoolean());
        panel.wrapWords.setState(in.readBoolean());
        // The size fields are text fields, so the stored ints are turned back into strings; for
        // example, 20 becomes "20".
        panel.columns.setValue(String.valueOf(in.readInt()));
        panel.rows.setValue(String.valueOf(in.readInt()));
        panel.tabSize.setValue(String.valueOf(in.readInt()));
        panel.caretColor.setColorIndex(in.readInt());
        panel.disabledTextColor.setColorIndex(in.readInt());
        panel.selectionColor.setColorIndex(in.readInt());
        panel.selectedTextColor.setColorIndex(in.readInt());
        this.visual.readProperties(in);
        this.events.readState(in);
    }

    /**
     * readFrom only fills the panel widgets; this method copies every one of them onto the area.
     */
    public void resetProperties() {
        this.setText(panel.text6.getText());
        this.setColumns(panel.columns.getInt());
        this.setRows(panel.rows.getInt());
        this.setTabSize(panel.tabSize.getInt());
        this.setEditable(panel.editable.getState());
        this.setLineWrap(panel.wrapLines.getState());
        this.setWrapStyleWord(panel.wrapWords.getState());
        this.setCaretColor(panel.caretColor.getColor());
        this.setDisabledTextColor(panel.disabledTextColor.getColor());
        this.setSelectionColor(panel.selectionColor.getColor());
        this.setSelectedTextColor(panel.selectedTextColor.getColor());
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getName() {
        return panel.objectName.getValue();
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
        try {
            invalidate();
            AppUtils.getWindow(this).pack();
        } catch (Exception e) {
        }
    }

    public synchronized void setCursor(Cursor cursor) {
        if (cursor == null) {
            cursor = getParent().getCursor();
        }
        super.setCursor(cursor);
    }

    public void generateCode(JavaSourceWriter w) {
        w.addImport("javax.swing.*");
        w.addImport("javax.swing.event.*");
        // Rows come before columns, matching JTextArea(int rows, int columns). For example, rows 5
        // and columns 20 give "new JTextArea(5,20)".
        w.addConstructor("JTextArea " + getName() + " = new JTextArea(" + panel.rows.getInt() + "," + panel.columns.getInt() + ");");

        // delimiters are returned so line breaks and tabs can be escaped
        StringTokenizer tokenizer = new StringTokenizer(panel.text6.getText(), "\n\r\t", true);

        // The extra 50 characters leave room for escapes. Trace: "a\tb\r\nc" splits into a, tab,
        // b, CR, LF, c and becomes a\tb\n\nc, so each CR and each LF becomes its own \n.
        StringBuffer text = new StringBuffer(panel.text6.getText().length() + 50);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (token.equals("\n") || token.equals("\r")) {
                text.append("\\n");
            } else if (token.equals("\t")) {
                text.append("\\t");
            } else {
                text.append(JavaSourceWriter.escapeLiteral(token));
            }
        }

        // Empty text produces no setText call at all.
        if (text.length() > 0) {
            w.addMethod(getName() + ".setText(\"" + text + "\");");
        }

        // The tab size is emitted whenever its field is non-empty, even if the value equals the
        // default.
        if (!panel.tabSize.getValue().equals("")) {
            w.addMethod(getName() + ".setTabSize(" + panel.tabSize.getInt() + ");");
        }
        if (!panel.editable.getState()) {
            w.addMethod(getName() + ".setEditable(false);");
        }
        // Only values that differ from JTextArea's defaults are emitted: wrapping switched on and
        // editing switched off.
        if (panel.wrapLines.getState()) {
            w.addMethod(getName() + ".setLineWrap(true);");
        }
        if (panel.wrapWords.getState()) {
            w.addMethod(getName() + ".setWrapStyleWord(true);");
        }
        if (!panel.caretColor.isDefault()) {
            w.addMethod(getName() + ".setCaretColor(" + panel.caretColor.getName() + ");");
        }
        if (!panel.disabledTextColor.isDefault()) {
            w.addMethod(getName() + ".setDisabledTextColor(" + panel.disabledTextColor.getName() + ");");
        }
        if (!panel.selectionColor.isDefault()) {
            w.addMethod(getName() + ".setSelectionColor(" + panel.selectionColor.getName() + ");");
        }
        if (!panel.selectedTextColor.isDefault()) {
            w.addMethod(getName() + ".setSelectedTextColor(" + panel.selectedTextColor.getName() + ");");
        }
        this.visual.generateCode(w);
        this.events.generateCode(w);
    }

    /**
     * Returns JTextArea, the Swing class this part stands for.
     */
    public Class getClazz() {
        return this.getClass().getSuperclass();
    }

    public Object getPart() {
        return this;
    }
}
