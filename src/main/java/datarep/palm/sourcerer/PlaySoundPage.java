/*
 * Builds the call Graphics.getGraphics().playSound(Graphics.X), where X is the constant name from
 * the sound chooser; the page is always complete.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

public class PlaySoundPage extends WizardPage {

	Label2 promptLabel = new Label2("Which sound do you wish to play?");
	SoundChoice soundChooser = new SoundChoice();

	public PlaySoundPage(Form form) {
		super(form);
		addSingle(promptLabel);
		addSpacer();
		addSingle(soundChooser);
	}

	public boolean isComplete() {
		return true;
	}

	public void applyTo(StatementBuilder stmt) {
		stmt.objectName = "Graphics.getGraphics()";
		stmt.methodName = "playSound";
		// The chooser's soundConstant() text is prefixed with "Graphics." to form the single
		// argument.
		stmt.argumentNames.addElement("Graphics." + soundChooser.soundConstant());
	}
}
