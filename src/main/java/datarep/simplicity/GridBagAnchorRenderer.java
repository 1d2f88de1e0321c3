/*
 * Paints a grid bag anchor as a three by three grid with the anchored cell filled.
 * getTableCellRendererComponent stores the value, table and selection state in fields, and paint
 * draws from them, so the table must be set before painting.
 */
package datarep.simplicity;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A Cell Renderer to display the visualization of GridBagConstraint
 * anchor values.
 *
 * @see             datarep.simplicity.GridBagProperties
 */

class GridBagAnchorRenderer extends JComponent implements TableCellRenderer {
	/**
	 * A GridBagConstraints anchor constant; values outside the eight directions paint as CENTER.
	 */
	protected int anchor;
	protected JTable table;
	protected boolean selected;
	protected boolean focused;

	public GridBagAnchorRenderer() {
	}

	public Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean cellHasFocus,
		int row,
		int column) {
		if (value instanceof LimitSetting)
			anchor = ((LimitSetting) value).getValue();
		this.table = table;
		selected = isSelected;
		focused = cellHasFocus;
		return this;
	}

	public void paint(Graphics g) {
		Dimension size = getSize();
		int x1 = 0;
		int x2 = size.width / 3;
		int x3 = (2 * size.width) / 3;
		int x4 = size.width;
		int y1 = 0;
		int y2 = size.height / 3;
		int y3 = (2 * size.height) / 3;
		int y4 = size.height;
		Color background =
			selected ? table.getSelectionBackground() : table.getBackground();
		g.setColor(background);
		// When focused, only a one pixel outline is drawn in the background colour and the inside
		// is not filled; otherwise the whole area is filled.
		if (focused) {
			g.drawRect(0, 0, size.width -1, size.height - 1);
		} else {
			g.fillRect(0, 0, size.width, size.height);
		}
		g.setColor(
			selected ? table.getSelectionForeground() : table.getForeground());
		// Each block is one third wide and one third high, placed by integer thirds: in a 30 by 15
		// cell, NORTHEAST fills x 20 to 30 and y 0 to 5.
		switch (anchor) {
			case GridBagConstraints.NORTH :
				g.fillRect(x2, y1, x2, y2);
				break;
			case GridBagConstraints.NORTHEAST :
				g.fillRect(x3, y1, x2, y2);
				break;
			case GridBagConstraints.EAST :
				g.fillRect(x3, y2, x2, y2);
				break;
			case GridBagConstraints.SOUTHEAST :
				g.fillRect(x3, y3, x2, y2);
				break;
			case GridBagConstraints.SOUTH :
				g.fillRect(x2, y3, x2, y2);
				break;
			case GridBagConstraints.SOUTHWEST :
				g.fillRect(x1, y3, x2, y2);
				break;
			case GridBagConstraints.WEST :
				g.fillRect(x1, y2, x2, y2);
				break;
			case GridBagConstraints.NORTHWEST :
				g.fillRect(x1, y1, x2, y2);
				break;
			default :
			case GridBagConstraints.CENTER :
				g.fillRect(x2, y2, x2, y2);
				break;
		}

		// Fill in a grid...
		g.setColor(table.getGridColor());
		g.drawLine(x2, y1, x2, y4);
		g.drawLine(x3, y1, x3, y4);
		g.drawLine(x1, y2, x4, y2);
		g.drawLine(x1, y3, x4, y3);
	}
}
