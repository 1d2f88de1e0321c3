/*
 * Top-level wizard menu: twelve operation categories in one checkbox group, with property change
 * selected at start. nextPage maps the selected checkbox to the page for its category and passes
 * each page the inherited database value. applyTo adds nothing, as this page only routes.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class OperationMenu extends WizardPage {
    
    Label2 prompt = new Label2( "What kind of operation would you like to do?" );
    /**
     * Created with state true, making property change the initial choice.
     */
    Checkbox2 changePropertyOption = new Checkbox2( "Change a property of an existing part...", group, true );
    Checkbox2 askPropertyOption = new Checkbox2( "Ask a part about one of its properties...", group, false );
    Checkbox2 declareVariableOption = new Checkbox2( "Declare a new variable...", group, false );
    Checkbox2 systemOperationOption = new Checkbox2( "Java system operations...", group, false );
    Checkbox2 miscOption = new Checkbox2( "Miscellaneous...", group, false );
    Checkbox2 screenPaintingOption = new Checkbox2( "Palm OS Platform Screen Painting...", group, false );
    Checkbox2 statementOption = new Checkbox2( "Java Language Statements...", group, false );
    Checkbox2 databaseOption = new Checkbox2( "Palm OS Platform Database operations...", group, false );
    Checkbox2 beamingOption = new Checkbox2( "Palm OS Platform Beaming operations...", group, false );
    Checkbox2 networkOption = new Checkbox2( "Palm OS Platform Network operations...", group, false );
    Checkbox2 spotletOption = new Checkbox2( "Palm OS Platform Spotlet operations...", group, false );
    Checkbox2 floatingPointOption = new Checkbox2( "Perform floating point computations...", group, false );
    
    /**
     * Options are laid out in an order unlike their declarations; selection depends on the group,
     * not on layout.
     */
    public OperationMenu( Form form ) {
        super( form );
        addSingle( prompt );
        addSpacer();
        addSingle( changePropertyOption );
        addSingle( askPropertyOption );
        addSingle( databaseOption );
        addSingle( beamingOption );
        addSingle( screenPaintingOption );
        addSingle( networkOption );
        addSingle( spotletOption );
        addSingle( floatingPointOption );
        addSingle( declareVariableOption );
        addSingle( miscOption );
        addSingle( systemOperationOption );
        addSingle( statementOption );
    }
    
    /**
     * Compares the group's selected checkbox by identity in an else-if chain, so only one branch
     * runs; a null selection matches none and falls to the inherited nextPage.
     */
    public WizardPage nextPage() {
        Checkbox2 selected = group.getSelectedCheckbox();
        // Every category except floating point builds its page from database alone; the calculator
        // page also gets a prompt about where the calculation comes from.
        if ( selected == changePropertyOption )
            return new PropertyChangeChooser( database );
        else if ( selected == askPropertyOption )
            return new PartQueryChooser( database );
        else if ( selected == declareVariableOption )
            return new VariableDeclarationPart( database );
        else if ( selected == systemOperationOption )
            return new SystemOperationChooser( database );
        else if ( selected == miscOption )
            return new MiscOperationChooser( database );
        else if ( selected == screenPaintingOption )
            return new DrawOperationChooser( database );
        else if ( selected == statementOption )
            return new StatementTypeMenu( database );
        else if ( selected == databaseOption )
            return new DatabaseMenu( database );
        else if ( selected == beamingOption )
            return new BeamMenu( database );
        else if ( selected == networkOption )
            return new NetworkMenu( database );
        else if ( selected == spotletOption )
            return new SpotletActionChooser( database );
        else if ( selected == floatingPointOption )
            return new CalculatorEvaluationPart( database, "Where should the calculation come from?" );
        else return super.nextPage();
    }            
    
    /**
     * Adds nothing: a category choice by itself contributes nothing to the StatementBuilder.
     */
    public void applyTo( StatementBuilder builder ) {
        
    }
    
}
