package datarep.sourcerer;

import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.simplicity.Form;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
  The WizardPage to set the variable to return the value of a statement in.
*/

public class ReturnValuePage extends WizardPage implements TextListener {

    // Fields

    StatementBuilder statement;
    /**
     * Prefilled with the statement's current variable name.
     */
    public LineEditor returnField = new LineEditor(30);

    // Methods

    public ReturnValuePage(Form owner, StatementBuilder statement) {
        super(owner);
        this.statement = statement;
	returnField.setText2(statement.variable);
	returnField.addTextListener(this);

	addSingle(new Label2("Store the return value in"));
	addSpacer();
	addSingle(returnField);
    }

    /**
     * Each edit is written straight into the shared statement, which Ok then renders.
     */
    public void textValueChanged(TextEvent e) {
	statement.variable = returnField.getText2();
    }
}
