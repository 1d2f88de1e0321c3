/*
 * Shows the owner's grid bag cells as a fifteen-column table with one row per entry of
 * owner.cellParts, reading and writing the GridBagConstraints at the same index in
 * owner.constraints. Reads turn RELATIVE and REMAINDER into words and wrap anchor and fill in
 * setting objects for the glyph editors. Writes parse text back, and those words round-trip
 * because setValueAt matches on their prefixes. After a write the row's cell is removed and added
 * again on the owner and the owner is packed; a write whose parsing or cast fails leaves the
 * constraint and the layout as they were.
 */
package datarep.simplicity;

import java.awt.GridBagConstraints;

import javax.swing.table.AbstractTableModel;

/**
 * An implementation of TableModel for grid bag layouts in the simplicity package.
 *
 * @see             datarep.simplicity.GridBagProperties
 */

class GridBagTableModel extends AbstractTableModel {
	private GridBagPanel owner;
	/**
	 * Class caches, filled lazily by loadClass and shared by all models.
	 */
	static Class anchorClass;
	static Class fillClass;
	static Class numberClass;

	GridBagTableModel(GridBagPanel owner) {
		this.owner = owner;
	}


	public int getRowCount() {
		return owner.cellParts.size();
	}


	public int getColumnCount() {
		// Must agree with the cases in getColumnName, getColumnClass, getValueAt and setValueAt.
		return 15;
	}


	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
			case 0 :
				return "Name";
			case 1 :
				return "X";
			case 2 :
				return "Y";
			case 3 :
				return "Width";
			case 4 :
				return "Height";
			case 5 :
				return "Anchor";
			case 6 :
				return "Fill";
			case 7 :
				return "X Weight";
			case 8 :
				return "Y Weight";
			case 9 :
				return "X Internal Padding";
			case 10 :
				return "Y Internal Padding";
			case 11 :
				return "Top Inset";
			case 12 :
				return "Left Inset";
			case 13 :
				return "Bottom Inset";
			case 14 :
				return "Right Inset";
		}
		return "Bad columnIndex";
	}


	/**
	 * Columns 5 and 6 report the anchor and fill classes so that JTable uses the glyph renderers
	 * and editors registered for them. Every other column from 0 to 14 reports what
	 * AbstractTableModel gives for column 0, which is Object. The numberClass branch applies only
	 * to indexes outside 0 to 14.
	 */
	public Class getColumnClass(int columnIndex) {
		switch (columnIndex) {
			case 0 :
				return super.getColumnClass(0);

			case 1 :
			case 2 :
			case 3 :
			case 4 :
				return super.getColumnClass(0);

			case 5 :
				return anchorClass != null
					? anchorClass
					: (anchorClass = loadClass("datarep.simplicity.LaGridBagAnchor"));

			case 6 :
				return fillClass != null
					? fillClass
					: (fillClass = loadClass("datarep.simplicity.LaGridBagFill"));

			case 7 :
			case 8 :
			case 9 :
			case 10 :
			case 11 :
			case 12 :
			case 13 :
			case 14 :
				return super.getColumnClass(0);

			default :
				return numberClass != null
					? numberClass
					: (numberClass = loadClass("java.lang.Number"));
		}
	}


	public boolean isCellEditable(int row, int columnIndex) {
		// The name column is read-only here; names change through the properties panel's name
		// field.
		if (columnIndex == 0)
			return false;
		return true;
	}


	public Object getValueAt(int row, int columnIndex) {
		switch (columnIndex) {
			case 0 :
				// cellParts holds Integer indexes into owner.model.parts; a negative index marks
				// an empty cell, shown as Empty.
				Integer index = (Integer) owner.cellParts.elementAt(row);
				int ix = index.intValue();
				if (ix < 0) {
					return "Empty";
				} else {
					SimplePart p = (SimplePart) owner.model.parts.elementAt(ix);
					return p.getName();
				}
			case 1 :
				int gridx = ((GridBagConstraints) owner.constraints.elementAt(row)).gridx;
				return (gridx == GridBagConstraints.RELATIVE ? "Relative" : new Integer(gridx));
			case 2 :
				int gridy = ((GridBagConstraints) owner.constraints.elementAt(row)).gridy;
				return (gridy == GridBagConstraints.RELATIVE ? "Relative" : new Integer(gridy));
			case 3 :
				int gridwidth = ((GridBagConstraints) owner.constraints.elementAt(row)).gridwidth;
				// RELATIVE and REMAINDER are shown as words; any other value is shown as its
				// number.
				return (
					gridwidth == GridBagConstraints.RELATIVE
						? "Relative"
						: (gridwidth == GridBagConstraints.REMAINDER ? "Remainder" : new Integer(gridwidth))
				);
			case 4 :
				int gridheight = ((GridBagConstraints) owner.constraints.elementAt(row)).gridheight;
				return (
					gridheight == GridBagConstraints.RELATIVE
						? "Relative"
						: (gridheight == GridBagConstraints.REMAINDER ? "Remainder" : new Integer(gridheight))
				);
			case 5 :
				// Anchor and fill are wrapped so the anchor and fill editors can read them.
				return new LimitSetting(((GridBagConstraints) owner.constraints.elementAt(row)).anchor);
			case 6 :
				return new IndexSetting(((GridBagConstraints) owner.constraints.elementAt(row)).fill);
			case 7 :
				return new Double(((GridBagConstraints) owner.constraints.elementAt(row)).weightx);
			case 8 :
				return new Double(((GridBagConstraints) owner.constraints.elementAt(row)).weighty);
			case 9 :
				return new Integer(((GridBagConstraints) owner.constraints.elementAt(row)).ipadx);
			case 10 :
				return new Integer(((GridBagConstraints) owner.constraints.elementAt(row)).ipady);
			case 11 :
				return new Integer(((GridBagConstraints) owner.constraints.elementAt(row)).insets.top);
			case 12 :
				return new Integer(((GridBagConstraints) owner.constraints.elementAt(row)).insets.left);
			case 13 :
				return new Integer(((GridBagConstraints) owner.constraints.elementAt(row)).insets.bottom);
			case 14 :
				return new Integer(((GridBagConstraints) owner.constraints.elementAt(row)).insets.right);
		}
		// Unknown columns give null.
		return null;
	}


	public void setValueAt(Object value, int row, int columnIndex) {
		try {
			switch (columnIndex) {
				case 1 :
					// Any text starting with r or R means RELATIVE; other text must parse as an
					// integer, or the exception ends the write before anything is assigned.
					// Example: Relative gives RELATIVE, 3 gives 3, and x is ignored.
					if (value.toString().toLowerCase().startsWith("r"))
						((GridBagConstraints) owner.constraints.elementAt(row)).gridx = GridBagConstraints.RELATIVE;
					else
						((GridBagConstraints) owner.constraints.elementAt(row)).gridx =
							new Integer(value.toString());
					break;
				case 2 :
					if (value.toString().toLowerCase().startsWith("r"))
						((GridBagConstraints) owner.constraints.elementAt(row)).gridy = GridBagConstraints.RELATIVE;
					else
						((GridBagConstraints) owner.constraints.elementAt(row)).gridy =
							new Integer(value.toString());
					break;
				case 3 :
					// Width and height need three letters to tell Relative from Remainder: both
					// rem and Remainder give REMAINDER.
					if (value.toString().toLowerCase().startsWith("rel"))
						((GridBagConstraints) owner.constraints.elementAt(row)).gridwidth = GridBagConstraints.RELATIVE;
					else if (value.toString().toLowerCase().startsWith("rem"))
						((GridBagConstraints) owner.constraints.elementAt(row)).gridwidth = GridBagConstraints.REMAINDER;
					else
						((GridBagConstraints) owner.constraints.elementAt(row)).gridwidth =
							new Integer(value.toString());
					break;
				case 4 :
					if (value.toString().toLowerCase().startsWith("rel"))
						((GridBagConstraints) owner.constraints.elementAt(row)).gridheight = GridBagConstraints.RELATIVE;
					else if (value.toString().toLowerCase().startsWith("rem"))
						((GridBagConstraints) owner.constraints.elementAt(row)).gridheight = GridBagConstraints.REMAINDER;
					else
						((GridBagConstraints) owner.constraints.elementAt(row)).gridheight =
							new Integer(value.toString());
					break;
				// A value of any other type fails the cast, and the write is dropped.
				case 5 :
					((GridBagConstraints) owner.constraints.elementAt(row)).anchor =
						((LimitSetting) value).getValue();
					break;
				case 6 :
					((GridBagConstraints) owner.constraints.elementAt(row)).fill =
						((IndexSetting) value).getCount();
					break;
				case 7 :
					((GridBagConstraints) owner.constraints.elementAt(row)).weightx =
						new Double(value.toString());
					break;
				case 8 :
					((GridBagConstraints) owner.constraints.elementAt(row)).weighty =
						new Double(value.toString());
					break;
				case 9 :
					((GridBagConstraints) owner.constraints.elementAt(row)).ipadx =
						new Integer(value.toString());
					break;
				case 10 :
					((GridBagConstraints) owner.constraints.elementAt(row)).ipady =
						new Integer(value.toString());
					break;
				// Inset fields are set in place on the constraint's Insets object.
				case 11 :
					((GridBagConstraints) owner.constraints.elementAt(row)).insets.top =
						new Integer(value.toString());
					break;
				case 12 :
					((GridBagConstraints) owner.constraints.elementAt(row)).insets.left =
						new Integer(value.toString());
					break;
				case 13 :
					((GridBagConstraints) owner.constraints.elementAt(row)).insets.bottom =
						new Integer(value.toString());
					break;
				case 14 :
					((GridBagConstraints) owner.constraints.elementAt(row)).insets.right =
						new Integer(value.toString());
					break;
			}
			// Removing and re-adding the row's cell on the owner, then packing, applies the
			// changed constraints; the name column matches no case but still reaches this step.
			owner.remove(row);
			owner.addCell(row);
			owner.pack();
		} catch (Exception e) {	// invalid values are ignored
		}
	}


	/**
	 * Works as in GridBagProperties: a missing class becomes an Error, so the caching expressions
	 * need no try block.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
