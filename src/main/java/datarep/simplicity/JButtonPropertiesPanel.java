/*
 * Editor panel for one JButtonElement that applies each edit to the button as it happens. Text
 * fields report through textValueChanged, and the two choices and the seven image sources report
 * through itemStateChanged; both update the owner and repack its window where the size may change.
 * applyAlignment and applyTextPosition translate a 3x3 grid index into Swing constants and are
 * also called by the owner's resetProperties. The owner reads and writes the public fields
 * directly for saving, loading and code generation.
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

import javax.swing.JButton;

class JButtonPropertiesPanel extends TitledPanel implements TextListener, ItemListener {
    /**
     * The button every edit is applied to; it is set once in the constructor.
     */
    private JButtonElement owner;
    public MaskedTextField objectName = new MaskedTextField(18, "", 25);
    public LineEditor textField = new LineEditor(25);
    public ChoiceBox alignmentChoice = new ChoiceBox();
    public ChoiceBox textPositionChoice = new ChoiceBox();
    public MaskedTextField mnemonicField = new MaskedTextField(5, "", 4);
    public ImageSource iconField = new ImageSource("Icon");
    public ImageSource disabledIconField = new ImageSource("Disabled Icon");
    public ImageSource disabledSelectedIconField = new ImageSource("Disabled Selected Icon");
    public ImageSource pressedIconField = new ImageSource("Pressed Icon");
    public ImageSource rolloverIconField = new ImageSource("Rollover Icon");
    public ImageSource rolloverSelectedIconField = new ImageSource("Rollover Selected Icon");
    public ImageSource selectedIconField = new ImageSource("Selected Icon");

    public JButtonPropertiesPanel(JButtonElement owner) {
        super("JButton Properties");
        this.owner = owner;
        // The nine entries must stay in this row-by-row order: index / 3 is the row and index % 3
        // the column, both in the apply methods here and in the owner's generateCode.
        alignmentChoice.appendItem("Top - Left");
        alignmentChoice.appendItem("Top - Center");
        alignmentChoice.appendItem("Top - Right");
        alignmentChoice.appendItem("Center - Left");
        alignmentChoice.appendItem("Center - Center");
        alignmentChoice.appendItem("Center - Right");
        alignmentChoice.appendItem("Bottom - Left");
        alignmentChoice.appendItem("Bottom - Center");
        alignmentChoice.appendItem("Bottom - Right");
        // Default alignment is index 4, Center - Center.
        alignmentChoice.select(4);
        textPositionChoice.appendItem("Top - Left");
        textPositionChoice.appendItem("Top - Center");
        textPositionChoice.appendItem("Top - Right");
        textPositionChoice.appendItem("Center - Left");
        textPositionChoice.appendItem("Center - Center");
        textPositionChoice.appendItem("Center - Right");
        textPositionChoice.appendItem("Bottom - Left");
        textPositionChoice.appendItem("Bottom - Center");
        textPositionChoice.appendItem("Bottom - Right");
        // Default text position is index 5, Center - Right: text vertically centered and to the
        // right of the icon.
        textPositionChoice.select(5);
        // Left column: a label and its field for each setting, separated by FixedSizeComponent
        // spacers.
        Container field = new ContainerPanel(new StackLayout(2, 0));
        field.add(new Label2("Object name"));
        field.add(objectName);
        field.add(new FixedSizeComponent(5, 5));
        field.add(new Label2("JButton text"));
        field.add(textField);
        field.add(new FixedSizeComponent(5, 5));
        field.add(new Label2("Alignment"));
        field.add(alignmentChoice);
        field.add(new FixedSizeComponent(5, 5));
        field.add(new Label2("Text to Icon Position"));
        field.add(textPositionChoice);
        field.add(new FixedSizeComponent(5, 5));
        field.add(new Label2("Keyboard Mnemonic"));
        field.add(mnemonicField);
        // The seven image sources are stacked in the center area.
        Container images = new ContainerPanel(new StackLayout(2, 5));
        images.add(iconField);
        images.add(disabledIconField);
        images.add(disabledSelectedIconField);
        images.add(pressedIconField);
        images.add(rolloverIconField);
        images.add(rolloverSelectedIconField);
        images.add(selectedIconField);
        setLayout(new BorderLayout(20, 20));
        add("West", field);
        add("Center", images);
        // Listeners are added last, after the default selections above, so those selections are
        // not passed to the owner through these handlers.
        textField.addTextListener(this);
        objectName.addTextListener(this);
        mnemonicField.addTextListener(this);
        alignmentChoice.addItemListener(this);
        textPositionChoice.addItemListener(this);
        iconField.addItemListener(this);
        disabledIconField.addItemListener(this);
        disabledSelectedIconField.addItemListener(this);
        pressedIconField.addItemListener(this);
        rolloverIconField.addItemListener(this);
        rolloverSelectedIconField.addItemListener(this);
        selectedIconField.addItemListener(this);
        }

    /**
     * Caption edits repack the window so it fits the new text. Mnemonic edits don't change the
     * size, so they skip the pack. Object name edits are passed to the form designer through
     * nameChanged.
     */
    public void textValueChanged(TextEvent e) {
        if (e.getSource() == textField) {
            owner.setText(textField.getText());
            owner.pack();
        } else if (e.getSource() == mnemonicField) {
            owner.setMnemonic(mnemonicField.getChar());
        } else if (e.getSource() == objectName) {
            // Passes the field itself to the form, not its text.
            owner.parent.nameChanged(objectName);
        }
    }

    /**
     * The row (index / 3) sets the vertical alignment and the column (index % 3) the horizontal
     * one; e.g. 7 gives BOTTOM and CENTER. Any index not listed, such as -1, falls to the default
     * branches and gives BOTTOM and RIGHT.
     */
    public void applyAlignment() {
        switch (alignmentChoice.getSelectedIndex()) {
        case 0:
        case 1:
        case 2:
            owner.setVerticalAlignment(JButton.TOP);
            break;
        case 3:
        case 4:
        case 5:
            owner.setVerticalAlignment(JButton.CENTER);
            break;
        default:
            owner.setVerticalAlignment(JButton.BOTTOM);
        }
        switch (alignmentChoice.getSelectedIndex()) {
        case 0:
        case 3:
        case 6:
            owner.setHorizontalAlignment(JButton.LEFT);
            break;
        case 1:
        case 4:
        case 7:
            owner.setHorizontalAlignment(JButton.CENTER);
            break;
        default:
            owner.setHorizontalAlignment(JButton.RIGHT);
        }
    }

    /**
     * Same grid mapping, applied to the text position relative to the icon. Unlike generateCode,
     * every index sets both values explicitly, e.g. 5 sets CENTER and RIGHT.
     */
    public void applyTextPosition() {
        switch (textPositionChoice.getSelectedIndex()) {
        case 0:
        case 1:
        case 2:
            owner.setVerticalTextPosition(JButton.TOP);
            break;
        case 3:
        case 4:
        case 5:
            owner.setVerticalTextPosition(JButton.CENTER);
            break;
        default:
            owner.setVerticalTextPosition(JButton.BOTTOM);
        }
        switch (textPositionChoice.getSelectedIndex()) {
        case 0:
        case 3:
        case 6:
            owner.setHorizontalTextPosition(JButton.LEFT);
            break;
        case 1:
        case 4:
        case 7:
            owner.setHorizontalTextPosition(JButton.CENTER);
            break;
        default:
            owner.setHorizontalTextPosition(JButton.RIGHT);
        }
    }

    /**
     * Alignment edits only revalidate the button, while text-position and icon edits repack the
     * window.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == alignmentChoice) {
            applyAlignment();
            owner.validate();
        } else if (e.getSource() == textPositionChoice) {
            applyTextPosition();
            owner.pack();
        } else { // an icon choice
            owner.setIcon(iconField.getIcon());
            owner.setDisabledIcon(disabledIconField.getIcon());
            owner.setDisabledSelectedIcon(disabledSelectedIconField.getIcon());
            owner.setPressedIcon(pressedIconField.getIcon());
            owner.setRolloverIcon(rolloverIconField.getIcon());
            owner.setRolloverSelectedIcon(rolloverSelectedIconField.getIcon());
            owner.setSelectedIcon(selectedIconField.getIcon());
            owner.pack();
            }
        }
    }
