/*
 * Wizard page that turns a named variable into a String. The user types the source name and picks
 * an encoding. applyTo sets the result variable to "String newString" and builds the expression
 * from either the String constructor or String.valueOf. A text listener keeps the page invalid
 * while the name field is empty.
 */
package datarep.palm.sourcerer;

import datarep.lawt.ChoiceBox;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class StringConversionOperation
	extends WizardPage
	implements TextListener {

	Label2 labelLine = new Label2("Convert the variable/object named");
	MaskedTextField sourceField =	new MaskedTextField(18,"",15);	
	Label2 encodingLabel =
		new Label2("to a String using the following encoding:");
	ChoiceBox encodingChoice = new ChoiceBox(new String[]{"none","byte array to String"});	

	public StringConversionOperation(Form issuing) {
		super(issuing);
		
		addLabeled(labelLine, sourceField);
		addLabeled(encodingLabel, encodingChoice);

		sourceField.addTextListener(this);
		// The page starts invalid and becomes valid only once the listener sees non-empty text.
		valid = false;
	}

	public void textValueChanged(TextEvent e) {
		if (sourceField.getText2().equals("")) {
			valid = false;
		}
		else {
			valid = true;
		}
		refreshEnabled();
	}

	public void applyTo(StatementBuilder statement) {
		group.getSelectedCheckbox();

		statement.variable = "String newString";

		// For a source named "buf", "byte array to String" gives "new String(buf)", and "none"
		// gives "String.valueOf(buf)".
		if (encodingChoice.getSelectedItem().equals("byte array to String")) {
			statement.typeName = 
				new StringBuffer("new String(")
					.append(sourceField.getText2())
					.append(")")
					.toString();
		}
		else {
			statement.typeName = 			
				new StringBuffer("String.valueOf(")
				.append(sourceField.getText2())
				.append(")")
				.toString();
		}
	}

	public boolean isComplete() {
		// next page depends on depth
		return true;
	}

}
