/*
 * Exposes the absolute-layout editor's slots and bounds vectors as a five-column JTable model,
 * reading them on every call instead of keeping copies. Column 0 names the part a slot points to,
 * and the other columns show and edit the slot's Rectangle in place.
 */
package datarep.simplicity;

import java.awt.Rectangle;

import javax.swing.table.AbstractTableModel;

//=====================================================================
class LayoutTableModel extends AbstractTableModel
{
	private AbsolutePanel editor;

	LayoutTableModel(AbsolutePanel e)
	{
		editor = e;
	}

	public int getRowCount()
	{
		// One row per slot; bounds is read at the same index, so the two vectors must stay the
		// same length.
		return editor.slots.size();
	}

	public int getColumnCount()
	{
		return 5;
	}

	public String getColumnName(int columnIndex)
	{
		switch(columnIndex)
		{
			case 0:
				return "Name";
			case 1:
				return "X";
			case 2:
				return "Y";
			case 3:
				return "Width";
			case 4:
				return "Height";
		}
		return "Bad columnIndex";
	}

	public Class getColumnClass(int columnIndex)
	{
		switch(columnIndex)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				// For every real column this returns AbstractTableModel's default, Object, so
				// JTable edits the numbers as text; only an out-of-range index reaches the cached
				// Number class.
				return super.getColumnClass(0);
		}
		return (numberClass != null) ? numberClass : (numberClass = loadClass("java.lang.Number"));
	}

	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		if (columnIndex == 0)
			return false;
		return true;
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		int i;
		switch (columnIndex)
		{
			case 0:
				// A negative slot marks empty space; any other value indexes the owner's parts.
				i = (Integer)editor.slots.elementAt(rowIndex);
				if (i < 0)
					return "Empty";
				return ((SimplePart)editor.owner.parts.elementAt(i)).getName();
			case 1:
				return new Integer(((Rectangle)editor.bounds.elementAt(rowIndex)).x);
			case 2:
				return new Integer(((Rectangle)editor.bounds.elementAt(rowIndex)).y);
			case 3:
				return new Integer(((Rectangle)editor.bounds.elementAt(rowIndex)).width);
			case 4:
				return new Integer(((Rectangle)editor.bounds.elementAt(rowIndex)).height);
		}
		return null;
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		try
		{
			switch (columnIndex)
			{
				// Integer.decode also takes hex and octal forms, so "0x10" sets 16 and "010" sets
				// 8. Text that doesn't parse throws NumberFormatException, and the edit is dropped
				// without invalidating the component.
				case 1:
					((Rectangle)editor.bounds.elementAt(rowIndex)).x = Integer.decode(aValue.toString()).intValue();
					break;
				case 2:
					((Rectangle)editor.bounds.elementAt(rowIndex)).y = Integer.decode(aValue.toString()).intValue();
					break;
				case 3:
					((Rectangle)editor.bounds.elementAt(rowIndex)).width = Integer.decode(aValue.toString()).intValue();
					break;
				case 4:
					((Rectangle)editor.bounds.elementAt(rowIndex)).height = Integer.decode(aValue.toString()).intValue();
					break;
			}
			// The component at the same index is invalidated so validate places it at the edited
			// bounds.
			editor.getComponent(rowIndex).invalidate();
			editor.validate();
		}
		catch (NumberFormatException e)
		{
			return;
		}
	}

	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// A missing class becomes an unchecked error, so the lazy numberClass lookup needs no
			// exception handling.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class numberClass;
}
