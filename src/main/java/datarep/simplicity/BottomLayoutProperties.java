/*
 * Property tab for a BottomLayoutPanel that stacks the name, alignment, gap and fill controls in
 * one group and the empty-panel controls in another. It listens to its own controls and applies
 * each change to the owner at once, through the owner's layout, its partSlots, a rebuild, or a
 * repack. The fields declared at the end of the class are still initialized before the constructor
 * body runs, so gapField, showEmptyCheckbox and emptyPositionChoice already exist when the
 * constructor adds them.
 */
package datarep.simplicity;

import datarep.common.AlignedFlowLayout;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class BottomLayoutProperties extends TitledPanel implements TextListener, ItemListener {
  public MaskedTextField nameField = new MaskedTextField(18, "", 25);
  public ChoiceBox alignmentChoice = new ChoiceBox();
  public Checkbox2 fillHeightCheckbox = new Checkbox2("Fill height", false);

  public BottomLayoutProperties(BottomLayoutPanel owner) {
    super("Bottom Layout Properties");
    this.owner = owner;
    // The item order Left, Right, Center is what the index switches rely on, and generateCode
    // upper-cases the selected text into a BottomLayout constant name.
    alignmentChoice.appendItem("Left");
    alignmentChoice.appendItem("Right");
    alignmentChoice.appendItem("Center");
    Container sub1 = new ContainerPanel();
    sub1.setLayout(new StackLayout());
    sub1.add(new Label2("Object name"));
    sub1.add(nameField);
    sub1.add(new FixedSizeComponent(5, 5));
    sub1.add(new Label2("Alignment"));
    sub1.add(alignmentChoice);
    sub1.add(new FixedSizeComponent(5, 5));
    sub1.add(new Label2("Horizontal gap"));
    sub1.add(gapField);
    sub1.add(new FixedSizeComponent(5, 5));
    sub1.add(fillHeightCheckbox);
    // Two fixed items plus "0" for the one marker slot a new panel starts with; code reads this
    // choice by index, not by text.
    emptyPositionChoice.appendItem("Right Side");
    emptyPositionChoice.appendItem("Left Side");
    emptyPositionChoice.appendItem("0");
    Container sub2 = new TitledPanel("Empty panel");
    sub2.setLayout(new StackLayout());
    sub2.add(showEmptyCheckbox);
    sub2.add(new FixedSizeComponent(5, 5));
    sub2.add(new Label2("Position of empty panel"));
    sub2.add(emptyPositionChoice);
    setLayout(new AlignedFlowLayout());
    add(sub1);
    add(new FixedSizeComponent(15, 15));
    add(sub2);

    nameField.addTextListener(this);
    gapField.addTextListener(this);
    alignmentChoice.addItemListener(this);
    showEmptyCheckbox.addItemListener(this);
    emptyPositionChoice.addItemListener(this);
    fillHeightCheckbox.addItemListener(this);
  }

  /**
   * A name edit is reported to the host; a gap edit goes straight into the owner's layout and
   * repacks the window.
   */
  public void textValueChanged(TextEvent te) {
    if(te.getSource() == nameField) {
      owner.host.nameChanged(nameField);
    }
    if(te.getSource() == gapField) {
      ((AlignedFlowLayout)owner.getLayout()).setGap(gapField.getInt());
      owner.pack();
    }
  }

  /**
   * Turning the empty panel on inserts the marker at the chosen position: index 0 appends it, 1
   * puts it at the front, and k >= 2 inserts it at slot k - 2. Turning it off removes it. Either
   * way the owner rebuilds and repacks.
   */
  public void itemStateChanged(ItemEvent ie) {
    if(ie.getSource() == showEmptyCheckbox) {
      emptyPositionChoice.setEnabled(showEmptyCheckbox.getState());
      if(showEmptyCheckbox.getState()) {
        int x = emptyPositionChoice.getSelectedIndex();
        switch(x) {
          case 0:
            owner.partSlots.addElement(owner.emptyMarker);
            break;
          case 1:
            owner.partSlots.insertElementAt(owner.emptyMarker, 0);
            break;
          default:
            owner.partSlots.insertElementAt(owner.emptyMarker, x - 2);
        }
      } else {
        owner.partSlots.removeElement(owner.emptyMarker);
      }
      owner.rebuildParts();
      owner.pack();
    }
    if(ie.getSource() == alignmentChoice) {
      // choice order Left, Right, Center maps to layout codes 0, 2, 1
      switch(alignmentChoice.getSelectedIndex()) {
        case 0:
          ((AlignedFlowLayout)owner.getLayout()).setAlignment(0);
          break;
        case 1:
          ((AlignedFlowLayout)owner.getLayout()).setAlignment(2);
          break;
        case 2:
          ((AlignedFlowLayout)owner.getLayout()).setAlignment(1);
          break;
      }
      // Alignment and fill changes only re-lay out the owner; they do not repack the window.
      owner.invalidate();
      owner.validate();
    }
    if(ie.getSource() == emptyPositionChoice) {
      // The marker is removed before it is reinserted, so moving it never duplicates it, and k - 2
      // indexes the remaining slots; e.g. [2, -1, 5] with "0" chosen becomes [-1, 2, 5].
      owner.partSlots.removeElement(owner.emptyMarker);
      int x = emptyPositionChoice.getSelectedIndex();
      switch(x) {
        case 0:
          owner.partSlots.addElement(owner.emptyMarker);
          break;
        case 1:
          owner.partSlots.insertElementAt(owner.emptyMarker, 0);
          break;
        default:
          owner.partSlots.insertElementAt(owner.emptyMarker, x - 2);
      }
      owner.rebuildParts();
      owner.pack();
    }
    if(ie.getSource() == fillHeightCheckbox) {
      ((AlignedFlowLayout)owner.getLayout()).setFill(fillHeightCheckbox.getState());
      owner.invalidate();
      owner.validate();
    }
  }
	/**
	 * Defaults to a gap of 5 and a shown empty panel.
	 */
	public MaskedTextField gapField = new MaskedTextField(3, "5");
	public Checkbox2 showEmptyCheckbox = new Checkbox2("Show empty panel", true);
	public ChoiceBox emptyPositionChoice = new ChoiceBox();
	private BottomLayoutPanel owner;
}
