package datarep.palm.sourcerer;

import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.lawt.ChoiceBox;
import datarep.simplicity.Form;
import datarep.sourcerer.WizardPage;
import datarep.sourcerer.StatementBuilder;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * Database option pane for creating databases.
 */
public class DatabaseCreator extends WizardPage implements TextListener
{
	/** The first label indicating what the user must enter */
	Label2 enterInfoLabel = new Label2("Enter the following information");

	/** The statement describing what the "Database name" field is for. */
	Label2 databaseNameLabel = new Label2("Name of the Database object");

	/** The place where the user enters the name of the Database object */
	MaskedTextField databaseNameField = new MaskedTextField(18, "db", 8);

	/** This label is added once for all ID rules */
	Label2 idRuleLabel = new Label2("The Creator ID and Type ID must be 4 characters long.");

	/** The statement describing what the "Creator ID" field is for. */
	Label2 creatorIdLabel = new Label2("Creator ID of the database");

	/** The place where the user enters the Creator ID*/
	MaskedTextField creatorIdField = new MaskedTextField(8, "", 4);

	/** The statement describing what the "Type ID" field is for*/
	Label2 typeIdLabel = new Label2("Type ID of the database");

	/** The place where the user types the Type ID*/
	MaskedTextField typeIdField = new MaskedTextField(8, "", 4);

	/** The statement describing what the "Mode" field is for*/
	Label2 modeLabel = new Label2("Mode");

	/** The place where the user selects the mode*/
	ChoiceBox modeChoice = new ChoiceBox();

	/**
	 * Starts with the mode list filled, then lays out the fields and listens to the three text
	 * fields.
	 */
	public DatabaseCreator(Form parent) {
		super(parent);

		// applyTo upper-cases the chosen item to name a constant, so "ReadWrite" becomes
		// Database.READWRITE.
		modeChoice.appendItem("ReadOnly");
		modeChoice.appendItem("ReadWrite");
		modeChoice.appendItem("WriteOnly");

		addWide(enterInfoLabel);
		addSpacer();
		addLabeled(databaseNameLabel, databaseNameField);
		addWide( idRuleLabel );
		addLabeled(creatorIdLabel, creatorIdField);
		addLabeled(typeIdLabel, typeIdField);
		addLabeled(modeLabel, modeChoice);

		databaseNameField.addValueListener(this);
		creatorIdField.addValueListener(this);
		typeIdField.addValueListener(this);

		// The Creator ID and Type ID fields start empty, so the page starts out invalid until
		// textValueChanged passes.
		super.valid = false;
	}

	public void applyTo(StatementBuilder builder) {
		// Both IDs are emitted as string literals wrapped in a _convertID call in the generated
		// code.
		String creatorID = "_convertID(\"" + creatorIdField.getString() + "\")";
		String typeID = "_convertID(\"" + typeIdField.getString() + "\")";
		String mode = "Database." + modeChoice.getSelectedItem().toUpperCase();
		// The name is used as a bare identifier for the declared variable, not as a quoted string.
		String databaseName = databaseNameField.getString();

		// Argument order is type ID, then creator ID, then mode.
		builder.typeName = "Database " + databaseName + " = new Database(" + typeID + "," + creatorID + "," + mode + ");\n";

		builder.terminateStatement = false;
	}

	public boolean isComplete() {
		return true;
	}

	// Refresh valid on each text item change
	public void textValueChanged(TextEvent e) {
		// Valid only with a non-empty name and Creator and Type IDs of at least 4 characters each.
		if (databaseNameField.getString().equals(""))
			super.valid = false;
		else if (creatorIdField.getString().equals(""))
			super.valid = false;
		else if (typeIdField.getString().equals(""))
			super.valid = false;
		else if (creatorIdField.getString().length() < 4)
			super.valid = false;
		else if (typeIdField.getString().length() < 4)
			super.valid = false;
		else
			super.valid = true;

		// Runs after valid is updated so that the page reflects the new state.
		refreshEnabled();
	}
}
