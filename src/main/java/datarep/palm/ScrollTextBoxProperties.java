/*
 * Property page for a ScrollTextBoxPart that applies edits straight to the part's live box. One
 * panel stacks the name field, the page-key checkbox and a size grid, and a second holds the text
 * area, separated by a 15 by 15 spacer. A name change goes to the form's nameChanged and stops
 * there, while any other change updates the box and then asks the form to refresh.
 */
package datarep.palm;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.common.AlignedFlowLayout;
import datarep.lawt.PlainTextArea;
import datarep.lawt.Checkbox2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.lawt.ContainerPanel;

import java.awt.GridLayout;
import java.awt.TextArea;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class ScrollTextBoxProperties extends TitledPanel implements TextListener {
  /**
   * The part is reached by package access for its box, left, top and owning form.
   */
  private ScrollTextBoxPart     owner;
  public MaskedTextField        nameField   = new MaskedTextField(18, "",
                                                25);
  public PlainTextArea          textArea    = new PlainTextArea("", 7,
                                                25, TextArea.SCROLLBARS_BOTH);
  public MaskedTextField        widthField  = new MaskedTextField(3);
  public MaskedTextField        heightField = new MaskedTextField(3);
  public Checkbox2              pageKeysCheckbox = new Checkbox2(
                                                "Respond to page up/page down keys",
                                                true);
  public Label2 objectNameLabel = new Label2("Object name");
  public Label2 textLabel = new Label2("TextArea text");
  
  public ScrollTextBoxProperties(ScrollTextBoxPart owner) {
    super("ScrollTextBox Properties");
    this.owner = owner;
    TitledPanel sizePanel = new TitledPanel("Size");
    // Two rows of two: height and width labels on top, their fields below in the same order.
    sizePanel.setLayout(new GridLayout(2, 2, 10, 0));
    sizePanel.add(new Label2("height"));
    sizePanel.add(new Label2("width"));
    sizePanel.add(heightField);
    sizePanel.add(widthField);
    ContainerPanel cp = new ContainerPanel(new StackLayout());
    cp.add(objectNameLabel);
    cp.add(nameField);
    cp.add(new FixedSizeComponent(5, 5));
    cp.add(pageKeysCheckbox);
    cp.add(new FixedSizeComponent(5, 5));
    cp.add(sizePanel);
    cp.add(new FixedSizeComponent(5, 5));
    ContainerPanel tp = new ContainerPanel(new StackLayout());
    tp.add(textLabel);
    tp.add(textArea);
    setLayout(new AlignedFlowLayout());
    add(cp);
    add(new FixedSizeComponent(15, 15));
    add(tp);
    // The text area uses the plain AWT listener, the masked fields their own change-listener
    // method; both end in textValueChanged.
    textArea.addTextListener(this);
    nameField.addTextChangeListener(this);
    heightField.addTextChangeListener(this);
    widthField.addTextChangeListener(this);
  }

  public void textValueChanged(TextEvent e) {
    if (e.getSource() == nameField) {
      owner.owner.nameChanged(nameField);
      return;
    }
    // Text changes re-apply the bounds too, using the stored left and top with the dialog's size.
    if (e.getSource() == textArea) {
      owner.textBox.setText(textArea.getText());
      owner.textBox.setBounds(owner.left, owner.top, widthField.getInt(),
          heightField.getInt());
    }
    if (e.getSource() == heightField) {
      owner.textBox.setBounds(owner.left, owner.top, widthField.getInt(),
          heightField.getInt());
    }
    if (e.getSource() == widthField) {
      owner.textBox.setBounds(owner.left, owner.top, widthField.getInt(),
          heightField.getInt());
    }
    // Reached for every source other than the name field.
    owner.owner.refresh();
  }
}
