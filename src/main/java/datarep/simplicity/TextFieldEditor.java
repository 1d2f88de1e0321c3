package datarep.simplicity;

import datarep.common.Spacer;
import datarep.common.VerticalLayout;
import datarep.common.TitledPanel;
import datarep.common.HorizontalLayout;
import datarep.lawt.TextInput;
import datarep.lawt.CheckField;
import datarep.lawt.InputField;
import datarep.lawt.Caption;
import datarep.lawt.BasicPanel;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class TextFieldEditor extends TitledPanel 
        implements TextListener, ItemListener {

    private SimpleTextField textField;

    public InputField nameField = new InputField(18,"", 25);
    public TextInput textContent = new TextInput(25);
    public InputField columnsField = new InputField(3, "", 5); 
    public CheckField editableBox
                = new CheckField("Editable", true);
    public CheckField enableBox
                = new CheckField("Enable", false);
    public InputField echoCharField = new InputField(5, "*", 1);
    public Caption nameLabel = new Caption("Object name");
    public Caption textLabel = new Caption("TextField text");

    public TextFieldEditor(SimpleTextField textField) {
        super("TextField Properties");
        this.textField = textField;

        Container p1 = new BasicPanel(new VerticalLayout());
        p1.add(nameLabel);
        p1.add(nameField);
        p1.add(new Spacer(5, 5));
        p1.add(textLabel);
        p1.add(textContent);
        p1.add(new Spacer(5, 5));
        p1.add(new Caption("Number of columns"));
        p1.add(columnsField);

        Container ep = new TitledPanel("Echo Character");                
        ep.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 3));
        ep.add(enableBox);
        ep.add(echoCharField);
        echoCharField.setEnabled(false);

        Container p2 = new BasicPanel(new VerticalLayout(0, 5));
        p2.add(editableBox); 
        p2.add(ep);

        setLayout(new HorizontalLayout());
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
             textField.project.updateName(nameField);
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
