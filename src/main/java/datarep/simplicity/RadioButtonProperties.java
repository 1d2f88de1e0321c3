/*
 * Builds the property editor panel for a radio button part and applies each edit to the owning
 * button right away. The text, mnemonic and name fields report through textValueChanged. The two
 * position lists, the seven icon sources, the selected checkbox and the group list report through
 * itemStateChanged, and the Group Editor button opens the form's group editor. The owner also
 * reads these public fields directly to save, restore and generate code, so the item order of each
 * list determines the saved indexes.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.ChoiceBox;
import datarep.lawt.Checkbox2;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.MaskedTextField;
import datarep.lawt.PushButton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JRadioButton;

class RadioButtonProperties extends TitledPanel implements TextListener,
		ItemListener, ActionListener {
	/**
	 * The button this panel edits; every listener writes changes back to it.
	 */
	private RadioButtonComponent2 owner;
	public MaskedTextField objectName = new MaskedTextField(18, "", 25);
	public LineEditor buttonText = new LineEditor(25);
	/**
	 * Both position lists hold nine items in row-major order, top row first and left column first;
	 * the selected index is what gets saved and decoded.
	 */
	public ChoiceBox alignment = new ChoiceBox();
	public ChoiceBox textPosition = new ChoiceBox();
	public MaskedTextField mnemonic = new MaskedTextField(5, "", 4);
	public Checkbox2 selected = new Checkbox2("Initially Selected", false);
	public ImageSource icon = new ImageSource("Icon");
	public ImageSource disabledIcon = new ImageSource("Disabled Icon");
	public ImageSource disabledSelectedIcon = new ImageSource(
			"Disabled Selected Icon");
	public ImageSource pressedIcon = new ImageSource("Pressed Icon");
	public ImageSource rolloverIcon = new ImageSource("Rollover Icon");
	public ImageSource rolloverSelectedIcon = new ImageSource(
			"Rollover Selected Icon");
	public ImageSource selectedIcon = new ImageSource("Selected Icon");
	public ChoiceBox groupChoice = new ChoiceBox();
	public PushButton groupEditor = new PushButton("Group Editor");

	public RadioButtonProperties(RadioButtonComponent2 l) {
		super("JRadioButton Properties");
		owner = l;
		alignment.appendItem("Top - Left");
		alignment.appendItem("Top - Center");
		alignment.appendItem("Top - Right");
		alignment.appendItem("Center - Left");
		alignment.appendItem("Center - Center");
		alignment.appendItem("Center - Right");
		alignment.appendItem("Bottom - Left");
		alignment.appendItem("Bottom - Center");
		alignment.appendItem("Bottom - Right");
		// Index 3 is Center - Left, the starting alignment.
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
		// Index 5 is Center - Right, so the text starts to the right of the icon.
		textPosition.select(5);
		// The left column stacks the naming and layout fields with 5 by 5 spacers between them;
		// the right column holds the group row, the selected checkbox and the seven icon sources.
		Container left = new ContainerPanel(new StackLayout(2, 0));
		left.add(new Label2("Object name"));
		left.add(objectName);
		left.add(new FixedSizeComponent(5, 5));
		left.add(new Label2("JRadioButton text"));
		left.add(buttonText);
		left.add(new FixedSizeComponent(5, 5));
		left.add(new Label2("Alignment"));
		left.add(alignment);
		left.add(new FixedSizeComponent(5, 5));
		left.add(new Label2("Text to Icon Position"));
		left.add(textPosition);
		left.add(new FixedSizeComponent(5, 5));
		left.add(new Label2("Keyboard Mnemonic"));
		left.add(mnemonic);
		Container groupPanel = new ContainerPanel(new BorderLayout(5, 0));
		groupPanel.add("North", new Label2("Button Group"));
		groupPanel.add("West", groupChoice);
		groupPanel.add("East", groupEditor);
		Container right = new ContainerPanel(new StackLayout(2, 5));
		right.add(groupPanel);
		right.add(selected);
		right.add(icon);
		right.add(disabledIcon);
		right.add(disabledSelectedIcon);
		right.add(pressedIcon);
		right.add(rolloverIcon);
		right.add(rolloverSelectedIcon);
		right.add(selectedIcon);
		setLayout(new BorderLayout(20, 20));
		add("West", left);
		add("Center", right);
		buttonText.addTextListener(this);
		objectName.addTextListener(this);
		mnemonic.addTextListener(this);
		alignment.addItemListener(this);
		textPosition.addItemListener(this);
		icon.addItemListener(this);
		disabledIcon.addItemListener(this);
		disabledSelectedIcon.addItemListener(this);
		pressedIcon.addItemListener(this);
		rolloverIcon.addItemListener(this);
		rolloverSelectedIcon.addItemListener(this);
		selectedIcon.addItemListener(this);
		selected.addItemListener(this);
		groupChoice.addItemListener(this);
		groupEditor.addActionListener(this);
	}

	/**
	 * Routes each text edit by its source: new button text is set and the window re-packed, the
	 * mnemonic is set from getChar, and a name change is reported to the form.
	 */
	public void textValueChanged(TextEvent te) {
		if (te.getSource() == buttonText) {
			owner.setText(buttonText.getText2());
			owner.pack();
		} else if (te.getSource() == mnemonic) {
			owner.setMnemonic(mnemonic.getChar());
		} else if (te.getSource() == objectName) {
			owner.form.nameChanged(objectName);
		}
	}

	/**
	 * Maps the row-major index to vertical alignment (row) and horizontal alignment (column);
	 * index 7 is row 2, column 1, giving BOTTOM and CENTER. The default branches cover the last
	 * row, the last column and any other index.
	 */
	public void updateAlignment() {
		switch (alignment.getSelectedIndex()) {
		case 0:
		case 1:
		case 2:
			owner.setVerticalAlignment(JRadioButton.TOP);
			break;
		case 3:
		case 4:
		case 5:
			owner.setVerticalAlignment(JRadioButton.CENTER);
			break;
		default:
			owner.setVerticalAlignment(JRadioButton.BOTTOM);
			break;
		}
		switch (alignment.getSelectedIndex()) {
		case 0:
		case 3:
		case 6:
			owner.setHorizontalAlignment(JRadioButton.LEFT);
			break;
		case 1:
		case 4:
		case 7:
			owner.setHorizontalAlignment(JRadioButton.CENTER);
			break;
		default:
			owner.setHorizontalAlignment(JRadioButton.RIGHT);
			break;
		}
	}

	/**
	 * Same mapping for the text position relative to the icon; index 5 gives CENTER vertically and
	 * RIGHT horizontally.
	 */
	public void updateTextPosition() {
		switch (textPosition.getSelectedIndex()) {
		case 0:
		case 1:
		case 2:
			owner.setVerticalTextPosition(JRadioButton.TOP);
			break;
		case 3:
		case 4:
		case 5:
			owner.setVerticalTextPosition(JRadioButton.CENTER);
			break;
		default:
			owner.setVerticalTextPosition(JRadioButton.BOTTOM);
			break;
		}
		switch (textPosition.getSelectedIndex()) {
		case 0:
		case 3:
		case 6:
			owner.setHorizontalTextPosition(JRadioButton.LEFT);
			break;
		case 1:
		case 4:
		case 7:
			owner.setHorizontalTextPosition(JRadioButton.CENTER);
			break;
		default:
			owner.setHorizontalTextPosition(JRadioButton.RIGHT);
			break;
		}
	}

	/**
	 * Only the group editor button is registered for actions, so any action opens the form's group
	 * editor.
	 */
	public void actionPerformed(ActionEvent ae) {
		owner.form.showGroupEditor();
	}

	/**
	 * A change in alignment only triggers validation, while changes in text position and icons
	 * re-pack the window, since they can alter the button's size.
	 */
	public void itemStateChanged(ItemEvent ie) {
		if (ie.getSource() == alignment) {
			updateAlignment();
			owner.validate();
		} else if (ie.getSource() == textPosition) {
			updateTextPosition();
			owner.pack();
		} else if (ie.getSource() == selected) {
			owner.setSelected(selected.getState());
		} else if (ie.getSource() == groupChoice) {
			// Leaves the old group first; when there is no current group, the null access is
			// caught and ignored.
			try {
				owner.group.remove(owner);
			} catch (Exception ex) {
			}
			try {
				// Index 0 is none, so subtracting one gives -1 and the exception sets group to
				// null; otherwise entry i maps to buttonGroups[i - 1].
				owner.group = owner.form.buttonGroups[groupChoice.getSelectedIndex() - 1];
				owner.group.add(owner);
			} catch (Exception ex) {
				owner.group = null;
			}
		} else {
			// Any other source is one of the icon sources, so all seven icons are reapplied rather
			// than only the one that changed.
			owner.setIcon(icon.getIcon());
			owner.setDisabledIcon(disabledIcon.getIcon());
			owner.setDisabledSelectedIcon(disabledSelectedIcon.getIcon());
			owner.setPressedIcon(pressedIcon.getIcon());
			owner.setRolloverIcon(rolloverIcon.getIcon());
			owner.setRolloverSelectedIcon(rolloverSelectedIcon.getIcon());
			owner.setSelectedIcon(selectedIcon.getIcon());
			owner.pack();
		}
	}
}
