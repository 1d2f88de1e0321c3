/*
 * Binds a property panel to a single radio button: text edits, choice selections and a button
 * press are each routed by event source and applied to the button or its form right away. Label
 * edits also repack the button and name edits are handed to the form. The state and group choices
 * map their selected index onto the button's state and onto the form's array of groups.
 */
package datarep.simplicity;

import datarep.common.Spacer;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.common.AlignedFlowLayout;
import datarep.lawt.PushButton;
import datarep.lawt.LineEditor;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * Property panel for one RadioButtonComponent. Every edit in its fields is applied to the button at
 * once, with no separate apply step.
 */
class RadioButtonEditor extends TitledPanel 
        implements TextListener, ItemListener, ActionListener {

    /**
     * The button every handler writes to; it is set once in the constructor and never replaced.
     */
    private RadioButtonComponent radioButton;

    public MaskedTextField nameField = new MaskedTextField(18,"", 25);
    public LineEditor labelField = new LineEditor(25);
    public ChoiceBox stateChoice = new ChoiceBox();

    public Label2 nameLabel = new Label2("Object name");
    public Label2 labelCaption = new Label2("Radio Button text");
    public Label2 stateLabel = new Label2("Initial state");

    public ChoiceBox groupChoice = new ChoiceBox();
    public Label2 groupLabel = new Label2("Group");
    public PushButton groupEditorButton = 
            new PushButton("Group Editor");

    public RadioButtonEditor(RadioButtonComponent r) {
        super("Radio Button Properties");
        radioButton = r;

        // The append order fixes the indices that itemStateChanged reads: 0 is unselected and 1 is
        // selected.
        stateChoice.appendItem("Unselected");
        stateChoice.appendItem("Selected");

        // layout
        Container p1 = new ContainerPanel();
        p1.setLayout(new StackLayout());

        p1.add(nameLabel);
        p1.add(nameField);
        p1.add(new Spacer(5, 5));
        p1.add(labelCaption);
        p1.add(labelField);
        p1.add(new Spacer(5, 5));
        p1.add(stateLabel);
        p1.add(stateChoice);

        Container p2 = new ContainerPanel();
        p2.setLayout(new StackLayout());
        p2.add(groupLabel);
        p2.add(groupChoice);
        p2.add(new Spacer(10, 10));
        p2.add(groupEditorButton);
         
        setLayout(new AlignedFlowLayout());
        add(p1);
        add(new Spacer(15, 15));
        add(p2);

        // Both text fields share textValueChanged, which tells them apart by event source.
        labelField.addTextListener((TextListener)this);
        nameField.addTextListener((TextListener)this);

        stateChoice.addItemListener(this);
        groupChoice.addItemListener(this);

        groupEditorButton.addActionListener(this);
    }

    /**
     * A new label changes the button's preferred size, so pack follows setLabel to resize the
     * window around it; a name edit passes the field itself to the form rather than its text.
     */
    public void textValueChanged(TextEvent e) {
        if (e.getSource() == labelField) {
             radioButton.setLabel(labelField.getText());
             radioButton.pack();
        }

        if (e.getSource() == nameField) {
             radioButton.form.nameChanged(nameField);
        }
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == stateChoice) {
            switch (stateChoice.getSelectedIndex()) {
            case 0:
                radioButton.setState(false);
                break;
            case 1:
                radioButton.setState(true);
                break;
            }
        }

        // The group choice's index picks an entry of form.checkboxGroups, so its items must be
        // listed in the same order as that array; an index past its end throws. The item text is
        // kept separately as groupName.
        if (e.getSource() == groupChoice) {
            radioButton.setCheckboxGroup
                    (radioButton.form.checkboxGroups
                                [groupChoice.getSelectedIndex()]);
            radioButton.groupName = groupChoice.getSelectedItem();
        }
    }

    /**
     * Group editing is handled by the form; this panel only forwards the press.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == groupEditorButton) {
            radioButton.form.editGroups();
        }
    }

}
