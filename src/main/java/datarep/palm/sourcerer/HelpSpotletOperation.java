/*
 * Wizard page that gathers a spotlet name and two event-response choices, then writes code that
 * declares help text and a main-spotlet string and registers a HelpDisplay. A text listener sets
 * the page's valid flag from whether the name field is empty and then refreshes the controls.
 * isComplete always returns false, and nextPage supplies an AppendSourcerer page.
 */
package datarep.palm.sourcerer;

import datarep.lawt.ChoiceBox;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class HelpSpotletOperation extends WizardPage implements TextListener {
    
    Label2 introLabel = new Label2("Enter the following information");
    
    Label2 spotletLabel = new Label2("Name of the current Spotlet");
    MaskedTextField spotletNameField = new MaskedTextField(18,8);
    
    Label2 eventTypeLabel = new Label2("What type of events should be responded to?");
    Label2 helpRespondLabel = new Label2("The help dialog should respond to");
    ChoiceBox helpEventChoice = new ChoiceBox();
    Label2 currentRespondLabel = new Label2("The current spotlet should respond to");
    ChoiceBox currentEventChoice = new ChoiceBox();
    String[] eventOptions = {"any button pressed (including built-in buttons)","only software events"};

    public HelpSpotletOperation(Form issuer) {
        super(issuer);
        helpEventChoice.setItems(eventOptions);
        currentEventChoice.setItems(eventOptions);
        
        addWide(introLabel);
        addSpacer();
        addLabeled(spotletLabel,spotletNameField);
        addSpacer();
        addWide(eventTypeLabel);
        addLabeled(helpRespondLabel,helpEventChoice);
        addLabeled(currentRespondLabel,currentEventChoice);
        
        spotletNameField.addTextListener(this);
        // The page starts invalid and becomes valid only when the listener sees a non-empty name.
        super.valid = false;
    }

    
    public void applyTo(StatementBuilder statement) {
        String helpEvent = "", curEvent = "";
        // The two choices are mapped independently by the same rule: index 0 gives
        // WANT_SYSTEM_KEYS, and any other index gives NO_EVENT_OPTIONS.
        if (helpEventChoice.getSelectedIndex()==0) helpEvent = "WANT_SYSTEM_KEYS";
        else helpEvent = "NO_EVENT_OPTIONS";
        if (currentEventChoice.getSelectedIndex()==0) curEvent = "WANT_SYSTEM_KEYS";
        else curEvent = "NO_EVENT_OPTIONS";
        // typeName ends in an open assignment to _helpText. tail quotes the entered name, passes
        // helpEvent to the HelpDisplay constructor and passes curEvent to register. For the name
        // "Main" with both choices at index 0, the tail is: String _mainSpotlet = "Main"; (new
        // HelpDisplay(_helpText,_mainSpotlet,WANT_SYSTEM_KEYS)).register(WANT_SYSTEM_KEYS);
        statement.typeName = "String _helpText = ";
        statement.tail = "String _mainSpotlet = \""+spotletNameField.getText2()+"\";\n"+
            "(new HelpDisplay(_helpText,_mainSpotlet,"+helpEvent+")).register("+curEvent+");\n";        
    }
    
    public boolean isComplete() {
        return false;
    }
    
    public WizardPage nextPage() {
    	return new AppendSourcerer(super.database);
    }

    public void textValueChanged(TextEvent e) {
        // The valid flag is updated before refreshEnabled, so the refresh sees the new state.
        if (spotletNameField.getText2().equals("")) super.valid = false;
        else super.valid = true;
        refreshEnabled();
    }
    
}
