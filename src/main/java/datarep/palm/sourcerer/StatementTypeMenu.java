/*
 * Wizard page choosing a control statement: two conditional and three loop forms in one checkbox
 * group, with if selected at start. Any selected form leads to its own step page, and applyTo adds
 * nothing.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class StatementTypeMenu extends WizardPage {
    
    Label2 prompt = new Label2( "Choose a type of statement to add" );
    Label2 conditionalLabel = new Label2( "Conditional statements" );
    Checkbox2 ifOption = new Checkbox2( "if...", group, true );
    Checkbox2 ifElseOption = new Checkbox2( "if else...", group, false );
    Label2 loopLabel = new Label2( "Loop statements" );
    Checkbox2 doOption = new Checkbox2( "do...", group, false );
    Checkbox2 whileOption = new Checkbox2( "while...", group, false );
    Checkbox2 counterOption = new Checkbox2( "counter...", group, false );

    public StatementTypeMenu( Form form ) {
        super( form );
        addSingle( prompt );
        addSpacer();
        addSingle( conditionalLabel );
        addSingle( ifOption );
        addSingle( ifElseOption );
        addSpacer();
        addSingle( loopLabel );
        addSingle( doOption );
        addSingle( whileOption );
        addSingle( counterOption );
    }
    
    /**
     * False while any form is on, matching nextPage, which has a step for each; true only if none
     * is.
     */
    public boolean isComplete() {
        if ( ifOption.getState() ) return false;
        if ( ifElseOption.getState() ) return false;
        if ( doOption.getState() ) return false;
        if ( whileOption.getState() ) return false;
        if ( counterOption.getState() ) return false;
        return true;
    }
    
    /**
     * Returns the step for the first checked form; with none on, the inherited nextPage decides.
     */
    public WizardPage nextPage() {
        if ( ifOption.getState() )
            return new IfStatementStep( database );
        if ( ifElseOption.getState() )
            return new IfElseStatementStep( database );
        if ( doOption.getState() )
            return new DoWhileStep( database );
        if ( whileOption.getState() )
            return new WhileStep( database );
        if ( counterOption.getState() )
            return new CounterLoopStep( database );
        return super.nextPage();
    }
    
    /**
     * Leaves the StatementBuilder unchanged for every choice.
     */
    public void applyTo( StatementBuilder builder ) {
        
    }
    
}
