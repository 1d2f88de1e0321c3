/*
 * Wizard page that builds an if-else statement from a condition and two optional multi-line
 * bodies. valid starts false and tracks whether the condition field is non-empty. applyTo appends
 * the text to the builder's typeName in two halves. Each half uses its typed body with
 * tab-indented lines, or a placeholder comment when that body is empty. terminateStatement is
 * cleared because the text ends in a brace and newline.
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

public class IfElseStatementStep extends WizardPage  implements TextListener  {

	WrapLabel ifElseHelpText = new WrapLabel(
		"An If else statement is a simple conditional statement.\n" +
		"The statements inside the first set of brackets {} will\n" +
		"be run only If the expression typed below is true.  The\n" +
		"statement(s) inside the next set of brackets will be run\n" +
		"in all other cases.");
	WrapLabel expressionHelpText = new WrapLabel(
		"Some simple expressions could be comparing two\n" +
		"variables.  Remember to use == to compare\n" +
		"instead of =.  Also, if Strings are being\n" +
		"compared, use the .equals() method.");

	LineEditor conditionField = new LineEditor(30);
	ArrayLiteralPanel thenBodyField = new ArrayLiteralPanel();
	ArrayLiteralPanel elseBodyField = new ArrayLiteralPanel();
	
	public IfElseStatementStep(Form database) {
		super(database);

		addWide(ifElseHelpText);
		addLabeled(new Label2("Conditional statement"), conditionField);
		addSpacer();
		addWide(expressionHelpText);
		addWide(thenBodyField);
		addSingle(new Label2("else"));
		addWide(elseBodyField);

		conditionField.addTextListener(this);
		// valid starts false since the condition field begins empty and the listener only reacts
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
		if(!thenBodyField.getExpression().equals("")){
			s.typeName = s.typeName + "if (" + conditionField.getText() + ") {\n";
			String workingVersion = new String();			
			workingVersion = thenBodyField.getExpression();		
			String formattedVersion = new String("");
			for(StringTokenizer st = new	StringTokenizer(workingVersion, "\n", false	 ) ; st.hasMoreTokens( ) ; ){
				formattedVersion = formattedVersion + "\t" + st.nextToken( ) + "\n";
			}
			// The then-branch closes with "} " so that "else {" follows on the same line.
			s.typeName = s.typeName+ formattedVersion + "} " ;  
		}else{
			s.typeName = s.typeName + "if (" + conditionField.getText() + ") {\n\t/" + 
					"/ type statement(s) here that " + 
					"will happen if the above is true. \n" + 
					"} ";  
		}
		s.typeName = s.typeName + "else {\n";		
		if(!elseBodyField.getExpression().equals("")){
			String workingVersion = new String();			
			workingVersion = elseBodyField.getExpression();		
			String formattedVersion = new String("");
			// Each else line is indented with one tab; blank lines are dropped because the
			// tokenizer skips empty tokens.
			for(StringTokenizer st = new	StringTokenizer(workingVersion, "\n", false	 ) ; st.hasMoreTokens( ) ; ){
				formattedVersion = formattedVersion + "\t" + st.nextToken( ) + "\n";
			}
			// Example: condition x > 0 with then body a(); and else body b(); gives "if (x > 0)
			// {\n\ta();\n} else {\n\tb();\n} \n".
			s.typeName = s.typeName + formattedVersion + "} ";
		}else{
			// An empty else body ends with "}\n", so with the final newline below the text ends in
			// a blank line.
			s.typeName = s.typeName + "\t// type statement(s) here that will happen in other cases.\n}\n";
		}	
		s.typeName = s.typeName+"\n";	
		s.terminateStatement = false;
	}
	public boolean isComplete() {
		return true;
	}
}
