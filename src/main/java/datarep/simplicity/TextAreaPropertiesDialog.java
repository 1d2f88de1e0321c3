/*
 * Builds the property panel for a text-area component and copies each edit straight onto it. Name
 * edits go to the project, while text, rows, columns and the editable flag go to the live
 * TextArea. A new scrollbar choice makes the component recreate its TextArea, after which the
 * settings held in this panel are applied to the new one.
 */
package datarep.simplicity;

import datarep.common.AlignedFlowLayout;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.PlainTextArea;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

//============================================================================
class TextAreaPropertiesDialog extends TitledPanel implements TextListener, ItemListener
{
	private TextAreaComponent editor;

	public MaskedTextField nameField = new MaskedTextField(18, "", 25);
	public PlainTextArea textField = new PlainTextArea("", 7, 25, 0);
	public MaskedTextField columnsField = new MaskedTextField(3);
	public MaskedTextField rowsField = new MaskedTextField(3);
	public Checkbox2 editableBox = new Checkbox2("Editable", true);
	public ChoiceBox scrollbarsChoice = new ChoiceBox();
	public Label2 objectNameLabel = new Label2("Object name");
	public Label2 textLabel = new Label2("TextArea text");
	public Label2 scrollbarsLabel = new Label2("Scrollbar visibility");

	//---------------------------------------------------------

	public TextAreaPropertiesDialog(TextAreaComponent editor)
	{
		super("TextArea Properties");
		this.editor = editor;

		Container leftPanel, sizePanel, rightPanel;
		sizePanel = new TitledPanel("Size");
		sizePanel.setLayout(new GridLayout(2, 2, 10, 0));
		sizePanel.add(new Label2("rows"));
		sizePanel.add(new Label2("columns"));
		sizePanel.add(rowsField);
		sizePanel.add(columnsField);
		// These item strings are matched by text in itemStateChanged, so renaming one means
		// renaming it there too; their order doesn't matter.
		scrollbarsChoice.appendItem("both");
		scrollbarsChoice.appendItem("horizontal");
		scrollbarsChoice.appendItem("vertical");
		scrollbarsChoice.appendItem("none");

		leftPanel = new ContainerPanel(new StackLayout());
		leftPanel.add(objectNameLabel);
		leftPanel.add(nameField);
		leftPanel.add(new FixedSizeComponent(5, 5));
		leftPanel.add(sizePanel);
		leftPanel.add(new FixedSizeComponent(5, 5));
		leftPanel.add(scrollbarsLabel);
		leftPanel.add(scrollbarsChoice);

		rightPanel = new ContainerPanel(new StackLayout());
		rightPanel.add(editableBox);
		rightPanel.add(new FixedSizeComponent(5, 5));
		rightPanel.add(textLabel);
		rightPanel.add(textField);

		setLayout(new AlignedFlowLayout());
		add(leftPanel);
		add(new FixedSizeComponent(15, 15));
		add(rightPanel);

		textField.addTextListener(this);
		nameField.addTextListener(this);
		columnsField.addTextListener(this);
		rowsField.addTextListener(this);
		editableBox.addItemListener(this);
		scrollbarsChoice.addItemListener(this);
	}

	//---------------------------------------------------------------
	public void textValueChanged(TextEvent e)
	{
		// Name and text edits return without the pack that follows row and column edits.
		if (e.getSource() == nameField)
		{
			editor.project.nameChanged(nameField);
			return;
		}

		if (e.getSource() == textField)
		{
			editor.textArea.setText(textField.getText());
			return;
		}

		if (e.getSource() == columnsField)
			editor.textArea.setColumns(columnsField.getInt());
		if (e.getSource() == rowsField)
			editor.textArea.setRows(rowsField.getInt());
		// Rows and columns change the area's preferred size, so the component is packed after
		// either.
		editor.pack();
	}

	//---------------------------------------------------------------
	public void itemStateChanged(ItemEvent e)
	{
		// The editable flag is set on the TextArea directly, with no repack.
		if (e.getSource() == editableBox)
			editor.textArea.setEditable(editableBox.getState());

		if (e.getSource() == scrollbarsChoice)
		{
			// scrollbar modes: 0 both, 1 vertical, 2 horizontal, 3 none
			if (scrollbarsChoice.getSelectedItem().equals("both"))
				editor.recreateTextArea(TextArea.SCROLLBARS_BOTH);
			else if (scrollbarsChoice.getSelectedItem().equals("horizontal"))
				editor.recreateTextArea(TextArea.SCROLLBARS_HORIZONTAL_ONLY);
			else if (scrollbarsChoice.getSelectedItem().equals("vertical"))
				editor.recreateTextArea(TextArea.SCROLLBARS_VERTICAL_ONLY);
			else if (scrollbarsChoice.getSelectedItem().equals("none"))
				editor.recreateTextArea(TextArea.SCROLLBARS_NONE);
			// After recreation, columns, rows, text and editable are set again from this panel's
			// fields, so those fields are the source of these settings for the new area. A
			// selection matching none of the strings still reapplies them to the existing area.
			editor.textArea.setColumns(columnsField.getInt());
			editor.textArea.setRows(rowsField.getInt());
			editor.textArea.setText(textField.getText());
			editor.textArea.setEditable(editableBox.getState());
			// The visual settings are applied to the recreated area, which is then repacked.
			editor.visual.applyAll();
			editor.pack();
		}
	}
}
