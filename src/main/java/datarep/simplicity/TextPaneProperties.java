/*
 * Property tab for a TextPane that names the part, toggles editing, picks the caret,
 * disabled-text, selection and selected-text colours, and loads a URL into the pane. Each wired
 * control acts on the pane as soon as it changes. TextPane reads these same fields to persist its
 * state, reapply it and generate code. The colour choices start from the pane's current colours,
 * so they show what the pane already uses.
 */
package datarep.simplicity;

import datarep.common.AlignedFlowLayout;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.CheckboxGroup;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.MaskedTextField;
import datarep.lawt.PushButton;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class TextPaneProperties extends TitledPanel implements TextListener, ItemListener, ActionListener {
    private		TextPane		textPane;

    public		MaskedTextField	objectName = new MaskedTextField(18, "", 25);
    public		Checkbox2		editable = new Checkbox2("Editable", true);
    public		ColorChoice		caretColor = new ColorChoice();
    public		ColorChoice		disabledTextColor = new ColorChoice();
    public		ColorChoice		selectionColor = new ColorChoice();
    public		ColorChoice		selectedTextColor = new ColorChoice();
    /**
     * plainText, html and richTextFormat share this group, with plainText checked at the start;
     * TextPane stores each of the three states separately.
     */
    public		CheckboxGroup	contentTypeGroup = new CheckboxGroup();
    public		Checkbox2		plainText = new Checkbox2("Plain text", true, contentTypeGroup);
    public		Checkbox2		html = new Checkbox2("HTML", false, contentTypeGroup);
    public		Checkbox2		richTextFormat = new Checkbox2("Rich Text Format", false, contentTypeGroup);
    public		LineEditor		urlField = new LineEditor(25);
    public		PushButton		loadUrlButton = new PushButton("Load URL");

    public TextPaneProperties(TextPane textPane) {
        super("TextField Properties");
        this.textPane = textPane;
        // Seeded from the pane before any listener is attached, so these settings fire no item
        // events from this panel back onto the pane.
        caretColor.setColor(textPane.getCaretColor());
        disabledTextColor.setColor(textPane.getDisabledTextColor());
        selectionColor.setColor(textPane.getSelectionColor());
        selectedTextColor.setColor(textPane.getSelectedTextColor());

        Container objectNamePanel = new ContainerPanel(new StackLayout());
        objectNamePanel.add(new Label2("Object name"));
        objectNamePanel.add(objectName);
        objectNamePanel.add(new FixedSizeComponent(5, 5));
        objectNamePanel.add(new Label2("Caret Color"));
        objectNamePanel.add(caretColor);
        objectNamePanel.add(new FixedSizeComponent(5, 5));
        objectNamePanel.add(new Label2("Disabled Text Color"));
        objectNamePanel.add(disabledTextColor);
        objectNamePanel.add(new FixedSizeComponent(5, 5));
        objectNamePanel.add(new Label2("Selection Color"));
        objectNamePanel.add(selectionColor);
        objectNamePanel.add(new FixedSizeComponent(5, 5));
        objectNamePanel.add(new Label2("Selected Text Color"));
        objectNamePanel.add(selectedTextColor);

        Container contentTypePanel = new TitledPanel("Content Type", new StackLayout());
        contentTypePanel.add(plainText);
        contentTypePanel.add(html);
        contentTypePanel.add(richTextFormat);
        Container editablePanel = new ContainerPanel(new StackLayout());
        editablePanel.add(editable);
        editablePanel.add(new FixedSizeComponent(5, 5));
        editablePanel.add(urlField);
        editablePanel.add(loadUrlButton);
        setLayout(new AlignedFlowLayout(0, 15));
        add(objectNamePanel);
        add(editablePanel);
        // Only the name field, the editable box, the load button and the four colour choices are
        // wired to listeners.
        objectName.addTextListener((TextListener)this);
        editable.addItemListener(this);
        loadUrlButton.addActionListener(this);
        caretColor.addItemListener(this);
        disabledTextColor.addItemListener(this);
        selectionColor.addItemListener(this);
        selectedTextColor.addItemListener(this);
    }

    public void textValueChanged(TextEvent e) {
        if (e.getSource() == objectName)
            textPane.parent.nameChanged(objectName);
    }

    /**
     * loadUrlButton is the only action source, so each action loads: a non-empty URL goes to
     * setPage, and an empty field clears the text.
     */
    public void actionPerformed(ActionEvent e) {
        try {
            if (!urlField.getText().equals("")) {
                textPane.setPage(urlField.getText());
            } else {
                textPane.setText("");
            }
        } catch (Exception ex) {
            // Any exception from setPage or setText is reported on standard output together with
            // the URL text.
            System.out.println("Could not load \"" + urlField.getText() + "\"");
            System.out.println("Please check the URL.");
        }
    }

    public void itemStateChanged(ItemEvent e) {
        // Each check applies only the setting whose control fired the event.
        if (e.getSource() == editable)
            textPane.setEditable(editable.getState());
        if (e.getSource() == caretColor)
            textPane.setCaretColor(caretColor.getColor());
        if (e.getSource() == disabledTextColor)
            textPane.setDisabledTextColor(disabledTextColor.getColor());
        if (e.getSource() == selectionColor)
            textPane.setSelectionColor(selectionColor.getColor());
        if (e.getSource() == selectedTextColor)
            textPane.setSelectedTextColor(selectedTextColor.getColor());
        // The pane is invalidated and its parent revalidated so the change shows in the layout;
        // while the pane has no parent, the NullPointerException is ignored.
        textPane.invalidate();
        try { textPane.getParent().validate(); } catch (NullPointerException ex) {}
    }
}
