/*
 * Applies edits from a frame's property fields to its owning FormFrame as they happen: text
 * changes rename the part or retitle the frame, and item changes go to the handler for their
 * source. itemStateChanged tests sources in a fixed order and returns after the first match. Any
 * item source not matched, such as appletField, switches between standalone and applet viewer mode
 * and repacks the frame.
 */
package datarep.simplicity;

import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.ChoiceBox;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.WindowConstants;

/** Passive listener for all the property fields in the property chooser of the GUI editor. */
class PropertyEventListener extends TitledPanel implements TextListener, ItemListener {
	/** The frame whose properties are edited. */
	private FormFrame owner;
	
	public MaskedTextField nameField;
	public TitleTextField titleField;
	public ImageSource menuBarField;
	public Checkbox2 resizableField;
	public Checkbox2 viewerVisibleField;
	public Checkbox2 appletField;
	public Checkbox2 panelField;
	public Checkbox2 closeEnabledField;
	public Checkbox2 indexField;
	public Label2 closeLabel;
	public ChoiceBox closeChoice;
	
	public PropertyEventListener(FormFrame owner) {
		this.owner = owner;
	}

	/** MaskedTextField event arrived */
	public void textValueChanged(TextEvent evt) {
		if(evt.getSource() == nameField) {
			owner.main.nameChanged(nameField);
		}
		if(evt.getSource() == titleField)
			 owner.setTitle(titleField.getDisplayText());
	}

	/** Checkbox2, ChoiceBox or ImageSource event arrived */
	public void itemStateChanged(ItemEvent evt) {
		if(evt.getSource() == indexField) {
			// The menu part is refreshed only when menuIndex is above zero; the layout is redone
			// in every case.
			if(owner.menuIndex > 0)
			  owner.main.updatePart((SimplePart)owner.main.parts.elementAt(
			      owner.menuIndex), owner.menuIndex);
			owner.layoutParts();
			return;
		}
		if(evt.getSource() == menuBarField) {
			owner.updateIcon();
			return;
		}
		if(evt.getSource() == resizableField) {
			owner.setResizable(resizableField.isChecked());
			return;
		}
		if(evt.getSource() == closeEnabledField
		|| evt.getSource() == closeChoice) {
			updateCloseOperation(); return;
		}
		// appSel is true when the applet box is unchecked, and the title and resizable fields are
		// editable only then.
		boolean appSel = !appletField.isChecked();
		titleField.setEnabled(appSel);
		resizableField.setEnabled(appSel);
		if(appSel) { // switch to standalone panel mode
			owner.setTitle(titleField.getValue());
			owner.setResizable(resizableField.isChecked());
			owner.statusBar.setVisible(false);
		} else { // show applet viewer mode
			owner.setTitle("Applet Viewer");
			owner.setResizable(false);
			owner.statusBar.setVisible(true);
		}
		owner.pack();
	}
	
	public void updateCloseOperation() {
		closeLabel.setEnabled(closeEnabledField.isChecked());
		closeChoice.setEnabled(closeEnabledField.isChecked());
		// Index 0 hides, 1 disposes and 2 does nothing; any other index with the box checked
		// leaves the operation unchanged, while an unchecked box always means do nothing on close.
		if(closeEnabledField.isChecked()) switch(closeChoice.getSelectedIndex()) {
			case 0: // hide
				owner.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
				return;
			case 1: // dispose
				owner.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				return;
			case 2: // nothing
				owner.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
				return;
		} else owner.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}
}
