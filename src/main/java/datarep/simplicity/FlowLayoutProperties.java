/*
 * Edits the settings of one FlowLayoutPanel and applies each change to that panel at once. The
 * text fields update its FlowLayout gaps or report a new name to the form. The choices and the
 * checkbox move the -1 marker within the panel's slots, followed by a rebuild and pack. The owner
 * reads these same controls to save, restore, reapply and generate code, so the item order of
 * alignmentChoice and emptyPosition is shared with it.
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

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

// ==================================================
/** 
 * This panel controls the properties of a FlowLayoutPanel
 */
class FlowLayoutProperties extends TitledPanel
   implements TextListener, ItemListener
// ==================================================
{ private FlowLayoutPanel owner;
  /**
   * Holds the object name that the owner's getName returns.
   */
  public MaskedTextField   objectName = new MaskedTextField(18,"",25);
  public Label2            objectNameLabel = new Label2("Object name");
  /**
   * Items are added as Left, Right, Center; the owner maps indices 0 to 2 in that order and
   * uppercases the item text for generated code.
   */
  public ChoiceBox         alignmentChoice = new ChoiceBox();
  public Label2            alignmentLabel = new Label2("Alignment");
  TitledPanel              gapsPanel = new TitledPanel("Gaps");
  /**
   * Both gaps default to "5", matching the FlowLayout the owner starts with.
   */
  public MaskedTextField   horizontalGap = new MaskedTextField(3,"5");
  public MaskedTextField   verticalGap = new MaskedTextField(3,"5");
  public Label2            horizontalLabel = new Label2("Horizontal");
  public Label2            verticalLabel = new Label2("Vertical");
  /**
   * Starts checked because the owner starts with a placeholder slot.
   */
  public Checkbox2         showEmptyCheckbox = new Checkbox2("Show empty panel",true);
  /**
   * Index 0 means the end of slots, 1 means the start, and any index n from 2 up means slot n-2.
   */
  public ChoiceBox         emptyPosition = new ChoiceBox();
  public Label2            emptyPositionLabel = new Label2("Position of empty panel");
 

  // --------------------------------------------------------
  public FlowLayoutProperties(FlowLayoutPanel d)
  /* Builds the properties panel */
  // --------------------------------------------------------
  { super("Flow Layout Properties");
    // Called from the owner's field initializer, so owner.parent is not set yet; only the
    // listeners use it, later.
    owner = d;
    alignmentChoice.appendItem("Left");
    alignmentChoice.appendItem("Right");
    alignmentChoice.appendItem("Center");
    ContainerPanel p5 = new ContainerPanel();
    p5.setLayout(new StackLayout());
    p5.add(objectNameLabel);
    p5.add(objectName);
    p5.add(new FixedSizeComponent(5,5));
    p5.add(alignmentLabel);
    p5.add(alignmentChoice);
    // Two rows of label and field, horizontal above vertical.
    gapsPanel.setLayout(new GridLayout(2,2));
    gapsPanel.add(horizontalLabel);
    gapsPanel.add(horizontalGap);
    gapsPanel.add(verticalLabel);
    gapsPanel.add(verticalGap);
    emptyPosition.appendItem("Right side");
    emptyPosition.appendItem("Left side");
    // One numeric item to match the owner's single initial slot.
    emptyPosition.appendItem("0");
    TitledPanel p2 = new TitledPanel("Empty panel");
    p2.setLayout(new StackLayout());
    p2.add(showEmptyCheckbox);
    p2.add(new FixedSizeComponent(5,5));
    p2.add(emptyPositionLabel);
    p2.add(emptyPosition);
    ContainerPanel p3 = new ContainerPanel();
    p3.setLayout(new StackLayout());
    p3.add(p2);
    p3.add(new FixedSizeComponent(5,5));
    p3.add(gapsPanel);
    this.setLayout(new AlignedFlowLayout());
    this.add(p5); 
    this.add(new FixedSizeComponent(15,15));
    this.add(p3);
    // Listeners are added after every control is filled in; each routes back to one of the two
    // handlers below.
    objectName.addTextListener(this);
    horizontalGap.addTextListener(this);
    verticalGap.addTextListener(this);
    alignmentChoice.addItemListener(this);
    showEmptyCheckbox.addItemListener(this);
    emptyPosition.addItemListener(this);
  }


  // ------------------------------------
  public void textValueChanged(TextEvent e)
  // ------------------------------------
  { if (e.getSource()==objectName)
    { owner.parent.nameChanged(objectName);
    }
    // Gap changes go straight to the owner's live FlowLayout, then pack resizes the window.
    if (e.getSource()==horizontalGap)
    { ((FlowLayout) owner.getLayout()).setHgap(horizontalGap.getInt());
      owner.pack();
    }
    if (e.getSource()==verticalGap)
    { ((FlowLayout) owner.getLayout()).setVgap(verticalGap.getInt());
      owner.pack();
    }
  }
  
  
  // ---------------------------------
  public void itemStateChanged(ItemEvent e)
  // ---------------------------------
  { if (e.getSource()==showEmptyCheckbox)
    { emptyPosition.setEnabled(showEmptyCheckbox.getState());
      // Checking the box re-inserts the marker at the chosen spot: index 0 appends it, 1 puts it
      // first, and e.g. index 4 ("2") inserts it at slot 2.
      if (showEmptyCheckbox.getState())
      { int pos = emptyPosition.getSelectedIndex();
        switch (pos)
        { case 0: owner.slots.addElement(FlowLayoutPanel.emptyMarker); break;
          case 1: owner.slots.insertElementAt(FlowLayoutPanel.emptyMarker,0); break;
          default: owner.slots.insertElementAt(FlowLayoutPanel.emptyMarker,pos-2);
        }
      }
      else
      { owner.slots.removeElement(FlowLayoutPanel.emptyMarker);
      }
      // A rebuild is needed because every component after the marker changes index.
      owner.rebuild();
      owner.pack();
    }
    // Alignment does not touch slots, so laying out the existing components again is enough.
    if (e.getSource()==alignmentChoice)
    { switch (alignmentChoice.getSelectedIndex())
      { case 0: ((FlowLayout) owner.getLayout()).setAlignment(FlowLayout.LEFT);
                break;
        case 1: ((FlowLayout) owner.getLayout()).setAlignment(FlowLayout.RIGHT);
                break;
        case 2: ((FlowLayout) owner.getLayout()).setAlignment(FlowLayout.CENTER);
                break;
      }
      owner.invalidate();
      owner.validate();
    }
    if (e.getSource()==emptyPosition) // change emptyposition
    { owner.slots.removeElement(FlowLayoutPanel.emptyMarker);
      int pos = emptyPosition.getSelectedIndex();
      switch (pos)
      { case 0: owner.slots.addElement(FlowLayoutPanel.emptyMarker); break;
        case 1: owner.slots.insertElementAt(FlowLayoutPanel.emptyMarker,0); break;
        default: owner.slots.insertElementAt(FlowLayoutPanel.emptyMarker,pos-2);
      }
      owner.rebuild();
      owner.pack();
    }
  }  
  

} // end class FlowLayoutProperties

// End File
