/*
 * Page of Spotlet-level actions: help text, switching Spotlets and changing which events the
 * Spotlet handles. isComplete returns false for each of its four boxes, and nextPage opens the
 * matching page for help, switch and event. Only the event choice writes to the statement here.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class SpotletActionChooser extends WizardPage{
    Label2 prompt = new Label2("Choose an operation");
    Checkbox2 helpItem = new Checkbox2(
      "Display help text...",this.group,true);
    Checkbox2 dialogItem = new Checkbox2(
      "Display a dialog...",this.group,false);
    Checkbox2 switchItem = new Checkbox2(
      "Switch to another Spotlet...",this.group,false);
    Checkbox2 eventItem = new Checkbox2(
      "Make Spotlet respond to different events...",this.group,false);

    public SpotletActionChooser(Form database){
	super(database);
	this.addSingle(this.prompt);
	this.addSpacer();
	this.addSingle(this.helpItem);
	this.addSingle(this.switchItem);
	this.addSingle(this.eventItem);
    }

    public void applyTo(StatementBuilder statement){
	// For the event choice, the statement becomes a call to unregister on this, and
	// RegisterSpotletOperation follows from nextPage.
	if (this.group.getSelectedCheckbox() == this.eventItem){
	    statement.objectName = "this";
	    statement.methodName = "unregister";
	}
    }

    public boolean isComplete(){
	if (this.helpItem.getState()){
	    return false;
	}
	if (this.dialogItem.getState()){
	    return false;
	}
	if (this.switchItem.getState()){
	    return false;
	}
	if (this.eventItem.getState()){
	    return false;
	}
	// Reached only when none of the four boxes is checked.
	return true;
    }

    public WizardPage nextPage(){
	if (this.helpItem.getState()){
	    return new HelpSpotletOperation(this.database);
    	}
	if (this.switchItem.getState()){
	    return new SpotletRegisterOperation(this.database);
    	}
	if (this.eventItem.getState()){
	    return new RegisterSpotletOperation(this.database);
	}
	return super.nextPage();
    }
}
