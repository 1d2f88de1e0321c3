/*
 * Wraps an AWT TextArea in a null-layout Panel so the form can treat it as one part. Listener,
 * color, font, cursor and size calls are forwarded to the inner area, and doLayout stretches the
 * area over the panel. The properties dialog's fields hold the saved state: writeTo and readFrom
 * store them, resetProperties pushes them onto the area, and generateCode turns them into source
 * lines. An AWT TextArea takes its scrollbar policy only at construction, so resetProperties
 * rebuilds the area through recreateTextArea, which carries over the visuals, the form's mouse
 * listener and the form symbol.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;
import datarep.intelligence.TypedValue;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;

public class TextAreaComponent extends Panel implements SimplePart {

    public TabPane properties = new TabPane();
    public VisualPanel visual = new VisualPanel(this);
    public Form project;   
    public TextAreaPropertiesDialog dialog = new TextAreaPropertiesDialog(this);
    public EventListenerPanel events;
    /**
     * Saved and restored with the part and exposed through getPos and setPos.
     */
    private int pos; 
    /**
     * The live inner area. recreateTextArea replaces it, so other code should reach it through
     * this field or getPart rather than keep its own reference.
     */
    public TextArea textArea;

    static Class textAreaClass;

    public TextAreaComponent(Form p, int n) {
        // With no layout manager, doLayout alone sets the area's bounds.
        setLayout(null);
        // Starts with both scrollbars, the constant that resetProperties maps choice index 0 to.
        add(textArea = new TextArea("", 0, 0, TextArea.SCROLLBARS_BOTH));
        project = p;
        events = new EventListenerPanel(this, p);

        StringBuffer rs = new StringBuffer("textArea");
        rs.append(n);
        String taname = rs.toString();
        textArea.setText(taname);
        // The form listens to mouse events on the area itself; recreateTextArea moves this
        // listener to each new area.
        textArea.addMouseListener(p);

        dialog.nameField.setText(taname);
        dialog.textField.setText(taname);              
        properties.add("TextArea", dialog);
        properties.add("Visual", visual);
        properties.add("Listeners", events);

        // Text-style defaults: a text cursor and the system window colors.
        visual.cursorChooser.setSelectedCursor
                (new Cursor(Cursor.TEXT_CURSOR));
        visual.backgroundChooser.selectItem
                ("window");
        visual.foregroundChooser.selectItem
                ("windowText");
        visual.applyBackground();
        visual.applyForeground();
    }

    /**
     * Writes version 1, pos, the dialog's name, text, editable flag, columns, rows and scrollbar
     * index, then the visual and listener state; readFrom must read them back in exactly this
     * order.
     */
    public void writeTo(ObjectOutputStream out) 
        throws Exception {
        out.writeInt(1);

        out.writeInt(pos);

        out.writeObject(dialog.nameField.getText());   
        out.writeObject(dialog.textField.getText());
        out.writeBoolean(dialog.editableBox.getState());
        out.writeInt(dialog.columnsField.getInt());
        out.writeInt(dialog.rowsField.getInt());
        out.writeInt(dialog.scrollbarsChoice
                        .getSelectedIndex());

        visual.writeProperties(out);
        events.writeState(out);
    }

    public void readFrom(ObjectInputStream in) 
        throws Exception {
        in.readInt();

        pos = in.readInt();

        dialog.nameField.setText((String)in.readObject());
        dialog.textField.setText((String)in.readObject());
        dialog.editableBox.setState(in.readBoolean());
        // Columns and rows go back into the dialog as text, not onto the area; resetProperties
        // applies them.
        dialog.columnsField.setText(String.valueOf(in.readInt()));
        dialog.rowsField.setText(String.valueOf(in.readInt()));
        dialog.scrollbarsChoice.select(in.readInt());

        visual.readProperties(in);  
        events.readState(in);
    }

    public void resetProperties() {
        // Indices 0 to 3 pick both, horizontal, vertical or no scrollbars, and any other index
        // keeps the current area. A recreated area is empty, so the steps below reapply size, text
        // and editability.
        switch (dialog.scrollbarsChoice.getSelectedIndex()) {
        case 0:
            recreateTextArea(TextArea.SCROLLBARS_BOTH);
            break;
        case 1:
            recreateTextArea(TextArea.SCROLLBARS_HORIZONTAL_ONLY);
            break;
        case 2:
            recreateTextArea(TextArea.SCROLLBARS_VERTICAL_ONLY);
            break;
        case 3:
            recreateTextArea(TextArea.SCROLLBARS_NONE);
            break;
        }

        textArea.setColumns(dialog.columnsField.getInt());
        textArea.setRows(dialog.rowsField.getInt());

        textArea.setText(dialog.textField.getText());
        textArea.setEditable(dialog.editableBox.getState());

        // Marks the area for relayout; validating the parent then resizes it, and the exception
        // from a missing parent is swallowed.
        textArea.invalidate();

        try {
            getParent().validate();
        } catch (Exception e) {}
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

    /**
     * These overrides attach listeners to the current textArea only, so events report the area as
     * their source; recreateTextArea moves just the form's mouse listener by hand.
     */
    public synchronized void addComponentListener(ComponentListener l) {
        textArea.addComponentListener(l);
    }

    public synchronized void addFocusListener(FocusListener l) {
        textArea.addFocusListener(l);
    }

    public synchronized void addKeyListener(KeyListener l) {
        textArea.addKeyListener(l);
    }

    public synchronized void addMouseListener(MouseListener l) {
        textArea.addMouseListener(l);
    }

    public synchronized void addMouseMotionListener(MouseMotionListener l) {
        textArea.addMouseMotionListener(l);
    }

    public synchronized void removeComponentListener(ComponentListener l) {
        textArea.removeComponentListener(l);
    }

    public synchronized void removeFocusListener(FocusListener l) {
        textArea.removeFocusListener(l);
    }

    public synchronized void removeKeyListener(KeyListener l) {
        textArea.removeKeyListener(l);
    }

    public synchronized void removeMouseListener(MouseListener l) {
        textArea.removeMouseListener(l);
    }

    public synchronized void removeMouseMotionListener(MouseMotionListener l) {
        textArea.removeMouseMotionListener(l);
    }

    /**
     * Colors and font go to the area, and recreateTextArea copies them from there to a
     * replacement.
     */
    public synchronized void setBackground(Color c) {
        textArea.setBackground(c);
    }

    public synchronized void setForeground(Color c) {
        textArea.setForeground(c);
    }

    public synchronized void setFont(Font f) {
        textArea.setFont(f);
    }

    /**
     * Sizes only the area; the next doLayout sets it back to the panel's full size.
     */
    public void setSize(Dimension d) {
        textArea.setSize(d);
    }

    /**
     * The enabled and visible flags are set on both the panel and the area so the two stay in
     * step.
     */
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        textArea.setEnabled(b);
    }

    public void setVisible(boolean b) {
        super.setVisible(b);
        textArea.setVisible(b);
    }
    
    /**
     * A null cursor falls back to the parent's cursor, which is then shown on the area.
     */
    public synchronized void setCursor(Cursor cur) {
        if (cur == null) cur = getParent().getCursor();
        textArea.setCursor(cur);
    }

    /**
     * Builds an empty area with the given scrollbars and swaps it in. Callers must reapply text,
     * rows, columns and editability. A component must be registered under getName(), because its
     * TypedValue is re-pointed to the new area.
     */
    public void recreateTextArea(int scrollbars) {
        // Rows and columns of 0 here; resetProperties sets the real values afterward.
        TextArea temp = new TextArea("", 0, 0, scrollbars);
        temp.setBackground(textArea.getBackground());
        temp.setForeground(textArea.getForeground());
        temp.setFont(textArea.getFont());
        temp.setCursor(textArea.getCursor());

        // Moves the form's mouse listener; other listeners added to the old area are not carried
        // over here.
        textArea.removeMouseListener(project);
        temp.addMouseListener(project);

        remove(textArea);
        add(temp);
        // The field is switched before the symbol update below, which stores textArea and must get
        // the new area.
        textArea = temp;

        events.changeComponent(this);
        ((TypedValue)project.symbols.getSymbol(getName())
                .getValue()).setValue(textArea);
    }

    public void doLayout() {
        textArea.setBounds(0, 0, getSize().width, getSize().height);
    }

    /**
     * The panel reports the area's sizes so layouts size it like a bare TextArea.
     */
    public Dimension getPreferredSize() {
        return textArea.getPreferredSize();
    }

    public Dimension getMinimumSize() {
        return textArea.getMinimumSize();
    }

    public Dimension getMaximumSize() {
        return textArea.getMaximumSize();
    }

    public void generateCode(JavaSourceWriter code) {
        String left = "0";
        String top = "0";
        String scrollb = "";
        String colString = Integer.toString
                (dialog.columnsField.getInt());

        String rowString = Integer.toString
                (dialog.rowsField.getInt());

        // Maps the selected item text to a constant name: for the item "vertical" the line gets
        // TextArea.SCROLLBARS_VERTICAL_ONLY.
        if (dialog.scrollbarsChoice.getSelectedItem()
              .equals("both"))
            scrollb = "TextArea.SCROLLBARS_BOTH";
        else if (dialog.scrollbarsChoice.getSelectedItem()
                   .equals("horizontal"))
            scrollb = "TextArea.SCROLLBARS_HORIZONTAL_ONLY";
        else if (dialog.scrollbarsChoice.getSelectedItem()
                   .equals("vertical"))
            scrollb = "TextArea.SCROLLBARS_VERTICAL_ONLY";
        else if (dialog.scrollbarsChoice.getSelectedItem()
                   .equals("none"))
            scrollb = "TextArea.SCROLLBARS_NONE";

        // For name textArea1, 5 rows, 20 columns and "both", this emits TextArea textArea1 = new
        // TextArea("",5,20,TextArea.SCROLLBARS_BOTH); the text is set separately below.
        code.addConstructor
            (new StringBuffer()
             .append("TextArea ")
             .append(getName())
             .append(" = new TextArea(\"\",")
             .append(rowString)
             .append(",")
             .append(colString)
             .append(",")
             .append(scrollb)
             .append(");")
             .toString());

        if (!dialog.editableBox.getState()) code.addMethod
                 (new StringBuffer()
                  .append(getName())
                  .append(".setEditable(false);")
                  .toString());

        // line breaks, tabs, quotes and backslashes become escape sequences in the generated literal
        StringTokenizer st 
                = new StringTokenizer
                    (dialog.textField.getText(), "\n\r\t\"\\", true);
        // Leaves room for the extra backslashes that the escapes add.
        StringBuffer sb 
                = new StringBuffer
                    (dialog.textField.getText().length() + 50);
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            // Each \r and \n becomes its own \n escape, so a \r\n pair yields two; the text a"b
            // becomes a\"b.
            if (token.equals("\n") || token.equals("\r")) 
                sb.append("\\n");
            else if (token.equals("\t")) 
                sb.append("\\t");
            else if (token.equals("\"")) 
                sb.append("\\\"");
            else if (token.equals("\\")) 
                sb.append("\\\\");
            else
                sb.append(token);
        }
    
        // Empty text emits no setText call.
        if (sb.length() > 0) code.addMethod
                (new StringBuffer()
                 .append(getName())
                 .append(".setText(\"")
                 .append(sb)
                 .append("\");")
                 .toString());

        visual.generateCode(code);
        events.generateCode(code);
    }

    /**
     * Reports java.awt.TextArea, the type of the object getPart returns, loading it once and
     * caching it in the shared static field.
     */
    public Class getClazz() {
        if (textAreaClass != null) return textAreaClass;
        return textAreaClass 
               = classForName("java.awt.TextArea");
    }

    public Object getPart() {
        return textArea;
    }

    /**
     * Turns a missing class into an unchecked error instead of returning null.
     */
    static Class classForName(String s) {
        try {    
            return Class.forName(s);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
