/*
 * Wizard page that asks which events a spotlet should respond to. applyTo maps the choice to one
 * of two constant names and hands it to appendCall, which by default appends it to the statement's
 * typeName. Subclasses override appendCall to place the constant elsewhere. nextPage returns the
 * NullPage built in the constructor, and isComplete reports the required flag, which starts true.
 */
package datarep.palm.sourcerer;

import datarep.lawt.ChoiceBox;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.NullPage;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class EventResponseOperation
	extends WizardPage {
	    
    Label2 introLabel = new Label2("Enter the following information");
	Label2 eventTypeLabel = new Label2("What type of events should be responded to?");
	Label2 respondLabel = new Label2("Respond to");
	ChoiceBox eventChoice = new ChoiceBox();
	String[] eventOptions = {"any button pressed (including built-in buttons)","only software events"};
	boolean required = true;
	WizardPage nextOperation;

	public EventResponseOperation(Form issuer) {
		super(issuer);
		
		eventChoice.setItems(eventOptions);

		addSingle(introLabel);
		addSpacer();
		addWide(eventTypeLabel);
		addLabeled(respondLabel,eventChoice);
		
		nextOperation = new NullPage(issuer);
	}

	public void applyTo(StatementBuilder statement) {
		// A null typeName is replaced with "" because Java string concatenation would otherwise
		// give the result a leading "null".
		if (statement.typeName==null) statement.typeName = "";
		
		String events;
		// Index 0, "any button pressed", maps to WANT_SYSTEM_KEYS; any other index maps to
		// NO_EVENT_OPTIONS.
		if (eventChoice.getSelectedIndex()==0) events = "WANT_SYSTEM_KEYS";
        else events = "NO_EVENT_OPTIONS";
        // allow subclasses to help out
        appendCall(events, statement);
   
	}
	
	public void appendCall(String callArgs, StatementBuilder statement) {
	    statement.typeName = statement.typeName+callArgs;
	}

	public boolean isComplete() {
		// depends on depth
		if (required) return true;
		return false;
	}

	public WizardPage nextPage() {
		return nextOperation;
	}

}
