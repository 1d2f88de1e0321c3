/*
 * Builds the property editor for a TextAreaComponent2 and applies each edit to that area at once.
 * Its public widgets double as the component's stored settings, which the component reads when
 * saving, resetting and generating code. The colour choices start from the area's own colours.
 * Name edits go to the Form. Text and size edits end by repacking the enclosing window. Checkbox
 * and colour changes only revalidate the area's parent.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.common.AlignedFlowLayout;
import datarep.lawt.Checkbox2;
import datarep.lawt.PlainTextArea;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.lawt.ContainerPanel;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class TextAreaPropertiesPanel extends TitledPanel implements TextListener, ItemListener {

    private TextAreaComponent2 owner;
    public MaskedTextField objectName = new MaskedTextField(18, "", 25);
    /**
     * Holds the text the area shows; this same text is saved and put into generated code.
     */
    public PlainTextArea text6 = new PlainTextArea("", 7, 25, 0);
    /**
     * Columns, rows and tab size are typed as text and read back with getInt.
     */
    public MaskedTextField columns = new MaskedTextField(3, "", 5);
    public MaskedTextField rows = new MaskedTextField(3, "", 5);
    public MaskedTextField tabSize = new MaskedTextField(3, "", 5);
    public Checkbox2 editable = new Checkbox2("Editable", true);
    public Checkbox2 wrapLines = new Checkbox2("Wrap Lines", false);
    public Checkbox2 wrapWords = new Checkbox2("Wrap at words", false);
    public ColorChoice caretColor = new ColorChoice();
    public ColorChoice disabledTextColor = new ColorChoice();
    public ColorChoice selectionColor = new ColorChoice();
    public ColorChoice selectedTextColor = new ColorChoice();

    public TextAreaPropertiesPanel(TextAreaComponent2 o) {
        super("JTextArea Properties");
        owner = o;
        caretColor.setColor(owner.getCaretColor());
        disabledTextColor.setColor(owner.getDisabledTextColor());
        selectionColor.setColor(owner.getSelectionColor());
        selectedTextColor.setColor(owner.getSelectedTextColor());

        // A 2×2 grid: the labels form the top row and the fields the bottom row, with rows on the
        // left and columns on the right.
        TitledPanel sizePanel = new TitledPanel("Size");
        sizePanel.setLayout(new GridLayout(2, 2, 10, 0));
        sizePanel.add(new Label2("rows"));
        sizePanel.add(new Label2("columns"));
        sizePanel.add(rows);
        sizePanel.add(columns);

        ContainerPanel propertiesPanel = new ContainerPanel(new StackLayout());
        propertiesPanel.add(new Label2("Object name"));
        propertiesPanel.add(objectName);
        propertiesPanel.add(new FixedSizeComponent(5, 5));
        propertiesPanel.add(new Label2("Tab size"));
        propertiesPanel.add(tabSize);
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

        ContainerPanel textPanel = new ContainerPanel(new StackLayout());
        // The size grid is added to the left column, below the colour choices.
        propertiesPanel.add(sizePanel);
        propertiesPanel.add(new FixedSizeComponent(5, 5));
        textPanel.add(editable);
        textPanel.add(wrapLines);
        textPanel.add(wrapWords);
        textPanel.add(new FixedSizeComponent(5, 5));
        textPanel.add(new Label2("JTextArea Text"));
        textPanel.add(text6);

        this.setLayout(new AlignedFlowLayout());
        this.add(propertiesPanel);
        this.add(new FixedSizeComponent(15, 15));
        this.add(textPanel);

        // Listeners are added after the colours have been copied from the area, so those initial
        // calls do not echo back.
        text6.addTextListener(this);
        objectName.addTextListener(this);
        columns.addTextListener(this);
        rows.addTextListener(this);
        tabSize.addTextListener(this);
        editable.addItemListener(this);
        wrapLines.addItemListener(this);
        wrapWords.addItemListener(this);
        caretColor.addItemListener(this);
        disabledTextColor.addItemListener(this);
        selectionColor.addItemListener(this);
        selectedTextColor.addItemListener(this);
    }

    /**
     * A name change goes to the Form and returns early, with no relayout.
     */
    public void textValueChanged(TextEvent e) {
        if (e.getSource() == objectName) {
            owner.owner.nameChanged(objectName);
            return;
        }
        // A tab size change also revalidates the parent at once; a NullPointerException when there
        // is no parent yet is ignored.
        if (e.getSource() == tabSize) {
            owner.setTabSize(tabSize.getInt());
            owner.invalidate();

            try {
                owner.getParent().validate();
            } catch (NullPointerException ee) {
            }
        }

        if (e.getSource() == columns) {
            owner.setColumns(columns.getInt());
        }

        if (e.getSource() == rows) {
            owner.setRows(rows.getInt());
        }

        if (e.getSource() == text6) {
            owner.setText(text6.getText());
        }

        if (e.getSource() == tabSize) {
            owner.setTabSize(tabSize.getInt());
        }

        // Every change other than the name ends by invalidating the area and repacking its window,
        // so new rows or columns can resize the window.
        owner.invalidate();
        owner.pack();
    }

    /**
     * Each event's source is a single widget, so at most one of these branches applies; every
     * event then triggers the relayout below.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == editable) {
            owner.setEditable(editable.getState());
        }
        if (e.getSource() == wrapLines) {
            owner.setLineWrap(wrapLines.getState());
        }
        if (e.getSource() == wrapWords) {
            owner.setWrapStyleWord(wrapWords.getState());
        }
        if (e.getSource() == caretColor) {
            owner.setCaretColor(caretColor.getColor());
        }
        if (e.getSource() == disabledTextColor) {
            owner.setDisabledTextColor(disabledTextColor.getColor());
        }
        if (e.getSource() == selectionColor) {
            owner.setSelectionColor(selectionColor.getColor());
        }
        if (e.getSource() == selectedTextColor) {
            owner.setSelectedTextColor(selectedTextColor.getColor());
        }

        owner.invalidate();

        try {
            owner.getParent().validate();
        } catch (NullPointerException ee) {
        }
    }
}
