/*
 * Turns the common wrap label into a designer part of a Form whose text may span several lines.
 * The editor holds the object name and a text area, and the visual and listener panels hold the
 * rest, as three tabs of one TabPane. writeTo and readFrom store these in a fixed order,
 * resetProperties reapplies the text, and generateCode writes one constructor call whose string
 * literal holds the text.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;

/**
  * A label that can show its text on several lines.
  * Line breaks in the text become '\n' in the generated code.
*/
 
public class WrapLabel extends datarep.common.WrapLabel
      implements SimplePart {


   ///////////////////   Data members   ///////////////////

   public TabPane properties = new TabPane();
   public VisualPanel visual = new VisualPanel(this);
   /**
    * Built by a field initializer before the constructor body, so form is still null while the
    * editor is created.
    */
   public WrapLabelEditor editor = new WrapLabelEditor(this);
   public EventListenerPanel events;
   public Form form;

   private int pos;


   ///////////////////   Constructor   ///////////////////

   public WrapLabel(Form form, int num) {
      this.form = form;
      events = new EventListenerPanel(this, form);

      // num 1 gives "wrapLabel1", which seeds the label, the object name and the text area.
      String name = new StringBuffer("wrapLabel").append(num).toString();
      super.setText(name);
      editor.nameField.setValue(name);
      editor.textArea.setText(name);

      properties.add("WrapLabel", editor);
      properties.add("Visual", visual);
      properties.add("Listeners", events);
   }

   ///////////////////   SimplePart   ///////////////////

   public void writeTo(ObjectOutputStream stream) throws Exception {
      // Version 1 is followed by pos, name, text, visual settings and listener state, and readFrom
      // reads them in this order.
      stream.writeInt(1);
      stream.writeInt(pos);
      stream.writeObject(editor.nameField.getValue());
      stream.writeObject(editor.textArea.getText());
      visual.writeProperties(stream);
      events.writeState(stream);
   }

   public void readFrom(ObjectInputStream stream) throws Exception {
      stream.readInt();
      pos = stream.readInt();
      editor.nameField.setValue((String)stream.readObject());
      editor.textArea.setText((String)stream.readObject());
      visual.readProperties(stream);
      events.readState(stream);
   }

   public void resetProperties() {
      // Copies the text area's contents, line breaks included, onto the label.
      super.setText(editor.textArea.getText());
   }

   public int getPos() {
      return pos;
   }

   public void setPos(int p) {
      pos = p;
   }

   public String getName() {
      return editor.nameField.getValue();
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
         // Invalidating first lets the window's pack resize for the new text. Any exception is
         // swallowed.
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

      // With returnDelims true, each '\n' or '\r' comes back as its own token and becomes the two
      // characters \n. So "a\r\nb" gives "a\n\nb". Backslashes and double quotes are escaped too.
      StringTokenizer st = new StringTokenizer(editor.textArea.getText(), "\n\r", true);
      // Empty text gives no tokens, so text stays "" and the code becomes new WrapLabel("").
      String text = "";
      while (st.hasMoreTokens()) {
         String s = st.nextToken();
         if (s.equals("\n") || s.equals("\r")) {
            text = new StringBuffer(text).append("\\n").toString();
         }
         else text = new StringBuffer(text).append(JavaSourceWriter.escapeLiteral(s)).toString();
      }
      // Text "Hi" on wrapLabel1 gives WrapLabel wrapLabel1 = new WrapLabel("Hi");.
      w.addConstructor(new StringBuffer("WrapLabel ").append(getName())
            .append(" = new WrapLabel(\"").append(text).append("\");").toString());

      visual.generateCode(w);
      events.generateCode(w);
   }

   /**
    * Returns the common WrapLabel class rather than this designer subclass.
    */
   public Class getClazz() { return getClass().getSuperclass(); }

   public Object getPart() { return this; }
}
