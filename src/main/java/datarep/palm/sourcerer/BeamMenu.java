/*
 * Wizard page offering two beaming choices in one checkbox group, with text selected at start.
 * applyTo fills the StatementBuilder with a beamSend call whose result goes into a boolean
 * variable. For the byte-array choice it also adds the field's text as the argument. The text
 * choice needs another page, so isComplete reports false and nextPage moves to GetBytesSourcerer.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class BeamMenu extends WizardPage {

    Label2 prompt = new Label2("Choose an operation");
    Checkbox2 beamTextOption = new Checkbox2( "Beam text...", group, true );
    Checkbox2 beamByteArrayOption = new Checkbox2( "Beam a byte array named", group, false );
    public MaskedTextField byteArrayNameField = new MaskedTextField( 18, "", 10 );
    
    public BeamMenu( Form form ) {
        super( form );
        addSingle( prompt );
        addSpacer();
        addSingle( beamTextOption );
        addLabeled( beamByteArrayOption, byteArrayNameField );
    }
    
    public void applyTo( StatementBuilder builder ) {
        Checkbox2 selected = group.getSelectedCheckbox();
        if ( selected == beamTextOption ) {
            builder.methodName = "beamSend";
            builder.variable = "boolean suceeded";
        }
        if ( selected == beamByteArrayOption ) {
            builder.methodName = "beamSend";
            builder.variable = "boolean suceeded";
            // The field text is added unchanged, even when empty.
            builder.argumentNames.addElement( byteArrayNameField.getText2() );
        }
    }
    
    public boolean isComplete() {
        // True only when the byte-array choice is on, the one choice with no further page.
        if ( beamTextOption.getState() ) return false;
        return true;
    }
    
    public WizardPage nextPage() {
        if ( beamTextOption.getState() )
            return new GetBytesSourcerer( database );
        return super.nextPage();
    }
    
}
