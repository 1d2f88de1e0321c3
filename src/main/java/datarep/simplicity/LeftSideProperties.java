/*
 * Edits the settings of one LeftSidePanel and applies them at once. The name is reported to the
 * form, while the gap, alignment and fill go straight into the owner's StackLayout. The
 * empty-panel controls move the -1 marker within the owner's slots, followed by a rebuild and
 * pack. The owner reads these controls to save, restore, reapply and generate code, so the item
 * order of both choices is shared with it.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.common.AlignedFlowLayout;
import datarep.lawt.Checkbox2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

// ==================================================
/** 
 * This panel controls the properties of a panel with LeftSideLayout
 */
class LeftSideProperties extends TitledPanel
   implements TextListener, ItemListener
// ==================================================
{ private LeftSidePanel owner;
  /**
   * Object name returned by the owner's getName.
   */
  public MaskedTextField   objectName = new MaskedTextField(18,"",25);
  /**
   * Items Top, Bottom, Center; both the owner and the handler below map them to StackLayout
   * alignment 0, 2 and 1.
   */
  public ChoiceBox         alignmentChoice = new ChoiceBox();
  /**
   * Off by default; it also keeps its value when a version 1 stream is read.
   */
  public Checkbox2         fillWidthCheckbox = new Checkbox2("Fill width",false);
  /**
   * Defaults to "5".
   */
  public MaskedTextField   verticalGap = new MaskedTextField(3,"5");
  /**
   * Checked at start because the owner starts with a placeholder slot.
   */
  public Checkbox2         showEmptyCheckbox = new Checkbox2("Show empty panel",true);
  /**
   * Index 0 means the end of slots, 1 the start, and any n from 2 up slot n-2.
   */
  public ChoiceBox         emptyPosition = new ChoiceBox();
 

  // --------------------------------------------------------
  public LeftSideProperties(LeftSidePanel d)
  /* Builds the properties panel */
  // --------------------------------------------------------
  { super("Left Side Layout Properties");
    // Constructed during the owner's field initialization, so owner.parent is not set yet.
    owner = d;
    alignmentChoice.appendItem("Top");
    alignmentChoice.appendItem("Bottom");
    alignmentChoice.appendItem("Center");
    ContainerPanel p5 = new ContainerPanel();
    p5.setLayout(new StackLayout());
    p5.add(new Label2("Object name"));
    p5.add(objectName);
    p5.add(new FixedSizeComponent(5,5));
    p5.add(new Label2("Alignment"));
    p5.add(alignmentChoice);
    p5.add(new FixedSizeComponent(5,5));
    p5.add(new Label2("Vertical gap"));
    p5.add(verticalGap);
    p5.add(new FixedSizeComponent(5,5));
    p5.add(fillWidthCheckbox);
    // The items mirror those readFrom rebuilds, with one number for the initial slot.
    emptyPosition.appendItem("Bottom");
    emptyPosition.appendItem("Top");
    emptyPosition.appendItem("0");
    TitledPanel p2 = new TitledPanel("Empty panel");
    p2.setLayout(new StackLayout());
    p2.add(showEmptyCheckbox);
    p2.add(new FixedSizeComponent(5,5));
    p2.add(new Label2("Position of empty panel"));
    p2.add(emptyPosition);
    this.setLayout(new AlignedFlowLayout());
    this.add(p5); 
    this.add(new FixedSizeComponent(15,15));
    this.add(p2);
    // Listeners go on only after all controls are filled in.
    objectName.addTextListener(this);
    verticalGap.addTextListener(this);
    alignmentChoice.addItemListener(this);
    fillWidthCheckbox.addItemListener(this);
    showEmptyCheckbox.addItemListener(this);
    emptyPosition.addItemListener(this);
  }


  // ------------------------------------
  public void textValueChanged(TextEvent e)
  /* Handle text changed on the verticalGap or objectName MaskedTextField */
  // ------------------------------------
  { if (e.getSource()==objectName)
    { owner.parent.nameChanged(objectName);
    }
    // The new gap goes straight into the live layout, then pack resizes the window.
    if (e.getSource()==verticalGap)
    { ((StackLayout) owner.getLayout()).setGap(verticalGap.getInt());
      owner.pack();
    }
  }
  
  
  // ---------------------------------
  public void itemStateChanged(ItemEvent e)
  /* Handle new selection of one of the ChoiceBoxes or Checkboxes */
  // ---------------------------------
  { if (e.getSource()==showEmptyCheckbox)
    { emptyPosition.setEnabled(showEmptyCheckbox.getState());
      // Re-inserts the marker where emptyPosition points: 0 appends it, 1 puts it first, and e.g.
      // index 3 ("1") puts it at slot 1.
      if (showEmptyCheckbox.getState())
      { int pos = emptyPosition.getSelectedIndex();
        switch (pos)
        { case 0: owner.slots.addElement(owner.emptyMarker); break;
          case 1: owner.slots.insertElementAt(owner.emptyMarker,0); break;
          default: owner.slots.insertElementAt(owner.emptyMarker,pos-2);
        }
      }
      else
      { owner.slots.removeElement(owner.emptyMarker);
      }
      // A rebuild is needed because the indices after the marker shift.
      owner.rebuild();
      owner.pack();
    }
    if (e.getSource()==alignmentChoice)
    { switch (alignmentChoice.getSelectedIndex())
      { case 0: ((StackLayout) owner.getLayout()).setAlignment(0);
                break;
        case 1: ((StackLayout) owner.getLayout()).setAlignment(2);
                break;
        case 2: ((StackLayout) owner.getLayout()).setAlignment(1);
                break;
      }
      // Each child is invalidated before validate, so the owner lays them out again with the new
      // alignment.
      Component[] c = owner.getComponents();
      for (int i=0; i<c.length; i++)
      { c[i].invalidate();
      }
      owner.validate();
    }
    if (e.getSource()==emptyPosition)
    { owner.slots.removeElement(owner.emptyMarker);
      int pos = emptyPosition.getSelectedIndex();
      switch (pos)
      { case 0: owner.slots.addElement(owner.emptyMarker); break;
        case 1: owner.slots.insertElementAt(owner.emptyMarker,0); break;
        default: owner.slots.insertElementAt(owner.emptyMarker,pos-2);
      }
      owner.rebuild();
      owner.pack();
    }
    // Fill only changes the layout, so the children are invalidated and validated again rather
    // than rebuilt.
    if (e.getSource()==fillWidthCheckbox)
    { ((StackLayout) owner.getLayout()).setFill(fillWidthCheckbox.getState());
      Component[] c = owner.getComponents();
      for (int i=0; i<c.length; i++)
      { c[i].invalidate();
      }
      owner.validate();
    }
  }  
  

} // end class LeftSideProperties

// End File
