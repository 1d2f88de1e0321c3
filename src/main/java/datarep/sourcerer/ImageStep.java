package datarep.sourcerer;

import datarep.lawt.Label2;
import datarep.simplicity.Form;
import datarep.simplicity.ImageSource;

/**
 * Asks for the image to use and adds the code for it as an argument.
 * 
 */
public class ImageStep extends WizardPage {

    /**
     * Public, so the caller can read or preset the chosen image.
     */
    public ImageSource imageChooser = new ImageSource("Image");

    /**
     * Constructs a new page.
     * 
     * @param form
     */
    public ImageStep(Form form) {
        super(form);
        addSingle(new Label2("Choose the image:"));
        addSpacer();
        addSpacer();
        addSingle(imageChooser);
        addSpacer();
    }

    /**
     * Given a statement builder, adjusts the builder according to the user
     * response to this page.
     * 
     * @param builder is the {@link StatementBuilder} to use
     */
    public void applyTo(StatementBuilder builder) {
        // Appends the source text from getIconCode after any arguments added by earlier pages. It
        // becomes the next argument of the call.
        builder.argumentNames.addElement(imageChooser.getIconCode());
    }

    public boolean isComplete() {
        return true;
    }
}
