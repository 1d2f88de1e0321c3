/*
 * Wizard page that lists the form's parts and stores the name of the selected part as the
 * builder's objectName; it always reports itself complete.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class PropertyChangeStep extends WizardPage {

	PartListChooser partChooser;

	public PropertyChangeStep(Form database) {
		super(database);

		partChooser = new PartListChooser(database);

		addSingle(new Label2("Change a property of which part?"));
		addSpacer();
		addSingle(partChooser);
	}
	public boolean isComplete() {
		return true;
	}
	public void applyTo(StatementBuilder s) {
		s.objectName = partChooser.getSelectedItem();
	}
}
