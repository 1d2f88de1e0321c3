/*
 * Page of runtime and system operations. applyTo fills the statement for the choice selected in
 * the radio group. Some choices set objectName, methodName and a result variable, while others put
 * the whole expression in typeName. The sleep and exit choices read their value from the field
 * beside them. The property, standard output and standard error choices are incomplete and
 * continue to their own page from nextPage.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.TimeoutPanel;
import datarep.sourcerer.WizardPage;

public class SystemOperationChooser extends WizardPage{
    Label2 prompt = new Label2("Choose an operation");
    Checkbox2 memoryTotalItem = new Checkbox2(
	  "Query the total amount of system memory",this.group,true);
    Checkbox2 memoryFreeItem = new Checkbox2(
	  "Query the amount of free memory",this.group,false);
    Checkbox2 gcItem = new Checkbox2(
	  "Run the garbage colector",this.group,false);
    Checkbox2 timestampItem = new Checkbox2(
	  "Get a string with the current date and time",this.group,false);
    Checkbox2 propertyItem = new Checkbox2(
	  "Query the value of a system property...",this.group,false);
    Checkbox2 sleepItem = new Checkbox2(
	  "Suspend the current thread for",this.group,false);
    Checkbox2 exitItem = new Checkbox2(
	  "Exit the program with termination code",this.group,false);
    Checkbox2 stdoutItem = new Checkbox2(
	  "Write text to the standard output...",this.group,false);
    Checkbox2 stderrItem = new Checkbox2(
	  "Write text to the standard error...",this.group,false);

    TimeoutPanel sleepField = new TimeoutPanel();
    public MaskedTextField exitCodeField = new MaskedTextField(3,"0",5);

    public SystemOperationChooser(Form database){
	super(database);
	this.addSingle(this.prompt);
	this.addSpacer();
	this.addSingle(this.memoryTotalItem);
	this.addSingle(this.memoryFreeItem);
	this.addSingle(this.gcItem);
	this.addSingle(this.timestampItem);
	this.addSingle(this.propertyItem);
	this.addLabeled(this.sleepItem,this.sleepField);
	this.addLabeled(this.exitItem,this.exitCodeField);
	this.addSingle(this.stdoutItem);
	this.addSingle(this.stderrItem);
    }

    public void applyTo(StatementBuilder statement){
	Checkbox2 selectedItem = this.group.getSelectedCheckbox();
	if (selectedItem == this.memoryTotalItem){
	    // The method name carries the getRuntime() call, so the memory query chains off the
	    // Runtime class.
	    statement.objectName = "Runtime";
	    statement.methodName = "getRuntime().totalMemory";
	    statement.variable = "long available";
	}
	if (selectedItem == this.memoryFreeItem){
	    statement.objectName = "Runtime";
	    statement.methodName = "getRuntime().freeMemory";
	    statement.variable = "long free";
	}
	if (selectedItem == this.gcItem){
	    // typeName holds the complete call here; no method, object or variable is set.
	    statement.typeName = "System.gc()";
	}
	if (selectedItem == this.timestampItem){
	    statement.typeName = "new java.util.Date().toString()";
	    statement.variable = "String timestamp";
	}
	if (selectedItem == this.sleepItem){
	    // If the panel's text is 500, typeName becomes Thread.sleep(500). InterruptedException
	    // goes into catchTypes because Thread.sleep declares it as a checked exception.
	    statement.typeName = new StringBuffer("Thread.sleep(")
		.append(this.sleepField.getTimeoutText())
		.append(")").toString();
	    statement.catchTypes.addElement("InterruptedException");
	}
	if (selectedItem == this.exitItem){
	    // The exit code text is inserted unchanged, so a field holding 3 gives System.exit(3).
	    statement.typeName = new StringBuffer("System.exit(")
		.append(this.exitCodeField.getText2())
		.append(")").toString();
	}
	if (selectedItem == this.stdoutItem){
	    // Only the method name is set here. The text to print is added as an argument by the
	    // TextValuePart page that nextPage opens.
	    statement.methodName = "System.out.println";
	}
	if (selectedItem == this.stderrItem){
	    statement.methodName = "System.err.println";
	}
    }

    /**
     * Returns false only for the three choices that have a page in nextPage.
     */
    public boolean isComplete(){
	if (this.propertyItem.getState()){
	    return false;
	}
	if (this.stdoutItem.getState()){
	    return false;
	}
	if (this.stderrItem.getState()){
	    return false;
	}
	return true;
    }

    public WizardPage nextPage(){
	if (this.propertyItem.getState()){
	    return new SystemPropertyPage(this.database);
	}
	if (this.stdoutItem.getState()){
	    return new TextValuePart(this.database);
	}
	if (this.stderrItem.getState()){
	    return new TextValuePart(this.database);
	}
	return super.nextPage();
    }
}
