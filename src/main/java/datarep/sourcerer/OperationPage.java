/*
 * Offers four options in one radio group for search, add, modify or delete, with search selected
 * by default. nextPage maps the chosen option to the first page of that flow and passes the same
 * metadata source along.
 */
package datarep.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;

/**
  The WizardPage to select an operation to perform.
*/

public class OperationPage extends WizardPage {

    // Fields

    Label2 prompt = new Label2("What kind of operation would you like to do?");
    Checkbox2 searchOption = new Checkbox2("Search for rows from a database table", super.group, true);
    Checkbox2 addOption = new Checkbox2("Add rows to a database table", super.group, false);
    Checkbox2 modifyOption = new Checkbox2("Modify rows in a database table", super.group, false);
    Checkbox2 deleteOption = new Checkbox2("Delete rows from a database table", super.group, false);
    MetadataSource source;

    // Methods

    public OperationPage(Form owner, MetadataSource source) {
        super(owner);
	this.source = source;

	addSingle(prompt);
	addSpacer();
	addSingle(searchOption);
	addSingle(addOption);
	addSingle(modifyOption);
	addSingle(deleteOption);
    }

    public WizardPage nextPage() {
	// If the group reports no selection, or one that matches none of the four options, the flow
	// ends on a NullPage.
	Checkbox2 chosenOption = group.getSelectedCheckbox();
	if ( chosenOption == searchOption )
	    return new TableSelectPage(super.database, source);
	else if ( chosenOption == addOption )
	    return new InsertRowsPanel(super.database, source);
	else if ( chosenOption == modifyOption )
	    return new UpdateRowsPanel(super.database, source);
	else if ( chosenOption == deleteOption )
	    return new DeleteRowsPanel(super.database, source);
	else
	    return new NullPage(super.database);
    }
}
