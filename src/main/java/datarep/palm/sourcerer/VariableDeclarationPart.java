/*
 * Page that collects a variable declaration: a type (a primitive from a list or a typed class
 * name), a name, an access level, modifiers and an array depth. Edits to the class name and name
 * fields call refreshEnabled, which sets valid. applyTo writes the declaration up to the equals
 * sign into typeName. Because isComplete is always false, nextPage always opens a page for the
 * initial value.
 */
package datarep.palm.sourcerer;

import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.CheckboxGroup;
import datarep.lawt.ChoiceBox;
import datarep.lawt.LineEditor;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class VariableDeclarationPart extends WizardPage
  implements TextListener{
    Checkbox2 primitiveItem = new Checkbox2("primitive",this.group,true);
    Checkbox2 classItem = new Checkbox2("class",this.group,false);
    ChoiceBox primitiveTypes = new ChoiceBox();
    LineEditor classNameField = new LineEditor("",25);
    MaskedTextField nameField = new MaskedTextField(18,"",25);
    TitledPanel accessChoice = new TitledPanel("Accessibility",new StackLayout());
    TitledPanel modifierChoice = new TitledPanel("Modifiers",new StackLayout());
    /**
     * Access levels are exclusive through their own group. The four modifiers are independent
     * checkboxes outside any group.
     */
    CheckboxGroup accessGroup = new CheckboxGroup();
    Checkbox2 defaultItem = new Checkbox2("default",this.accessGroup,true);
    Checkbox2 privateItem = new Checkbox2("private",this.accessGroup,false);
    Checkbox2 protectedItem = new Checkbox2("protected",this.accessGroup,false);
    Checkbox2 publicItem = new Checkbox2("public",this.accessGroup,false);
    Checkbox2 staticItem = new Checkbox2("static",false);
    Checkbox2 finalItem = new Checkbox2("final",false);
    Checkbox2 transientItem = new Checkbox2("transient",false);
    Checkbox2 volatileItem = new Checkbox2("volatile",false);
    Label2 dimensionPrompt = new Label2("Array Dimensionality");
    ChoiceBox dimensionChoice = new ChoiceBox();

    public VariableDeclarationPart(Form database){
	super(database);
	this.primitiveTypes.appendItem("char");
	this.primitiveTypes.appendItem("boolean");
	this.primitiveTypes.appendItem("byte");
	this.primitiveTypes.appendItem("short");
	this.primitiveTypes.appendItem("int");
	this.primitiveTypes.appendItem("long");
	// Each entry's position equals its number of bracket pairs, so nextPage passes the selected
	// index as the array dimension count; index 0 means no array.
	this.dimensionChoice.appendItem("");
	this.dimensionChoice.appendItem("[]");
	this.dimensionChoice.appendItem("[][]");
	this.dimensionChoice.appendItem("[][][]");
	this.dimensionChoice.appendItem("[][][][]");
	this.dimensionChoice.appendItem("[][][][][]");
	this.dimensionChoice.appendItem("[][][][][][]");
	this.dimensionChoice.appendItem("[][][][][][][]");
	this.dimensionChoice.appendItem("[][][][][][][][]");
	this.accessChoice.add(this.defaultItem);
	this.accessChoice.add(this.publicItem);
	this.accessChoice.add(this.protectedItem);
	this.accessChoice.add(this.privateItem);
	this.modifierChoice.add(this.staticItem);
	this.modifierChoice.add(this.finalItem);
	this.modifierChoice.add(this.transientItem);
	this.modifierChoice.add(this.volatileItem);
	this.addSingle(new Label2("Choose its type"));
	this.addSpacer();
	this.addLabeled(this.primitiveItem,this.primitiveTypes);
	this.addLabeled(this.classItem,this.classNameField);
	this.addSpacer();
    	this.addSpacer();
	this.addLabeled(new Label2("Choose its name"),this.nameField);
	this.addSpacer();
	this.addSingle(new Label2("Choose its modifiers"));
	this.addSpacer();
	this.addLabeled(this.accessChoice,this.modifierChoice);
	this.addSpacer();
	this.addLabeled(this.dimensionPrompt,this.dimensionChoice);
	this.classNameField.addTextListener(this);
	this.nameField.addTextListener(this);
    }

    /**
     * valid becomes false when class is chosen with an empty class name, or when the name is
     * empty; otherwise it is true. The superclass refreshEnabled then runs.
     */
    public void refreshEnabled(){
	if ((this.classItem.getState())&&
	    (this.classNameField.getText2().equals(""))){
	    this.valid = false;
	}
	else{
	    this.valid = true;
	}
	if (this.nameField.getText2().equals("")){
	    this.valid = false;
	}
	super.refreshEnabled();
    }

    public void textValueChanged(TextEvent event){
	this.refreshEnabled();
    }

    public void applyTo(StatementBuilder statement){
	// A null typeName starts as empty; any text already there is kept as a prefix.
	if (statement.typeName == null){
	    statement.typeName = "";
	}
	// Modifiers are appended in a fixed order, whatever order they were ticked: access level, then
	// static, final, transient, volatile, each with a trailing space. The default access item adds
	// nothing.
	if (this.publicItem.getState()){
	    statement.typeName = new StringBuffer(statement.typeName)
		.append("public ")
		.toString();
	}
	if (this.protectedItem.getState()){
	    statement.typeName = new StringBuffer(statement.typeName)
		.append("protected ")
		.toString();
	}
	if (this.privateItem.getState()){
	    statement.typeName = new StringBuffer(statement.typeName)
		.append("private ")
		.toString();
	}
	if (this.staticItem.getState()){
	    statement.typeName = new StringBuffer(statement.typeName)
		.append("static ")
		.toString();
	}
	if (this.finalItem.getState()){
	    statement.typeName = new StringBuffer(statement.typeName)
		.append("final ")
		.toString();
	}
	if (this.transientItem.getState()){
	    statement.typeName = new StringBuffer(statement.typeName)
		.append("transient ")
		.toString();
	}
	if (this.volatileItem.getState()){
	    statement.typeName = new StringBuffer(statement.typeName)
		.append("volatile ")
		.toString();
	}
	if (this.primitiveItem.getState()){
	    statement.typeName = new StringBuffer(statement.typeName)
		.append(this.primitiveTypes.getSelectedItem())
		.toString();
	}
	// The class name is trimmed, but the variable name is used as typed.
	if (this.classItem.getState()){
	    statement.typeName = new StringBuffer(statement.typeName)
		.append(this.classNameField.getText2().trim()).toString();
	}
	// With private, static, int, [] and the name count, typeName ends as "private static int[]
	// count = ", which leaves the initial value to the next page.
	statement.typeName = new StringBuffer(statement.typeName)
	    .append(this.dimensionChoice.getSelectedItem())
	    .append(" ")
	    .append(this.nameField.getText2())
	    .append(" = ")
	    .toString();
    }

    public boolean isComplete(){
	return false;
    }

    public WizardPage nextPage(){
	// An array type goes to ArrayCreationPage with the element type and the bracket count. For
	// example, int with [][] selected passes int and 2.
	if (this.dimensionChoice.getSelectedIndex() > 0){
	    if (this.primitiveItem.getState()){
		return new ArrayCreationPage(this.database,
					     this.primitiveTypes.getSelectedItem(),
					     this.dimensionChoice.getSelectedIndex());
	    }
	    else{
		return new ArrayCreationPage(this.database,
					     this.classNameField.getText2().trim(),
					     this.dimensionChoice.getSelectedIndex());
	    }
	}
	// Otherwise, a primitive gets a value page prompting, for int count, Enter the initial value
	// for "int count". A class gets a constructor page for the trimmed class name.
	if (this.primitiveItem.getState()){
	    return new PrimitiveValuePage(this.database,
					  this.primitiveTypes.getSelectedItem(),
					  new StringBuffer("Enter the initial value for \"")
					  .append(this.primitiveTypes.getSelectedItem())
					  .append(" ")
					  .append(this.nameField.getText2())
					  .append("\"").toString());
	}
	else{
	    return new ConstructorPage(this.database,
				       this.classNameField.getText2().trim(),
				       new StringBuffer("Choose a constructor for \"")
				       .append(this.classNameField.getText2().trim())
				       .append(" ")
				       .append(this.nameField.getText2())
				       .append("\"").toString());
	}
    }
}
