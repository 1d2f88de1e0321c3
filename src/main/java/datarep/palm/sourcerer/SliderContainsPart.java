/*
 * Query page for a slider with a single option: whether a point lies inside it. applyTo turns that
 * into a boolean isContained result from contains, passing the PointPanel's formatted point as the
 * argument. A note on the page explains why no value getter is offered.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.common.WrapLabel;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class SliderContainsPart extends WizardPage{
    Checkbox2 containsItem = new Checkbox2(
				   "Is the point inside the Slider?",this.group,true);
    PointPanel sliderField = new PointPanel();

    public SliderContainsPart(Form database){
	super(database);
	this.addSingle(new Label2("Choose a property to get"));
	this.addSpacer();
	this.addLabeled(this.containsItem,
		      this.sliderField);
	this.addSpacer();
	this.addSingle(new WrapLabel("There is no public method which can ask \n"+
	"a com.sun.kjava.Slider for its current value."));
    }

    /**
     * Always true; this class adds no nextPage of its own.
     */
    public boolean isComplete(){
	return true;
    }

    public void applyTo(StatementBuilder statement){
	Checkbox2 selectedItem = this.group.getSelectedCheckbox();
	if (selectedItem == this.containsItem){
	    statement.variable = "boolean isContained";
	    statement.methodName = "contains";
	    statement.argumentNames.addElement(sliderField.formatValue());
	}
    }
}
