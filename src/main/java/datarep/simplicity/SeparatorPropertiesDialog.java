/*
 * Property panel for a SeparatorPanel, with a name field and a Horizontal/Vertical choice stacked
 * vertically. Edits take effect immediately. Each name change is reported to the owning form. Each
 * orientation change sets the separator's orientation and repacks its window so the new shape
 * shows at once. The choice item order matters, because index 0 is read as horizontal and any
 * other index as vertical, both here and in SeparatorPanel.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.ChoiceBox;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.SwingConstants;

class SeparatorPropertiesDialog extends TitledPanel
  implements TextListener,	ItemListener {

  //==========================================================================
  // [ FIELD ]
  public MaskedTextField nameField = new MaskedTextField(18, "", 25);
  public ChoiceBox orientationChoice = new ChoiceBox();
  private SeparatorPanel theObject;
  
  //==========================================================================
  // [ CONSTRUCTOR ]
  public SeparatorPropertiesDialog(SeparatorPanel object) {
    super("Separator Properties");
    
    theObject=object;
    // Appended in this order so that index 0 is Horizontal and 1 is Vertical, matching the stored
    // index and the generated code.
    orientationChoice.appendItem("Horizontal");
    orientationChoice.appendItem("Vertical");
    setLayout(new StackLayout(2,0));
    add(new Label2("Object name"));  add(nameField);
    add(new FixedSizeComponent(5,5));
    add(new Label2("Orientation"));  add(orientationChoice);

    nameField       .addTextListener(this);
    orientationChoice.addItemListener(this);
  }

  //==========================================================================
  // [ TextListener Implementation ]
  public void textValueChanged(TextEvent event) {
    if (event.getSource()==nameField) {
      // The form is reached through the owning separator, which sets it in its constructor before
      // it assigns the default name.
      theObject.form.nameChanged(nameField);
    }
  }

	//==========================================================================
	// [ ItemListener Implementation ]
  public void itemStateChanged(ItemEvent event) {
    if (event.getSource()==orientationChoice) {
      int orientation = (orientationChoice.
      											getSelectedIndex() == 0) ? 
      											SwingConstants.HORIZONTAL : 
      											SwingConstants.VERTICAL;
      theObject.setOrientation(orientation);
      // Repacking makes the window resize to the separator's new shape.
      theObject.pack();
    }
  }
}
