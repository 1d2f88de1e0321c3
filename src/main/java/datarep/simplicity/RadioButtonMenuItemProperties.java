/*
 * A property panel for one RadioButtonMenuItemComponent. It is built like MenuProperties but adds
 * a keyboard accelerator, an initially-selected checkbox and a button-group chooser with an editor
 * button. Listeners apply each edit to the item at once; name edits go to the item's group, and
 * the editor button asks that group to refresh. Choosing a group moves the item out of its current
 * group into the chosen one, with choice index i selecting buttonGroups[i - 1].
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

import javax.swing.SwingConstants;

class RadioButtonMenuItemProperties extends TitledPanel implements TextListener,
                                                          ItemListener, ActionListener {
    /**
     * The item all changes apply to; the listeners also read its group and read and reassign its
     * parentMenu.
     */
    private RadioButtonMenuItemComponent menuItem;

    public MaskedTextField    nameField              = new MaskedTextField(
                                                                         18,
                                                                         "",
                                                                         25);

    public LineEditor         textField              = new LineEditor(25);

    /**
     * Nine-entry grid with index = row * 3 + column, rows Top, Center, Bottom and columns Left,
     * Center, Right.
     */
    public ChoiceBox          alignmentChoice        = new ChoiceBox();

    public ChoiceBox          textPositionChoice     = new ChoiceBox();

    public MaskedTextField    mnemonicField          = new MaskedTextField(
                                                                         5,
                                                                         "",
                                                                         4);

    /**
     * Applied to the item at once through setSelected.
     */
    public Checkbox2          initiallySelected      = new Checkbox2(
                                                                         "Initially Selected",
                                                                         false);

    /**
     * Each change sets the accelerator on the item, then packs and repaints it.
     */
    public KeyStrokeProperty  acceleratorChooser     = new KeyStrokeProperty();

    public ImageSource        iconChooser            = new ImageSource(
                                                                         "Icon");

    public ImageSource        disabledIconChooser    = new ImageSource(
                                                                         "Disabled Icon");

    public ImageSource        disabledSelectedIconChooser
                                                     = new ImageSource(
                                                                         "Disabled Selected Icon");

    public ImageSource        pressedIconChooser     = new ImageSource(
                                                                         "Pressed Icon");

    public ImageSource        rolloverIconChooser    = new ImageSource(
                                                                         "Rollover Icon");

    public ImageSource        rolloverSelectedIconChooser
                                                     = new ImageSource(
                                                                         "Rollover Selected Icon");

    public ImageSource        selectedIconChooser    = new ImageSource(
                                                                         "Selected Icon");
	
	/**
	 * Index i picks buttonGroups[i - 1]; at index 0 the lookup at -1 throws, so the item is left
	 * with no parentMenu.
	 */
	public ChoiceBox		   groupChoice			 = new ChoiceBox();
	
	/**
	 * Its only effect is group.refresh(), through actionPerformed.
	 */
	public PushButton		   groupEditor			 = new PushButton("Group Editor");

    public RadioButtonMenuItemProperties(RadioButtonMenuItemComponent menuItem) {
        super("RadioButtonMenuItem Properties");
        this.menuItem = menuItem;
        alignmentChoice.appendItem("Top - Left");
        alignmentChoice.appendItem("Top - Center");
        alignmentChoice.appendItem("Top - Right");
        alignmentChoice.appendItem("Center - Left");
        alignmentChoice.appendItem("Center - Center");
        alignmentChoice.appendItem("Center - Right");
        alignmentChoice.appendItem("Bottom - Left");
        alignmentChoice.appendItem("Bottom - Center");
        alignmentChoice.appendItem("Bottom - Right");
        // Default Center - Left.
        alignmentChoice.select(3);
        textPositionChoice.appendItem("Top - Left");
        textPositionChoice.appendItem("Top - Center");
        textPositionChoice.appendItem("Top - Right");
        textPositionChoice.appendItem("Center - Left");
        textPositionChoice.appendItem("Center - Center");
        textPositionChoice.appendItem("Center - Right");
        textPositionChoice.appendItem("Bottom - Left");
        textPositionChoice.appendItem("Bottom - Center");
        textPositionChoice.appendItem("Bottom - Right");
        // Default Center - Right.
        textPositionChoice.select(5);
        Container c = new ContainerPanel(new StackLayout(2, 0));
        c.add(new Label2("Object name"));
        c.add(nameField);
        c.add(new FixedSizeComponent(5, 5));
        c.add(new Label2("RadioButtonMenuItem text"));
        c.add(textField);
        c.add(new FixedSizeComponent(5, 5));
        c.add(new Label2("Alignment"));
        c.add(alignmentChoice);
        c.add(new FixedSizeComponent(5, 5));
        c.add(new Label2("Text to Icon Position"));
        c.add(textPositionChoice);
        c.add(new FixedSizeComponent(5, 5));
        c.add(new Label2("Keyboard Mnemonic"));
        c.add(mnemonicField);
        c.add(new FixedSizeComponent(5, 5));
        c.add(new Label2("Keyboard Accelerator"));
        c.add(acceleratorChooser);
		
		Container mg = new ContainerPanel(new BorderLayout(5, 0));
		mg.add("North", new Label2("Button Group"));
		mg.add("West", groupChoice);
		mg.add("East", groupEditor);

        Container d = new ContainerPanel(new StackLayout(2, 5));
		d.add(mg);
		d.add(initiallySelected);
        d.add(iconChooser);
        d.add(disabledIconChooser);
        d.add(disabledSelectedIconChooser);
        d.add(pressedIconChooser);
        d.add(rolloverIconChooser);
        d.add(rolloverSelectedIconChooser);
        d.add(selectedIconChooser);
        setLayout(new BorderLayout(20, 20));
        add("West", c);
        add("Center", d);
        // Listeners are attached last, so the default selections above fire no handlers.
        textField.addTextListener(this);
        nameField.addTextListener(this);
        mnemonicField.addTextListener(this);
        acceleratorChooser.addItemListener(this);
        alignmentChoice.addItemListener(this);
        textPositionChoice.addItemListener(this);
        iconChooser.addItemListener(this);
        disabledIconChooser.addItemListener(this);
        disabledSelectedIconChooser.addItemListener(this);
        pressedIconChooser.addItemListener(this);
        rolloverIconChooser.addItemListener(this);
        rolloverSelectedIconChooser.addItemListener(this);
        selectedIconChooser.addItemListener(this);
		initiallySelected.addItemListener(this);
		groupChoice.addItemListener(this);
		groupEditor.addActionListener(this);
    }

    /**
     * Text edits relabel and pack the item, and mnemonic edits set its mnemonic character. Unlike
     * MenuProperties, name edits are reported to the item's group rather than to a form.
     */
    public void textValueChanged(TextEvent e) {
        if (e.getSource() == textField) {
            menuItem.setText(textField.getText());
            menuItem.pack();
        } else if (e.getSource() == mnemonicField) {
            menuItem.setMnemonic(mnemonicField.getChar());
        } else if (e.getSource() == nameField) {
			menuItem.group.nameChanged(nameField);
   		}
    }

    /**
     * The row (index / 3) sets the vertical alignment and the column (index % 3) the horizontal
     * one, so 2 gives TOP and RIGHT; an unlisted index such as -1 falls to BOTTOM and RIGHT.
     */
    public void applyAlignment() {
        switch (alignmentChoice.getSelectedIndex()) {
        case 0:
        case 1:
        case 2:
            menuItem.setVerticalAlignment(SwingConstants.TOP);
            break;
        case 3:
        case 4:
        case 5:
            menuItem.setVerticalAlignment(SwingConstants.CENTER);
            break;
        default:
            menuItem.setVerticalAlignment(SwingConstants.BOTTOM);
        }
        switch (alignmentChoice.getSelectedIndex()) {
        case 0:
        case 3:
        case 6:
            menuItem.setHorizontalAlignment(SwingConstants.LEFT);
            break;
        case 1:
        case 4:
        case 7:
            menuItem.setHorizontalAlignment(SwingConstants.CENTER);
            break;
        default:
            menuItem.setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }

    /**
     * Same grid mapping for the text position relative to the icon; index 6 gives BOTTOM and LEFT.
     */
    public void applyTextPosition() {
        switch (textPositionChoice.getSelectedIndex()) {
        case 0:
        case 1:
        case 2:
            menuItem.setVerticalTextPosition(SwingConstants.TOP);
            break;
        case 3:
        case 4:
        case 5:
            menuItem.setVerticalTextPosition(SwingConstants.CENTER);
            break;
        default:
            menuItem.setVerticalTextPosition(SwingConstants.BOTTOM);
        }
        switch (textPositionChoice.getSelectedIndex()) {
        case 0:
        case 3:
        case 6:
            menuItem.setHorizontalTextPosition(SwingConstants.LEFT);
            break;
        case 1:
        case 4:
        case 7:
            menuItem.setHorizontalTextPosition(SwingConstants.CENTER);
            break;
        default:
            menuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
        }
    }

    /**
     * The Group Editor button is the only action source registered, so every action just refreshes
     * the group.
     */
    public void actionPerformed(ActionEvent e) {
		menuItem.group.refresh();
	}

    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == acceleratorChooser) {
            menuItem.setAccelerator(acceleratorChooser.getKeyStroke());
            menuItem.pack();
			menuItem.repaint();
        } else if (e.getSource() == alignmentChoice) {
            applyAlignment();
            menuItem.validate();
        } else if (e.getSource() == textPositionChoice) {
            applyTextPosition();
            menuItem.pack();
        } else if (e.getSource() == initiallySelected) {
			menuItem.setSelected(initiallySelected.getState());
		} else if (e.getSource() == groupChoice) {
			try {
				// Takes the item out of its current group; if it has none, the failure is ignored.
				menuItem.parentMenu.remove(menuItem);
			} catch (Exception ex) {
				// not added yet
			}
			try {
				// Choice index 2 selects buttonGroups[1]; index 0 asks for -1, so the lookup
				// throws. That failure, or any failure while adding, leaves parentMenu null.
				menuItem.parentMenu = 
					menuItem.group.buttonGroups[groupChoice.getSelectedIndex()-1];
				menuItem.parentMenu.add(menuItem);
			} catch (Exception ex) {
				menuItem.parentMenu = null;
			}
        } else {
            // Any other source is an icon chooser; all seven icons are reapplied and the item is
            // packed.
            menuItem.setIcon(iconChooser.getIcon());
            menuItem.setDisabledIcon(disabledIconChooser.getIcon());
            menuItem.setDisabledSelectedIcon(disabledSelectedIconChooser.getIcon());
            menuItem.setPressedIcon(pressedIconChooser.getIcon());
            menuItem.setRolloverIcon(rolloverIconChooser.getIcon());
            menuItem.setRolloverSelectedIcon(rolloverSelectedIconChooser.getIcon());
            menuItem.setSelectedIcon(selectedIconChooser.getIcon());
            menuItem.pack();
        }
    }
}
