/*
 * Describes where an image comes from (a file in a directory, or a URL) together with optional
 * crop, scale and gray steps, and shows "name: file" as its push button label. Pressing the button
 * opens an ImageEditDialog on this object, then notifies item listeners and refreshes the label.
 * getProcessedImage loads the image and applies the enabled steps in the order crop, scale, gray.
 * getImageCode writes a Java expression that applies the same steps in the same order. writeTo and
 * readFrom carry every field through an object stream.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.ImageWrapper;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipFrame;

import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
  * Image source used in an ImageButton.
*/


public class ImageSource extends PushButton implements ActionListener, 
      ItemSelectable {

   public String name;

   public String filterDescription = "Image Files";
   public String directory;
   /**
    * "none" and "(none)" both mean no image. "from URL below" means url is used instead of
    * directory and fileName.
    */
   public String fileName = "none";
   public URL url;

   public boolean cropEnabled = false;
   public int cropX;
   public int cropY;
   public int cropWidth;
   public int cropHeight;

   public boolean scaleEnabled = false;
   public int scaleWidth;
   public int scaleHeight;

   public boolean grayEnabled = false;
   public boolean grayKeepColor;
   public int grayLevel;

   /**
    * Item listeners, notified in registration order. The Vector starts with room for two and grows
    * by one.
    */
   Vector itemListeners = new Vector(2, 1);

   ///////////////////   Constructor   ///////////////////

   public ImageSource() {
      this("Image");
   }

   public ImageSource(String n) {
      this.name = n;
      refresh();
      addActionListener(this);
   }


   ///////////////////   Serialization   ///////////////////

   public void writeTo(ObjectOutputStream stream) throws Exception {
      // The version is written first; readFrom reads it but does not check it, so fields must be
      // read in exactly this order.
      stream.writeInt(1);
      stream.writeObject(name);
      stream.writeObject(filterDescription);
      stream.writeObject(fileName);
      stream.writeObject(directory);
      stream.writeObject(url);
      stream.writeBoolean(cropEnabled);
      stream.writeInt(cropX);
      stream.writeInt(cropY);
      stream.writeInt(cropWidth);
      stream.writeInt(cropHeight);
      stream.writeBoolean(scaleEnabled);
      stream.writeInt(scaleWidth);
      stream.writeInt(scaleHeight);
      stream.writeBoolean(grayEnabled);
      stream.writeBoolean(grayKeepColor);
      stream.writeInt(grayLevel);
   }

   public void readFrom(ObjectInputStream stream) throws Exception {
      stream.readInt();
      name = (String)stream.readObject();
      filterDescription = (String)stream.readObject();
      fileName = (String)stream.readObject();
      directory = (String)stream.readObject();
      url = (URL)stream.readObject();
      cropEnabled = stream.readBoolean();
      cropX = stream.readInt();
      cropY = stream.readInt();
      cropWidth = stream.readInt();
      cropHeight = stream.readInt();
      scaleEnabled = stream.readBoolean();
      scaleWidth = stream.readInt();
      scaleHeight = stream.readInt();
      grayEnabled = stream.readBoolean();
      grayKeepColor = stream.readBoolean();
      grayLevel = stream.readInt();
      // Relabels the button so it shows the restored file name.
      refresh();
   }


   ///////////////////   Methods   ///////////////////

   public void actionPerformed(ActionEvent e) {
      new ImageEditDialog(AppUtils.getFrame(this), name, this);
      // Listeners are notified once the dialog constructor returns, whatever the dialog changed.
      fireItemStateChanged();
      refresh();
   }

   public void openChooser(TooltipFrame f) {
      new ImageEditDialog(f, name, this);
      fireItemStateChanged();
      refresh();
   }

   void refresh() {
      // Name "Image" with fileName "photo.gif" gives "Image: photo.gif"; a null fileName shows
      // "none".
      super.setLabel(new StringBuffer(String.valueOf(name)).append(": ").
            append((fileName == null) ? "none" : fileName).toString());
      invalidate();
      // getParent() is null until the button is added to a container, so the NullPointerException
      // is caught and only the relayout is skipped.
      try {getParent().validate();}
      catch (NullPointerException ne) {}
   }

   private void fireItemStateChanged() {
      // One event is fired, with this object as both source and item and a SELECTED state, and it
      // goes to every registered listener.
      ItemEvent ie = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, ItemEvent.SELECTED);
      Enumeration e = itemListeners.elements();
      while (e.hasMoreElements()) {
         ItemListener il = (ItemListener)e.nextElement();
         il.itemStateChanged(ie);
      }
   }

   public void addItemListener(ItemListener l) {
      itemListeners.addElement(l);
   }

   public void removeItemListener(ItemListener l) {
      itemListeners.removeElement(l);
   }

   public Object[] getSelectedObjects() {
      String[] s = new String[1];
      // The single selected object is the current file name.
      s[0] = fileName;
      return s;
   }

   public Image loadImage() {
      // Any exception, including one from a null fileName, makes the result null.
      try {
         if (fileName.equals("none")) return null;
         if (fileName.equals("from URL below")) {
            return getToolkit().getImage(url);
         }
         return getToolkit().
               getImage(new File(directory, fileName).getAbsolutePath());
      }
      catch (Exception ex) {
         return null;
      }
   }

   public Image getProcessedImage() {
      ImageWrapper wrapper;

      // Each enabled step wraps the previous result. Crop coordinates therefore refer to the
      // loaded image, and the scale size applies to the cropped result.
      wrapper = new ImageWrapper(loadImage(), this);
      if (cropEnabled) wrapper = wrapper.crop(cropX, cropY, cropWidth, cropHeight);
      if (scaleEnabled) wrapper = wrapper.scale(scaleWidth, scaleHeight);
      if (grayEnabled) wrapper = wrapper.grayscale(grayKeepColor, grayLevel);

      return wrapper.getImage();
   }

   public Icon getIcon() {
      Image image = getProcessedImage();
      // Returns no icon when there is no processed image.
      if (image == null) return null;
      return new ImageIcon(image);
   }

   public boolean hasImage() {
      if (!fileName.equals("none") && !fileName.equals("(none)")) return true;
      return false;
   }

   public String getIconCode() {
      return new StringBuffer("new ImageIcon(").append(getImageCode()).append(")").toString();
   }

   public String getImageCode() {
      String s;
      // Returns an empty string when there is no image, which is why callers test hasImage before
      // emitting setImage.
      if (!hasImage()) return "";

      s = "";
      if (fileName.equals("from URL below")) {
         s = new StringBuffer(s).append("new datarep.common.ImageHandler(\"").
               append(url).append("\",this)").toString();
      }
      else {
         // File images use the directory of the filter group named by filterDescription, not the
         // stored directory field.
         s = new StringBuffer(s).append("new datarep.common.ImageHandler(\"").
               append(ImageEditDialog.findGroup(filterDescription).dir).append("\",\"").
               append(fileName).append("\",this)").toString();
      }
      // Crop 0,0,32,32 and scale 16,16 on "a.gif" give ImageHandler("<group
      // dir>","a.gif",this).crop(0,0,32,32).scale(16,16).getImage().
      if (cropEnabled) s = new StringBuffer(s).append(".crop(").append(cropX).
            append(",").append(cropY).append(",").append(cropWidth).
            append(",").append(cropHeight).append(")").toString();
      if (scaleEnabled) s = new StringBuffer(s).append(".scale(").
            append(scaleWidth).append(",").append(scaleHeight).append(")").toString();
      if (grayEnabled) s = new StringBuffer(s).append(".gray(").
            append(grayKeepColor).append(",").append(grayLevel).append(")").toString();
      s = new StringBuffer(s).append(".getImage()").toString();
      return s;
   }
}
