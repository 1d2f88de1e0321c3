/*
 * Builds the property panel of an ImageCanvas, with the object name above the image chooser. A new
 * image is applied to the canvas through setImage3 and the window is repacked. A name change is
 * passed to the owner's form.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
  * User interface for changing the properties of an ImageCanvas.
*/
 
class ImageCanvasEditor extends TitledPanel 
      implements TextListener, ItemListener {


   ///////////////////   Data members   ///////////////////

   private ImageCanvas owner;
   public MaskedTextField nameField = new MaskedTextField(18, "", 25);   
   public ImageSource imageChooser = new ImageSource("Image");


   ///////////////////   Constructor   ///////////////////

   public ImageCanvasEditor(ImageCanvas owner) {
      super("ImageCanvas Properties");
      this.owner = owner;
      setLayout(new StackLayout(2));
      add(new Label2("Object name"));
      add(nameField);
      add(new FixedSizeComponent(15, 15));
      add(imageChooser);

      nameField.addTextValueListener(this);
      // The chooser notifies this editor after each run of its edit dialog.
      imageChooser.addItemListener(this);
   }

   ///////////////////   Event methods   ///////////////////

   public void itemStateChanged(ItemEvent ie) {
      owner.setImage3(imageChooser.getProcessedImage());
      owner.pack();
   }

   public void textValueChanged(TextEvent e) {
      // Only nameField is registered for text events, so every event here is a name change and
      // needs no source check.
      owner.form.nameChanged(nameField);
   }
}
