/*
 * Paints a grid bag fill value as a bar or block whose extent shows the directions in which the
 * component stretches. getTableCellRendererComponent stores the rendering state and paint reads
 * it, so the table must be set before painting.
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
 * fill values.
 *
 * @see             datarep.simplicity.GridBagProperties
 */

class GridBagFillRenderer extends JComponent implements TableCellRenderer {
	protected int fill;
	protected JTable table;
	protected boolean selected;
	protected boolean focused;

	public GridBagFillRenderer() {
	}

	public Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean cellHasFocus,
		int row,
		int column) {
		if (value instanceof IndexSetting)
			fill = ((IndexSetting) value).getCount();
		this.table = table;
		selected = isSelected;
		focused = cellHasFocus;
		return this;
	}

	public void paint(Graphics g) {
		Dimension size = getSize();
		int x1 = 0;
		int x2 = size.width / 3;
		int x4 = size.width;
		int y1 = 0;
		int y2 = size.height / 3;
		int y4 = size.height;
		Color background =
			selected ? table.getSelectionBackground() : table.getBackground();
		g.setColor(background);
		if (focused) {
			g.drawRect(0, 0, size.width -1, size.height - 1);
		} else {
			g.fillRect(0, 0, size.width, size.height);
		}
		g.setColor(
			selected ? table.getSelectionForeground() : table.getForeground());
		// Bars use the middle third and leave a one pixel margin at the stretched ends: in a 30 by
		// 15 cell, HORIZONTAL fills x 1 to 29 and y 5 to 10, and NONE fills the 10 by 5 centre
		// block. Other values draw nothing over the background.
		switch (fill) {
			case GridBagConstraints.HORIZONTAL :
				g.fillRect(x1 + 1, y2, x4 - 2, y2);
				break;
			case GridBagConstraints.VERTICAL :
				g.fillRect(x2, y1 + 1, x2, y4 - 2);
				break;
			case GridBagConstraints.BOTH :
				g.fillRect(x1 + 1, y1 + 1, x4 - 2, y4 - 2);
				break;
			case GridBagConstraints.NONE :
				g.fillRect(x2, y2, x2, y2);
				break;
		}
	}
}
