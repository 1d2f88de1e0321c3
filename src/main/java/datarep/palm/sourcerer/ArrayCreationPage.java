/*
 * Builds one numeric field per array dimension and appends a "new Type[n][m]..." expression to the
 * statement's typeName. The page starts invalid and is recomputed on every text change: it is
 * valid only while each field holds a value of at least 1, after which refreshEnabled is called.
 */
package datarep.palm.sourcerer;

import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * wizard page to prompt the user to enter the size of the arrays of a given number of dimensions.
 */

public class ArrayCreationPage extends WizardPage implements TextListener {

	/**
	 * One field per dimension, in order; the field at index i supplies the size written in the
	 * i-th pair of brackets.
	 */
	MaskedTextField[] textFields;
	String typeName;
	int dimensionCount;

	public ArrayCreationPage(Form form, String typeName, int dimensionCount) {
		super(form);
		this.typeName = typeName;
		this.dimensionCount = dimensionCount;
		textFields = new MaskedTextField[dimensionCount];
		Container okPanel = new ContainerPanel(new FlowLayout());
		for (int i = 0; i < dimensionCount; i++) {
			textFields[i] = new MaskedTextField(3, "", 4);
			okPanel.add(textFields[i]);
			textFields[i].addTextListener(this);
		}
		addSingle(new Label2("Specify the size for each dimension (must be > 0)"));
		addSpacer();
		addSingle(okPanel);
		// The fields start empty, so the page stays invalid until the user types sizes.
		valid = false;
	}

	public void textValueChanged(TextEvent event) {
		valid = true;
		for (int i = 0; i < textFields.length; i++) {
			// Any size below 1 invalidates the page; with sizes 3 and 0 the loop stops at the
			// second field with valid false.
			if (textFields[i].getInt() < 1) {
				valid = false;
				break;
			}
		}
		refreshEnabled();
	}

	public void applyTo(StatementBuilder stmt) {
		// A null typeName becomes empty so the concatenation below does not start with the text
		// "null".
		if (stmt.typeName == null) {
			stmt.typeName = "";
		}
		stmt.typeName = (stmt.typeName + "new " + typeName);
		for (int i = 0; i < dimensionCount; i++) {
			int size = textFields[i].getInt();
			String sizeText = String.valueOf(size);
			// A negative size yields empty brackets; e.g. typeName "int" with sizes 2 and -1 gives
			// "new int[2][]".
			if (size < 0) {
				sizeText = "";
			}
			stmt.typeName = (stmt.typeName + "[" + sizeText + "]");
		}
	}

	/**
	 * Always true here; whether the user can go on is governed by the valid flag set in
	 * textValueChanged.
	 */
	public boolean isComplete() {
		return true;
	}

}
