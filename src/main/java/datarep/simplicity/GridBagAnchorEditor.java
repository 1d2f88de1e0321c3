/*
 * Edits a grid bag anchor cell by clicking: a mouse press is mapped to one of nine anchors by
 * which third of the cell it lands in, across and down, and every registered listener is then told
 * editing stopped so the table reads the new value. Painting comes from the renderer.
 * getTableCellEditorComponent must run before shouldSelectCell, because it stores the cell bounds
 * used to translate the click.
 */
package datarep.simplicity;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * An Editor class (and Renderer) for anchor cells in a grid bag layout.
 *
 * @see             datarep.simplicity.GridBagProperties
 */

class GridBagAnchorEditor extends GridBagAnchorRenderer implements TableCellEditor {
	/**
	 * Registered editor listeners, with no nulls or duplicates; each is told editing stopped after
	 * every anchor change.
	 */
	protected Vector listeners = new Vector(4, 2);
	/**
	 * Bounds of the cell being edited, in table coordinates, set when editing starts.
	 */
	Rectangle r;

	public GridBagAnchorEditor() {
	}


	public Component getTableCellEditorComponent(
		JTable table,
		Object value,
		boolean isSelected,
		int row,
		int column) {
		if (value instanceof LimitSetting)
			anchor = ((LimitSetting) value).getValue();
		this.table = table;
		selected = isSelected;
		focused = true;
		r = table.getCellRect(row, column, false);
		return this;
	}

	public void cancelCellEditing() {
	}

	public Object getCellEditorValue() {
		return new LimitSetting(anchor);
	}

	public boolean isCellEditable(EventObject eo) {
		return true;
	}

	public boolean shouldSelectCell(EventObject eo) {
		if (eo instanceof MouseEvent) {
			// The press point is relative to the table; subtracting the cell origin makes it
			// relative to this cell.
			Point p = ((MouseEvent) eo).getPoint();
			p.x -= r.x;
			p.y -= r.y;
			setAnchorFromPoint(p);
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

	public void setAnchorFromPoint(Point p) {
		Dimension size = getSize();
		int x2 = size.width / 3;
		int x3 = (2 * size.width) / 3;
		int y2 = size.height / 3;
		int y3 = (2 * size.height) / 3;

		// The column is chosen first and the row then refines it. Example: a 30 by 15 cell has
		// thirds at x 10 and 20 and y 5 and 10, so a press at (25, 2) is EAST, then NORTHEAST. A y
		// of exactly y3 stays in the middle row.
		if (p.x < x2) {
			anchor = GridBagConstraints.WEST;
		} else if (p.x < x3) {
			anchor = GridBagConstraints.CENTER;
		} else {
			anchor = GridBagConstraints.EAST;
		}

		if (p.y < y2) {
			switch (anchor) {
				case GridBagConstraints.WEST :
					anchor = GridBagConstraints.NORTHWEST;
					break;
				case GridBagConstraints.CENTER :
					anchor = GridBagConstraints.NORTH;
					break;
				case GridBagConstraints.EAST :
					anchor = GridBagConstraints.NORTHEAST;
					break;
			}
		} else if (p.y > y3) {
			switch (anchor) {
				case GridBagConstraints.WEST :
					anchor = GridBagConstraints.SOUTHWEST;
					break;
				case GridBagConstraints.CENTER :
					anchor = GridBagConstraints.SOUTH;
					break;
				case GridBagConstraints.EAST :
					anchor = GridBagConstraints.SOUTHEAST;
					break;
			}
		}

		// Notify the listeners...
		for (int i = 0; i < listeners.size(); i++) {
			((CellEditorListener) listeners.elementAt(i)).editingStopped(new ChangeEvent(this));
		}
	}
}
