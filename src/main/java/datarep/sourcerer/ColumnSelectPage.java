/*
 * Builds the wizard page that picks result columns for a query. The constructor asks the metadata
 * source for the columns of every table path passed in, hands the combined list to a ColumnNames
 * helper and shows the helper's names in a multi-select tree. The tree stays disabled until the
 * "Choose columns" option is picked. applyTo adds either "*" or the tree's selected items to the
 * statement's column list, and nextPage passes the same ColumnNames helper on to a SearchPanel.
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

public class ColumnSelectPage extends SelectionPage {

    // Fields

    Label2 heading = new Label2("Choose the Column(s) to display");
    Checkbox2 selectAllOption = new Checkbox2("Select all", super.group, true);
    Checkbox2 chooseOption = new Checkbox2("Choose columns", super.group, false);
    String[] columnNames;
    ColumnNames columnSelector = new ColumnNames();
    TreeView columnTree = new TreeView();

    // Methods

    public ColumnSelectPage(Form o, MetadataSource s, String[] paths) {
	super(o);
	super.source = s;
	columnNames = paths;

	// The tree starts disabled to match the default "Select all" option.
	columnTree.setMultipleSelection(true);
	columnTree.setEnabled(false);

	String[] columnLeaves = null;
	// Concatenates the column lists of all tables in order, so tables with 3 and 4 columns give a
	// 7-element array. Qualifiers are stripped only when there is exactly one path; a second path
	// sets the flag to false for good. With an empty paths array the loop never runs and
	// columnLeaves stays null.
	for ( int counter = 0; counter < paths.length; counter++ ) {
	    String[] subLeaves = s.listColumns(paths[counter]);
	    if ( counter > 0 ) {
		String[] temp = new String[columnLeaves.length + subLeaves.length];
		System.arraycopy(columnLeaves, 0, temp, 0, columnLeaves.length);
		System.arraycopy(subLeaves, 0, temp, columnLeaves.length, subLeaves.length);
		columnLeaves = temp;
		columnSelector.setStripQualifiers(false);
	    } else {
		columnLeaves = subLeaves;
		columnSelector.setStripQualifiers(true);
	    }
        }

	columnSelector.setColumnNames(columnLeaves);
        columnTree.addPaths(columnSelector.getColumnNames(true));

        setLayout(new BorderLayout(5,5));
        Container optionPanel = new ContainerPanel(new StackLayout(0, 5));
        optionPanel.add(heading);
        optionPanel.add(new FixedSizeComponent(5,5));
        optionPanel.add(selectAllOption);
        optionPanel.add(chooseOption);
        add("North", optionPanel);
        add("Center", columnTree);

	// This class overrides itemStateChanged without calling the WizardPage version, so toggling
	// these options only enables or disables the tree.
	selectAllOption.addItemListener(this);
	chooseOption.addItemListener(this);
    }

    public void itemStateChanged(ItemEvent e) {
	if ( e.getSource() == selectAllOption )
	    columnTree.setEnabled(false);
	if ( e.getSource() == chooseOption )
	    columnTree.setEnabled(true);
    }

    public void applyTo(StatementBuilder statement) {
	// The option state wins over the tree: with "Select all" on, any items still selected in the
	// tree are ignored and only "*" is added.
	if ( selectAllOption.getState() )
	    statement.columns.addElement("*");
	else
            appendAll(columnTree.getSelectedItems(), statement.columns);
    }

    public WizardPage nextPage() {
	return new SearchPanel(super.database, source, columnSelector);
    }
}
