/*
 * Query page for a value selector with one option, its value. applyTo declares int value and calls
 * getValue, and isComplete is always true.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class ValueGetterPart extends WizardPage{
    Label2 prompt = new Label2("Choose a property to get");
    Checkbox2 valueItem = new Checkbox2(
	  "The value",this.group,true);

    public ValueGetterPart(Form database){
	super(database);
	this.addSingle(this.prompt);
	this.addSpacer();
	this.addSingle(this.valueItem);
    }

    public boolean isComplete(){
	return true;
    }

    public void applyTo(StatementBuilder statement){
	Checkbox2 selectedItem = this.group.getSelectedCheckbox();
	if (selectedItem == this.valueItem){
	    statement.variable = "int value";
	    statement.methodName = "getValue";
	}
    }
}
