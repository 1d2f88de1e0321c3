package datarep.sourcerer;

import datarep.lawt.LineEditor;
import datarep.lawt.Label2;
import datarep.simplicity.Form;

/**
 * Prompts the user for a line of text.
 */
public class PromptTextStep extends WizardPage {

    /**
     * Starts empty, 40 columns wide.
     */
    LineEditor valueField = new LineEditor("", 40);

    /**
     * Constructs a new page using prompt
     * 
     * @param form
     * @param prompt
     */
    public PromptTextStep(Form form, String prompt) {
        super(form);
        addSingle(new Label2(prompt));
        addSpacer();
        addSingle(valueField);
    }

    /**
     * Adjusts the builder according to the user response to this page.
     * 
     * @param builder
     */
    public void applyTo(StatementBuilder builder) {
        // The text is added verbatim, with no quoting, so it must already be a valid Java
        // expression.
        builder.argumentNames.addElement(valueField.getText());
    }

    public boolean isComplete() {
        return true;
    }
}
