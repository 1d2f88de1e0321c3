/*
 * Column-choosing page of the insert flow: it shows the table's full column names in the inherited
 * tree under a heading and the two selection options, and relies on ColumnSelectionPanel for the
 * names and sample values it writes.
 */
package datarep.sourcerer;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.lawt.Label2;
import datarep.lawt.ContainerPanel;
import datarep.simplicity.Form;

import java.awt.BorderLayout;
import java.awt.Container;

/**
 * This panel lets the user choose the columns of a table to insert
 * data to.
 */
public class InsertColumnsPanel extends ColumnSelectionPanel
{
    Label2 insertLabel=new Label2(
	    "Choose the Column(s) to insert data to");

    public InsertColumnsPanel(Form db, MetadataSource source,
	    ColumnNames columnData)
    {
	super(db);
	// source and columnData must be set here because the inherited applyTo and formatValues read
	// them.
	super.source=source;
	super.columnData=columnData;
	columnList.addPaths(columnData.getColumnNames(false));

	setLayout(new BorderLayout(5,5));
	Container holder=
	    new ContainerPanel(new StackLayout(0,5));
	holder.add(insertLabel);
	holder.add(new FixedSizeComponent(5,5));
	holder.add(selectAllItem);
	holder.add(chooseColumnsItem);
	add("North",holder);
	add("Center",columnList);
    }
}
