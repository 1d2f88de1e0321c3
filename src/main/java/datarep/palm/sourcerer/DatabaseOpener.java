package datarep.palm.sourcerer;

import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.lawt.ChoiceBox;
import datarep.simplicity.Form;
import datarep.sourcerer.WizardPage;
import datarep.sourcerer.StatementBuilder;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class DatabaseOpener extends WizardPage implements TextListener {
	/** The first label indicating what the user must enter */
	Label2 enterInfoLabel = new Label2("Enter the following information");

	/** The statement describing what the "Database name" field is for. */
	Label2 databaseNameLabel = new Label2("Name for the Database");

	/** The place where the user enters the name of the Database object */
	MaskedTextField databaseNameField = new MaskedTextField(18, "", 10);

	/** This label is added once for all ID rules */
	Label2 idRuleLabel = new Label2("The Creator ID and Type ID must be 4 characters long.");

	/** The statement describing what the "Creator ID" field is for. */
	Label2 creatorIdLabel = new Label2("Creator ID of the database");

	/** The place where the user enters the Creator ID */
	MaskedTextField creatorIdField = new MaskedTextField(8, "", 4);

	/** The statement describing what the "Type ID" field is for */
	Label2 typeIdLabel = new Label2("Type ID of the database");

	/** The place where the user types the Type ID */
	MaskedTextField typeIdField = new MaskedTextField(8, "", 4);

	/** The statement describing what the "Mode" field is for */
	Label2 modeLabel = new Label2("Mode");

	/** The place where the user selects the mode */
	ChoiceBox modeChoice = new ChoiceBox();

	/** Variable storing the Database object */
	String databaseVariable;

	/** Whether the generated code also declares the Database variable */
	boolean openExisting;

	public DatabaseOpener(Form parent, String databaseVar, boolean openExist) {
		super(parent);

		// databaseVariable names the Database variable in the generated code; openExisting decides
		// whether that code also declares it.
		this.databaseVariable = databaseVar;
		this.openExisting = openExist;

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

		// The ID fields start empty, so the page starts invalid until textValueChanged passes.
		super.valid = false;
	}

	public void applyTo(StatementBuilder builder) {
		String creatorID = "_convertID(\"" + creatorIdField.getString() + "\")";
		String typeID = "_convertID(\"" + typeIdField.getString() + "\")";
		String mode = "Database." + modeChoice.getSelectedItem().toUpperCase();
		// Unlike the IDs, the name is emitted as a quoted string literal.
		String databaseName = "\"" + databaseNameField.getString() + "\"";

		// Java code for creating a new Palm Database according to the ID
		// information given by user
		String header =
			"if ( !" + databaseVariable + ".isOpen() ) {\n"
				+ "\t//Database does not exist; creating it. \n"
				+ "\tDatabase.create("
				+ 0
				+ ","
				+ databaseName
				+ ","
				+ creatorID
				+ ","
				+ typeID
				+ ","
				+ false
				+ ");\n"
				+ "\t"
				+ databaseVariable
				+ " = new Database( "
				+ typeID
				+ ","
				+ creatorID
				+ ","
				+ mode
				+ ");\n"
				+ "}\n";

		// Code for opening the Palm Database according to the ID information
		// given by user
		if (openExisting == true) {
			// Puts a declaration that opens the database ahead of the isOpen check, so the check
			// finds the variable already declared; without it the generated code only assigns to
			// it.
			header
				= "Database "
					+ databaseVariable
					+ " = new Database("
					+ typeID
					+ ","
					+ creatorID
					+ ","
					+ mode
					+ ");\n"
					+ header;
		}

		// The whole block goes into typeName and ends with "}\n", so terminateStatement is
		// cleared.
		builder.typeName = header;
		builder.terminateStatement = false;
	}

	// This is a method of WizardPage
	public boolean isComplete () { return true; }
	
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
