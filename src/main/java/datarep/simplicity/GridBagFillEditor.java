/*
 * Edits a grid bag fill cell: each mouse press moves the fill value one step through a fixed cycle
 * and tells every registered listener that editing stopped, so the table stores the new value at
 * once. It reuses the renderer's fields and painting, and getCellEditorValue wraps the current
 * fill.
 */
package datarep.simplicity;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * An Editor class (and Renderer) for fill cells in a grid bag layout.
 *
 * @see             datarep.simplicity.GridBagProperties
 */

class GridBagFillEditor extends GridBagFillRenderer implements TableCellEditor {
	/**
	 * Editor listeners, kept free of nulls and duplicates.
	 */
	protected Vector listeners = new Vector(4, 2);

	public GridBagFillEditor() {
	}


	public Component getTableCellEditorComponent(
		JTable table,
		Object value,
		boolean isSelected,
		int row,
		int column) {
		if (value instanceof IndexSetting)
			fill = ((IndexSetting) value).getCount();
		this.table = table;
		selected = isSelected;
		focused = true;
		return this;
	}

	public void cancelCellEditing() {
	}

	public Object getCellEditorValue() {
		return new IndexSetting(fill);
	}

	public boolean isCellEditable(EventObject eo) {
		return true;
	}

	public boolean shouldSelectCell(EventObject eo) {
		// Any mouse press cycles the value, wherever it lands in the cell; other events leave the
		// value as it is.
		if (eo instanceof MouseEvent) {
			cycleFill();
		}
		return true;
	}

	public boolean stopCellEditing() {
		return true;
	}

	public void addCellEditorListener(CellEditorListener l) {
		if (l != null && !listeners.contains(l))
			listeners.addElement(l);
	}

	public void removeCellEditorListener(CellEditorListener l) {
		listeners.removeElement(l);
	}

	public void cycleFill() {
		Dimension size = getSize();
		// The cycle is NONE, HORIZONTAL, VERTICAL, BOTH, then back to NONE; any other value is
		// left as it is, but listeners are still notified.
		switch (fill) {
			case GridBagConstraints.NONE :
				fill = GridBagConstraints.HORIZONTAL;
				break;
			case GridBagConstraints.BOTH :
				fill = GridBagConstraints.NONE;
				break;
			case GridBagConstraints.HORIZONTAL :
				fill = GridBagConstraints.VERTICAL;
				break;
			case GridBagConstraints.VERTICAL :
				fill = GridBagConstraints.BOTH;
				break;
		}

		// Notify the listeners...
		for (int i = 0; i < listeners.size(); i++) {
			((CellEditorListener) listeners.elementAt(i)).editingStopped(new ChangeEvent(this));
		}
	}
}
