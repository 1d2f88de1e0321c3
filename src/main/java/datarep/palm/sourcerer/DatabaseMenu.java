/*
 * Wizard page listing nine database operations in one checkbox group, with opening selected at
 * start. Every choice leads to another page, and nextPage sometimes passes in the page that should
 * follow it, so steps chain. applyTo sets the StatementBuilder's method name for five of the nine
 * choices, adding a typed result variable for the two query choices. The other four leave the
 * builder unchanged.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class DatabaseMenu extends WizardPage {
    
    Label2 prompt = new Label2( "Choose an operation" );
    /**
     * Created with state true, so opening a database is the initial choice.
     */
    Checkbox2 openDatabaseOption = new Checkbox2( "Open a database...", group, true );
    Checkbox2 isOpenOption = new Checkbox2( "Check to see if a database is open...", group, false );
    Checkbox2 closeDatabaseOption = new Checkbox2( "Close a database...", group, false );
    Checkbox2 addRecordOption = new Checkbox2( "Add a record to a database...", group, false );
    Checkbox2 deleteRecordOption = new Checkbox2( "Delete a record from a database...", group, false );
    Checkbox2 setRecordOption = new Checkbox2( "Set a record in a database...", group, false );
    Checkbox2 recordCountOption = new Checkbox2( "Get the number of records in a database...", group, false );
    Checkbox2 readRecordOption = new Checkbox2( "Read a record from a database...", group, false );
    Checkbox2 createDatabaseOption = new Checkbox2( "Create a database object...", group, false );
    
    public DatabaseMenu( Form form ) {
        super( form );
        addSingle( prompt );
        addSpacer();
        // Display order differs from field order; only group membership affects selection and the
        // method checks.
        addSingle( openDatabaseOption );
        addSingle( createDatabaseOption );
        addSingle( isOpenOption );
        addSingle( closeDatabaseOption );
        addSingle( addRecordOption );
        addSingle( setRecordOption );
        addSingle( readRecordOption );
        addSingle( deleteRecordOption );
        addWide( recordCountOption );
    }
    
    public void applyTo( StatementBuilder builder ) {
        Checkbox2 selected = group.getSelectedCheckbox();
        // isOpen and getNumberOfRecords return values, so they alone set builder.variable, for
        // example "boolean open".
        if ( selected == isOpenOption ) {
            builder.methodName = "isOpen";
            builder.variable = "boolean open";
        }
        if ( selected == closeDatabaseOption )
            builder.methodName = "close";
        if ( selected == addRecordOption )
            builder.methodName = "addRecord";
        if ( selected == setRecordOption )
            builder.methodName = "setRecord";
        if ( selected == recordCountOption ) {
            builder.methodName = "getNumberOfRecords";
            builder.variable = "int numberOfRecords";
        }
    }
    
    /**
     * Returns false while any of the nine choices is on, so the page is not final while a choice
     * is selected; true only if none is.
     */
    public boolean isComplete() {
        if ( openDatabaseOption.getState() ) return false;
        if ( isOpenOption.getState() ) return false;
        if ( closeDatabaseOption.getState() ) return false;
        if ( addRecordOption.getState() ) return false;
        if ( deleteRecordOption.getState() ) return false;
        if ( setRecordOption.getState() ) return false;
        if ( recordCountOption.getState() ) return false;
        if ( readRecordOption.getState() ) return false;
        if ( createDatabaseOption.getState() ) return false;
        return true;
    }
    
    /**
     * Routes by the first checked choice in this order; if none is on, the inherited nextPage
     * decides.
     */
    public WizardPage nextPage() {
        if ( openDatabaseOption.getState() )
            return new CreateDatabaseStep( database );
        // isOpen, close and record count share a bare DatabaseNameStep; the method name set in
        // applyTo tells them apart.
        if ( isOpenOption.getState() )
            return new DatabaseNameStep( database );
        if ( closeDatabaseOption.getState() )
            return new DatabaseNameStep( database );
        // Builds a chain: the name-and-value step is handed a NameBytesStep, with its own prompt,
        // to follow it.
        if ( addRecordOption.getState() )
            return new DatabaseNameValueStep( database, new NameBytesStep( database, "Where should the text for the record come from?" ) );
        // Delete, set and read likewise pass their follow-up step into DatabaseNameStep.
        if ( deleteRecordOption.getState() )
            return new DatabaseNameStep( database, new DeleteRecordStep( database ) );
        if ( setRecordOption.getState() )
            return new DatabaseNameStep( database, new SetRecordNumberStep( database ) );
        if ( recordCountOption.getState() )
            return new DatabaseNameStep( database );
        if ( readRecordOption.getState() )
            return new DatabaseNameStep( database, new RecordReader( database ) );
        if ( createDatabaseOption.getState() )
            return new DatabaseCreator( database );
        return super.nextPage();
    }
    
    
}
