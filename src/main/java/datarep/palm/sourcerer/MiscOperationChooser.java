/*
 * Wizard page offering four miscellaneous operations in one radio group, with the sound choice
 * selected first. Only the FlashID choice is finished here: applyTo names the method and the
 * result variable. The other three return false from isComplete and hand over to their own page
 * from nextPage.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class MiscOperationChooser extends WizardPage{
    Label2 prompt = new Label2("Choose an operation");
    Checkbox2 soundItem = new Checkbox2(
	  "Play a system sound...",this.group,true);
    Checkbox2 flashIdItem = new Checkbox2(
	  "Get the FlashID",this.group,false);
    Checkbox2 stringConvertItem = new Checkbox2(
	  "Convert from Strings to other types...",this.group,false);
    Checkbox2 toStringItem = new Checkbox2(
	  "Convert variables to Strings...",this.group,false);

    public MiscOperationChooser(Form database){
	super(database);
	this.addSingle(this.prompt);
	this.addSpacer();
	this.addSingle(this.soundItem);
	this.addSingle(this.flashIdItem);
	this.addSingle(this.stringConvertItem);
	this.addSingle(this.toStringItem);
    }

    public void applyTo(StatementBuilder statement){
	Checkbox2 selectedItem = this.group.getSelectedCheckbox();
	// Only this choice writes to the statement. It sets no objectName and declares the result as
	// String flashID.
	if (selectedItem == this.flashIdItem){
	    statement.methodName = "getFlashID";
	    statement.variable = "String flashID";
	}
    }

    /**
     * Returns true only for the FlashID choice, the one choice nextPage gives no page for.
     */
    public boolean isComplete(){
	if (this.soundItem.getState()){
	    return false;
	}
	if (this.stringConvertItem.getState()){
	    return false;
	}
	if (this.toStringItem.getState()){
	    return false;
	}
	return true;
    }

    public WizardPage nextPage(){
	if (this.soundItem.getState()){
	    return new PlaySoundPage(this.database);
	}
	if (this.stringConvertItem.getState()){
	    return new PropertyOperation(this.database);
	}
	if (this.toStringItem.getState()){
	    return new StringConversionOperation(this.database);
	}
	return super.nextPage();
    }
}
