/*
 * Builds the property editor for an EditorPaneComponent and applies each edit to that pane
 * straight away. Its public widgets double as the component's stored settings, which the component
 * reads when saving, resetting and generating code. The colour choices start from the pane's own
 * colours. Name edits go to the pane's Form. Item and action events map each control to the
 * matching JEditorPane setter.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.common.AlignedFlowLayout;
import datarep.lawt.Checkbox2;
import datarep.lawt.CheckboxGroup;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.MaskedTextField;
import datarep.lawt.PushButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class EditorPanePropertiesPanel extends TitledPanel implements TextListener, ItemListener, ActionListener {

    /**
     * The pane being edited; owner.owner reaches the Form that is told about name changes.
     */
    private EditorPaneComponent owner;
    public MaskedTextField objectName = new MaskedTextField(18, "", 25);
    public Checkbox2 editable = new Checkbox2("Editable", true);
    public ColorChoice caretColor = new ColorChoice();
    public ColorChoice disabledTextColor = new ColorChoice();
    public ColorChoice selectionColor = new ColorChoice();
    public ColorChoice selectedTextColor = new ColorChoice();
    /**
     * The three content-type options share this group, and plain text starts selected.
     */
    public CheckboxGroup contentTypeGroup = new CheckboxGroup();
    public Checkbox2 plainTextOption = new Checkbox2("Plain text", true, contentTypeGroup);
    public Checkbox2 htmlOption = new Checkbox2("HTML", false, contentTypeGroup);
    public Checkbox2 rtfOption = new Checkbox2("Rich Text Format", false, contentTypeGroup);
    public LineEditor urlField = new LineEditor(25);
    public PushButton loadUrlButton = new PushButton("Load URL");

    /**
     * Called while the pane's fields are still being initialised. JEditorPane's constructor has
     * already run by then, so the pane's default colours exist to be copied.
     */
    public EditorPanePropertiesPanel(EditorPaneComponent o) {
        super("TextField Properties");
        owner = o;
        caretColor.setColor(owner.getCaretColor());
        disabledTextColor.setColor(owner.getDisabledTextColor());
        selectionColor.setColor(owner.getSelectionColor());
        selectedTextColor.setColor(owner.getSelectedTextColor());

        // Left column: name and the four colours. The right column built below holds editable,
        // content type and URL.
        ContainerPanel propertiesPanel = new ContainerPanel(new StackLayout());
        propertiesPanel.add(new Label2("Object name"));
        propertiesPanel.add(objectName);
        propertiesPanel.add(new FixedSizeComponent(5, 5));
        propertiesPanel.add(new Label2("Caret Color"));
        propertiesPanel.add(caretColor);
        propertiesPanel.add(new FixedSizeComponent(5, 5));
        propertiesPanel.add(new Label2("Disabled Text Color"));
        propertiesPanel.add(disabledTextColor);
        propertiesPanel.add(new FixedSizeComponent(5, 5));
        propertiesPanel.add(new Label2("Selection Color"));
        propertiesPanel.add(selectionColor);
        propertiesPanel.add(new FixedSizeComponent(5, 5));
        propertiesPanel.add(new Label2("Selected Text Color"));
        propertiesPanel.add(selectedTextColor);

        TitledPanel contentTypePanel = new TitledPanel("Content Type", new StackLayout());
        contentTypePanel.add(plainTextOption);
        contentTypePanel.add(htmlOption);
        contentTypePanel.add(rtfOption);

        ContainerPanel textPanel = new ContainerPanel(new StackLayout());
        textPanel.add(editable);
        textPanel.add(new FixedSizeComponent(5, 5));
        textPanel.add(contentTypePanel);
        textPanel.add(new FixedSizeComponent(5, 5));
        textPanel.add(new Label2("URL to display"));
        textPanel.add(urlField);
        textPanel.add(new FixedSizeComponent(5, 5));
        textPanel.add(loadUrlButton);

        this.setLayout(new AlignedFlowLayout(0, 15));
        this.add(propertiesPanel);
        this.add(textPanel);

        // Listeners are added only after the colour choices have been given the pane's colours, so
        // those initial calls do not echo back onto the pane.
        objectName.addTextListener((TextListener) this);
        editable.addItemListener(this);
        caretColor.addItemListener(this);
        disabledTextColor.addItemListener(this);
        selectionColor.addItemListener(this);
        selectedTextColor.addItemListener(this);
        plainTextOption.addItemListener(this);
        htmlOption.addItemListener(this);
        rtfOption.addItemListener(this);
        // The URL field's action event and the button's event both run the same load in
        // actionPerformed.
        urlField.addActionListener((ActionListener) this);
        loadUrlButton.addActionListener(this);
    }

    /**
     * Only the name field is registered for text events; the change goes to the pane's Form, not
     * to the pane.
     */
    public void textValueChanged(TextEvent e) {
        if (e.getSource() == objectName) {
            owner.owner.nameChanged(objectName);
            return;
        }
    }

    /**
     * The event source is not checked, because both registered sources mean "load". An empty URL
     * clears the pane's text instead of loading, and failures are only printed.
     */
    public void actionPerformed(ActionEvent e) {
        try {
            if (!urlField.getValue().equals("")) {
                owner.setPage(urlField.getValue());
            } else {
                owner.setText("");
            }
        } catch (Exception x) {
            System.out.println("Could not load \"" + urlField.getValue() + "\"");
            System.out.println("Please check the URL.");
        }
    }

    /**
     * Events are dispatched by source. The content-type branches also require the option's state
     * to be on, so an option reporting that it was cleared is ignored and only the option now on
     * sets the type.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == editable) {
            owner.setEditable(editable.getState());
        } else if (e.getSource() == caretColor) {
            owner.setCaretColor(caretColor.getColor());
        } else if (e.getSource() == disabledTextColor) {
            owner.setDisabledTextColor(disabledTextColor.getColor());
        } else if (e.getSource() == selectionColor) {
            owner.setSelectionColor(selectionColor.getColor());
        } else if (e.getSource() == selectedTextColor) {
            owner.setSelectedTextColor(selectedTextColor.getColor());

        } else if (e.getSource() == plainTextOption && plainTextOption.getState()) {
            owner.setContentType("text/plain");
        } else if (e.getSource() == htmlOption && htmlOption.getState()) {
            owner.setContentType("text/html");
        } else if (e.getSource() == rtfOption && rtfOption.getState()) {
            owner.setContentType("text/rtf");
        }

        // Relayout: the pane is invalidated, then its parent is validated. A NullPointerException,
        // thrown when the pane has no parent yet, is swallowed.
        owner.invalidate();

        try {
            owner.getParent().validate();
        } catch (NullPointerException ee) {
        }
    }
}
