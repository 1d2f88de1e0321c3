/*
 * Edits a ComboBoxComponent: object name, maximum rows, the editable and lightweight-popup flags,
 * the items text and the custom-model switch. Each control listens back into this panel, which
 * updates the combo box at once. ComboBoxComponent reads the same public fields when it saves,
 * resets and generates code.
 */
package datarep.simplicity;

import datarep.common.AlignedFlowLayout;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.PlainTextArea;

import java.awt.Container;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.StringTokenizer;

class ListBoxPropertiesDialog extends TitledPanel implements TextListener, ItemListener {
  private ComboBoxComponent comboBox;
  public MaskedTextField nameField = new MaskedTextField(18, "", 25);
  public PlainTextArea itemsArea = new PlainTextArea("", 7, 25, TextArea.SCROLLBARS_BOTH);
  public Checkbox2
    editableCheck = new Checkbox2("Editable", false),
    lightweightCheck = new Checkbox2("Lightweight Popup", true);
  public MaskedTextField maxRowsField = new MaskedTextField(3, "", 4);
  public Checkbox2 customModelCheck = new Checkbox2("Create custom ComboBoxModel", false);

  public ListBoxPropertiesDialog(ComboBoxComponent comboBox) {
    super("Listbox Properties");
    this.comboBox = comboBox;
    // Layout dialog
    Container leftPanel = new ContainerPanel(new StackLayout());
    leftPanel.add(new Label2("Object name"));
    leftPanel.add(nameField);
    leftPanel.add(new FixedSizeComponent(5,5));
    leftPanel.add(new Label2("Maximum rows"));
    leftPanel.add(maxRowsField);
    leftPanel.add(new FixedSizeComponent(5,5));
    leftPanel.add(editableCheck);
    leftPanel.add(lightweightCheck);
    Container rightPanel = new ContainerPanel(new StackLayout());
    rightPanel.add(customModelCheck);
    rightPanel.add(new FixedSizeComponent(5,5));
    rightPanel.add(new Label2("JComboBox items"));
    rightPanel.add(itemsArea);

    setLayout(new AlignedFlowLayout(0, 15));
    add(leftPanel);
    add(rightPanel);
    itemsArea.addTextListener(this);
    nameField.addContentListener(this);
    maxRowsField.addContentListener(this);
    editableCheck.addItemListener(this);
    lightweightCheck.addItemListener(this);
    customModelCheck.addItemListener(this);
  }

  /**
   * The default model goes back in first, so removeAllItems and addItem act on the plain list and
   * not on the scripted model. Any exception from clearing is ignored. Each non-empty line of the
   * items text becomes one item.
   */
  public void refreshItems() {
    comboBox.setModel(comboBox.defaultModel);
    try { comboBox.removeAllItems(); }
    catch(Exception ex) {}
    StringTokenizer tokenizer = new StringTokenizer(itemsArea.getText(), "\n");
    while(tokenizer.hasMoreTokens())
      comboBox.addItem(tokenizer.nextToken());
  }

  public void textValueChanged(TextEvent e) {
    if(e.getSource() == nameField) {
      comboBox.design.nameChanged(nameField);
      return;
    }
    // An items edit rebuilds the list and repacks the window, so the size follows the new items.
    if(e.getSource() == itemsArea) {
      refreshItems();
      comboBox.pack();
    }
    if(e.getSource() == maxRowsField) {
      // Uses the same fallback of 8 rows for an empty field as resetProperties.
      if(maxRowsField.getContent().equals(""))
        comboBox.setMaximumRowCount(8);
      else comboBox.setMaximumRowCount(maxRowsField.getInt());
    }
  }

  public void itemStateChanged(ItemEvent ev) {
    if(ev.getSource() == editableCheck)
      comboBox.setEditable(editableCheck.isChecked());
    if(ev.getSource() == lightweightCheck)
      comboBox.setLightWeightPopupEnabled(lightweightCheck.isChecked());
    // With the custom model on, the typed items are frozen and the scripted model is shown.
    // Turning it off rebuilds the plain list from the items text.
    if(ev.getSource() == customModelCheck) {
      if(customModelCheck.isChecked()) {
        itemsArea.setEnabled(false);
        comboBox.setModel(comboBox.modelEditor.model);
      }
      else {
        itemsArea.setEnabled(true);
        refreshItems();
      }
    }
    // Relayout
    comboBox.invalidate();
    try {
      comboBox.getParent().validate();
    }
    catch(NullPointerException ex) {}
  }
}
