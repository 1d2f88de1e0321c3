/*
 * First page of the delete flow: lists the source's tables in a tree and enables moving on once a
 * table is selected. It writes DELETE FROM and the selected tables into the StatementBuilder, then
 * passes the selected table's columns to a filter page for the row criteria.
 */
package datarep.sourcerer;

import datarep.common.tree.TreeView;
import datarep.lawt.Label2;
import datarep.simplicity.Form;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;

public class DeleteRowsPanel extends SelectionPage
{
    Label2 tableLabel=new Label2(
	    "Choose the Table to delete rows from");
    TreeView tableList=new TreeView();

    public DeleteRowsPanel(Form db, MetadataSource source)
    {
	super(db);
	super.source=source;
	tableList.addPaths(source.listTables());

	setLayout(new BorderLayout(10,10));
	add("North", tableLabel);
	add("Center", tableList);

	tableList.addItemListener(this);
	tableList.setNotifyOnClick(true);
    }

    public void itemStateChanged(ItemEvent e)
    {
	if (e.getSource()==tableList)
	{
	    refreshEnabled();
	}
    }

    /**
     * valid becomes true when at least one selected item is non-null; an empty selection leaves it
     * false before super.refreshEnabled runs.
     */
    public void refreshEnabled()
    {
	String items[]=tableList.getSelectedItems();
	valid=false;
	for (int i=0; i < items.length; i++)
	{
	    if (items[i]!=null)
	    {
		valid=true;
	    }
	}
	super.refreshEnabled();
    }

    public void applyTo(StatementBuilder sb)
    {
	sb.sqlMode=true;
	sb.leadKeyword="DELETE";
	sb.fromKeyword="FROM";
	appendAll(tableList.getSelectedItems(), sb.tables);
    }

    public WizardPage nextPage()
    {
	// Column names of the selected table, with qualifier stripping switched on for the next page.
	ColumnNames columnData=new ColumnNames(
		super.source.listColumns(tableList.getSelectedItem()),true);

	return new DeleteRowsFilterPanel(super.database,
		super.source,columnData);
    }
}
