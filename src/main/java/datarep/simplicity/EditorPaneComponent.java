/*
 * Makes a JEditorPane into a part that can be placed on a Form. Its settings live in the widgets
 * of an EditorPanePropertiesPanel, which sits in a TabPane beside a visual panel and a listener
 * panel. Those widgets are the stored state. writeTo and readFrom stream them in one fixed order.
 * resetProperties copies them onto the live pane. generateCode turns them into Java statements
 * through a JavaSourceWriter. pos is never interpreted here; it is only set, read back and
 * streamed.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;
import datarep.lawt.Checkbox2;

import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JEditorPane;

public class EditorPaneComponent extends JEditorPane implements SimplePart {

    public TabPane properties = new TabPane();
    /**
     * Field initialisers run after JEditorPane's constructor and before the constructor body
     * below, so the properties panel copies the pane's default colours before any text is set.
     */
    public VisualPanel visual = new SwingVisualPanel(this);
    public EditorPanePropertiesPanel panel = new EditorPanePropertiesPanel(this);
    /**
     * Assigned in the constructor rather than as a field initialiser because it needs the owning
     * Form.
     */
    public EventListenerPanel events;
    public Form owner;
    private int pos;

    /**
     * n numbers the default name: n = 3 gives "jEditorPane3", used both as the pane's initial text
     * and as its object name.
     */
    public EditorPaneComponent(Form owner, int n) {
        this.owner = owner;
        events = new EventListenerPanel(this, owner);
        String s = "jEditorPane" + n;
        setText(s);
        panel.objectName.setValue(s);

        properties.add("JEditorPane", panel);
        properties.add("Visual", visual);
        properties.add("Listeners", events);
    }

    /**
     * Record layout, which readFrom must mirror field for field: the int 1, pos, name, URL, the
     * editable flag, four colour indices, three content-type flags, then the visual panel's data
     * and the listener panel's data.
     */
    public void writeTo(ObjectOutputStream out) throws Exception {
        out.writeInt(1);
        out.writeInt(pos);
        out.writeObject(panel.objectName.getValue());
        out.writeObject(panel.urlField.getValue());

        out.writeBoolean(panel.editable.getState());
        out.writeInt(panel.caretColor.getColorIndex());
        out.writeInt(panel.disabledTextColor.getColorIndex());
        out.writeInt(panel.selectionColor.getColorIndex());
        out.writeInt(panel.selectedTextColor.getColorIndex());
        out.writeBoolean(panel.plainTextOption.getState());
        out.writeBoolean(panel.htmlOption.getState());
        out.writeBoolean(panel.rtfOption.getState());

        this.visual.writeProperties(out);
        this.events.writeState(out);
    }

    public void readFrom(ObjectInputStream in) throws Exception {
        // The leading int that writeTo writes is read and discarded.
        in.readInt();
        pos = in.readInt();
        panel.objectName.setValue((String) in.readObject());
        panel.urlField.setValue((String) in.readObject());

        panel.editable.setState(in.readBoolean());
        panel.caretColor.setColorIndex(in.readInt());
        panel.disabledTextColor.setColorIndex(in.readInt());
        panel.selectionColor.setColorIndex(in.readInt());
        panel.selectedTextColor.setColorIndex(in.readInt());
        panel.plainTextOption.setState(in.readBoolean());
        panel.htmlOption.setState(in.readBoolean());
        panel.rtfOption.setState(in.readBoolean());

        this.visual.readProperties(in);
        this.events.readState(in);
    }

    /**
     * readFrom only fills the panel widgets; this method is what copies their values onto the pane
     * itself.
     */
    public void resetProperties() {

        this.setEditable(panel.editable.getState());
        this.setCaretColor(panel.caretColor.getColor());
        this.setDisabledTextColor(panel.disabledTextColor.getColor());
        this.setSelectionColor(panel.selectionColor.getColor());
        this.setSelectedTextColor(panel.selectedTextColor.getColor());

        // The content type follows whichever option the group reports as selected; if none of the
        // three matches, the pane's content type is left as it was.
        Checkbox2 activeCheckbox = panel.contentTypeGroup.getSelectedCheckbox();
        if (activeCheckbox == panel.plainTextOption) {
            this.setContentType("text/plain");
        }
        if (activeCheckbox == panel.htmlOption) {
            this.setContentType("text/html");
        }
        if (activeCheckbox == panel.rtfOption) {
            this.setContentType("text/rtf");
        }
        // The content type is set before the page is loaded. An empty URL clears the text, so the
        // default "jEditorPaneN" text disappears once this runs with no URL.
        try {
            if (!panel.urlField.getValue().equals("")) {
                this.setPage(panel.urlField.getValue());
            } else {
                this.setText("");
            }
        } catch (Exception e) {
            System.out.println("Could not load \"" + panel.urlField.getValue() + "\"");
            System.out.println("Please check the URL.");
        }
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * Overrides Component.getName so the name always comes from the panel field; generateCode also
     * uses it as the variable name in the generated source.
     */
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

    /**
     * Any exception while finding or packing the enclosing window is ignored.
     */
    public void pack() {
        try {
            invalidate();
            AppUtils.getWindow(this).pack();
        } catch (Exception e) {
        }
    }

    /**
     * A null cursor is replaced by the parent's current cursor instead of being passed on.
     */
    public synchronized void setCursor(Cursor cursor) {
        if (cursor == null) {
            cursor = getParent().getCursor();
        }
        super.setCursor(cursor);
    }

    /**
     * Emits the declaration, then only settings that differ from JEditorPane defaults. For
     * example, with the name "jEditorPane1" and Editable unticked, it adds
     * "jEditorPane1.setEditable(false);". The content type is taken from the first of plain, HTML
     * and RTF whose state is on.
     */
    public void generateCode(JavaSourceWriter w) {
        w.addImport("javax.swing.*");
        w.addImport("javax.swing.event.*");
        w.addConstructor("JEditorPane " + getName() + " = new JEditorPane();");

        if (!panel.editable.getState()) {
            w.addMethod(getName() + ".setEditable(false);");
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
        if (panel.plainTextOption.getState()) {
            w.addMethod(getName() + ".setContentType(\"text/plain\");");
        } else if (panel.htmlOption.getState()) {
            w.addMethod(getName() + ".setContentType(\"text/html\");");
        } else if (panel.rtfOption.getState()) {
            w.addMethod(getName() + ".setContentType(\"text/rtf\");");
        }

        if (!panel.urlField.getValue().equals("")) {
            // setPage throws IOException, so the generated call is wrapped in a try/catch that
            // discards the error.
            w.addMethod("try { " + getName() + ".setPage(\"" + panel.urlField.getValue() + "\"); } catch ( IOException _e__ ) {}");
        }

        this.visual.generateCode(w);
        this.events.generateCode(w);
    }

    /**
     * Returns the Swing class this part stands for, JEditorPane, not this subclass.
     */
    public Class getClazz() {
        return this.getClass().getSuperclass();
    }

    public Object getPart() {
        return this;
    }
}
