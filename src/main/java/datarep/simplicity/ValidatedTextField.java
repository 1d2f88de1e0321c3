/*
 * Turns the common formatted text field into a designer part of a Form. The editor holds the
 * object name, initial text, editable flag, echo character, column count and validation type. The
 * visual and listener panels hold the rest, as tabs of one TabPane. writeTo and readFrom store
 * these in a fixed order, resetProperties reapplies them to the field, and generateCode emits a
 * constructor call that picks the validation constant named after the chosen type.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.awt.SystemColor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
  * A text entry field that validates the data as it is entered by the user.
  * The type of validation is chosen in the properties editor.
*/

public class ValidatedTextField extends datarep.common.FormattedTextField
      implements SimplePart {

   ///////////////////   Data members   ///////////////////

   public TabPane properties = new TabPane();
   /**
    * visual and editor are created by field initializers before the constructor body runs, so form
    * is still null while they are built.
    */
   public VisualPanel visual = new VisualPanel(this);
   public ValidatedTextFieldEditor editor =
         new ValidatedTextFieldEditor(this);
   public EventListenerPanel events;
   public Form form;

   private int pos;

   ///////////////////   Constructor   ///////////////////

   public ValidatedTextField(Form form, int num) {
      this.form = form;
      events = new EventListenerPanel(this, form);

      // num 4 gives "validated4", which seeds the displayed text, the object name and the text
      // property.
      String name = new StringBuffer("validated").append(num).toString();
      super.setText(name);
      editor.valueField.setValue(name);
      editor.textField.setValue(name);

      properties.add("ValidatedTextField", editor);
      properties.add("Visual", visual);
      properties.add("Listeners", events);

      // A new field defaults to a text cursor and the system window colours. selectItem makes the
      // choosers show those colour names, and the two apply calls push the colours onto the field.
      visual.cursorChooser.setSelectedCursor(new Cursor(Cursor.TEXT_CURSOR));
      visual.backgroundChooser.setColor(SystemColor.window);
      visual.foregroundChooser.setColor(SystemColor.windowText);
      visual.backgroundChooser.selectItem("window");
      visual.foregroundChooser.selectItem("windowText");
      visual.applyBackground();
      visual.applyForeground();
   }

   ///////////////////   SimplePart   ///////////////////

   public void writeTo(ObjectOutputStream stream) throws Exception {
      // Version 1 is followed by pos, name, text, editable flag, echo flag, echo char, columns and
      // type index, and readFrom reads them in this order.
      stream.writeInt(1);
      stream.writeInt(pos);
      stream.writeObject(editor.valueField.getValue());
      stream.writeObject(editor.textField.getValue());
      stream.writeBoolean(editor.editableBox.getState());
      stream.writeBoolean(editor.echoEnabledBox.getState());
      stream.writeChar(editor.echoCharField.getChar());
      stream.writeInt(editor.columnsField.getInt());
      stream.writeInt(editor.typeList.getSelectedIndex());
      visual.writeProperties(stream);
      events.writeState(stream);
   }

   public void readFrom(ObjectInputStream stream) throws Exception {
      stream.readInt();
      pos = stream.readInt();
      editor.valueField.setValue((String)stream.readObject());
      editor.textField.setValue((String)stream.readObject());
      editor.editableBox.setState(stream.readBoolean());
      editor.echoEnabledBox.setState(stream.readBoolean());
      // The echo character field is enabled from the stored flag before its value is set, so it
      // stays usable only while echo is on.
      editor.echoCharField.setEnabled(editor.echoEnabledBox.getState());
      editor.echoCharField.setValue(String.valueOf(stream.readChar()));
      editor.columnsField.setValue(String.valueOf(stream.readInt()));
      // The stored index picks the validation type by position in the editor's type list.
      editor.typeList.select(stream.readInt());
      visual.readProperties(stream);
      events.readState(stream);
   }

   public void resetProperties() {
      // The format is chosen first, then the echo character, then the text, columns and editable
      // flag.
      super.setFormat(editor.typeList.getSelectedIndex());

      String text = editor.textField.getValue();
      // (char)0 is passed when echo is off.
      if (editor.echoEnabledBox.getState())
         super.setEchoChar(editor.echoCharField.getChar());
      else
         super.setEchoChar((char)0);

      super.setText(text);
      super.setColumns(editor.columnsField.getInt());
      super.setEditable(editor.editableBox.getState());
   }

   public int getPos() {
      return pos;
   }

   public void setPos(int p) {
      pos = p;
   }

   public String getName() {
      return editor.valueField.getValue();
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
      }
      catch (Exception e) {}
   }

   public synchronized void setCursor(Cursor c) {
      if (c == null) c = getParent().getCursor();
      super.setCursor(c);
   }

   public void generateCode(JavaSourceWriter w) {
      w.addImport("datarep.common.*");

      // The type name becomes a constant of ValidatedTextField. "Social Security" becomes
      // SOCIAL_SECURITY, "Zip+4" becomes ZIP+4 and then ZIP4, and "Dollar amount" becomes
      // DOLLAR_AMOUNT and then DOLLAR.
      String f = editor.typeList.getSelectedItem().replace(' ','_').toUpperCase();
      if (f.equals("ZIP+4")) f = "ZIP4";
      else if (f.equals("DOLLAR_AMOUNT")) f = "DOLLAR";
      // For type "Integer", text "12" and 10 columns the constructor becomes new
      // ValidatedTextField(ValidatedTextField.INTEGER,"12",10).
      String c = Integer.toString(editor.columnsField.getInt());
      // The text value is placed between quotes, with quotes and backslashes escaped.
      w.addConstructor(new StringBuffer("ValidatedTextField ").append(getName()).
            append(" = new ValidatedTextField(ValidatedTextField.").append(f).
            append(",\"").append(JavaSourceWriter.escapeLiteral(editor.textField.getValue())).append("\",").
            append(c).append(");").toString());

      // setEditable(false) is emitted only when the field is not editable, since editable needs no
      // call.
      if (!editor.editableBox.getState()) {
         w.addMethod(new StringBuffer(String.valueOf(getName())).append(".setEditable(false);").toString());
      }
      if (editor.echoEnabledBox.getState()) {
         // A quote or backslash gets a leading backslash so the char literal stays valid: a quote
         // is emitted as '\''.
         char ec = editor.echoCharField.getChar();
         w.addMethod(new StringBuffer(String.valueOf(getName())).append(".setEchoChar('")
               .append(ec == '\'' || ec == '\\' ? "\\" + ec : String.valueOf(ec)).append("');").toString());
      }

      visual.generateCode(w);
      events.generateCode(w);
   }

   /**
    * Returns the common FormattedTextField class rather than this designer subclass.
    */
   public Class getClazz() { return getClass().getSuperclass(); }

   public Object getPart() { return this; }
}
