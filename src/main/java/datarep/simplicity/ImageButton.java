/*
 * Turns the common image button into a designer part of a Form. The editor panel holds the part's
 * name, label and image source, and the visual and listener panels hold the rest; all three are
 * shown as tabs of one TabPane. writeTo and readFrom move these settings through an object stream
 * in one fixed order. resetProperties copies the editor's values back onto the button, and
 * generateCode turns them into Java statements on a JavaSourceWriter.
 */
package datarep.simplicity;

import datarep.AppServices;
import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
  * A button that displays an image.
*/

public class ImageButton extends datarep.common.ImageButton
      implements SimplePart {


   ///////////////////   Data members   ///////////////////

   public TabPane properties = new TabPane();
   /**
    * visual and editor are built by field initializers, which run before the constructor body, so
    * form is still null while their constructors receive this button.
    */
   public VisualPanel visual = new VisualPanel(this);
   public ImageButtonEditor editor = new ImageButtonEditor(this);
   public EventListenerPanel events;
   public Form form;

   private int pos;


   ///////////////////   Constructor   ///////////////////

   public ImageButton(Form form, int num) {
      this.form = form;
      // The events panel is built here rather than as a field because it needs the form passed to
      // the constructor.
      events = new EventListenerPanel(this, form);

      // The default name comes from the counter: num 3 gives "imageButton3". That name seeds the
      // tip, the object name and the label.
      String name = new StringBuffer("imageButton").append(num).toString();
      super.setTip(name);
      editor.nameField.setValue(name);
      editor.labelField.setValue(name);


      properties.add("ImageButton", editor);
      properties.add("Visual", visual);
      properties.add("Listeners", events);
   }

   ///////////////////   SimplePart   ///////////////////

   public void writeTo(ObjectOutputStream stream) throws Exception {
      // Version 2 tells readFrom that the image source's full state follows the label. Fields must
      // be written in exactly the order readFrom reads them.
      stream.writeInt(2);
      stream.writeInt(pos);
      stream.writeObject(editor.nameField.getValue());
      stream.writeObject(editor.labelField.getValue());
      editor.imageChooser.writeTo(stream);
      visual.writeProperties(stream);
      events.writeState(stream);
   }

   public void readFrom(ObjectInputStream stream) throws Exception {
      int v = stream.readInt();
      pos = stream.readInt();
      editor.nameField.setValue((String)stream.readObject());
      editor.labelField.setValue((String)stream.readObject());
      // A stream with version 1 holds only an image file name at this point. The chooser gets that
      // name, the "Image Files" filter and the Images folder under the application directory.
      if (v == 1) {
         editor.imageChooser.filterDescription = "Image Files";
         editor.imageChooser.fileName = (String)stream.readObject();
         editor.imageChooser.directory = new StringBuffer(AppServices.getDirectory())
            .append(File.separator).append("Images").toString();
      }
      else {
         editor.imageChooser.readFrom(stream);
      }
      visual.readProperties(stream);
      events.readState(stream);
   }

   public void resetProperties() {
      // The label value goes to setTip, the same way the constructor and the editor apply it.
      super.setTip(editor.labelField.getValue());
      super.setImage2(editor.imageChooser.getProcessedImage());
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
         // Invalidating first makes the window's pack recompute this button's size. Any exception
         // from finding or packing the window is dropped.
         invalidate();
         AppUtils.getWindow(this).pack();
      }
      catch (Exception e) {}
   }

   public synchronized void setCursor(Cursor c) {
      // A null cursor falls back to the parent's current cursor.
      if (c == null) c = getParent().getCursor();
      super.setCursor(c);
   }

   public void generateCode(JavaSourceWriter w) {
      w.addImport("datarep.common.*");


      // For the name imageButton3 this emits "ImageButton imageButton3 = new ImageButton();". When
      // an image is chosen, it also emits "imageButton3.setImage(...)" with the chooser's image
      // expression.
      w.addConstructor(new StringBuffer("ImageButton ").append(getName())
            .append(" = new ImageButton();").toString());
      if (editor.imageChooser.hasImage()) {
         w.addMethod(new StringBuffer(String.valueOf(getName())).append(".setImage(")
               .append(editor.imageChooser.getImageCode()).append(");").toString());
      }
      // The label is emitted only when it is non-empty, and it is placed between quotes with
      // quotes and backslashes escaped.
      if (!editor.labelField.getValue().equals("")) {
         w.addMethod(new StringBuffer(String.valueOf(getName())).append(".setLabel(\"")
               .append(JavaSourceWriter.escapeLiteral(editor.labelField.getValue())).append("\");").toString());
      }

      visual.generateCode(w);
      events.generateCode(w);
   }

   /**
    * Returns the common ImageButton class, the one the generated code instantiates.
    */
   public Class getClazz() { return getClass().getSuperclass(); }

   public Object getPart() { return this; }

}
