/*
 * Builds the grid bag properties panel: a single-selection table over a GridBagTableModel, with
 * glyph renderers and editors registered for the anchor and fill column classes, and a row of
 * controls for the object name, adding and removing empty cells, and moving a cell earlier or
 * later in the order. Button handlers edit the owner's cellParts and constraints vectors, which
 * must stay the same length and index-aligned, then rebuild and repack the owner. Name edits pass
 * straight to the owner's model.
 */
package datarep.simplicity;

import datarep.common.TitledPanel;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.PushButton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
  * A class that encapsulates the properties of grid bag objects
  * as a table in which the row represent the different constraints
  * of one of the components laid out with a grid bag.
  * <p>
  * The model is a GridBagTableModel.  Changes re-add the edited component
  * to the GridBagPanel and repack it.
  * Cell Editors are provided for the <strong>fill</strong>
  * and <strong>anchor</strong> values, which show up to designer
  * as glyphs.
  * </p>
  */

class GridBagProperties extends TitledPanel implements TextListener, ActionListener {
	private GridBagPanel owner;

	public MaskedTextField nameField = new MaskedTextField(18, "", 18);
	public PushButton addButton = new PushButton("Add Empty");
	public PushButton removeButton = new PushButton("Remove Empty");
	public PushButton zUpButton = new PushButton("Z-Up");
	public PushButton zDownButton = new PushButton("Z-Down");
	GridBagTableModel tableModel;
	public JTable table;
	public JScrollPane scrollPane;
	/**
	 * Cached across all instances and filled on first use by loadClass.
	 */
	static Class anchorClass;
	static Class fillClass;

	public GridBagProperties(GridBagPanel owner) {
		super("GridBag Layout Properties");

		this.owner = owner;

		table = new JTable(tableModel = new GridBagTableModel(owner));

		table.setPreferredScrollableViewportSize(new Dimension(300, 200));
		// With single selection, getSelectedRow gives the only row the buttons act on.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRowSelectionAllowed(true);
		table.setColumnSelectionAllowed(false);
		// JTable picks renderers and editors by the class that getColumnClass returns, so these
		// must be the classes the model reports for the anchor and fill columns.
		table.setDefaultRenderer(
			anchorClass != null
				? anchorClass
				: (anchorClass = loadClass("datarep.simplicity.LaGridBagAnchor")), new GridBagAnchorRenderer()
		);
		table.setDefaultEditor(
			anchorClass != null
				? anchorClass
				: (anchorClass = loadClass("datarep.simplicity.LaGridBagAnchor")), new GridBagAnchorEditor()
		);
		table.setDefaultRenderer(
			fillClass != null
				? fillClass
				: (fillClass = loadClass("datarep.simplicity.LaGridBagFill")), new GridBagFillRenderer()
		);
		table.setDefaultEditor(
			fillClass != null
				? fillClass
				: (fillClass = loadClass("datarep.simplicity.LaGridBagFill")), new GridBagFillEditor()
		);

		scrollPane = new JScrollPane(table);
		Container p1 = new ContainerPanel(new FlowLayout(FlowLayout.LEFT, 4, 4));
		p1.add(new Label2("Object name"));
		p1.add(nameField);
		p1.add(addButton);
		p1.add(removeButton);
		p1.add(zUpButton);
		p1.add(zDownButton);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add("Center", scrollPane);
		panel.setDoubleBuffered(true);

		setLayout(new BorderLayout(10, 10));
		add("North", p1);
		add("Center", panel);

		nameField.addTextListener(this);
		addButton.addActionListener(this);
		removeButton.addActionListener(this);
		zUpButton.addActionListener(this);
		zDownButton.addActionListener(this);
	}


	public void textValueChanged(TextEvent e) {
		if (e.getSource() == nameField) {
			owner.model.nameChanged(nameField);
		}
	}


	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == addButton) {
			int rowCount = table.getRowCount();
			owner.cellParts.addElement(GridBagPanel.EMPTY_MARKER);	// -1 indicates empty space
			GridBagConstraints gbc = new GridBagConstraints();
			owner.constraints.addElement(gbc);
		}
		if (e.getSource() == removeButton) {
			int row = table.getSelectedRow();
			// Only a row whose part index is the empty marker can be removed; both vectors lose
			// that row together.
			if (row < 0 || row > owner.cellParts.size() - 1)
				return;

			Integer index = (Integer) owner.cellParts.elementAt(row);
			int i = index.intValue();
			if (i != -1)
				return;

			owner.cellParts.removeElementAt(row);
			owner.constraints.removeElementAt(row);
		}

		if (e.getSource() == zUpButton) {
			int row = table.getSelectedRow();
			if (row < 1 || row > owner.cellParts.size() - 1)
				return;

			// Inserting a copy one place above shifts the original to row + 1, which is then
			// removed. Example, row 2 of [a, b, c]: [a, c, b, c], then [a, c, b].
			owner.cellParts.insertElementAt(owner.cellParts.elementAt(row), row - 1);	// bring up
			owner.cellParts.removeElementAt(row + 1);	// remove the old
			owner.constraints.insertElementAt(owner.constraints.elementAt(row), row - 1);	// bring up
			owner.constraints.removeElementAt(row + 1);	// remove the old
			table.setRowSelectionInterval(row - 1, row - 1);
		}

		if (e.getSource() == zDownButton) {
			int row = table.getSelectedRow();
			if (row < 0 || row > owner.cellParts.size() - 2)
				return;

			// Inserting a copy two places below and then removing the original moves the row down
			// one place: row 0 of [a, b, c] gives [a, b, a, c], then [b, a, c].
			owner.cellParts.insertElementAt(owner.cellParts.elementAt(row), row + 2);
			owner.cellParts.removeElementAt(row);
			owner.constraints.insertElementAt(owner.constraints.elementAt(row), row + 2);
			owner.constraints.removeElementAt(row);
			table.setRowSelectionInterval(row + 1, row + 1);
		}
		// Reached only when no handler returned early, so a rejected move or removal does not
		// rebuild the owner.
		table.invalidate();
		validate();
		owner.rebuild();
		owner.pack();
	}


	/**
	 * Turns a missing class into an Error, which needs no catch, so this can be called inside the
	 * field-caching expressions.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
