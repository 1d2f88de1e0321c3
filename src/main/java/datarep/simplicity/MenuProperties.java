/*
 * A property panel for one EditableMenu. It lays out the name, text, alignment, mnemonic, seven
 * icon choosers and the empty-panel controls, and applies each edit to the menu as soon as a
 * listener fires. EditableMenu reads these widgets directly to save, restore and generate code, so
 * they also serve as the menu's stored settings. The empty-panel controls edit the menu's
 * childOrder, then call rebuildChildren and pack. applyAlignment and applyTextPosition turn a grid
 * index into SwingConstants values and are also called from EditableMenu.resetProperties.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.LineEditor;
import datarep.lawt.Checkbox2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.SwingConstants;

class MenuProperties extends TitledPanel implements TextListener,
                                                          ItemListener {
    /**
     * The menu every change is applied to; set once in the constructor.
     */
    private EditableMenu                      menu;

    /**
     * Object name; each edit is reported to the menu's form through nameChanged.
     */
    public MaskedTextField        nameField              = new MaskedTextField(
                                                                         18,
                                                                         "",
                                                                         25);

    public LineEditor             textField              = new LineEditor(25);

    /**
     * Nine entries in a 3 by 3 grid with index = row * 3 + column: rows Top, Center, Bottom and
     * columns Left, Center, Right. Index 7, for example, is Bottom - Center.
     */
    public ChoiceBox              alignmentChoice        = new ChoiceBox();

    /**
     * Same nine-entry grid, giving the text's position relative to the icon.
     */
    public ChoiceBox              textPositionChoice     = new ChoiceBox();

    /**
     * The mnemonic is read from here with getChar.
     */
    public MaskedTextField        mnemonicField          = new MaskedTextField(
                                                                         5,
                                                                         "",
                                                                         4);

    /**
     * Each icon chooser's item events reach the final branch of itemStateChanged, which reapplies
     * all seven icons.
     */
    public ImageSource            iconChooser            = new ImageSource(
                                                                         "Icon");

    public ImageSource            disabledIconChooser    = new ImageSource(
                                                                         "Disabled Icon");

    public ImageSource            disabledSelectedIconChooser
                                                         = new ImageSource(
                                                                         "Disabled Selected Icon");

    public ImageSource            pressedIconChooser     = new ImageSource(
                                                                         "Pressed Icon");

    public ImageSource            rolloverIconChooser    = new ImageSource(
                                                                         "Rollover Icon");

    public ImageSource            rolloverSelectedIconChooser
                                                         = new ImageSource(
                                                                         "Rollover Selected Icon");

    public ImageSource            selectedIconChooser    = new ImageSource(
                                                                         "Selected Icon");

    // shows the user where to add things
    public Checkbox2 showEmptyPanel      = new Checkbox2(
            "Show empty panel", true);

    /**
     * Index 0 is Right side and 1 is Left side; index n + 2 holds the label n, meaning childOrder
     * slot n.
     */
    public ChoiceBox          emptyPanelPosition = new ChoiceBox();

    public Label2             positionLabel      = new Label2(
            "Position of empty panel");

    public MenuProperties(EditableMenu m) {
        super("Menu Properties");
        menu = m;
        alignmentChoice.appendItem("Top - Left");
        alignmentChoice.appendItem("Top - Center");
        alignmentChoice.appendItem("Top - Right");
        alignmentChoice.appendItem("Center - Left");
        alignmentChoice.appendItem("Center - Center");
        alignmentChoice.appendItem("Center - Right");
        alignmentChoice.appendItem("Bottom - Left");
        alignmentChoice.appendItem("Bottom - Center");
        alignmentChoice.appendItem("Bottom - Right");
        // Default Center - Left, for which generateCode emits no alignment call.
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
        // Default Center - Right, for which generateCode emits no text-position call.
        textPositionChoice.select(5);
        emptyPanelPosition.appendItem("Right side");
        emptyPanelPosition.appendItem("Left side");
        emptyPanelPosition.appendItem("0"); // initially just one panel

        TitledPanel panel = new TitledPanel("Empty panel");
        panel.setLayout(new StackLayout());
        panel.add(showEmptyPanel);
        panel.add(new FixedSizeComponent(5, 5));
        panel.add(positionLabel);
        panel.add(emptyPanelPosition);

        Container c = new ContainerPanel(new StackLayout(2, 0));
        c.add(new Label2("Object name"));
        c.add(nameField);
        c.add(new FixedSizeComponent(5, 5));
        c.add(new Label2("MenuItem text"));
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

        Container d = new ContainerPanel(new StackLayout(2, 5));
        d.add(iconChooser);
        d.add(disabledIconChooser);
        d.add(disabledSelectedIconChooser);
        d.add(pressedIconChooser);
        d.add(rolloverIconChooser);
        d.add(rolloverSelectedIconChooser);
        d.add(selectedIconChooser);
        d.add(new FixedSizeComponent(15, 15));
        d.add(panel);
        setLayout(new BorderLayout(20, 20));
        add("West", c);
        add("Center", d);
        // Listeners are attached last, so the default selections made above fire no handlers.
        nameField.addTextListener(this);
        textField.addTextListener(this);
        mnemonicField.addTextListener(this);
        alignmentChoice.addItemListener(this);
        textPositionChoice.addItemListener(this);
        iconChooser.addItemListener(this);
        disabledIconChooser.addItemListener(this);
        disabledSelectedIconChooser.addItemListener(this);
        pressedIconChooser.addItemListener(this);
        rolloverIconChooser.addItemListener(this);
        rolloverSelectedIconChooser.addItemListener(this);
        selectedIconChooser.addItemListener(this);
        showEmptyPanel.addItemListener(this);
        emptyPanelPosition.addItemListener(this);
    }

    /**
     * Text edits relabel the menu and pack it to fit; mnemonic edits set the mnemonic character;
     * name edits go to the form.
     */
    public void textValueChanged(TextEvent e) {
        if (e.getSource() == textField) {
            menu.setText(textField.getText());
            menu.pack();
        } else if (e.getSource() == mnemonicField) {
            menu.setMnemonic(mnemonicField.getChar());
        } else if (e.getSource() == nameField) {
			menu.form.nameChanged(nameField);
		}
	}

    public void itemStateChanged(ItemEvent e) {
        // The position list is enabled only while the panel is shown. When checked, the marker
        // goes to the chosen place: Right side appends, Left side puts it first, and a numbered
        // entry at index n + 2 inserts at slot n, e.g. index 3 inserts at slot 1. When unchecked,
        // the marker is removed. The return keeps the later branches from running.
        if (e.getSource() == showEmptyPanel) {
            emptyPanelPosition.setEnabled(showEmptyPanel.getState());
            if (showEmptyPanel.getState()) {
                int pos = emptyPanelPosition.getSelectedIndex();
                switch(pos) {
                    case 0: // right side
                        menu.childOrder.addElement(
                                EditableMenu.emptyPanelMarker);
                        break;
                    case 1: // left side
                        menu.childOrder.insertElementAt(
                                EditableMenu.emptyPanelMarker, 0);
                        break;
                    default: // someplace else
                        menu.childOrder.insertElementAt(
                                EditableMenu.emptyPanelMarker, pos-2);
                }
            } else {
                menu.childOrder.removeElement(EditableMenu.emptyPanelMarker);
            }
            menu.rebuildChildren();
            menu.pack();
            return;
        }
        if (e.getSource() == emptyPanelPosition) {
            // Removes the marker before reinserting it so only one remains, then places it by the
            // same index rule as above.
            menu.childOrder.removeElement(EditableMenu.emptyPanelMarker);
            int pos = emptyPanelPosition.getSelectedIndex();
            switch(pos) {
                case 0: // right side
                    menu.childOrder.addElement(
                            EditableMenu.emptyPanelMarker);
                    break;
                case 1: // left side
                    menu.childOrder.insertElementAt(
                            EditableMenu.emptyPanelMarker, 0);
                    break;
                default: // someplace else
                    menu.childOrder.insertElementAt(
                            EditableMenu.emptyPanelMarker, pos-2);
            }
            menu.rebuildChildren();
            menu.pack();
            return;
        }

        if (e.getSource() == alignmentChoice) {
            applyAlignment();
            // Alignment changes only revalidate the menu, while text-position changes pack it.
            menu.validate();
        } else if (e.getSource() == textPositionChoice) {
            applyTextPosition();
            menu.pack();
        } else {
            menu.setIcon(iconChooser.getIcon());
            menu.setDisabledIcon(disabledIconChooser.getIcon());
            menu
                    .setDisabledSelectedIcon(disabledSelectedIconChooser
                            .getIcon());
            menu.setPressedIcon(pressedIconChooser.getIcon());
            menu.setRolloverIcon(rolloverIconChooser.getIcon());
            menu.setRolloverSelectedIcon(rolloverSelectedIconChooser
                    .getIcon());
            menu.setSelectedIcon(selectedIconChooser.getIcon());
            menu.pack();
        }
    }

    /**
     * Vertical comes from the row (index / 3) and horizontal from the column (index % 3), so index
     * 5 gives CENTER and RIGHT. An index not listed in a switch, including -1, falls to its
     * default, BOTTOM or RIGHT.
     */
    public void applyAlignment() {
        switch (alignmentChoice.getSelectedIndex()) {
        case 0:
        case 1:
        case 2:
            menu.setVerticalAlignment(SwingConstants.TOP);
            break;
        case 3:
        case 4:
        case 5:
            menu.setVerticalAlignment(SwingConstants.CENTER);
            break;
        default:
            menu.setVerticalAlignment(SwingConstants.BOTTOM);
        }
        switch (alignmentChoice.getSelectedIndex()) {
        case 0:
        case 3:
        case 6:
            menu.setHorizontalAlignment(SwingConstants.LEFT);
            break;
        case 1:
        case 4:
        case 7:
            menu.setHorizontalAlignment(SwingConstants.CENTER);
            break;
        default:
            menu.setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }

    /**
     * Same grid mapping as applyAlignment, applied to the text position relative to the icon;
     * index 0 gives TOP and LEFT.
     */
    public void applyTextPosition() {
        switch (textPositionChoice.getSelectedIndex()) {
        case 0:
        case 1:
        case 2:
            menu.setVerticalTextPosition(SwingConstants.TOP);
            break;
        case 3:
        case 4:
        case 5:
            menu.setVerticalTextPosition(SwingConstants.CENTER);
            break;
        default:
            menu.setVerticalTextPosition(SwingConstants.BOTTOM);
        }
        switch (textPositionChoice.getSelectedIndex()) {
        case 0:
        case 3:
        case 6:
            menu.setHorizontalTextPosition(SwingConstants.LEFT);
            break;
        case 1:
        case 4:
        case 7:
            menu.setHorizontalTextPosition(SwingConstants.CENTER);
            break;
        default:
            menu.setHorizontalTextPosition(SwingConstants.RIGHT);
        }
    }
}
