/*
 * Wizard page for stream operations, with two basic choices (send or receive a String) and two
 * advanced ones that open an InputStream or OutputStream into a variable typed in a field. All
 * four options share one radio group, and checking an advanced option enables its field. applyTo
 * writes an optional declaration into the statement's header and an assignment into its tail.
 * isComplete and nextPage send the basic choices on to StreamWriter or StringReceiver and
 * otherwise to NullPageSelector.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class StreamOperation
	extends WizardPage
	implements ItemListener {
	    
	Checkbox2 sendCheck = new Checkbox2("Send a String", group, true);
	Checkbox2 receiveCheck = new Checkbox2("Receive a String", group, false);
	Checkbox2 inputStreamCheck = new Checkbox2("Open InputStream in", group, false);
	Checkbox2 outputStreamCheck = new Checkbox2("Open OutputStream in", group, false);
	
    /**
     * Each field holds "Type name" text; a space after the first character marks that a type is
     * present and a declaration should be emitted.
     */
    public MaskedTextField
	    inputStreamField = new MaskedTextField(8, "InputStream in", 15), 
	    outputStreamField = new MaskedTextField(8, "OutputStream out", 15);
	
	public StreamOperation(Form issuer) {
		super(issuer);
		addSingle(new Label2("Choose an operation"));
		addSpacer();
		addSingle(sendCheck);
		addSingle(receiveCheck);
		addSpacer();
		addSingle(new Label2("Advanced operations"));
		addLabeled(inputStreamCheck, inputStreamField);
		addLabeled(outputStreamCheck, outputStreamField);
		
		inputStreamCheck.addItemListener(this);
		outputStreamCheck.addItemListener(this);
	}

	/**
	 * Only the two advanced options are listened to. refreshEnabled runs first, then the matching
	 * field's enabled state is set to its checkbox's state.
	 */
	public void itemStateChanged(ItemEvent e) {
		refreshEnabled();
		if (e.getSource() == inputStreamCheck) {
			inputStreamField.setEnabled(inputStreamCheck.getState());
			return;
		}
		if (e.getSource() == outputStreamCheck) {
			outputStreamField.setEnabled(outputStreamCheck.getState());
			return;
		}
	}
    
    public void applyTo(StatementBuilder statement) {
    	// hmm, leadKeyword and typeName are ignored for these options
    	statement.terminateStatement = false;
    	// A null header or tail becomes "" so that appending does not produce a leading "null".
    	if (statement.tail == null) statement.tail = "";
    	if (statement.header == null) statement.header = "";
    	if (inputStreamCheck.getState()) {
    	    // The generated open call can throw IOException, so the type is added to the
    	    // statement's catch list.
    	    statement.catchTypes.addElement("IOException");
    		// With "InputStream in", the space is at index 11 (> 0), so the header gains
    		// "InputStream in= null;" and the tail gains "in= _stream.openInputStream();". A bare
    		// "in" has no space, so only the tail line is written. A leading space (index 0) skips
    		// the declaration, but stripType still cuts the text at that space.
    		if (inputStreamField.getText2().indexOf(" ") > 0) 
    		    statement.header  = statement.header + inputStreamField.getText2() + "= null;\n";
    		statement.tail = statement.tail + stripType(inputStreamField.getText2()) + 
    		    "= _stream.openInputStream();\n";
    	} if (outputStreamCheck.getState()) {
    	    statement.catchTypes.addElement("IOException");
    		if (outputStreamField.getText2().indexOf(" ") > 0) 
    		    statement.header  = statement.header + outputStreamField.getText2() + "= null;\n";
    		statement.tail = statement.tail + stripType(outputStreamField.getText2()) + 
    		    "= _stream.openOutputStream();\n";
    	}
    }
    
	/**
	 * Keeps the text after the first space, trimmed; "OutputStream  out" becomes " out" and then
	 * "out".
	 */
	private static String stripType(String in) {
		// checks for existence of a space in the string, removes the space and any previous
		// characters
		// if no space, simply return orignal string
		if (in.indexOf(" ") < 0) return in;

		// remove everything before and including the space then move over whitespace 
		return in.substring(in.indexOf(" ") + 1).trim();
	}
    
    /**
     * The basic options need a further page, so they report incomplete; the advanced options
     * finish on this page.
     */
    public boolean isComplete() {
		// depends on depth
		if (sendCheck.getState()) return false;
		if (receiveCheck.getState()) return false;
		return true;        
    }
    
    /**
     * sendCheck is tested first, then receiveCheck; an advanced option or no selection falls
     * through to NullPageSelector.
     */
    public WizardPage nextPage() {
    	// selects the next page in the wizard
		if (sendCheck.getState()) return new StreamWriter(database);
		if (receiveCheck.getState()) return new StringReceiver(database);
    	return new NullPageSelector(database);        
    }
}
