/*
 * Panel that reports each change of its text field to the object part's main object through
 * nameChanged; events from other sources are ignored.
 */
package datarep.simplicity;

import datarep.common.TitledPanel;
import datarep.lawt.MaskedTextField;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class IdentifierPanel extends TitledPanel implements TextListener {

    public void textValueChanged(TextEvent textevent) {
        if (textevent.getSource() == textField)
            window.main.nameChanged(textField);
    }

    public IdentifierPanel(ObjectPart objectpart) {
        window = objectpart;
    }

    private ObjectPart window;
    public MaskedTextField textField;
}
