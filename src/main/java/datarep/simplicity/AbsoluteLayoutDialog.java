/*
 * Builds the property panel for an absolute-layout editor and turns each edit into changes on that
 * editor. The table, through LayoutTableModel, shows one row per entry of the editor's parallel
 * slots and bounds vectors. The buttons add, remove and reorder those entries, then ask the editor
 * to lay itself out again. Name, size, scaling and preferred-size edits go to the editor and its
 * absoluteLayout. The mouse-editing box attaches or detaches an AbsoluteLayoutMouseHandler that
 * edits the same bounds by dragging.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.PushButton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

//==========================================================================
class AbsoluteLayoutDialog extends TitledPanel implements TextListener, ItemListener, ActionListener
{
	private AbsolutePanel editor;

	public MaskedTextField objectNameField = new MaskedTextField(18, "", 18);
	public Checkbox2 horizontalScalingBox = new Checkbox2("Horizontal scaling", false);
	public Checkbox2 verticalScalingBox = new Checkbox2("Vertical scaling", false);
	public MaskedTextField widthField = new MaskedTextField(3, "400", 4);
	public MaskedTextField heightField = new MaskedTextField(3, "200", 4);
	public PushButton createSpaceButton = new PushButton("Create empty space");
	public PushButton removeSpaceButton = new PushButton("Remove empty space");
	public PushButton zOrderUpButton = new PushButton("Z-order Up");
	public PushButton zOrderDownButton = new PushButton("Z-order Down");
	/**
	 * Package-level because AbsoluteLayoutMouseHandler reaches it through editor.layout to fire
	 * row updates while a drag changes bounds.
	 */
	LayoutTableModel tableModel;
	public JTable table;
	public JScrollPane scrollPane;
	public Checkbox2 usePreferredSizeBox = new Checkbox2("Use preferred size", false);
	public Checkbox2 mouseEditingBox = new Checkbox2("Enable mouse editing", false);
	/**
	 * Created once here and only added to or removed from the editor, so the same handler instance
	 * serves every time mouse editing is switched on.
	 */
	public AbsoluteLayoutMouseHandler mouseHandler;

	//---------------------------------------
	public AbsoluteLayoutDialog(AbsolutePanel editor)
	{
		super("Absolute Layout Properties");
		this.editor = editor;
		mouseHandler = new AbsoluteLayoutMouseHandler(editor);

		// The model reads the editor's vectors on each call, so rows follow slots without copying;
		// single selection is what the remove and z-order buttons read through getSelectedRow.
		table = new JTable(tableModel = new LayoutTableModel(editor));
		table.setPreferredScrollableViewportSize(new Dimension(300, 200));
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRowSelectionAllowed(true);
		table.setColumnSelectionAllowed(false);
		scrollPane = new JScrollPane(table);

		Container sizePanel = new TitledPanel("Size");
		sizePanel.setLayout(new GridLayout(2, 2, 10, 0));
		sizePanel.add(new Label2("X"));
		sizePanel.add(new Label2("Y"));
		sizePanel.add(widthField);
		sizePanel.add(heightField);

		Container leftPanel = new ContainerPanel(new StackLayout(true));
		leftPanel.add(new Label2("Object name"));
		leftPanel.add(objectNameField);
		leftPanel.add(new FixedSizeComponent(5, 5));
		leftPanel.add(horizontalScalingBox);
		leftPanel.add(verticalScalingBox);
		leftPanel.add(usePreferredSizeBox);
		leftPanel.add(mouseEditingBox);
		leftPanel.add(sizePanel);
		leftPanel.add(new FixedSizeComponent(5, 5));
		leftPanel.add(createSpaceButton);
		leftPanel.add(new FixedSizeComponent(2, 2));
		leftPanel.add(removeSpaceButton);
		leftPanel.add(new FixedSizeComponent(2, 2));
		leftPanel.add(zOrderUpButton);
		leftPanel.add(new FixedSizeComponent(2, 2));
		leftPanel.add(zOrderDownButton);

		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.add("Center", scrollPane);
		centerPanel.setDoubleBuffered(true);

		setLayout(new BorderLayout(10, 10));
		add("West", leftPanel);
		add("Center", centerPanel);

		objectNameField.addTextListener(this);
		widthField.addTextListener(this);
		heightField.addTextListener(this);
		horizontalScalingBox.addItemListener(this);
		verticalScalingBox.addItemListener(this);
		createSpaceButton.addActionListener(this);
		removeSpaceButton.addActionListener(this);
		zOrderUpButton.addActionListener(this);
		zOrderDownButton.addActionListener(this);
		usePreferredSizeBox.addItemListener(this);
		mouseEditingBox.addItemListener(this);
	}

	//---------------------------------------
	public void textValueChanged(TextEvent e)
	{
		if (e.getSource() == objectNameField)
			editor.owner.nameChanged(objectNameField);

		// Either field sets the layout's preferred size from both current values, then the editor
		// is packed so the new size takes effect.
		if (e.getSource() == widthField || e.getSource() == heightField)
		{
			editor.absoluteLayout.setPreferredSize(widthField.getInt(), heightField.getInt());
			editor.pack();
		}
	}

	//---------------------------------------
	public void itemStateChanged(ItemEvent e)
	{
		if (e.getSource() == horizontalScalingBox || e.getSource() == verticalScalingBox)
		{
			// Both flags are pushed together whichever box changed, so the layout always matches
			// the two boxes.
			editor.absoluteLayout.setHorizontalScale(horizontalScalingBox.getState());
			editor.absoluteLayout.setVerticalScale(verticalScalingBox.getState());
			editor.relayout();
			editor.validate();
		}

		if (e.getSource() == mouseEditingBox)
		{
			// Removing first keeps the handler registered at most once; it is added back only when
			// the box is checked.
			editor.removeMouseListener(mouseHandler);
			editor.removeMouseMotionListener(mouseHandler);
			if (mouseEditingBox.getState())
			{
				editor.addMouseListener(mouseHandler);
				editor.addMouseMotionListener(mouseHandler);
			}

			editor.repaint();
		}

		if (e.getSource() == usePreferredSizeBox)
		{
			// The mouse handler also reads this box: when checked it moves components by their
			// real bounds and offers no resize handles.
			editor.absoluteLayout.setAbsolute(usePreferredSizeBox.getState());
			editor.invalidate();
			editor.pack();
			editor.repaint();
		}
	}

	//---------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == createSpaceButton)
		{
			// The row count before adding sets a diagonal offset: with 3 rows the new space goes
			// at (60, 60), 40 by 40, so successive spaces don't land on top of each other.
			int row = table.getRowCount();
			editor.slots.addElement(AbsolutePanel.blankSlot);
			editor.bounds.addElement(new Rectangle(row * 20, row * 20, 40, 40));
		}

		if (e.getSource() == removeSpaceButton)
		{
			int row = table.getSelectedRow();
			// With nothing selected the row is -1, so this returns early and also skips the
			// refresh at the end.
			if (row < 0 || row > editor.slots.size() - 1)
				return;
			// only empty space can be removed
			if (((Integer)editor.slots.elementAt(row)).intValue() != -1)
				return;
			editor.slots.removeElementAt(row);
			editor.bounds.removeElementAt(row);
		}

		if (e.getSource() == zOrderUpButton)
		{
			int row = table.getSelectedRow();
			if (row < 1 || row > editor.slots.size() - 1)
				return;
			// Insert a copy one place up, then remove the original, which has shifted to row + 1:
			// row 2 of [a,b,c,d] gives [a,c,b,c,d], then [a,c,b,d]. Both vectors get the same move
			// so slots and bounds stay paired, and the selection follows the moved item.
			editor.slots.insertElementAt(editor.slots.elementAt(row), row - 1);
			editor.slots.removeElementAt(row + 1);
			editor.bounds.insertElementAt(editor.bounds.elementAt(row), row - 1);
			editor.bounds.removeElementAt(row + 1);
			table.setRowSelectionInterval(row - 1, row - 1);
		}

		if (e.getSource() == zOrderDownButton)
		{
			int row = table.getSelectedRow();
			// The last row can't move down, and this bound keeps row + 2 a valid insert index.
			if (row < 0 || row > editor.slots.size() - 2)
				return;
			// Copy to row + 2, then drop the original at row: row 1 of [a,b,c,d] gives
			// [a,b,c,b,d], then [a,c,b,d].
			editor.slots.insertElementAt(editor.slots.elementAt(row), row + 2);
			editor.slots.removeElementAt(row);
			editor.bounds.insertElementAt(editor.bounds.elementAt(row), row + 2);
			editor.bounds.removeElementAt(row);
			table.setRowSelectionInterval(row + 1, row + 1);
		}

		// Every action that reaches here refreshes the table and lays out the editor again, so
		// added, removed or reordered entries show at once.
		table.invalidate();
		scrollPane.validate();
		editor.relayout();
		editor.validate();
	}
}
