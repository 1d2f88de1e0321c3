/*
 * Wizard page that picks one drawing operation from a radio group and records it in the statement
 * builder. applyTo names the method, and for most choices it targets the object g. nextPage opens
 * the page that gathers that operation's arguments, and isComplete reports which choices need no
 * further page. All the boxes share this.group, so getSelectedCheckbox and each getState agree on
 * one choice, and the line item starts selected.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.palm.KaSpotlet;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class DrawOperationChooser extends WizardPage{
    Checkbox2 lineItem = new Checkbox2(
	  "Draw a line...",this.group,true);
    Checkbox2 roundRectItem = new Checkbox2(
	  "Draw a filled rounded rectangle...",this.group,false);
    Checkbox2 borderItem = new Checkbox2(
	  "Draw a border...",this.group,false);
    Checkbox2 textItem = new Checkbox2(
	  "Draw a text String...",this.group,false);
    Checkbox2 bitmapItem = new Checkbox2(
	  "Draw a Bitmap...",this.group,false);
    Checkbox2 clearItem = new Checkbox2(
	  "Clear the screen",this.group,false);
    Checkbox2 rectItem = new Checkbox2(
	  "Draw a filled rectangle...",this.group,false);
    Checkbox2 clipItem = new Checkbox2(
	  "Set clipping region...",this.group,false);
    Checkbox2 resetClipItem = new Checkbox2(
	  "Reset clipping region",this.group,false);
    Checkbox2 paintItem = new Checkbox2(
	  "Paint an existing part...",this.group,false);
    Checkbox2 paintAllItem = new Checkbox2(
	  "Paint all parts",this.group,false);

    public DrawOperationChooser(Form database){
	super(database);
	this.addSingle(new Label2("Choose a drawing operation"));
	this.addSpacer();
	this.addSingle(this.lineItem);
	this.addSingle(this.rectItem);
	this.addSingle(this.roundRectItem);
	this.addSingle(this.borderItem);
	this.addSingle(this.textItem);
	this.addSingle(this.clearItem);
	this.addSpacer();
	this.addSingle(this.clipItem);
	this.addSingle(this.resetClipItem);
	this.addSpacer();
	this.addSingle(this.paintItem);
	// "Paint all parts" is left off only when both of these hold: the first part, cast to
	// KaSpotlet, has "Paint" selected in its properties, and the form's part list selects that
	// same part by name. That is the case while editing the Spotlet's own Paint handler. Element 0
	// of parts must be a KaSpotlet, or the cast fails.
	if ((!(((KaSpotlet)database.parts.elementAt(0)).properties.getSelectedLabel().equals("Paint")))||
	   (!(database.partList.getSelectedItem().equals(
			   ((KaSpotlet)database.parts.elementAt(0)).getName())))){
	    this.addSingle(this.paintAllItem);
	}
    }

    public void applyTo(StatementBuilder statement){
	Checkbox2 selectedItem = this.group.getSelectedCheckbox();
	if (selectedItem == this.lineItem){
	    statement.methodName = "drawLine";
	    statement.objectName = "g";
	}
	// Both rectangle kinds share drawRectangle here. They differ only in the page nextPage opens,
	// where the plain rectangle passes false to CornerRoundRectOperation.
	if ((selectedItem == this.roundRectItem)||
	    (selectedItem == this.rectItem)){
	    statement.methodName = "drawRectangle";
	    statement.objectName = "g";
	}
	if (selectedItem == this.borderItem){
	    statement.methodName = "drawBorder";
	    statement.objectName = "g";
	}
	if (selectedItem == this.textItem){
	    statement.methodName = "drawString";
	    statement.objectName = "g";
	}
	if (selectedItem == this.bitmapItem){
	    statement.methodName = "drawBitmap";
	    statement.objectName = "g";
	}
	if (selectedItem == this.clearItem){
	    statement.methodName = "clearScreen";
	    statement.objectName = "g";
	}
	if (selectedItem == this.clipItem){
	    statement.methodName = "setDrawRegion";
	    statement.objectName = "g";
	}
	if (selectedItem == this.resetClipItem){
	    statement.methodName = "resetDrawRegion";
	    statement.objectName = "g";
	}
	// Unlike the drawing calls on g, the two paint choices set no objectName. For a single
	// existing part, PropertyChangeStep follows from nextPage.
	if (selectedItem == this.paintItem){
	    statement.methodName = "paint";
	}
	if (selectedItem == this.paintAllItem){
	    statement.methodName = "paint";
	}
    }

    /**
     * Returns true exactly for the three choices that nextPage has no page for: clear, reset clip
     * and paint all. Every other choice returns false and has its own page below.
     */
    public boolean isComplete(){
	if (this.clearItem.getState()){
	    return true;
	}
	if (this.resetClipItem.getState()){
	    return true;
	}
	if (this.paintAllItem.getState()){
	    return true;
	}
	return false;
    }

    /**
     * Each choice that needs arguments maps to its page here. Clear, reset clip and paint all fall
     * through to the superclass.
     */
    public WizardPage nextPage(){
	if (this.lineItem.getState()){
	    return new PointRangeDrawOperation(this.database);
	}
	if (this.roundRectItem.getState()){
	    return new CornerRoundRectOperation(this.database);
	}
	if (this.borderItem.getState()){
	    return new BorderDrawOperation(this.database);
	}
	if (this.textItem.getState()){
	    return new ReturnOperation(this.database);
    	}
	if (this.bitmapItem.getState()){
	    return new LocationBitmapStep(this.database);
    	}
	if (this.rectItem.getState()){
	    return new CornerRoundRectOperation(this.database,false);
    	}
	if (this.clipItem.getState()){
	    return new ClippingRegionStep(this.database);
	}
        if (this.paintItem.getState()){
            return new PropertyChangeStep(this.database);
        }
	return super.nextPage();
    }
}
