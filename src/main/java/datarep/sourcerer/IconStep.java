package datarep.sourcerer;

import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.simplicity.ImageSource;

/**
 * Asks for the image to use as an icon and adds the code for it as an
 * argument.
 * 
 */
public class IconStep extends WizardPage {

    /**
     * Public, so the caller can read or preset the chosen image.
     */
    public ImageSource iconChooser = new ImageSource("Icon");

    /**
     * Constructs a new page.
     * 
     * @param form
     */
    public IconStep(Form form) {
        super(form);
        addSingle(new Label2("Choose the image:"));
        addSpacer();
        addSpacer();
        addSingle(iconChooser);
        addSpacer();
    }

    /**
     * fill in the statement builder according to the response to this page.
     * 
     * @param builder
     */
    public void applyTo(StatementBuilder builder) {
        // Appends the source text from getImageCode after any arguments added by earlier pages. It
        // becomes the next argument of the call.
        builder.argumentNames.addElement(iconChooser.getImageCode());
    }

    public boolean isComplete() {
        return true;
    }
}
