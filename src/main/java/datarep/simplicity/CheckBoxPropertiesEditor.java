/*
 * Builds the property panel for one CheckBoxBean and applies each widget change to that check box
 * at once. Every control reports to this one object, and textValueChanged and itemStateChanged
 * choose the action by comparing the event source. applyAlignment and applyTextPosition map a
 * nine-entry grid choice onto Swing's separate vertical and horizontal constants, and the owner
 * also calls them from resetProperties. The owner reads the public widgets directly when saving,
 * loading and generating code.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.ChoiceBox;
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

import javax.swing.JCheckBox;

class CheckBoxPropertiesEditor
extends TitledPanel
implements TextListener, ItemListener, ActionListener
{
	/**
	 * The check box being edited, and also the route to the form for renaming, the group editor
	 * and the buttonGroups array.
	 */
	private CheckBoxBean owner;

	public MaskedTextField		objectName = new MaskedTextField(18, "", 25);
	public LineEditor			text5 = new LineEditor(25);
	public ChoiceBox			alignment = new ChoiceBox();
	public ChoiceBox			textIconPosition = new ChoiceBox();
	public MaskedTextField		mnemonic = new MaskedTextField(5, "", 4);
	public Checkbox2			initiallySelected = new Checkbox2("Initially Selected", false);
	public ImageSource			icon = new ImageSource("Icon");
	public ImageSource			disabledIcon = new ImageSource("Disabled Icon");
	public ImageSource			disabledSelectedIcon = new ImageSource("Disabled Selected Icon");
	public ImageSource			pressedIcon = new ImageSource("Pressed Icon");
	public ImageSource			rolloverIcon = new ImageSource("Rollover Icon");
	public ImageSource			rolloverSelectedIcon = new ImageSource("Rollover Selected Icon");
	public ImageSource			selectedIcon = new ImageSource("Selected Icon");
	public ChoiceBox			buttonGroup = new ChoiceBox();
	public PushButton			groupEditor = new PushButton("Group Editor");

	public CheckBoxPropertiesEditor(CheckBoxBean owner)
	{
		super("JCheckBox Properties");

		this.owner = owner;

		// Setup JCheckBox properties
		alignment.appendItem("Top - Left");
		alignment.appendItem("Top - Center");
		alignment.appendItem("Top - Right");
		alignment.appendItem("Center - Left");
		alignment.appendItem("Center - Center");
		alignment.appendItem("Center - Right");
		alignment.appendItem("Bottom - Left");
		alignment.appendItem("Bottom - Center");
		alignment.appendItem("Bottom - Right");
		// Index 3 is Center - Left.
		alignment.select(3);

		textIconPosition.appendItem("Top - Left");
		textIconPosition.appendItem("Top - Center");
		textIconPosition.appendItem("Top - Right");
		textIconPosition.appendItem("Center - Left");
		textIconPosition.appendItem("Center - Center");
		textIconPosition.appendItem("Center - Right");
		textIconPosition.appendItem("Bottom - Left");
		textIconPosition.appendItem("Bottom - Center");
		textIconPosition.appendItem("Bottom - Right");
		// Index 5 is Center - Right.
		textIconPosition.select(5);

		// Create sub-containers
		Container left = new ContainerPanel(new StackLayout(2, 0));
		left.add(new Label2("Object name"));
		left.add(objectName);
		left.add(new FixedSizeComponent(5, 5));
		left.add(new Label2("JCheckBox text"));
		left.add(text5);
		left.add(new FixedSizeComponent(5, 5));
		left.add(new Label2("Alignment"));
		left.add(alignment);
		left.add(new FixedSizeComponent(5, 5));
		left.add(new Label2("Text to Icon Position"));
		left.add(textIconPosition);
		left.add(new FixedSizeComponent(5, 5));
		left.add(new Label2("Keyboard Mnemonic"));
		left.add(mnemonic);
		
		Container groupContainer = new ContainerPanel(new BorderLayout(5, 0));
		groupContainer.add(BorderLayout.NORTH, new Label2("Button Group"));
		groupContainer.add(BorderLayout.WEST, buttonGroup);
		groupContainer.add(BorderLayout.EAST, groupEditor);

		Container right = new ContainerPanel(new StackLayout(2, 5));
		right.add(groupContainer);
		right.add(initiallySelected);
		right.add(icon);
		right.add(disabledIcon);
		right.add(disabledSelectedIcon);
		right.add(pressedIcon);
		right.add(rolloverIcon);
		right.add(rolloverSelectedIcon);
		right.add(selectedIcon);

		// Layout container
		setLayout(new BorderLayout(20, 20));
		add(BorderLayout.WEST, left);
		add(BorderLayout.CENTER, right);

		// Setup listeners
		text5.addTextListener((TextListener)this);
		objectName.addTextListener((TextListener)this);
		mnemonic.addTextListener((TextListener)this);
		alignment.addItemListener(this);
		textIconPosition.addItemListener(this);
		icon.addItemListener(this);
		disabledIcon.addItemListener(this);
		disabledSelectedIcon.addItemListener(this);
		pressedIcon.addItemListener(this);
		rolloverIcon.addItemListener(this);
		rolloverSelectedIcon.addItemListener(this);
		selectedIcon.addItemListener(this);
		initiallySelected.addItemListener(this);
		buttonGroup.addItemListener(this);
		groupEditor.addActionListener(this);
	}

	public void textValueChanged(TextEvent e)
	{
		if (e.getSource() == text5)
		{
			owner.setText(text5.getText());
			owner.pack();
		}
		else if (e.getSource() == mnemonic)
		{
			owner.setMnemonic(mnemonic.getChar());
		}
		else if (e.getSource() == objectName)
		{
			// A rename is passed to the form as the name field itself rather than its text.
			owner.form.nameChanged(objectName);
		}
	}

	/**
	 * Vertical placement comes from the row, index / 3, and horizontal from the column, index % 3;
	 * for example 7 gives BOTTOM and CENTER. The default branches also take an index of -1, giving
	 * BOTTOM and RIGHT.
	 */
	public void applyAlignment()
	{
		// Check vertical alignment
		switch (alignment.getSelectedIndex())
		{
			case 0: case 1: case 2: // top alignment
				owner.setVerticalAlignment(JCheckBox.TOP);
				break;
			case 3: case 4: case 5: // center alignment
				owner.setVerticalAlignment(JCheckBox.CENTER);
				break;
			default:
				owner.setVerticalAlignment(JCheckBox.BOTTOM);
				break;
		}
		
		// Check horizontal alignment
		switch (alignment.getSelectedIndex())
		{
			case 0: case 3: case 6: // left alignment
				owner.setHorizontalAlignment(JCheckBox.LEFT);
				break;
			case 1: case 4: case 7: // center alignment
				owner.setHorizontalAlignment(JCheckBox.CENTER);
				break;
			default:
				owner.setHorizontalAlignment(JCheckBox.RIGHT);
				break;
		}
	}

	public void applyTextPosition()
	{
		// Check vertical alignment
		switch (textIconPosition.getSelectedIndex())
		{
			case 0: case 1: case 2: // top alignment
				owner.setVerticalTextPosition(JCheckBox.TOP);
				break;
			case 3: case 4: case 5: // center alignment
				owner.setVerticalTextPosition(JCheckBox.CENTER);
				break;
			default:
				owner.setVerticalTextPosition(JCheckBox.BOTTOM);
				break;
		}
		
		// Check horizontal alignment
		switch (textIconPosition.getSelectedIndex())
		{
			case 0: case 3: case 6: // left alignment
				owner.setHorizontalTextPosition(JCheckBox.LEFT);
				break;
			case 1: case 4: case 7: // center alignment
				owner.setHorizontalTextPosition(JCheckBox.CENTER);
				break;
			default:
				owner.setHorizontalTextPosition(JCheckBox.RIGHT);
				break;
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		owner.form.showGroupEditor();
	}

	/**
	 * Alignment needs only a relayout of the check box, while text position and icons can change
	 * its size, so those branches repack the window.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		if (e.getSource() == alignment)
		{
			applyAlignment();
			owner.validate();
		}
		else if (e.getSource() == textIconPosition)
		{
			applyTextPosition();
			owner.pack();
		}
		else if (e.getSource() == initiallySelected)
		{
			owner.setSelected(initiallySelected.getState());
		}
		else if (e.getSource() == buttonGroup)
		{
			// Leaving the old group first keeps the check box out of two groups at once; with no
			// group the call throws and is ignored.
			try {
				owner.group.remove(owner);
			} catch (Exception ec) {
			}

			try {
				// Choice index 0 is none, so the lookup at -1 throws and the catch clears the
				// group; index 2 picks form.buttonGroups[1].
				owner.group = owner.form.buttonGroups[buttonGroup.getSelectedIndex()-1];
				owner.group.add(owner);

			} catch (Exception ec2) {
				owner.group = null;
			}
		}
		else // must be one of the image changers
		{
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
