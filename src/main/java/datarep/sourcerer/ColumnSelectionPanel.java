/*
 * Wizard page for picking a statement's columns, either all of a table's columns or a
 * multi-selection from a tree. It writes both the column names and one sample value per column
 * into a StatementBuilder. Sample values are generated from each column's JDBC type as reported by
 * the source. Subclasses fill columnData and the tree and lay out the controls; this class
 * supplies the selection logic, the value generator and a NullPage as next page.
 */
package datarep.sourcerer;

import datarep.common.tree.TreeView;
import datarep.lawt.Checkbox2;
import datarep.simplicity.Form;

import java.awt.event.ItemEvent;
import java.sql.Types;

public class ColumnSelectionPanel extends SelectionPage
{
    Checkbox2 selectAllItem=new Checkbox2("Select all",super.group,true);
    Checkbox2 chooseColumnsItem=
	new Checkbox2("Choose columns",super.group,false);
    /**
     * Starts disabled because Select all starts checked; the two checkboxes toggle it.
     */
    TreeView columnList=new TreeView();
    ColumnNames columnData=new ColumnNames();

    public ColumnSelectionPanel(Form db)
    {
	super(db);
	columnList.setMultipleSelection(true);
	columnList.setEnabled(false);
	selectAllItem.addItemListener(this);
	chooseColumnsItem.addItemListener(this);
    }

    public WizardPage nextPage()
    {
	return new NullPage(super.database);
    }

    public boolean isComplete()
    {
	return true;
    }

    public void itemStateChanged(ItemEvent e)
    {
	if (e.getSource()==selectAllItem)
	{
	    columnList.setEnabled(false);
	}
	if (e.getSource()==chooseColumnsItem)
	{
	    columnList.setEnabled(true);
	}
    }

    public void applyTo(StatementBuilder sb)
    {
	if (selectAllItem.getState())
	{
	    // Names go in with qualifiers stripped when columnData allows it, while values are
	    // computed from the full names, which are what getColumnType is given; both lists are
	    // appended in the same order so positions pair up.
	    appendAll(columnData.getColumnNames(true), sb.columns);
	    appendAll(formatValues(columnData.getColumnNames(false)),sb.values);
	}
	else
	{
	    // The tree holds full names, so addColumnNames shortens them for the column list while
	    // formatValues still receives them unshortened.
	    String values[]=columnList.getSelectedItems();
	    columnData.addColumnNames(values, sb.columns);
	    appendAll(formatValues(values), sb.values);
	}
    }

    /**
     * Below 9999 the number is used as a year on January 1, so 1050 gives 1050-1-1; anything else
     * gives 9999-12-31.
     */
    String formatDate(int date)
    {
	if (date<9999)
	{
	    return new Integer(date).toString()+"-1-1";
	}
	return "9999-12-31";
    }

    /**
     * Uses the counter as both hour and minute below 23 (5 gives 05:05:00, 15 gives 15:15:00),
     * then as minutes after 23 below 59 (30 gives 23:30:00), then as a fraction after 23:59:00
     * below 99, and a fixed time after that.
     */
    String formatTime(int time)
    {
	Integer s=new Integer(time);
	if (time<23)
	{
	    if (time<10)
	    {
		return "0"+s.toString()+":0"+s.toString()+":00";
	    }
	    else
	    {
		return s.toString()+":"+s.toString()+":00";
	    }
	}
	else if (time<59)
	{
	    return "23:"+s.toString()+":00";
	}
	else if (time<99)
	{
	    return "23:59:00."+s.toString();
	}
	return "01:23:45.67";
    }

    /**
     * This method produces an example value for each column.  It does
     * this by getting the column's type and building up a generic value
     * for each datatype.  Numeric columns are numbered 11, 22, 33, 44,
     * 55, ...
     *
     * @param columns The names of the columns
     * @return An <code>String[]</code> of the formatted values.
     */
    String[] formatValues(String columns[])
    {
	String updateValues[]=new String[columns.length];
	// Counters carried across the loop so successive columns get different values: dates step by
	// 50 years, times by one, numbers by 11.
	int dateValue=1050;
	int timeValue=0;
	int typeColumn=11;
	String nextValue;

	for (int i=0; i<columns.length; i++)
	{
	    nextValue="";
	    short type=super.source.getColumnType(columns[i]);
	    switch (type)
	    {
	    case Types.BIT:
		nextValue="1";
		break;
	    case Types.TINYINT:
	    case Types.SMALLINT:
	    case Types.INTEGER:
	    case Types.BIGINT:
	    case Types.REAL:
		nextValue=new Integer(typeColumn).toString();
		typeColumn+=11;
		break;
	    case Types.FLOAT:
	    case Types.NUMERIC:
	    case Types.DOUBLE:
	    case Types.DECIMAL:
		nextValue=new Integer(typeColumn).toString();
		// Appends all digits but the first as a fraction: 11 becomes 11.1, 22 becomes 22.2 and 110
		// becomes 110.10.
		nextValue+="."+nextValue.substring(1);
		typeColumn+=11;
		break;
	    case Types.BINARY:
	    case Types.VARBINARY:
	    case Types.LONGVARBINARY:
	    case Types.OTHER:
		// With a positive size the value is the column name after its last dot, cut to that size;
		// otherwise the full qualified name is used as it is.
		if (super.source.getColumnSize(columns[i])>0)
		{
		    int loc=columns[i].lastIndexOf(".")+1;
		    if (loc<0)
		    {
			loc=0;
		    }
		    for (int j=0; (j<super.source.getColumnSize(columns[i]))&&
			    (j+loc<columns[i].length()); j++)
		    {
			nextValue+=columns[i].charAt(j+loc);
		    }
		}
		else
		{
		    nextValue=columns[i];
		}
		break;
	    case Types.CHAR:
	    case Types.VARCHAR:
	    case Types.LONGVARCHAR:
		// The value is the column's name after its last dot, cut to the column size: EMP.NAME with
		// size 3 gives NAM, which is then quoted as 'NAM'.
		int loc=columns[i].lastIndexOf(".")+1;
		if (loc<0)
		{
		    loc=0;
		}
		for (int j=0; (j<super.source.getColumnSize(columns[i]))&&
			(j+loc<columns[i].length()); j++)
		{
		    nextValue+=columns[i].charAt(j+loc);
		}
		break;
	    case Types.NULL:
		nextValue="NULL";
		break;
	    case Types.DATE:
		nextValue="DATE '"+formatDate(dateValue)+"'";
		dateValue+=50;
		break;
	    case Types.TIME:
		nextValue="TIME '"+formatTime(timeValue)+"'";
		timeValue++;
		break;
	    case Types.TIMESTAMP:
		// A timestamp advances both counters, so the next DATE or TIME column gets the following
		// value.
		nextValue="TIMESTAMP '"+formatDate(dateValue)+" "+
		    formatTime(timeValue)+"'";
		dateValue+=50;
		timeValue++;
		break;
	    }
	    // Quoting runs before the empty check, so a character column of size 0 yields '' while an
	    // empty unquoted value, including one for any type not handled above, becomes null.
	    if (isQuoted(type))
	    {
		nextValue="'"+nextValue+"'";
	    }
	    if (nextValue.equals(""))
	    {
		nextValue="null";
	    }
	    updateValues[i]=nextValue;
	}
	return updateValues;
    }

    /**
     * This method is used by the formatValues method to determine which
     * computed values need single quotation marks around them.  It
     * assumes all character types need the quotes.
     *
     * @param type A <code>short</code> representing the data type of the
     * column.
     *
     * @return <code>true</code> if the value needs quotes and
     * <code>false</code> if it does not.
     */
    public boolean isQuoted(short type)
    {
	switch (type)
	{
	case Types.BINARY:
	case Types.BIT:
	case Types.DECIMAL:
	case Types.DOUBLE:
	case Types.FLOAT:
	case Types.INTEGER:
	case Types.LONGVARBINARY:
	case Types.NULL:
	case Types.NUMERIC:
	case Types.OTHER:
	case Types.REAL:
	case Types.SMALLINT:
	case Types.VARBINARY:
	case Types.TIMESTAMP:
	case Types.TIME:
	case Types.TINYINT:
	case Types.BIGINT:
	case Types.DATE:
	    return false;
	case Types.CHAR:
	case Types.LONGVARCHAR:
	case Types.VARCHAR:
	    return true;
	}
	return false;
    }
}
