/*
 * Wizard page that builds a single if statement from a condition and an optional multi-line body.
 * valid starts false and is reset on each edit from whether the condition text is empty. applyTo
 * appends "if (condition) {" to the builder's typeName, then the body lines indented with one tab,
 * or a placeholder comment when the body is empty, then a closing brace and newline.
 */
package datarep.palm.sourcerer;

import datarep.common.WrapLabel;
import datarep.lawt.LineEditor;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.ArrayLiteralPanel;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.StringTokenizer;

public class IfStatementStep extends WizardPage implements TextListener {

	WrapLabel ifHelpText = new WrapLabel(
		"An If statement is a simple conditional statement.\n" +
		"The statements inside the brackets {} will be run\n" +
		"only If the expression typed below is true.");
	WrapLabel expressionHelpText = new WrapLabel(
		"Some simple expressions could be comparing two\n" +
		"variables.  Remember to use == to compare\n" +
		"instead of =.  Also, if Strings are being\n" +
		"compared, use the .equals() method.");

	LineEditor conditionField = new LineEditor(30);
	ArrayLiteralPanel bodyField = new ArrayLiteralPanel();

	public IfStatementStep(Form database) {
		super(database);

		addWide(ifHelpText);
		addLabeled(new Label2("Conditional statement"), conditionField);
		addSpacer();
		addWide(expressionHelpText);
		addWide(bodyField);

		conditionField.addTextListener(this);
		// valid starts false because the condition field begins empty and the listener only reacts
		// to edits.
		valid = false;
	}

	public void textValueChanged(TextEvent e) {
		if (    conditionField.getText().equals("")   ) {
			valid = false;
		} else {
			valid = true;
		}
		refreshEnabled();
	}
	
	public void applyTo(StatementBuilder s) {
		if (    s.typeName == null    ) s.typeName = "";
		if(!bodyField.getExpression().equals("")){
			s.typeName = s.typeName + "if (" + conditionField.getText() + ") {\n";
			String workingVersion = new String();			
			workingVersion = bodyField.getExpression();		
			String formattedVersion = new String("");
			// StringTokenizer skips empty tokens, so blank body lines are dropped; each remaining
			// line gets one tab.
			for(StringTokenizer st = new	StringTokenizer(workingVersion, "\n", false	 ) ; st.hasMoreTokens( ) ; ){
				formattedVersion = formattedVersion + "\t" + st.nextToken( ) + "\n";
			}
			s.typeName = s.typeName+ formattedVersion + "}\n" ;  
		}else{
			// The comment marker is split across two literals, producing "//" in the output.
			s.typeName = s.typeName + "if (" + conditionField.getText() + ") {\n\t/" + 
					"/ type statements that will " + 
					"happen if the above is true. \n" + 
					"}\n";  
		}		
		// The text ends with "}\n", so terminateStatement is cleared.
		s.terminateStatement = false;	
	}
	public boolean isComplete() {
		return true;
	}
}
