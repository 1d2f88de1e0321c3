/*
 * Edits one ConfigurableMenuItem and applies each change to it at once. The constructor fills two
 * 3x3 position lists, places labelled editors on the west and seven image pickers in the center,
 * and then registers itself on every editor. Text, mnemonic, accelerator, alignment, text position
 * and icons are set directly on the item, followed by pack or validate. Object-name edits are
 * passed to the owning form. applyAlignment and applyTextPosition map a grid index to Swing
 * constants; resetProperties also calls them.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.MaskedTextField;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * The panel to enter the properties of a menu item
 */
class MenuItemPropertiesPanel extends TitledPanel
            implements TextListener, ItemListener {

    /**
     * Back-reference to the edited item. The public fields below are read directly by the item for
     * serialization and code generation.
     */
    private ConfigurableMenuItem    menuItem;
    public MaskedTextField          objectName         = new MaskedTextField(18, "", 25);
    public LineEditor               menuItemText       = new LineEditor(25);
    public ChoiceBox                alignment          = new ChoiceBox();
    public ChoiceBox                textIconPosition   = new ChoiceBox();
    public MaskedTextField          mnemonic           = new MaskedTextField(5, "", 4);
    public KeyStrokeProperty        accelerator        = new KeyStrokeProperty();

    public ImageSource      icon                    = new ImageSource("Icon");
    public ImageSource      disabledIcon            = new ImageSource("Disabled Icon");
    public ImageSource      disabledSelectedIcon    = new ImageSource("Disabled Selected Icon");
    public ImageSource      pressedIcon             = new ImageSource("Pressed Icon");
    public ImageSource      rolloverIcon            = new ImageSource("Rollover Icon");
    public ImageSource      rolloverSelectedIcon    = new ImageSource("Rollover Selected Icon");
    public ImageSource      selectedIcon            = new ImageSource("Selected Icon");


    public MenuItemPropertiesPanel(ConfigurableMenuItem menuItem) {
        super("MenuItem Properties");
        this.menuItem = menuItem;

        // Nine entries in row-major order, index = row*3 + column; code generation and
        // applyAlignment depend on this order. The default 3 is Center - Left.
        alignment.appendItem("Top - Left");
        alignment.appendItem("Top - Center");
        alignment.appendItem("Top - Right");
        alignment.appendItem("Center - Left");
        alignment.appendItem("Center - Center");
        alignment.appendItem("Center - Right");
        alignment.appendItem("Bottom - Left");
        alignment.appendItem("Bottom - Center");
        alignment.appendItem("Bottom - Right");
        alignment.select(3);

        // Same grid for the text position relative to the icon; the default 5 is Center - Right.
        textIconPosition.appendItem("Top - Left");
        textIconPosition.appendItem("Top - Center");
        textIconPosition.appendItem("Top - Right");
        textIconPosition.appendItem("Center - Left");
        textIconPosition.appendItem("Center - Center");
        textIconPosition.appendItem("Center - Right");
        textIconPosition.appendItem("Bottom - Left");
        textIconPosition.appendItem("Bottom - Center");
        textIconPosition.appendItem("Bottom - Right");
        textIconPosition.select(5);

        Container props = new ContainerPanel(new StackLayout(2, 0));
        props.add(new Label2("Object name"));
        props.add(objectName);
        props.add(new FixedSizeComponent(5,5));

        props.add(new Label2("MenuItem text"));
        props.add(menuItemText);
        props.add(new FixedSizeComponent(5,5));

        props.add(new Label2("Alignment"));
        props.add(alignment);
        props.add(new FixedSizeComponent(5,5));

        props.add(new Label2("Text to Icon Position"));
        props.add(textIconPosition);
        props.add(new FixedSizeComponent(5,5));

        props.add(new Label2("Keyboard Mnemonic"));
        props.add(mnemonic);
        props.add(new FixedSizeComponent(5,5));

        props.add(new Label2("Keyboard Accelerator"));
        props.add(accelerator);

        Container images = new ContainerPanel(new StackLayout(2,5));
        images.add(icon);
        images.add(disabledIcon);
        images.add(disabledSelectedIcon);
        images.add(pressedIcon);
        images.add(rolloverIcon);
        images.add(rolloverSelectedIcon);
        images.add(selectedIcon);

        // Editors go on the west and image pickers in the center, with 20-pixel gaps.
        setLayout(new BorderLayout(20,20));
        add("West", props);
        add("Center", images);

        // Listeners are attached only after the default selections above, so those selections
        // never reach the menu item. Text set later, such as the object name the item fills in,
        // does fire them.
        menuItemText.addTextListener(this);
        objectName.addTextListener(this);
        mnemonic.addTextListener(this);
        accelerator.addItemListener(this);
        alignment.addItemListener(this);
        textIconPosition.addItemListener(this);
        icon.addItemListener(this);
        disabledIcon.addItemListener(this);
        disabledSelectedIcon.addItemListener(this);
        pressedIcon.addItemListener(this);
        rolloverIcon.addItemListener(this);
        rolloverSelectedIcon.addItemListener(this);
        selectedIcon.addItemListener(this);
    }

    public void textValueChanged(TextEvent e) {
        // Dispatches on the source. A caption change repacks because the item's size can change; a
        // mnemonic change only updates the item; a name change hands the field to the owner form.
        if (e.getSource()==menuItemText) {
            menuItem.setText(menuItemText.getText());
            menuItem.pack();
        } else if (e.getSource()==mnemonic) {
            menuItem.setMnemonic(mnemonic.getChar());
        } else if (e.getSource() == objectName) {
            menuItem.owner.nameChanged(objectName);
        }

    }

    /**
     * Set verticalAlignment and horizontalAlignment to the menu item
     * according to wysiwyg selection
     */
    public void applyAlignment() {
        //verticalAlignment
        switch(alignment.getSelectedIndex()) {
        // Row is index / 3: indices 0 to 2 give TOP, 3 to 5 give CENTER, and any other index gives
        // BOTTOM. Unlike generateCode, the center row is set explicitly here.
        case 0:
        case 1:
        case 2:
            menuItem.setVerticalAlignment(menuItem.TOP); break;
        case 3:
        case 4:
        case 5:
            menuItem.setVerticalAlignment(menuItem.CENTER); break;
        default:
            menuItem.setVerticalAlignment(menuItem.BOTTOM);
        }
        //horizontalAlignment
        switch(alignment.getSelectedIndex()) {
        // Column is index % 3: indices 1, 4 and 7 give CENTER, 0, 3 and 6 give LEFT, and any other
        // index gives RIGHT. Index 5 yields CENTER vertically and RIGHT horizontally.
        case 1:
        case 4:
        case 7:
            menuItem.setHorizontalAlignment(menuItem.CENTER); break;
        case 0:
        case 3:
        case 6:
                menuItem.setHorizontalAlignment(menuItem.LEFT); break;
        default:
            menuItem.setHorizontalAlignment(menuItem.RIGHT);
        }
    }

    /**
     * Apply wysiwyg value to verticalTextPosition and horizontalTextPosition
     */
    public void applyTextPosition() {
        //verticalTextPosition
        switch(textIconPosition.getSelectedIndex()) {
        // Same row mapping as applyAlignment, applied to where the text sits relative to the icon.
        case 0:
        case 1:
        case 2:
            menuItem.setVerticalTextPosition(menuItem.TOP); break;
        case 3:
        case 4:
        case 5:
            menuItem.setVerticalTextPosition(menuItem.CENTER); break;
        default:
            menuItem.setVerticalTextPosition(menuItem.BOTTOM);
        }
        //horizontalTextPosition
        switch(textIconPosition.getSelectedIndex()) {
        // With the default 5, the text is placed to the right of the icon and centered vertically.
        case 0:
        case 3:
        case 6:
            menuItem.setHorizontalTextPosition(menuItem.LEFT); break;
        case 1:
        case 4:
        case 7:
            menuItem.setHorizontalTextPosition(menuItem.CENTER); break;
        default:
            menuItem.setHorizontalTextPosition(menuItem.RIGHT);
        }

    }

    public void itemStateChanged(ItemEvent e) {
        // The accelerator may be unset, in which case getKeyStroke gives null and that is what
        // setAccelerator receives. The item is then repacked and repainted.
        if (e.getSource() == accelerator) {
            menuItem.setAccelerator(accelerator.getKeyStroke());
            menuItem.pack();
            menuItem.repaint();
        } else if (e.getSource() == alignment) {
            applyAlignment();
            menuItem.validate();
        } else if (e.getSource() == textIconPosition) {
            applyTextPosition();
            menuItem.pack();
        } else {
            // Any other source is one of the seven image pickers. All seven icons are reapplied,
            // whichever one changed, and the window is then repacked.
            menuItem.setIcon(icon.getIcon());
            menuItem.setDisabledIcon(disabledIcon.getIcon());
            menuItem.setDisabledSelectedIcon(disabledSelectedIcon.getIcon());
            menuItem.setPressedIcon(pressedIcon.getIcon());
            menuItem.setRolloverIcon(rolloverIcon.getIcon());
            menuItem.setRolloverSelectedIcon(rolloverSelectedIcon.getIcon());
            menuItem.setSelectedIcon(selectedIcon.getIcon());
            menuItem.pack();
        }
    }
}
