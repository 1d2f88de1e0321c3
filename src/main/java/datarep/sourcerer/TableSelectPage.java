/*
 * Lists every table from the metadata source in a tree. The single/join options switch the tree
 * between single and multiple selection. Tree clicks re-check validity so the dialog's buttons
 * follow the selection. applyTo puts the statement into SQL mode with SELECT and FROM and adds the
 * chosen tables; nextPage hands the same selection to a ColumnSelectPage.
 */
package datarep.sourcerer;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.tree.TreeView;
import datarep.lawt.Checkbox2;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.simplicity.Form;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ItemEvent;

public class TableSelectPage extends SelectionPage {

    // Fields

    Label2 heading = new Label2("Choose the Table(s) to do the search with");
    Checkbox2 singleOption = new Checkbox2("Single Table", super.group, true);
    Checkbox2 joinOption = new Checkbox2("Multiple Tables (Join several tables)", super.group, false);
    TreeView tableTree = new TreeView();

    // Methods

    public TableSelectPage(Form o, MetadataSource s) {
	super(o);
	super.source = s;
        tableTree.addPaths(s.listTables());

	setLayout(new BorderLayout(5,5));
	Container optionPanel = new ContainerPanel(new StackLayout(0, 5));
	optionPanel.add(heading);
	optionPanel.add(new FixedSizeComponent(5,5));
	optionPanel.add(singleOption);
	optionPanel.add(joinOption);
	add("North", optionPanel);
	add("Center", tableTree);

	singleOption.addItemListener(this);
	joinOption.addItemListener(this);
	tableTree.addItemListener(this);

	// With click notification on, the tree raises the item events that itemStateChanged routes to
	// refreshEnabled.
	tableTree.setNotifyOnClick(true);
    }

    public void itemStateChanged(ItemEvent e) {
	if ( e.getSource() == singleOption )
	    tableTree.setMultipleSelection(false);
	if ( e.getSource() == joinOption )
	    tableTree.setMultipleSelection(true);

	if ( e.getSource() == tableTree )
	    refreshEnabled();
    }

    public void refreshEnabled() {
	String[] tables = tableTree.getSelectedItems();

	// The page is valid only if at least one non-null table is selected. With none, updateButtons
	// disables both Next and Done.
	valid = false;
	for ( int counter = 0; counter < tables.length; counter++ )
	    if ( tables[counter] != null )
		valid = true;
	// The superclass chain reaches WizardPage.refreshEnabled, which finds the enclosing
	// WizardDialog and calls updateButtons.
	super.refreshEnabled();
    }

    public void applyTo(StatementBuilder statement) {
	statement.sqlMode = true;
	statement.leadKeyword = "SELECT";
	statement.fromKeyword = "FROM";
	appendAll(tableTree.getSelectedItems(), statement.tables);
    }

    public WizardPage nextPage() {
	return new ColumnSelectPage(super.database, source, tableTree.getSelectedItems());
    }
}
