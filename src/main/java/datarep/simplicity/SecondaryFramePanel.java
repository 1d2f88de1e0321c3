/*
 * Property panel for a dialog part, whose listeners apply edits directly to the DialogPart it was
 * built with. Text changes rename the part or set the dialog title. Item changes set resizability,
 * the close operation or the dialog's menu entry. Here packCheck gates the close controls,
 * including closeOptionCheck.
 */
package datarep.simplicity;

import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.ChoiceBox;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JFrame;

class SecondaryFramePanel extends TitledPanel implements TextListener, ItemListener {

    public void textValueChanged(TextEvent textevent) {
        if (textevent.getSource() == nameField)
            window.main.nameChanged(nameField);
        if (textevent.getSource() == titleField)
            window.setTitle(titleField.getDisplayText());
    }

    public void itemStateChanged(ItemEvent itemevent) {
        if (itemevent.getSource() == resizableCheck)
            window.setResizable(resizableCheck.getState());
        if (itemevent.getSource() == packCheck
                || itemevent.getSource() == closeChoice)
            updateCloseOperation();
        // When the close option is toggled and the dialog has a menu entry (menuIndex above 0),
        // that entry's part in main.parts is refreshed, and then the dialog rebuilds its content.
        if (itemevent.getSource() == closeOptionCheck) {
            if (window.menuIndex > 0)
                window.main.updatePart((SimplePart) window.main.parts
                        .elementAt(window.menuIndex), window.menuIndex);
            window.rebuildContent();
        }
    }

    /**
     * While packCheck is off, the close label, choice and close option are disabled and the dialog
     * does nothing on close. Otherwise choice index 0, 1 or 2 selects HIDE, DISPOSE or
     * DO_NOTHING_ON_CLOSE; for example, index 0 hides the dialog. Any other index leaves the
     * operation unchanged.
     */
    public void updateCloseOperation() {
        closeButton.setEnabled(packCheck.getState());
        closeChoice.setEnabled(packCheck.getState());
        closeOptionCheck.setEnabled(packCheck.getState());
        if (packCheck.getState()) {
            switch (closeChoice.getSelectedIndex()) {
                case 0:
                    window
                            .setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
                    return;

                case 1:
                    window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                    return;

                case 2:
                    window
                            .setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
                    return;
            }
            return;
        } else {
            window
                    .setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            return;
        }
    }

    public SecondaryFramePanel(DialogPart dialogpart) {
        window = dialogpart;
    }

    private DialogPart window;
    public MaskedTextField nameField;
    public TitleTextField titleField;
    public Checkbox2 resizableCheck;
    public Checkbox2 visibleCheck;
    public Checkbox2 closeOptionCheck;
    public Checkbox2 packCheck;
    public Label2 closeButton;
    public ChoiceBox closeChoice;
}
