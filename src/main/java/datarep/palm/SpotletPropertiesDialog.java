/*
 * Panel for editing a spotlet's properties: its object name, which keys it listens for, a
 * screen-clearing option and mouse-driven location editing. Edits are pushed straight to the
 * owning KaSpotlet. Name edits go to its main object, a key-option choice re-registers its
 * spotlet, and toggling location editing attaches or removes a ResizeController on the emulator.
 */
package datarep.palm;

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

/** This panel displays properties of a Spotlet */
class SpotletPropertiesDialog extends TitledPanel implements TextListener, ItemListener {

    private KaSpotlet owner;
    public MaskedTextField objectNameField = new MaskedTextField(18, "", 25);
    public ChoiceBox keyOptionsList = new ChoiceBox();
    public Checkbox2 clearScreenBox = new Checkbox2("Clear the screen before repainting", true);
    public Checkbox2 editLocationsBox = new Checkbox2("Edit locations using mouse", false);
    /**
     * Non-null only while the edit-locations box is checked.
     */
    public ResizeController locationEditor;

    public SpotletPropertiesDialog(KaSpotlet spotlet) {
	super("Spotlet Properties");
	this.owner = spotlet;
	keyOptionsList.addItem("NO_EVENT_OPTIONS");
	keyOptionsList.addItem("WANT_SYSTEM_KEYS");
	keyOptionsList.select(1); // default to WANT_SYSTEM_KEYS
	Container group1 = new ContainerPanel(new StackLayout());
	group1.add(new Label2("Object name"));
	group1.add(objectNameField);
	group1.add(new FixedSizeComponent(5, 5));
	group1.add(new Label2("Which keys to Listen for"));
	group1.add(keyOptionsList);
	Container group2 = new ContainerPanel(new StackLayout());
	group2.add(clearScreenBox);
	group2.add(new FixedSizeComponent(5, 5));
	group2.add(editLocationsBox);
	this.setLayout(new AlignedFlowLayout(0, 5));
	this.add(group1);
	this.add(group2);
	objectNameField.addTextListener(this);
	keyOptionsList.addItemListener(this);
	editLocationsBox.addItemListener(this);
    }

    public void textValueChanged(TextEvent event) {
	if(event.getSource() == objectNameField) {
	    // Passes the field itself, not its text, to nameChanged.
	    owner.main.nameChanged(objectNameField);
	}
    }

    public void itemStateChanged(ItemEvent event) {
	// NO_EVENT_OPTIONS registers with 0; any other entry, here only WANT_SYSTEM_KEYS, registers
	// with 1.
	if(event.getSource() == keyOptionsList) {
	    // register with the event options matching the chosen entry
	    if(keyOptionsList.getSelectedItem().equals("NO_EVENT_OPTIONS"))
		owner.spotlet.register(0);
	    else
		owner.spotlet.register(1);
	}
	if(event.getSource() == editLocationsBox) {
	    // Any existing controller is detached first, so at most one is attached at a time, and
	    // unchecking leaves none.
	    if(locationEditor != null) {
		locationEditor.detach();
		locationEditor = null;
	    }
	    if(editLocationsBox.getState())
                locationEditor = new ResizeController(owner.main.emulator, owner.main);
	    // Refreshes the main view after every toggle, whether a controller was added or removed.
	    owner.main.refresh();
	}
    }
}
