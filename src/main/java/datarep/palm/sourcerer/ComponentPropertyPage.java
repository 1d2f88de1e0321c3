/*
 * Generic property page for a part: setText, setBounds with "x, y, w, h", or setScrollValue with
 * one integer. Choosing text also prepends a setBounds call on the same object to the tail, using
 * the target part's current bounds read from a ScrollTextBoxPart or SelectScrollTextBoxPart. The
 * text choice leaves isComplete false, and nextPage returns a TextValuePart.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.palm.ScrollTextBoxPart;
import datarep.palm.SelectScrollTextBoxPart;
import datarep.simplicity.Form;
import datarep.simplicity.SimplePart;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

/***
 * This is the ComponentPropertySourcerer.  It is a WizardPage that generates
 * code for a generic component's properties.
 */
public class ComponentPropertyPage extends WizardPage {
	// GUI components
	Checkbox2 textOption = new Checkbox2("Text...", group, true);
	Checkbox2 boundsOption = new Checkbox2("Bounds", group, false);
	Checkbox2 scrollOption = new Checkbox2("Scroll value", group, false);
	/**
	 * The part whose code is generated; it is read only to copy its bounds for the text option.
	 */
	SimplePart target;
	RectanglePanel boundsPanel = new RectanglePanel();
	MaskedTextField scrollField = new MaskedTextField(3, "0", 5);

	public ComponentPropertyPage(Form form, SimplePart father) {
		super(form);
		target = father;
		addSingle(new Label2("Choose a property to set"));
		addSpacer();
		addSingle(textOption);
		addLabeled(scrollOption, scrollField);
		addSpacer();
		addLabeled(boundsOption, boundsPanel);

	}

	public void applyTo(StatementBuilder stmt) {
		Checkbox2 theChoice = group.getSelected();
		if (theChoice == textOption) {
			stmt.methodName = "setText";
			// re-apply the bounds after the text to work around a kjava bug
			int w = 0;
			int h = 0;
			int x = 0;
			int y = 0;
			// For part types other than these two, all four values stay 0, so the emitted call
			// becomes setBounds(0,0,0,0).
			if (target instanceof ScrollTextBoxPart) {
				w = ((ScrollTextBoxPart)target).getWidth();
				h = ((ScrollTextBoxPart)target).getHeight();
				x = ((ScrollTextBoxPart)target).getLeft();
				y = ((ScrollTextBoxPart)target).getTop();
			} else if (target instanceof SelectScrollTextBoxPart) {
				w = ((SelectScrollTextBoxPart)target).getWidth();
				h = ((SelectScrollTextBoxPart)target).getHeight();
				x = ((SelectScrollTextBoxPart)target).getLeft();
				y = ((SelectScrollTextBoxPart)target).getTop();
			}
			// The new line goes before the existing tail, so it precedes anything already queued
			// there; objectName "box" at 5,10 with size 80x20 gives "box.setBounds(5,10,80,20);"
			// followed by the note.
			stmt.tail = stmt.objectName + ".setBounds("
				+ x + "," + y + "," + w + "," + h
				+ "); // This line is to fix a bug in kjava \n"+ stmt.tail;
		}
		if (theChoice == boundsOption) {
			stmt.methodName = "setBounds";
			stmt.argumentNames.addElement(boundsPanel.formatValue());
		}
		if (theChoice == scrollOption) {
			stmt.methodName = "setScrollValue";
			// The integer is turned into its decimal text; 42 becomes "42".
			String scrollValue = String.valueOf(scrollField.getInt());
			stmt.argumentNames.addElement(scrollValue);
		}
	}

	public boolean isComplete() {
		if (group.getSelected() == textOption) {
			return false;
		}
		return true;
	}

	public WizardPage nextPage() {
		return new TextValuePart(database);
	}
}
