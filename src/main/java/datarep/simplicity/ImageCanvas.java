/*
 * Turns the common image panel into a designer part of a Form that shows a single image and has no
 * text. The editor holds the object name and image source, and the visual and listener panels hold
 * the rest, as three tabs of one TabPane. writeTo and readFrom carry the settings through an
 * object stream in a fixed order, resetProperties reapplies the image, and generateCode writes the
 * matching Java statements.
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
  * A canvas used for displaying an image.
*/

public class ImageCanvas extends datarep.common.ImagePanel
      implements SimplePart {


   ///////////////////   Data members   ///////////////////

   public TabPane properties = new TabPane();
   public VisualPanel visual = new VisualPanel(this);
   /**
    * Built by a field initializer before the constructor body, so form is still null when the
    * editor first sees this canvas.
    */
   public ImageCanvasEditor editor = new ImageCanvasEditor(this);
   public EventListenerPanel events;
   public Form form;

   private int pos;


   ///////////////////   Constructor   ///////////////////

   public ImageCanvas(Form form, int num) {
      this.form = form;
      events = new EventListenerPanel(this, form);

      // num 2 gives "imageCanvas2". Only the object name is seeded, since the canvas has no text.
      editor.nameField.setValue(new StringBuffer("imageCanvas").append(num).toString());

      properties.add("ImageCanvas", editor);
      properties.add("Visual", visual);
      properties.add("Listeners", events);
   }

   ///////////////////   SimplePart   ///////////////////

   public void writeTo(ObjectOutputStream stream) throws Exception {
      // Version 2 is followed by pos, name, the image source, the visual settings and the listener
      // state, and readFrom reads them in this order.
      stream.writeInt(2);
      stream.writeInt(pos);
      stream.writeObject(editor.nameField.getValue());
      editor.imageChooser.writeTo(stream);
      visual.writeProperties(stream);
      events.writeState(stream);
   }

   public void readFrom(ObjectInputStream stream) throws Exception {
      int v = stream.readInt();
      pos = stream.readInt();
      editor.nameField.setValue((String)stream.readObject());
      // A version 1 stream stores a bare file name here, so the filter and the Images folder under
      // the application directory are filled in by default.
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
      // The processed image is the loaded file after any enabled crop, scale and gray steps.
      super.setImage3(editor.imageChooser.getProcessedImage());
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
         // Invalidating first makes the window's pack recompute the canvas size. Any exception is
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

      // For imageCanvas2 this emits "ImageCanvas imageCanvas2 = new ImageCanvas();", followed by a
      // setImage call when an image is chosen.
      w.addConstructor(new StringBuffer("ImageCanvas ").append(getName())
            .append(" = new ImageCanvas();").toString());
      if (editor.imageChooser.hasImage()) {
         w.addMethod(new StringBuffer(String.valueOf(getName())).append(".setImage(")
               .append(editor.imageChooser.getImageCode()).append(");").toString());
      }

      visual.generateCode(w);
      events.generateCode(w);
   }

   /**
    * Returns the common ImagePanel class rather than this designer subclass.
    */
   public Class getClazz() { return getClass().getSuperclass(); }

   public Object getPart() { return this; }
}
