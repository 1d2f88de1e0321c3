package datarep.simplicity;

import datarep.common.ComponentUtil;
import datarep.common.PropertyTabs;

import java.awt.Cursor;
import java.awt.TextField;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SimpleTextField extends TextField
                             implements DesignComponent {

    public PropertyTabs properties = new PropertyTabs();
    public VisualProperties visual = new VisualProperties(this);
    public ProjectFrame project;
    public TextFieldEditor dialog = new TextFieldEditor(this);
    public ListenerProperties events;
    private int pos;

    public SimpleTextField(ProjectFrame p, int n) {
        project = p;
        events = new ListenerProperties(this, p);

        StringBuffer rs = new StringBuffer("textField");
        rs.append(n);
        String tfname = rs.toString();
        setText(tfname);

        dialog.nameField.setText(tfname);
        dialog.textContent.setText(tfname);
        properties.add("TextField", dialog);
        properties.add("Visual", visual);
        properties.add("Listeners", events);

        ((VisualProperties)visual).cursorChooser.setValue
                (new Cursor(Cursor.TEXT_CURSOR));
        ((VisualProperties)visual).backgroundChooser.setValue
                ("window");
        ((VisualProperties)visual).foregroundChooser.setValue
                ("windowText");
        visual.applyBackground();
        visual.applyForeground();
    }

    public void writeTo(ObjectOutputStream out) 
        throws Exception {
        out.writeInt(1);

        out.writeInt(pos);
    
        out.writeObject(dialog.nameField.getText());
        out.writeObject(dialog.textContent.getText());
        out.writeBoolean(dialog.editableBox.getState());
        out.writeBoolean(dialog.enableBox.getState());
        out.writeChar(dialog.echoCharField.getChar());
        out.writeInt(dialog.columnsField.getInt());

        visual.writeProperties(out);
        events.writeState(out);
    }

    public void readFrom(ObjectInputStream in) 
        throws Exception {
        in.readInt();

        pos = in.readInt();

        dialog.nameField.setText((String)in.readObject());
        dialog.textContent.setText((String)in.readObject());
        dialog.editableBox.setState(in.readBoolean());
        dialog.enableBox.setState(in.readBoolean());
        dialog.echoCharField.setText(String.valueOf(in.readChar()));
        dialog.columnsField.setText(String.valueOf(in.readInt()));

        visual.readProperties(in);  
        events.readState(in);
    }

    public void resetProperties() {
        if (dialog.enableBox.getState()) 
            setEchoChar(dialog.echoCharField.getChar());
        else setEchoChar('\u0000');

        setText(dialog.textContent.getText());
        setColumns(dialog.columnsField.getInt());
        setEditable(dialog.editableBox.getState());
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int i) {
        pos = i;
    }
    
    public String getName() {
        return dialog.nameField.getText();
    }

    public PropertyTabs getProperties() {
        return properties;
    }

    public VisualProperties getVisual() {
        return visual;
    }
    
    public ListenerProperties getEvents() {
        return events;
    }

    public void pack() {
        try {
            invalidate();
            ComponentUtil.getWindow(this).pack();
        } catch (Exception e) {}
    }

    public synchronized void setCursor(Cursor cur) {
        if (cur == null) cur = getParent().getCursor();
        super.setCursor(cur);
    }

    public void generateCode(CodeBuilder code) {
        String colString = Integer.toString
                (dialog.columnsField.getInt());

        code.addConstructor
            (new StringBuffer()
             .append("TextField ")
             .append(getName())
             .append(" = new TextField(\"")
             .append(dialog.textContent.getText())
             .append("\",")
             .append(colString)
             .append(");")
             .toString());

        if (!dialog.editableBox.getState()) code.addMethod
                 (new StringBuffer()
                  .append(getName())
                  .append(".setEditable(false);")
                  .toString());

        if (dialog.enableBox.getState()) {
            char ch = dialog.echoCharField.getChar();
            code.addMethod
                 (new StringBuffer()
                  .append(getName())
                  .append(".setEchoChar('")
                  .append(ch)
                  .append("');")
                  .toString());  
        }

        visual.generateCode(code);
        events.generateCode(code);
    }

    public Class getClazz() {
        return getClass().getSuperclass();
    }

    public Object getPart() {
        return this;
    }

}
