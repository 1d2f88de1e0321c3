/*
 * Wizard page that builds a while loop from a condition and an optional multi-line body. valid
 * starts false and is reset on each edit from whether the condition field is empty. applyTo
 * appends the header to the builder's typeName, then the body lines tab-indented, or a placeholder
 * comment when the body is empty, then a closing brace.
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

public class WhileStep extends WizardPage implements TextListener  {

	WrapLabel whileHelpText = new WrapLabel(
		"In a While loop, the statements in the {}s will be run after\n" +
		"testing to see if the expression is true.  This means that\n" +
		"the loop might not run at all.");
	WrapLabel expressionHelpText = new WrapLabel(
		"Some simple expressions could be comparing two\n" +
		"variables.  Remember to use == to compare\n" +
		"instead of =.  Also, if Strings are being\n" +
		"compared, use the .equals() method.");

	LineEditor conditionField = new LineEditor(30);
	ArrayLiteralPanel bodyField = new ArrayLiteralPanel();
	
	public WhileStep(Form database) {
		super(database);

		addWide(whileHelpText);

		addLabeled(new Label2("Conditional statement"), conditionField);
		addSpacer();
		addWide(expressionHelpText);
		addWide(bodyField);

		conditionField.addTextListener(this);
		// valid starts false because the condition field begins empty and the listener only fires
		// on edits.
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
		s.typeName = s.typeName + "while (" + conditionField.getText() + ") {\n";
		if(!bodyField.getExpression().equals("")){
			String workingVersion = new String();			
			workingVersion = bodyField.getExpression();		
			String formattedVersion = new String("");
			// StringTokenizer skips empty tokens, so blank body lines are dropped; each remaining
			// line gets one tab of indent.
			for(StringTokenizer st = new	StringTokenizer(workingVersion, "\n", false	 ) ; st.hasMoreTokens( ) ; ){
				formattedVersion = formattedVersion + "\t" + st.nextToken( ) + "\n";
			}
			s.typeName = s.typeName+ formattedVersion ;  
		}else{
			s.typeName = s.typeName +
					"\t// type statements here that will be happen as as long as the while statement is true.\n";
		}		
		// Example: condition i < 3 and body i++; give "while (i < 3) {\n\ti++;\n}\n", which ends
		// in a brace, so terminateStatement is cleared below.
		s.typeName = s.typeName+"}\n";
		s.terminateStatement = false;	
	}
	public boolean isComplete() {
		return true;
	}
}
