/*
 * First step of querying a part. The page lists the form's user parts through PartListChooser.
 * After a selection, nextPage opens a query page for that part's type, while applyTo makes the
 * chosen part's name the statement's target object.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Label2;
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
import datarep.sourcerer.BeanPropertyPanel;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class PartQueryChooser extends WizardPage{
    PartListChooser partChooser;

    public PartQueryChooser(Form database){
        super(database);
	this.partChooser = new PartListChooser(database);
	this.addSingle(new Label2("Select a part to query"));
	this.addSpacer();
	this.addSingle(this.partChooser);
    }

    public WizardPage nextPage(){
	// The instanceof checks run in order and the first match wins, so a class extending one tested
	// earlier would get that earlier page. PalmCheckBox leads to a notice page rather than a query
	// page.
	SimplePart selected = this.partChooser.selectedPart();
	if (selected instanceof PalmButton){
	    return new ButtonActiveProperty(this.database);
	}
	if (selected instanceof PalmCheckBox){
	    return new NoMethodsNotice(this.database);
	}
	if (selected instanceof RadioButtonPart){
	    return new RadioButtonProperty(this.database);
	}
	if (selected instanceof ScrollTextBoxPart){
	    return new ScrollBarProperty(this.database);
	}
	if (selected instanceof SelectScrollTextBoxPart){
	    return new SelectScrollTextProperty(this.database);
	}
	if (selected instanceof SliderPart){
	    return new SliderContainsPart(this.database);
	}
	if (selected instanceof TextBoxPart){
	    return new TextBoxLinesPart(this.database);
	}
	if (selected instanceof TextFieldPart){
	    return new TextFieldPropertyPart(this.database);
	}
	if (selected instanceof ValueSelectorPart){
	    return new ValueGetterPart(this.database);
	}
	// Any other part type falls back to a generic property panel built from selected.getPart().
	return new BeanPropertyPanel(this.database,selected.getPart());
    }

    public void applyTo(StatementBuilder statement){
	// objectName becomes the part name exactly as shown in the list row, the same row selectedPart
	// resolves.
	statement.objectName = this.partChooser.getSelectedItem();
    }
}
