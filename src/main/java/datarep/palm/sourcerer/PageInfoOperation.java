package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Page offering URL content queries. Several checks may be on at once, and each adds its own
 * declaration and assignment.
 */
public class PageInfoOperation
	extends WizardPage
	implements ItemListener {
	    
	Checkbox2 encodingCheck = new Checkbox2("Get the encoding of the page in", false);
	Checkbox2 lengthCheck = new Checkbox2("Get the length of the page in", false);
	Checkbox2 typeCheck = new Checkbox2("Get the type of the page in", false);
	Checkbox2 contentsCheck = new Checkbox2("Get the entire contents of the URL...", false);
	Checkbox2 streamCheck = new Checkbox2("Open InputStream in");
	
    public MaskedTextField
	    encodingField = new MaskedTextField(8, "String encoding", 15), 
	    lengthField = new MaskedTextField(8, "long length", 15), 
	    typeField = new MaskedTextField(8, "String type", 15), 
	    streamField = new MaskedTextField(8, "InputStream in", 15);
	
	public PageInfoOperation(Form issuer) {
		super(issuer);
		addSingle(new Label2("Choose an operation"));
		addSpacer();
		addWide(contentsCheck);
		addSpacer();
		addLabeled(encodingCheck, encodingField);
		addLabeled(lengthCheck, lengthField);
		addLabeled(typeCheck, typeField);
		addSpacer();
		addSingle(new Label2("Advanced operations"));
		addLabeled(streamCheck, streamField);
				
		// start off un-enabled
		encodingField.setEnabled(false);
		lengthField.setEnabled(false);
		typeField.setEnabled(false);
		streamField.setEnabled(false);
		
		encodingCheck.addItemListener(this);
		lengthCheck.addItemListener(this);
		typeCheck.addItemListener(this);
		contentsCheck.addItemListener(this);
		streamCheck.addItemListener(this);

	}

	/**
	 * Each field's enabled state follows its checkbox. Checking contents clears the stream option,
	 * and the stream option is cleared again whenever contents is already checked, so the two
	 * never stay on together.
	 */
	public void itemStateChanged(ItemEvent e) {
		refreshEnabled();
		if (e.getSource() == encodingCheck) {
			encodingField.setEnabled(encodingCheck.getState());
			return;
		}
		if (e.getSource() == lengthCheck) {
			lengthField.setEnabled(lengthCheck.getState());
			return;
		}
		if (e.getSource() == typeCheck) {
			typeField.setEnabled(typeCheck.getState());
			return;
		}
		
		if (e.getSource() == contentsCheck) {
			streamCheck.setState(false);
			streamField.setEnabled(false);
			return;
		}
		
		if (e.getSource() == streamCheck) {
			streamField.setEnabled(streamCheck.getState());
			if (contentsCheck.getState()) streamCheck.setState(false);
			return;
		}		
	}
    
    public void applyTo(StatementBuilder statement) {
    	// A null header or tail would otherwise concatenate as the text "null".
    	if (statement.tail == null) statement.tail = "";
    	if (statement.header == null) statement.header = "";
    	
    	// A field like "String encoding" yields the header line "String encoding= "";" and the
    	// tail line "encoding= _content.getEncoding();". Text with no space after the first
    	// character is taken as an existing variable and gets only the assignment.
    	if (encodingCheck.getState()) {
    	    // append to header (zero if need be), append to tail with proper return call
    		if (encodingField.getText2().indexOf(" ") > 0) 
    		    statement.header  = statement.header + encodingField.getText2() + "= \"\";\n";
    		statement.tail = statement.tail + stripType(encodingField.getText2()) + 
    		    "= _content.getEncoding();\n";
    	} if (lengthCheck.getState()) {
    	    // append to header (zero if need be), append to tail with proper return call
    		if (lengthField.getText2().indexOf(" ") > 0) 
    		    statement.header  = statement.header + lengthField.getText2() + "= 0;\n";
    		statement.tail = statement.tail + stripType(lengthField.getText2()) + 
    		"= _content.getLength();\n";
    	} if (typeCheck.getState()) {
    	    // append to header (zero if need be), append to tail with proper return call
    		if (typeField.getText2().indexOf(" ") > 0) 
    		    statement.header = statement.header + typeField.getText2() + "= \"\";\n";
    		statement.tail = statement.tail + stripType(typeField.getText2()) + 
    		"= _content.getType();\n";
    	} if (streamCheck.getState()) {
    	    // append to header (zero if need be), append to tail with proper return call
    		if (streamField.getText2().indexOf(" ") > 0) 
    		    statement.header = statement.header + streamField.getText2() + "= null;\n";
    		statement.tail = statement.tail + stripType(streamField.getText2()) + 
    		"= _content.openInputStream();\n";
    	}
    }
    
	/**
	 * Example: "long length" becomes "length", while "len" is returned as it is.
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
     * Returns false only when contents is checked, the one case where nextPage goes to
     * ContentsReader instead of NullPageSelector.
     */
    public boolean isComplete() {
		// depends on depth
		if (contentsCheck.getState()) return false;
		return true;        
    }
    
    public WizardPage nextPage() {
    	// selects the next page in the wizard
		if (contentsCheck.getState()) return new ContentsReader(database);
    	return new NullPageSelector(database);        
    }
}
