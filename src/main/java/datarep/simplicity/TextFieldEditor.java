package datarep.simplicity;

import datarep.common.Spacer;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.common.AlignedFlowLayout;
import datarep.lawt.LineEditor;
import datarep.lawt.Checkbox2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.lawt.ContainerPanel;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class TextFieldEditor extends TitledPanel 
        implements TextListener, ItemListener {

    private SimpleTextField textField;

    public MaskedTextField nameField = new MaskedTextField(18,"", 25);
    public LineEditor textContent = new LineEditor(25);
    public MaskedTextField columnsField = new MaskedTextField(3, "", 5); 
    public Checkbox2 editableBox
                = new Checkbox2("Editable", true);
    public Checkbox2 enableBox
                = new Checkbox2("Enable", false);
    public MaskedTextField echoCharField = new MaskedTextField(5, "*", 1);
    public Label2 nameLabel = new Label2("Object name");
    public Label2 textLabel = new Label2("TextField text");

    public TextFieldEditor(SimpleTextField textField) {
        super("TextField Properties");
        this.textField = textField;

        Container p1 = new ContainerPanel(new StackLayout());
        p1.add(nameLabel);
        p1.add(nameField);
        p1.add(new Spacer(5, 5));
        p1.add(textLabel);
        p1.add(textContent);
        p1.add(new Spacer(5, 5));
        p1.add(new Label2("Number of columns"));
        p1.add(columnsField);

        Container ep = new TitledPanel("Echo Character");                
        ep.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 3));
        ep.add(enableBox);
        ep.add(echoCharField);
        echoCharField.setEnabled(false);

        Container p2 = new ContainerPanel(new StackLayout(0, 5));
        p2.add(editableBox); 
        p2.add(ep);

        setLayout(new AlignedFlowLayout());
        add(p1);
        add(new Spacer(15,15));
        add(p2);

        textContent.addTextListener((TextListener)this);
        nameField.addTextListener((TextListener)this);
        columnsField.addTextListener((TextListener)this);
        editableBox.addItemListener(this);
        enableBox.addItemListener(this);
        echoCharField.addTextListener(this);
    }

    public void textValueChanged(TextEvent e) {
        if (e.getSource() == nameField) {
             textField.project.nameChanged(nameField);
             return;
        }

        if (e.getSource() == textContent) {
            textField.setText(textContent.getText());
        }

        if (e.getSource() == echoCharField) {
            textField.setEchoChar(echoCharField.getChar());
            textField.setText(textContent.getText());
        }

        if (e.getSource() == columnsField) {
            textField.setColumns(columnsField.getInt());
        }

        textField.pack();
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == editableBox) {
            textField.setEditable(editableBox.getState());
        }

        if (e.getSource() == enableBox) {
            echoCharField.setEnabled(enableBox.getState());

            if (enableBox.getState()) 
                textField.setEchoChar(echoCharField.getChar());
            else textField.setEchoChar('\u0000');

            textField.setText(textContent.getText());
        }

        textField.pack();
    }

}
