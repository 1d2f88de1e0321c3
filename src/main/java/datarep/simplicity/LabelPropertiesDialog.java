/*
 * Edits a LabelComponent2 live: each change to a field, choice, icon source or labeled-part combo
 * is applied to the label straight away. All controls report to this one panel. textValueChanged,
 * itemStateChanged and actionPerformed tell them apart by event source and call the matching
 * setter on the label, then repack or revalidate it. The two position choices share one 3x3 grid
 * of entries, which applyAlignment and applyTextPosition decode into a vertical and a horizontal
 * part.
 */
package datarep.simplicity;

import datarep.common.AlignedFlowLayout;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.MaskedTextField;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;

class LabelPropertiesDialog extends TitledPanel implements TextListener, ItemListener, ActionListener {
  private LabelComponent2 owner;
  public MaskedTextField nameField = new MaskedTextField(18, "", 25);
  public LineEditor labelTextField = new LineEditor(25);
  public ChoiceBox
    alignmentChoice = new ChoiceBox(),
    textIconPositionChoice = new ChoiceBox();
  public MaskedTextField mnemonicField = new MaskedTextField(5, "", 4);
  public ImageSource
    iconField = new ImageSource("Icon"),
    disabledIconField = new ImageSource("Disabled Icon");
  public MaskedTextField iconGapField = new MaskedTextField(3, "", 4);
  public JComboBox labeledPartCombo = new JComboBox();

  public LabelPropertiesDialog(LabelComponent2 owner) {
    super("JLabel Properties");
    this.owner = owner;
    // Layout dialog
    alignmentChoice.appendItem("Top - Left");
    alignmentChoice.appendItem("Top - Center");
    alignmentChoice.appendItem("Top - Right");
    alignmentChoice.appendItem("Center - Left");
    alignmentChoice.appendItem("Center - Center");
    alignmentChoice.appendItem("Center - Right");
    alignmentChoice.appendItem("Bottom - Left");
    alignmentChoice.appendItem("Bottom - Center");
    alignmentChoice.appendItem("Bottom - Right");
    alignmentChoice.select(3);
    textIconPositionChoice.appendItem("Top - Left");
    textIconPositionChoice.appendItem("Top - Center");
    textIconPositionChoice.appendItem("Top - Right");
    textIconPositionChoice.appendItem("Center - Left");
    textIconPositionChoice.appendItem("Center - Center");
    textIconPositionChoice.appendItem("Center - Right");
    textIconPositionChoice.appendItem("Bottom - Left");
    textIconPositionChoice.appendItem("Bottom - Center");
    textIconPositionChoice.appendItem("Bottom - Right");
    // The default selection 5, "Center - Right", places the text vertically centred to the right
    // of the icon.
    textIconPositionChoice.select(5);
    Container leftPanel = new ContainerPanel(new StackLayout());
    leftPanel.add(new Label2("Object name"));
    leftPanel.add(nameField);
    leftPanel.add(new FixedSizeComponent(5,5));
    leftPanel.add(new Label2("JLabel text"));
    leftPanel.add(labelTextField);
    leftPanel.add(new FixedSizeComponent(5,5));
    leftPanel.add(new Label2("Alignment"));
    leftPanel.add(alignmentChoice);
    leftPanel.add(new FixedSizeComponent(5,5));
    leftPanel.add(new Label2("Text to Icon Position"));
    leftPanel.add(textIconPositionChoice);
    leftPanel.add(new FixedSizeComponent(5,5));
    leftPanel.add(new Label2("Keyboard Mnemonic"));
    leftPanel.add(mnemonicField);
    Container rightPanel = new ContainerPanel(new StackLayout());
    rightPanel.add(iconField);
    rightPanel.add(new FixedSizeComponent(5,5));
    rightPanel.add(disabledIconField);
    rightPanel.add(new FixedSizeComponent(5,5));
    rightPanel.add(new Label2("Text to Icon Gap"));
    rightPanel.add(iconGapField);
    rightPanel.add(new FixedSizeComponent(5,5));
    rightPanel.add(new Label2("Labeled Part"));
    rightPanel.add(labeledPartCombo);

    setLayout(new AlignedFlowLayout());
    add(leftPanel);
    add(new FixedSizeComponent(20,20));
    add(rightPanel);
    // Connect listeners
    labelTextField.addContentListener((TextListener) this);
    nameField.addContentListener((TextListener) this);
    mnemonicField.addContentListener((TextListener) this);
    iconGapField.addContentListener((TextListener) this);
    alignmentChoice.addItemListener(this);
    textIconPositionChoice.addItemListener(this);
    iconField.addItemListener(this);
    disabledIconField.addItemListener(this);
    labeledPartCombo.addActionListener(this);
  }

  /**
   * Each branch returns once its source is handled. A name edit goes to the form's nameChanged
   * together with the field, rather than to the label.
   */
  public void textValueChanged(TextEvent ev) {
    if(ev.getSource() == labelTextField) {
      owner.setText(labelTextField.getContent());
      owner.pack();
      return;
    }
    if(ev.getSource() == mnemonicField) {
      owner.setDisplayedMnemonic(mnemonicField.getChar());
      return;
    }
    if(ev.getSource() == nameField) {
      owner.form.nameChanged(nameField);
      return;
    }
    if(ev.getSource() == iconGapField) {
      // An empty gap field falls back to 4 pixels; otherwise the field's int value is used.
      if(iconGapField.getContent().equals(""))
        owner.setIconTextGap(4);
      else owner.setIconTextGap(iconGapField.getInt());
      owner.pack();
    }
  }

  /**
   * The row picks the vertical alignment: 0-2 TOP, 3-5 CENTER, the rest BOTTOM. The column picks
   * the horizontal one: 0, 3 and 6 LEFT; 1, 4 and 7 CENTER; the rest RIGHT. For example, index 7
   * gives BOTTOM and CENTER. Index -1, meaning no selection, falls through to BOTTOM and RIGHT.
   */
  public void applyAlignment() {
    switch(alignmentChoice.getSelectedIndex()) {
      case 0 :
      case 1 :
      case 2 :
        owner.setVerticalAlignment(JLabel.TOP);
        break;
      case 3 :
      case 4 :
      case 5 :
        owner.setVerticalAlignment(JLabel.CENTER);
        break;
      default :
        owner.setVerticalAlignment(JLabel.BOTTOM);
    }
    switch(alignmentChoice.getSelectedIndex()) {
      case 0 :
      case 3 :
      case 6 :
        owner.setHorizontalAlignment(JLabel.LEFT);
        break;
      case 1 :
      case 4 :
      case 7 :
        owner.setHorizontalAlignment(JLabel.CENTER);
        break;
      default :
        owner.setHorizontalAlignment(JLabel.RIGHT);
    }
  }

  /**
   * Uses the same grid decoding as applyAlignment, but sets where the text sits relative to the
   * icon.
   */
  public void applyTextPosition() {
    switch(textIconPositionChoice.getSelectedIndex()) {
      case 0 :
      case 1 :
      case 2 :
        owner.setVerticalTextPosition(JLabel.TOP);
        break;
      case 3 :
      case 4 :
      case 5 :
        owner.setVerticalTextPosition(JLabel.CENTER);
        break;
      default :
        owner.setVerticalTextPosition(JLabel.BOTTOM);
    }
    switch(textIconPositionChoice.getSelectedIndex()) {
      case 0 :
      case 3 :
      case 6 :
        owner.setHorizontalTextPosition(JLabel.LEFT);
        break;
      case 1 :
      case 4 :
      case 7 :
        owner.setHorizontalTextPosition(JLabel.CENTER);
        break;
      default :
        owner.setHorizontalTextPosition(JLabel.RIGHT);
    }
  }

  /**
   * An alignment change only revalidates the label. A text-position change repacks, because it can
   * change the label's preferred size.
   */
  public void itemStateChanged(ItemEvent ev) {
    if(ev.getSource() == alignmentChoice) {
      applyAlignment();
      owner.validate();
      return;
    }
    if(ev.getSource() == textIconPositionChoice) {
      applyTextPosition();
      owner.pack();
      return;
    }
    // Any other source is one of the two icon fields, and both icons are reapplied together, not
    // just the one that changed.
    owner.setIcon(iconField.getIcon());
    owner.setDisabledIcon(disabledIconField.getIcon());
    owner.pack();
  }

  // Called when user picks Labeled Part
  public void actionPerformed(ActionEvent ev) {
    // The target part is read from owner.labelTarget, not from labeledPartCombo itself, and is
    // passed to setLabelFor.
    Component comp = (Component)owner.labelTarget.getSelectedComponent();
    owner.setLabelFor(comp);
  }
}
