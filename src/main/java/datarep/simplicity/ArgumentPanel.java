/*
 * Panel that passes each edit of its text field to the window part's main object through
 * nameChanged, and ignores text events from any other source.
 */
package datarep.simplicity;

import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.MaskedTextField;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class ArgumentPanel extends TitledPanel implements TextListener {

    public void textValueChanged(TextEvent textevent) {
        if (textevent.getSource() == textField)
            window.main.nameChanged(textField);
    }

    public ArgumentPanel(WindowPart windowpart) {
        window = windowpart;
    }

    private WindowPart window;
    public MaskedTextField textField;
    public Checkbox2 checkBox;
}
