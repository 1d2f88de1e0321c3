package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.awt.TextField;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SimpleTextField extends TextField
                             implements SimplePart {

    public TabPane properties = new TabPane();
    public VisualPanel visual = new VisualPanel(this);
    public Form project;
    public TextFieldEditor dialog = new TextFieldEditor(this);
    public EventListenerPanel events;
    private int pos;

    public SimpleTextField(Form p, int n) {
        project = p;
        events = new EventListenerPanel(this, p);

        StringBuffer rs = new StringBuffer("textField");
        rs.append(n);
        String tfname = rs.toString();
        setText(tfname);

        dialog.nameField.setText(tfname);
        dialog.textContent.setText(tfname);
        properties.add("TextField", dialog);
        properties.add("Visual", visual);
        properties.add("Listeners", events);

        visual.cursorChooser.setSelectedCursor
                (new Cursor(Cursor.TEXT_CURSOR));
        visual.backgroundChooser.selectItem
                ("window");
        visual.foregroundChooser.selectItem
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
        } catch (Exception e) {}
    }

    public synchronized void setCursor(Cursor cur) {
        if (cur == null) cur = getParent().getCursor();
        super.setCursor(cur);
    }

    public void generateCode(JavaSourceWriter code) {
        String colString = Integer.toString
                (dialog.columnsField.getInt());

        code.addConstructor
            (new StringBuffer()
             .append("TextField ")
             .append(getName())
             .append(" = new TextField(\"")
             .append(escapeJava(dialog.textContent.getText()))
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
                  .append(escapeJava(String.valueOf(ch)))
                  .append("');")
                  .toString());  
        }

        visual.generateCode(code);
        events.generateCode(code);
    }

    private static String escapeJava(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\'' || c == '\\') sb.append('\\');
            sb.append(c);
        }
        return sb.toString();
    }

    public Class getClazz() {
        return getClass().getSuperclass();
    }

    public Object getPart() {
        return this;
    }

}
