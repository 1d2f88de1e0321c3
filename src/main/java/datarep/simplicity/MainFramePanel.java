/*
 * Property panel for a frame part, whose listeners apply edits directly to the LegacyFormFrame it
 * was built with. Text changes rename the part or retitle the frame. Item changes update the icon,
 * resizability, close behaviour or the frame's menu entry. updateCloseOperation maps the visible
 * checkbox and the close choice onto a JFrame default close operation.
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

class MainFramePanel extends TitledPanel implements TextListener, ItemListener {

    public void textValueChanged(TextEvent textevent) {
        if (textevent.getSource() == nameField)
            window.main.nameChanged(nameField);
        // getDisplayText turns an empty title into two spaces before it reaches setTitle.
        if (textevent.getSource() == titleField)
            window.setTitle(titleField.getDisplayText());
    }

    public void itemStateChanged(ItemEvent itemevent) {
        if (itemevent.getSource() == packCheck)
            window.updateIcon();
        if (itemevent.getSource() == resizableCheck)
            window.setResizable(resizableCheck.getState());
        if (itemevent.getSource() == visibleCheck
                || itemevent.getSource() == closeChoice)
            updateCloseOperation();
        // When the close option is toggled and the frame has a menu entry (menuIndex above 0), the
        // matching part in main.parts is refreshed before the frame lays out its parts again.
        if (itemevent.getSource() == closeOptionCheck) {
            if (window.menuIndex > 0)
                window.main.updatePart((SimplePart) window.main.parts
                        .elementAt(window.menuIndex), window.menuIndex);
            window.layoutParts();
        }
    }

    /**
     * The close label and choice are enabled only while visibleCheck is on. Choice indices 0, 1
     * and 2 map to HIDE, DISPOSE and DO_NOTHING_ON_CLOSE; for example, index 1 sets
     * DISPOSE_ON_CLOSE. Any other index leaves the operation as it was. With visibleCheck off, the
     * frame does nothing on close.
     */
    public void updateCloseOperation() {
        closeButton.setEnabled(visibleCheck.getState());
        closeChoice.setEnabled(visibleCheck.getState());
        if (visibleCheck.getState()) {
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

    public MainFramePanel(LegacyFormFrame formframe) {
        window = formframe;
    }

    private LegacyFormFrame window;
    public MaskedTextField nameField;
    public TitleTextField titleField;
    public ImageSource packCheck;
    public Checkbox2 resizableCheck;
    public Checkbox2 visibleCheck;
    public Checkbox2 closeOptionCheck;
    public Label2 closeButton;
    public ChoiceBox closeChoice;
}
