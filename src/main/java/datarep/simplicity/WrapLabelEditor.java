/*
 * Builds the property panel of a WrapLabel, with an object name field above a multi-line text
 * area. Text edits are copied onto the owning label, which then repacks its window. A name change
 * is reported to the owner's form.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.PlainTextArea;

import java.awt.TextArea;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
  * User interface for changing the properties of a WrapLabel object.
*/
 
class WrapLabelEditor extends TitledPanel 
      implements TextListener {


   ///////////////////   Data members   ///////////////////

   private WrapLabel owner;
   public MaskedTextField nameField = new MaskedTextField(18, "", 25);   
   public PlainTextArea textArea = new PlainTextArea("", 4, 40, 
         TextArea.SCROLLBARS_VERTICAL_ONLY);
   public Label2 nameEntry = new Label2("Object name");
   public Label2 textEntry = new Label2("WrapLabel text");


   ///////////////////   Constructor   ///////////////////

   public WrapLabelEditor(WrapLabel owner) {
      super("WrapLabel Properties");
      this.owner = owner;

      setLayout(new StackLayout(2));
      add(nameEntry);
      add(nameField);
      add(new FixedSizeComponent(5, 5));
      add(textEntry);
      add(textArea);

      // The text area uses the standard AWT text listener and the name field its own text value
      // listener; both arrive in textValueChanged.
      textArea.addTextListener(this);
      nameField.addTextValueListener(this);
   }

   ///////////////////   Event methods   ///////////////////

   public void textValueChanged(TextEvent e) {
      // The event source decides the action: new text updates and repacks the label, while a new
      // name only notifies the form.
      if (e.getSource() == textArea) {
         owner.setText(textArea.getText());
         owner.pack();
      }
      if (e.getSource() == nameField) {
         owner.form.nameChanged(nameField);
      }
   }
}
