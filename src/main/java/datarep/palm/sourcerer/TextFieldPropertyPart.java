/*
 * Query page for a text field that offers its text or its focus state. applyTo sets the result
 * variable and getter for whichever box is checked, and isComplete is always true.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class TextFieldPropertyPart extends WizardPage{
    Label2 prompt = new Label2("Choose a property to get");
    Checkbox2 textItem = new Checkbox2(
	  "TextField Text",this.group,true);
    Checkbox2 focusItem = new Checkbox2(
	  "does this TextField have the focus?",this.group,false);

    public TextFieldPropertyPart(Form database){
	super(database);
	this.addSingle(this.prompt);
	this.addSpacer();
	this.addSingle(this.textItem);
	this.addSingle(this.focusItem);
    }

    public boolean isComplete(){
	return true;
    }

    public void applyTo(StatementBuilder statement){
	Checkbox2 selectedItem = this.group.getSelectedCheckbox();
	// The text choice, checked by default, gives String text from getText. The focus choice gives
	// boolean focused from hasFocus.
	if (selectedItem == this.textItem){
	    statement.variable = "String text";
	    statement.methodName = "getText";
	}
	if (selectedItem == this.focusItem){
	    statement.variable = "boolean focused";
	    statement.methodName = "hasFocus";
	}
    }
}
