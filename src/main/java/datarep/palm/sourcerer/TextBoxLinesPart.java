/*
 * Query page for a text box with one option, the line count. applyTo declares int lines and calls
 * getNumLines, and isComplete is always true.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class TextBoxLinesPart extends WizardPage{
    Label2 prompt = new Label2("Choose a property to get");
    Checkbox2 linesItem = new Checkbox2(
	  "Lines of text in the TextBox",this.group,true);

    public TextBoxLinesPart(Form database){
	super(database);
	this.addSingle(this.prompt);
	this.addSpacer();
	this.addSingle(this.linesItem);
    }

    public boolean isComplete(){
	return true;
    }

    public void applyTo(StatementBuilder statement){
	Checkbox2 selectedItem = this.group.getSelectedCheckbox();
	// linesItem starts checked and is the only box in its group, so this branch runs whenever a
	// box is selected.
	if (selectedItem == this.linesItem){
	    statement.variable = "int lines";
	    statement.methodName = "getNumLines";
	}
    }
}
