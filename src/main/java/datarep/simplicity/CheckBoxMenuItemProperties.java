/*
 * Holds the editor widgets for one checkbox menu item, lays them out in two columns and listens to
 * every one of them, pushing each edit straight into the owning component. The owner also reads
 * these public fields directly to save, restore, reset and generate source, so item indices are
 * part of that contract. Both position choices list nine items as a row-major 3x3 grid, and the
 * group choice keeps "none" at index 0, so index i refers to the form's button group i-1.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.PushButton;
import datarep.lawt.LineEditor;
import datarep.lawt.Checkbox2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JCheckBoxMenuItem;

/**
 * Panel for editing the specific properties of a CheckBoxMenuItemComponent.
 *
 * @see CheckBoxMenuItemComponent
 */

class CheckBoxMenuItemProperties extends TitledPanel 
implements TextListener, ItemListener, ActionListener {

/**
 * The component every edit is applied to; set once in the constructor and never replaced.
 */
private CheckBoxMenuItemComponent owner;

/**
 * Its text is what the owner's getName returns, so it becomes the variable name in generated
 * source.
 */
public MaskedTextField nameField = new MaskedTextField(18, "", 25);

public LineEditor textField = new LineEditor(25);

/**
 * Items form a 3x3 grid: index / 3 picks the vertical row and index % 3 the horizontal column, so
 * index 5, "Center - Right", means vertical CENTER and horizontal RIGHT.
 */
public ChoiceBox alignment = new ChoiceBox();

public ChoiceBox textPosition = new ChoiceBox();

public MaskedTextField mnemonicField = new MaskedTextField(5, "", 4);

public Checkbox2 selectedField =
  new Checkbox2("Initially Selected", false);

public KeyStrokeProperty acceleratorField = new KeyStrokeProperty();

public ImageSource iconField = new ImageSource("Icon");

public ImageSource disabledIconField = new ImageSource("Disabled Icon");

public ImageSource disabledSelectedIconField =
  new ImageSource("Disabled Selected Icon");

public ImageSource pressedIconField = new ImageSource("Pressed Icon");

public ImageSource rolloverIconField = new ImageSource("Rollover Icon");

public ImageSource rolloverSelectedIconField =
  new ImageSource("Rollover Selected Icon");

public ImageSource selectedIconField = new ImageSource("Selected Icon");

/**
 * Filled by the owner's refreshGroup with "none" first and then each group name of the form.
 */
public ChoiceBox groupField = new ChoiceBox();

public PushButton groupEditor =
  new PushButton("Group Editor");

/**
 * Construct a property panel for editing the specific properties of a
 * CheckBoxMenuItemComponent.
 *
 * @param owner the CheckBoxMenuItemComponent being edited.
 */
 
public CheckBoxMenuItemProperties(CheckBoxMenuItemComponent owner) {
  super("CheckBoxMenuItem Properties");
  // This panel is built while the owner's fields are initialised, so owner.group is still null
  // here and nothing in this constructor may use it.
  this.owner = owner;

  // alignment

  alignment.appendItem("Top - Left");
  alignment.appendItem("Top - Center");
  alignment.appendItem("Top - Right");
  alignment.appendItem("Center - Left");
  alignment.appendItem("Center - Center");
  alignment.appendItem("Center - Right");
  alignment.appendItem("Bottom - Left");
  alignment.appendItem("Bottom - Center");
  alignment.appendItem("Bottom - Right");
  // Listeners are added only at the end of the constructor, so this default reaches the owner
  // through applyAlignment when resetProperties runs, not here.
  alignment.select(3);

  textPosition.appendItem("Top - Left");
  textPosition.appendItem("Top - Center");
  textPosition.appendItem("Top - Right");
  textPosition.appendItem("Center - Left");
  textPosition.appendItem("Center - Center");
  textPosition.appendItem("Center - Right");
  textPosition.appendItem("Bottom - Left");
  textPosition.appendItem("Bottom - Center");
  textPosition.appendItem("Bottom - Right");
  // Index 5 puts the text vertically centred and to the right of the icon.
  textPosition.select(5);

  // The 5x5 fixed-size components are spacers between the label and field pairs in the stack.
  Container panel1 = new ContainerPanel(new StackLayout(2, 0));
  panel1.add(new Label2("Object name"));
  panel1.add(nameField);
  panel1.add(new FixedSizeComponent(5, 5));
  panel1.add(new Label2("CheckBoxMenuItem text"));
  panel1.add(textField);
  panel1.add(new FixedSizeComponent(5, 5));
  panel1.add(new Label2("Alignment"));
  panel1.add(alignment);
  panel1.add(new FixedSizeComponent(5, 5));
  panel1.add(new Label2("Text to Icon Position"));
  panel1.add(textPosition);
  panel1.add(new FixedSizeComponent(5, 5));
  panel1.add(new Label2("Keyboard Mnemonic"));
  panel1.add(mnemonicField);
  panel1.add(new FixedSizeComponent(5, 5));
  panel1.add(new Label2("Keyboard Accelerator"));
  panel1.add(acceleratorField);

  Container groupPanel = new ContainerPanel(new BorderLayout(5, 0));
  groupPanel.add("North", new Label2("Button Group"));
  groupPanel.add("West", groupField);
  groupPanel.add("East", groupEditor);

  Container panel2 = new ContainerPanel(new StackLayout(2, 5));
  panel2.add(groupPanel);
  panel2.add(selectedField);
  panel2.add(iconField);
  panel2.add(disabledIconField);
  panel2.add(disabledSelectedIconField);
  panel2.add(pressedIconField);
  panel2.add(rolloverIconField);
  panel2.add(rolloverSelectedIconField);
  panel2.add(selectedIconField);

  setLayout(new BorderLayout(20, 20));
  add("West", panel1);
  add("Center", panel2);

  // Registered last so that filling the choices above does not call back into the owner.
  textField.addTextListener(this);
  nameField.addTextListener(this);
  mnemonicField.addTextListener(this);
  acceleratorField.addItemListener(this);
  alignment.addItemListener(this);
  textPosition.addItemListener(this);
  iconField.addItemListener(this);
  disabledIconField.addItemListener(this);
  disabledSelectedIconField.addItemListener(this);
  pressedIconField.addItemListener(this);
  rolloverIconField.addItemListener(this);
  rolloverSelectedIconField.addItemListener(this);
  selectedIconField.addItemListener(this);
  selectedField.addItemListener(this);
  groupField.addItemListener(this);
  groupEditor.addActionListener(this);
  }

/**
 * Changing the text alters the item's width, so the window is repacked; mnemonic edits use the
 * field's first character via getChar.
 */
public void textValueChanged(TextEvent e) {
  if (e.getSource() == textField) {
    owner.setText(textField.getText());
    owner.pack();
    }
  else if (e.getSource() == mnemonicField) {
    owner.setMnemonic(mnemonicField.getChar());
    }
  else if (e.getSource() == nameField)
    owner.group.nameChanged(nameField);
  }

/**
 * Maps the selected index onto Swing constants: indices 0-2 give TOP, 3-5 CENTER and any other
 * index BOTTOM; columns 0, 3, 6 give LEFT, 1, 4, 7 CENTER and any other RIGHT. For example, index
 * 7 yields BOTTOM and CENTER.
 */
public void applyAlignment() {
  switch (alignment.getSelectedIndex()) {
    case 0:
    case 1:
    case 2:
      owner.setVerticalAlignment(JCheckBoxMenuItem.TOP);
      break;
    case 3:
    case 4:
    case 5:
      owner.setVerticalAlignment(JCheckBoxMenuItem.CENTER);
      break;
    default:
      owner.setVerticalAlignment(JCheckBoxMenuItem.BOTTOM);
      break;
    }

  switch (alignment.getSelectedIndex()) {
    case 0:
    case 3:
    case 6:
      owner.setHorizontalAlignment(JCheckBoxMenuItem.LEFT);
      break;
    case 1:
    case 4:
    case 7:
      owner.setHorizontalAlignment(JCheckBoxMenuItem.CENTER);
      break;
    default:
      owner.setHorizontalAlignment(JCheckBoxMenuItem.RIGHT);
      break;
    }

  }

/**
 * Uses the same grid mapping as applyAlignment but for text position relative to the icon; the
 * default index 5 yields vertical CENTER and horizontal RIGHT.
 */
public void applyTextPosition() {
  switch (textPosition.getSelectedIndex()) {
    case 0:
    case 1:
    case 2:
      owner.setVerticalTextPosition(JCheckBoxMenuItem.TOP);
      break;
    case 3:
    case 4:
    case 5:
      owner.setVerticalTextPosition(JCheckBoxMenuItem.CENTER);
      break;
    default:
      owner.setVerticalTextPosition(JCheckBoxMenuItem.BOTTOM);
      break;
    }

  switch (textPosition.getSelectedIndex()) {
    case 0:
    case 3:
    case 6:
      owner.setHorizontalTextPosition(JCheckBoxMenuItem.LEFT);
      break;
    case 1:
    case 4:
    case 7:
      owner.setHorizontalTextPosition(JCheckBoxMenuItem.CENTER);
      break;
    default:
      owner.setHorizontalTextPosition(JCheckBoxMenuItem.RIGHT);
      break;
    }

  }

/**
 * The button is the only action source registered, so every action opens the form's group editor.
 */
public void actionPerformed(ActionEvent e) {
  owner.group.showGroupEditor();
  }

/**
 * Dispatches on the event source; the final branch catches the seven image sources and reapplies
 * all icons, since it does not check which one changed.
 */
public void itemStateChanged(ItemEvent e) {
  if (e.getSource() == acceleratorField) {
    owner.setAccelerator(acceleratorField.getKeyStroke());
    // Swing menu items display their accelerator text, so the item's size can change and the
    // window is repacked.
    owner.pack();
    owner.repaint();
    }
  else if (e.getSource() == alignment) {
    applyAlignment();
    owner.validate();
    }
  else if (e.getSource() == textPosition) {
    applyTextPosition();
    owner.pack();
    }
  else if (e.getSource() == selectedField)
    owner.setSelected(selectedField.getState());
  else if (e.getSource() == groupField) {
    try {
      // Leaving the old group first keeps the item in at most one group; when parentMenu is null
      // the exception is ignored.
      owner.parentMenu.remove(owner);
    } catch (Exception ex) {}
    try {
      // Selecting index 2 joins buttonGroups[1]; choosing "none" at index 0 reads index -1, which
      // throws, and the catch then leaves the item in no group.
      owner.parentMenu =
        owner.group.buttonGroups[groupField.getSelectedIndex() - 1];
      owner.parentMenu.add(owner);
    } catch (Exception ex) { owner.parentMenu = null; }
    }
  else {
    owner.setIcon(iconField.getIcon());
    owner.setDisabledIcon(disabledIconField.getIcon());
    owner.setDisabledSelectedIcon(disabledSelectedIconField.getIcon());
    owner.setPressedIcon(pressedIconField.getIcon());
    owner.setRolloverIcon(rolloverIconField.getIcon());
    owner.setRolloverSelectedIcon(rolloverSelectedIconField.getIcon());
    owner.setSelectedIcon(selectedIconField.getIcon());
    owner.pack();
    }
  }

}
