/*
 * Builds the property panel for one JToggleButtonElement and applies each widget change to that
 * button at once. All controls report to this one object, and textValueChanged and
 * itemStateChanged choose the action by comparing the event source. The form is reached through
 * button.parent and the current group is held in button.buttonGroup. applyAlignment and
 * applyTextPosition turn a nine-entry grid choice into separate vertical and horizontal Swing
 * constants; the JButton constants used are the shared SwingConstants values, so they fit a toggle
 * button.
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

import javax.swing.JButton;

class ToggleButtonPropertiesEditor
extends TitledPanel
implements TextListener, ItemListener, ActionListener
{
	/**
	 * The toggle button being edited, and also the route to its form for renaming, the group
	 * editor and the buttonGroups array.
	 */
	private JToggleButtonElement button;

	public MaskedTextField		objectName = new MaskedTextField(18, "", 25);
	public LineEditor			text4 = new LineEditor(25);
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

	public ToggleButtonPropertiesEditor(JToggleButtonElement button)
	{
		super("JToggleButton Properties");

		this.button = button;

		// Setup JToggleButton properties
		alignment.appendItem("Top - Left");
		alignment.appendItem("Top - Center");
		alignment.appendItem("Top - Right");
		alignment.appendItem("Center - Left");
		alignment.appendItem("Center - Center");
		alignment.appendItem("Center - Right");
		alignment.appendItem("Bottom - Left");
		alignment.appendItem("Bottom - Center");
		alignment.appendItem("Bottom - Right");
		// Index 4 is Center - Center, unlike the Center - Left that the check box editor starts
		// with.
		alignment.select(4);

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
		left.add(new Label2("JToggleButton text"));
		left.add(text4);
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
		text4.addTextListener((TextListener)this);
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
		if (e.getSource() == text4)
		{
			button.setText(text4.getText());
			button.pack();
		}
		else if (e.getSource() == mnemonic)
		{
			button.setMnemonic(mnemonic.getChar());
		}
		else if (e.getSource() == objectName)
		{
			// A rename is passed to the form as the name field itself rather than its text.
			button.parent.nameChanged(objectName);
		}
	}

	/**
	 * Vertical placement comes from the row, index / 3, and horizontal from the column, index % 3;
	 * for example 5 gives CENTER and RIGHT. The default branches also take an index of -1, giving
	 * BOTTOM and RIGHT.
	 */
	public void applyAlignment()
	{
		// Check vertical alignment
		switch (alignment.getSelectedIndex())
		{
			case 0: case 1: case 2: // top alignment
				button.setVerticalAlignment(JButton.TOP);
				break;
			case 3: case 4: case 5: // center alignment
				button.setVerticalAlignment(JButton.CENTER);
				break;
			default:
				button.setVerticalAlignment(JButton.BOTTOM);
				break;
		}
		
		// Check horizontal alignment
		switch (alignment.getSelectedIndex())
		{
			case 0: case 3: case 6: // left alignment
				button.setHorizontalAlignment(JButton.LEFT);
				break;
			case 1: case 4: case 7: // center alignment
				button.setHorizontalAlignment(JButton.CENTER);
				break;
			default:
				button.setHorizontalAlignment(JButton.RIGHT);
				break;
		}
	}

	/**
	 * Same grid as applyAlignment, but the results set where the text sits relative to the icon;
	 * the default 5 puts the text centred vertically and to the right.
	 */
	public void applyTextPosition()
	{
		// Check vertical alignment
		switch (textIconPosition.getSelectedIndex())
		{
			case 0: case 1: case 2: // top alignment
				button.setVerticalTextPosition(JButton.TOP);
				break;
			case 3: case 4: case 5: // center alignment
				button.setVerticalTextPosition(JButton.CENTER);
				break;
			default:
				button.setVerticalTextPosition(JButton.BOTTOM);
				break;
		}
		
		// Check horizontal alignment
		switch (textIconPosition.getSelectedIndex())
		{
			case 0: case 3: case 6: // left alignment
				button.setHorizontalTextPosition(JButton.LEFT);
				break;
			case 1: case 4: case 7: // center alignment
				button.setHorizontalTextPosition(JButton.CENTER);
				break;
			default:
				button.setHorizontalTextPosition(JButton.RIGHT);
				break;
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		button.parent.showGroupEditor();
	}

	/**
	 * Alignment needs only a relayout of the button, while text position and icons can change its
	 * size, so those branches repack the window.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		if (e.getSource() == alignment)
		{
			applyAlignment();
			button.validate();
		}
		else if (e.getSource() == textIconPosition)
		{
			applyTextPosition();
			button.pack();
		}
		else if (e.getSource() == initiallySelected)
		{
			button.setSelected(initiallySelected.getState());
		}
		else if (e.getSource() == buttonGroup)
		{
			// Leaving the old group first keeps the button out of two groups at once; with no
			// group the call throws and is ignored.
			try {
				button.buttonGroup.remove(button);
			} catch (Exception ec) {
			}

			try {
				// Choice index 0 is none, so the lookup at -1 throws and the catch clears the
				// group; index 1 picks parent.buttonGroups[0].
				button.buttonGroup = button.parent.buttonGroups[buttonGroup.getSelectedIndex()-1];
				button.buttonGroup.add(button);

			} catch (Exception ec2) {
				button.buttonGroup = null;
			}
		}
		else // must be one of the image changers
		{
			button.setIcon(icon.getIcon());
			button.setDisabledIcon(disabledIcon.getIcon());
			button.setDisabledSelectedIcon(disabledSelectedIcon.getIcon());
			button.setPressedIcon(pressedIcon.getIcon());
			button.setRolloverIcon(rolloverIcon.getIcon());
			button.setRolloverSelectedIcon(rolloverSelectedIcon.getIcon());
			button.setSelectedIcon(selectedIcon.getIcon());
			button.pack();
		}
	}
}
