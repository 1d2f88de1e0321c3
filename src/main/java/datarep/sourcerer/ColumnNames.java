/*
 * Keeps a table's column names in two forms, fully qualified and with everything up to the last
 * dot removed, and hands out either form. The short form is only returned when stripQualifiers is
 * on and the caller asks for it; otherwise names come back as given.
 */
package datarep.sourcerer;

import java.util.Vector;

public class ColumnNames
{
    String columnNames[], shortNames[];
    boolean stripQualifiers=false;

    public ColumnNames()
    {
    }

    public ColumnNames(String columnNameSet[], boolean strip)
    {
	columnNames=columnNameSet;
	stripQualifiers=strip;
	// shortNames rewrites its array in place, so a clone is passed to keep columnNames unchanged.
	shortNames=shortNames(columnNameSet.clone());
    }

    /**
     * Changes only the flag; the short names were computed when the names were set and stay valid.
     */
    public void setStripQualifiers(boolean strip)
    {
	stripQualifiers=strip;
    }

    public void setColumnNames(String columnNameSet[])
    {
	columnNames=columnNameSet;
	shortNames=shortNames(columnNameSet.clone());
    }

    public String[] getColumnNames(boolean shortName)
    {
	if ((shortName)&&(stripQualifiers))
	{
	    return shortNames;
	}
	return columnNames;
    }

    /**
     * An index at or past the end gives null instead of throwing; shortNames has the same length
     * as columnNames, so one bound covers both.
     */
    public String getColumnName(int i, boolean shortName)
    {
	if ((shortName)&&(stripQualifiers))
	{
	    if (i<columnNames.length)
	    {
		return shortNames[i];
	    }
	    return null;
	}
	if (i<columnNames.length)
	{
	    return columnNames[i];
	}
	return null;
    }

    public void addColumnNames(String additions[], Vector vector)
    {
	addColumnNames(additions,vector,true);
    }

    public void addColumnNames(String additions[],
	    Vector vector, boolean shortName)
    {
	String copies[] = null;
	if (!shortName)
	{
	    copies=additions;
	}
	else
	{
	    copies=additions.clone();
	}
	for (int i=0; i < copies.length; i++)
	{
	    vector.addElement(getShortName(copies[i],shortName));
	}
    }

    public String getShortName(String name, boolean shortName)
    {
	if ((shortName)&&(stripQualifiers))
	{
	    return shortName(name);
	}
	return name;
    }

    public String shortName(String name)
    {
	// lastIndexOf gives -1 when there is no dot, so the cut starts at 0 and the name is kept
	// whole; SALES.EMP.NAME gives NAME, and a trailing dot gives an empty string.
	int firstValueLoc=name.lastIndexOf(".")+1;
	if (firstValueLoc>name.length())
	{
	    return "";
	}
	return name.substring(firstValueLoc);
    }

    public String[] shortNames(String names[])
    {
	for (int i=0; i < names.length; i++)
	{
	    names[i]=shortName(names[i]);
	}
	return names;
    }
}
