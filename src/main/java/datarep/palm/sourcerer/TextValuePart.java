/*
 * Page that decides where a text argument comes from: literal text, the text of another part, or a
 * variable expression. applyTo turns the choice into a Java expression and hands it to
 * addCodeFragment, which adds it to the statement's argument list. Subclasses override
 * addCodeFragment to use the fragment elsewhere. isComplete is always true.
 */
package datarep.palm.sourcerer;

import datarep.common.WrapLabel;
import datarep.lawt.Checkbox2;
import datarep.lawt.ChoiceBox;
import datarep.lawt.LineEditor;
import datarep.lawt.Label2;
import datarep.palm.TextFieldPart;
import datarep.palm.RadioButtonPart;
import datarep.simplicity.Form;
import datarep.simplicity.JavaSourceWriter;
import datarep.simplicity.SimplePart;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

import java.util.Enumeration;

public class TextValuePart extends WizardPage{
    Checkbox2 textItem = new Checkbox2(
	  "The following text",this.group,true);
    Checkbox2 partItem = new Checkbox2(
	  "Another part",this.group,false);
    Checkbox2 variableItem = new Checkbox2(
	  "The following variable expression",this.group,false);
    LineEditor textField = new LineEditor(20);
    ChoiceBox partList = new ChoiceBox();
    LineEditor variableField = new LineEditor("string",20);

    public TextValuePart(Form database){
	this(database,"","");
    }

    public TextValuePart(Form database,String prompt){
	this(database,prompt,"");
    }

    public TextValuePart(Form database,String prompt,String initialText){
	super(database);
	this.partItem = new Checkbox2(
	  "Another part",this.group,false);
	// Only radio button and text field parts are offered, in the order of database.parts, since
	// the part option generates a getText call on the chosen part.
	Enumeration e = database.parts.elements();
	while(e.hasMoreElements()){
	    SimplePart part = (SimplePart)e.nextElement();
	    if ((part instanceof RadioButtonPart)||
		(part instanceof TextFieldPart)){
		this.partList.appendItem(part.getName());
	    }
	}
	// A null or empty prompt falls back to the standard question on one line. A given prompt is
	// shown in a wrapping label across the page.
	if ((prompt != null)&&(!prompt.equals(""))){
	    this.addWide(new WrapLabel(prompt));
	}
	else{
	    this.addSingle(new Label2("Where should the text come from?"));
	}
        // A null initial text leaves the field as constructed; the one- and two-argument
        // constructors pass an empty string.
        if (initialText != null){
	    this.textField.setText2(initialText);
	}
	this.addSpacer();
	this.addSpacer();
	this.addLabeled(this.textItem,this.textField);
	this.addSpacer();
	this.addLabeled(this.partItem,this.partList);
	this.addSpacer();
	this.addLabeled(this.variableItem,this.variableField);
    }

    public void applyTo(StatementBuilder statement){
	Checkbox2 selectedBox = this.group.getSelectedCheckbox();
	if (selectedBox == this.textItem){
	    String text = this.textField.getText2();
	    // Backslashes are doubled and double quotes are escaped so the text can sit inside a Java
	    // string literal. For example, a"b becomes a\"b and then "a\"b".
	    this.addCodeFragment(new StringBuffer("\"")
				 .append(JavaSourceWriter.escapeLiteral(text)).append("\"").toString(),statement);
	}
	if (selectedBox == this.partItem){
	    String name = this.partList.getSelectedItem();
	    // For a part named field1, the fragment is field1.getText().
	    this.addCodeFragment(new StringBuffer(String.valueOf(name))
				 .append(".getText()").toString(),statement);
	}
	if (selectedBox == this.variableItem){
	    // The expression is wrapped in String.valueOf, so with the field's default text string the
	    // fragment is String.valueOf(string).
	    this.addCodeFragment(new StringBuffer("String.valueOf(")
				 .append(this.variableField.getText2())
				 .append(")").toString(),statement);
	}
    }

    /**
     * Default handling: the fragment becomes the next entry in argumentNames.
     */
    public void addCodeFragment(String text,StatementBuilder statement){
	statement.argumentNames.addElement(text);
    }

    public boolean isComplete(){
	return true;
    }
}
