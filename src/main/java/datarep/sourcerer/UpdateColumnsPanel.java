/*
 * Column-choosing page of the update flow: shows the table's full column names in the inherited
 * tree with the two selection options, then moves on to a ModifyPanel that receives the same
 * source and column data.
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
 * This panel lets the user choose the columns of a table to modify.
 */
public class UpdateColumnsPanel extends ColumnSelectionPanel
{
    Label2 modifyLabel=new Label2("Choose the Column(s) to modify");

    public UpdateColumnsPanel(Form db, MetadataSource source, ColumnNames columnData)
    {
	super(db);
	super.source=source;
	super.columnData=columnData;
	// The tree lists unstripped names; the inherited applyTo strips them only for the column list.
	columnList.addPaths(columnData.getColumnNames(false));

	setLayout(new BorderLayout(5,5));
	Container holder=
	    new ContainerPanel(new StackLayout(0,5));
	holder.add(modifyLabel);
	holder.add(new FixedSizeComponent(5,5));
	holder.add(selectAllItem);
	holder.add(chooseColumnsItem);
	add("North",holder);
	add("Center",columnList);
    }

    public WizardPage nextPage()
    {
	return new ModifyPanel(super.database, super.source,super.columnData);
    }

    /**
     * Always reports incomplete, overriding the parent's true; nextPage supplies the ModifyPanel
     * that follows.
     */
    public boolean isComplete()
    {
	return false;
    }
}
