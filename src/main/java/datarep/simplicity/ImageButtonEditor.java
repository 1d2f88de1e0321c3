/*
 * Builds the property panel of an ImageButton: object name, image chooser and button text, stacked
 * with spacers between them. The panel listens to all three inputs and pushes each change straight
 * to the owning button. A new image or new text updates and repacks the button, while a new name
 * is only reported to the owner's form.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.MaskedTextField;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
  * User interface for changing the properties of an ImageButton.
*/
 
class ImageButtonEditor extends TitledPanel 
      implements TextListener, ItemListener {


   ///////////////////   Data members   ///////////////////

   private ImageButton owner;
   public MaskedTextField nameField = new MaskedTextField(18, "", 25);   
   public LineEditor labelField = new LineEditor(25);
   public ImageSource imageChooser = new ImageSource("Image");


   ///////////////////   Constructor   ///////////////////

   public ImageButtonEditor(ImageButton owner) {
      super("ImageButton Properties");
      this.owner = owner;
      setLayout(new StackLayout(2));
      add(new Label2("Object name"));
      add(nameField);
      add(new FixedSizeComponent(15, 15));
      add(imageChooser);
      add(new FixedSizeComponent(15, 15));
      add(new Label2("ImageButton text"));
      add(labelField);
      // This editor receives the chooser's item events and both fields' text events, and tells
      // them apart by source.
      imageChooser.addItemListener(this);
      labelField.addTextValueListener(this);
      nameField.addTextValueListener(this);
   }

   ///////////////////   Event methods   ///////////////////

   public void itemStateChanged(ItemEvent ie) {
      // The chooser fires after its edit dialog, and the image is rebuilt with the enabled crop,
      // scale and gray steps applied.
      owner.setImage2(imageChooser.getProcessedImage());
      owner.pack();
   }

   public void textValueChanged(TextEvent e) {
      // A label change goes to setTip and repacks the window; a name change only notifies the
      // form.
      if (e.getSource() == labelField) {
         owner.setTip(labelField.getValue());
         owner.pack();
      }
      if (e.getSource() == nameField) {
         owner.form.nameChanged(nameField);
      }
   }
}
