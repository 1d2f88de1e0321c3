package datarep.sourcerer;

import datarep.lawt.Label2;
import datarep.simplicity.Form;

/**
 * This panel lets the user give the criteria for the rows to delete.
 */
public class DeleteRowsFilterPanel extends RowEditorPanel
{
    Label2 filterLabel=new Label2(
	    "Delete rows which match the following criteria");

    public DeleteRowsFilterPanel(Form db, MetadataSource source, ColumnNames columnData)
    {
	super(db);
	super.source=source;
	super.columnData=columnData;

	// criteria is assigned before the listeners are attached, since the inherited handlers
	// dereference it.
	criteria=new SearchCriteriaPanel(source, columnData,this);
	criteriaPanel.add(criteria);

	add("South",criteriaPanel);
	add("North",filterLabel);
	createButton.addActionListener(this);
	deleteButton.addActionListener(this);
    }
}
