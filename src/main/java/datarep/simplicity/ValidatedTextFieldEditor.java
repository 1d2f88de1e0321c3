/*
 * Builds the property panel of a ValidatedTextField as two columns. The left column holds name,
 * text and columns; the right holds the validation type, the editable box and the echo character
 * group. Each input is wired back to this panel, which applies the change to the owning field at
 * once and repacks its window. A name change is passed to the form instead.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.AlignedFlowLayout;
import datarep.lawt.ContainerPanel;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.ChoiceBox;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
  * User interface for changing the properties of a ValidatedTextField object.
*/

class ValidatedTextFieldEditor extends TitledPanel
      implements TextListener, ItemListener {


   ///////////////////   Data members   ///////////////////

   private ValidatedTextField owner;
   public MaskedTextField valueField = new MaskedTextField(18, "", 25);
   public MaskedTextField textField = new MaskedTextField(0, "", 25);
   public MaskedTextField columnsField = new MaskedTextField(3, "", 5);
   public Checkbox2 editableBox = new Checkbox2("Editable", true);
   public Checkbox2 echoEnabledBox = new Checkbox2("Enable", false);
   /**
    * Holds one character, "*" by default.
    */
   public MaskedTextField echoCharField = new MaskedTextField(5, "*", 1);
   public Label2 nameEntry = new Label2("Object name");
   public Label2 textEntry = new Label2("ValidatedTextField text");
   public Label2 typeEntry = new Label2("Type of validation");

   /**
    * Validation types; the selected position is both the format number given to setFormat and the
    * saved index.
    */
   public ChoiceBox typeList = new ChoiceBox();


   ///////////////////   Constructor   ///////////////////

   public ValidatedTextFieldEditor(ValidatedTextField owner) {
      super("ValidatedTextField Properties");
      this.owner = owner;

      // Left column: object name, text and number of columns.
      Container nameEntries = new ContainerPanel(new StackLayout());
      nameEntries.add(nameEntry);
      nameEntries.add(valueField);
      nameEntries.add(new FixedSizeComponent(5, 5));
      nameEntries.add(textEntry);
      nameEntries.add(textField);
      nameEntries.add(new FixedSizeComponent(5, 5));
      nameEntries.add(new Label2("Number of columns"));
      nameEntries.add(columnsField);

      Container echoEntries = new TitledPanel("Echo Character");
      echoEntries.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 3));
      echoEntries.add(echoEnabledBox);
      echoEntries.add(echoCharField);
      // Stays disabled until the echo box is checked, since echoEnabledBox starts unchecked.
      echoCharField.setEnabled(false);

      // Right column: validation type, editable box and the echo character group.
      Container miscEntries = new ContainerPanel(new StackLayout(0, 5));
      miscEntries.add(typeEntry);
      miscEntries.add(typeList);
      miscEntries.add(new FixedSizeComponent(5, 5));
      miscEntries.add(editableBox);
      miscEntries.add(echoEntries);

      setLayout(new AlignedFlowLayout());
      add(nameEntries);
      add(new FixedSizeComponent(15, 15));
      add(miscEntries);

      // The order of these items fixes each type's index, which is stored in saved files and
      // passed to setFormat. Inserting or reordering items changes the meaning of both.
      typeList.addItem("Null");
      typeList.addItem("Byte");
      typeList.addItem("Short");
      typeList.addItem("Integer");
      typeList.addItem("Long");
      typeList.addItem("Character");
      typeList.addItem("Float");
      typeList.addItem("Double");
      typeList.addItem("String");
      typeList.addItem("Boolean");
      typeList.addItem("Phone");
      typeList.addItem("Social Security");
      typeList.addItem("Zip");
      typeList.addItem("Zip+4");
      typeList.addItem("Dollar amount");
      typeList.addItem("Time");
      typeList.addItem("Date");
      typeList.addItem("Date2000");
      typeList.addItem("Identifier");

      typeList.addItemListener(this);
      textField.addTextValueListener(this);
      valueField.addTextValueListener(this);
      columnsField.addTextValueListener(this);
      editableBox.addItemListener(this);
      echoEnabledBox.addItemListener(this);
      echoCharField.addTextValueListener(this);
   }

   ///////////////////   Event methods   ///////////////////

   public void textValueChanged(TextEvent e) {
      // A name change only notifies the form and returns before the repack.
      if (e.getSource() == valueField) {
         owner.form.nameChanged(valueField);
         return;
      }
      if (e.getSource() == textField) {
         owner.setText(textField.getValue());
      }
      if (e.getSource() == echoCharField) {
         // The text is set again after the echo character changes.
         owner.setEchoChar(echoCharField.getChar());
         owner.setText(textField.getValue());
      }
      if (e.getSource() == columnsField) {
         owner.setColumns(columnsField.getInt());
      }
      // Any other text change ends with a repack, so new text or columns resize the window.
      owner.pack();
   }

   public void itemStateChanged(ItemEvent ie) {
      if (ie.getSource() == typeList) {
         // The type index goes to the field as its format and to the text field as well.
         owner.setFormat(typeList.getSelectedIndex());
         textField.xToIndex(typeList.getSelectedIndex());
      }
      if (ie.getSource() == editableBox) {
         owner.setEditable(editableBox.getState());
      }
      if (ie.getSource() == echoEnabledBox) {
         echoCharField.setEnabled(echoEnabledBox.getState());
         // Turning echo off passes (char)0, and turning it on applies the current character;
         // either way the text is reapplied.
         if (echoEnabledBox.getState())
            owner.setEchoChar(echoCharField.getChar());
         else
            owner.setEchoChar((char)0);
         owner.setText(textField.getValue());
      }
      owner.pack();
   }
}
