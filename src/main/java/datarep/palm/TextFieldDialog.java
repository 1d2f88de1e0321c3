/*
 * Property panel for a TextFieldPart that copies each edit straight onto the part's text field and
 * then asks the part's host to refresh. The left column holds the object name, the label and a
 * height/width grid, and the right column the uppercase checkbox and the text. Every editable
 * field reports to this one listener, which tells the fields apart by event source.
 */
package datarep.palm;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.common.AlignedFlowLayout;
import datarep.lawt.LineEditor;
import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.lawt.ContainerPanel;
import datarep.lawt.MaskedTextField;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class TextFieldDialog extends TitledPanel implements TextListener, ItemListener {

    private TextFieldPart owner;
    public MaskedTextField objectNameField = new MaskedTextField(18, "", 25);
    public LineEditor textField = new LineEditor(25);
    public LineEditor labelField = new LineEditor(25);
    public MaskedTextField widthField = new MaskedTextField(3);
    public MaskedTextField heightField = new MaskedTextField(3);
    public Checkbox2 uppercaseBox = new Checkbox2("Uppercase input only", false);

    public TextFieldDialog(TextFieldPart owner) {
        super("TextField Properties");
        this.owner = owner;

        TitledPanel sizePane = new TitledPanel("Size");
        // Two rows of two cells: labels on top and fields below, height in the left column and
        // width in the right.
        sizePane.setLayout(new GridLayout(2, 2, 10, 0));
        sizePane.add(new Label2("height"));
        sizePane.add(new Label2("width"));
        sizePane.add(heightField);
        sizePane.add(widthField);

        ContainerPanel leftPane = new ContainerPanel(new StackLayout());
        leftPane.add(new Label2("Object name"));
        leftPane.add(objectNameField);
        leftPane.add(new FixedSizeComponent(5, 5));
        leftPane.add(new Label2("TextField label"));
        leftPane.add(labelField);
        leftPane.add(new FixedSizeComponent(5, 5));
        leftPane.add(sizePane);
        leftPane.add(new FixedSizeComponent(5, 5));

        ContainerPanel rightPane = new ContainerPanel(new StackLayout());
        rightPane.add(uppercaseBox);
        rightPane.add(new FixedSizeComponent(5, 5));
        rightPane.add(new Label2("TextField text"));
        rightPane.add(textField);

        setLayout(new AlignedFlowLayout());
        add(leftPane);
        add(new FixedSizeComponent(15, 15));
        add(rightPane);

        textField.addTextListener(this);
        labelField.addTextListener(this);
        objectNameField.addTextListener(this);
        heightField.addTextListener(this);
        widthField.addTextListener(this);
        uppercaseBox.addItemListener(this);
    }

    public void textValueChanged(TextEvent evt) {
        // A name change goes to host.nameChanged and returns early, so it skips the refresh at the
        // end.
        if (evt.getSource() == objectNameField) {
            owner.host.nameChanged(objectNameField);
            return;
        }
        if (evt.getSource() == textField) {
            // The text is set as typed and then, with uppercase on, replaced by its upper-case
            // form; the dialog field keeps the typed case.
            owner.textField.setText(textField.getText());
            if (uppercaseBox.isChecked()) {
                owner.textField.setText(textField.getText().toUpperCase());
            }
        }
        if (evt.getSource() == labelField) {
            owner.textField._Datarep_setTitle(labelField.getText());
        }
        if (evt.getSource() == heightField) {
            owner.textField._Datarep_setHeight(heightField.getInt());
        }
        if (evt.getSource() == widthField) {
            owner.textField._Datarep_setWidth(widthField.getInt());
        }
        // Reached after text, label, height and width edits, even when no branch above matched.
        owner.host.refresh();
    }

    public void itemStateChanged(ItemEvent evt) {
        if (evt.getSource() == uppercaseBox) {
            // Switches upper-case mode on the part and reapplies the dialog text in the matching
            // case; unchecking restores the typed case because the dialog field was never changed.
            owner.textField.setUpperCase(uppercaseBox.isChecked());
            if (uppercaseBox.isChecked()) {
                owner.textField.setText(textField.getText().toUpperCase());
            } else {
                owner.textField.setText(textField.getText());
            }
        }
        owner.host.refresh();
    }
}
