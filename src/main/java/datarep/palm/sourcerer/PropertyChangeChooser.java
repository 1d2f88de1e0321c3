/*
 * Chooses which part of the form a property change applies to. nextPage maps the selected part's
 * class to its property page. applyTo sets the statement's target to that part's name and, for
 * some part types, adds a repaint call as the statement's tail.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Label2;
import datarep.palm.KaSpotlet;
import datarep.palm.TextFieldPart;
import datarep.palm.RadioButtonPart;
import datarep.palm.ValueSelectorPart;
import datarep.palm.PalmButton;
import datarep.palm.PalmCheckBox;
import datarep.palm.ScrollTextBoxPart;
import datarep.palm.SelectScrollTextBoxPart;
import datarep.palm.SliderPart;
import datarep.palm.TextBoxPart;
import datarep.simplicity.Form;
import datarep.simplicity.SimplePart;
import datarep.sourcerer.BeanPropertyPanel2;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class PropertyChangeChooser extends WizardPage{
    PartListChooser partChooser;

    public PropertyChangeChooser(Form database){
        super(database);
	this.partChooser = new PartListChooser(database);
	this.addSingle(new Label2("Change a property of which part?"));
	this.addSpacer();
	this.addSingle(this.partChooser);
    }

    public WizardPage nextPage(){
	// The first matching instanceof wins. Both scroll text box types share ComponentPropertyPage,
	// the only page here that is handed the part itself.
	SimplePart selected = this.partChooser.selectedPart();
	if (selected instanceof PalmButton){
	    return new ButtonPage(this.database);
	}
	if (selected instanceof PalmCheckBox){
	    return new CheckBoxPage(this.database);
	}
	if (selected instanceof RadioButtonPart){
	    return new RadioButtonPage(this.database);
	}
	if (selected instanceof ScrollTextBoxPart){
	    return new ComponentPropertyPage(this.database,selected);
	}
	if (selected instanceof SelectScrollTextBoxPart){
	    return new ComponentPropertyPage(this.database,selected);
	}
	if (selected instanceof SliderPart){
	    return new SliderPage(this.database);
	}
	if (selected instanceof TextBoxPart){
	    return new TextBoxPage(this.database);
	}
	if (selected instanceof TextFieldPart){
	    return new TextFieldPage(this.database);
	}
	if (selected instanceof ValueSelectorPart){
	    return new ValuePage(this.database);
	}
	// Parts of any other type get the generic bean property panel for selected.getPart().
	return new BeanPropertyPanel2(this.database,selected.getPart());
    }

    public void applyTo(StatementBuilder statement){
	statement.objectName = this.partChooser.getSelectedItem();
        //no paint() call is appended inside the Spotlet's own Paint handler
	if ((((KaSpotlet)this.database.parts.elementAt(0)).properties.getSelectedLabel().equals("Paint"))&&
	   (this.database.partList.getSelectedItem().equals(
			       ((KaSpotlet)this.database.parts.elementAt(0)).getName()))){
	    return;
	}
	// The part is looked up again from the list, so this check follows the same row that gave
	// objectName.
	SimplePart selected = this.partChooser.selectedPart();
	// Only buttons, scroll text boxes, sliders, text boxes and value selectors get the tail. Check
	// boxes, radio buttons and text fields do not. The tail is paint(); followed by a newline.
	if ((selected instanceof PalmButton)||
	    (selected instanceof ScrollTextBoxPart)||
	    (selected instanceof SelectScrollTextBoxPart)||
	    (selected instanceof SliderPart)||
	    (selected instanceof TextBoxPart)||
	    (selected instanceof ValueSelectorPart)){
	    statement.tail = new StringBuffer("paint();\n").toString();
	}
    }
}
