/*
 * Wizard page that builds a do-while loop from a condition and an optional multi-line body. The
 * condition field drives valid, so the page becomes valid only once some condition text is typed.
 * applyTo appends the loop to the builder's typeName, with the body lines tab-indented or a
 * placeholder comment line when the body is empty.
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

public class DoWhileStep extends WizardPage  implements TextListener {

	WrapLabel doHelpText = new WrapLabel(
		"In a Do loop, the statements in the {}s will be run before\n" +
		"testing to see if the expression is true.  This means that\n" +
		"the loop will be run at least once.");
	WrapLabel expressionHelpText = new WrapLabel(
		"Some simple expressions could be comparing two\n" +
		"variables.  Remember to use == to compare\n" +
		"instead of =.  Also, if Strings are being\n" +
		"compared, use the .equals() method.");

	LineEditor conditionField = new LineEditor(30);
	ArrayLiteralPanel bodyField = new ArrayLiteralPanel();
	
	public DoWhileStep(Form database) {
		super(database);

		addWide(doHelpText);
		addSpacer();
		addLabeled(new Label2("Conditional statement"), conditionField);
		addWide(expressionHelpText);
		addWide(bodyField);

		conditionField.addTextListener(this);
		// valid starts false because the condition field begins empty and the text listener only
		// fires on edits.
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
			s.typeName = s.typeName + "do {\n";
			String workingVersion = new String();			
			workingVersion = bodyField.getExpression();		
			String formattedVersion = new String("");
			// StringTokenizer drops empty tokens, so blank body lines vanish; each other line gets
			// one leading tab.
			for(StringTokenizer st = new	StringTokenizer(workingVersion, "\n", false	 ) ; st.hasMoreTokens( ) ; ){
				formattedVersion = formattedVersion + "\t" + st.nextToken( ) + "\n";
			}
			s.typeName = s.typeName+ formattedVersion ;  
		}else{
			s.typeName = s.typeName + "do {\n" +
					"\t// type statements that will be happen at least once (and as long as the below is true)\n";  
		}		
		// The text ends right after the closing parenthesis with no semicolon, and
		// terminateStatement is left as it was, unlike the other loop pages.
		s.typeName = s.typeName + "} while ("+ conditionField.getText()+ ")";
	}
	public boolean isComplete() {
		return true;
	}
}
