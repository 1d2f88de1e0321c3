/*
 * Options panel for a canvas host. Renaming goes to main.nameChanged, and the double-buffer
 * checkbox toggles the host's own double buffering. Three debug checkboxes combine into Swing
 * DebugGraphics options, and any debug option turns off double buffering in the host's
 * RepaintManager.
 */
package datarep.simplicity;

import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.CheckboxGroup;
import datarep.lawt.MaskedTextField;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.DebugGraphics;
import javax.swing.RepaintManager;

class RenderOptionsPanel extends TitledPanel implements TextListener, ItemListener {

    public void textValueChanged(TextEvent textevent) {
        if (textevent.getSource() == nameField)
            window.main.nameChanged(nameField);
    }

    public void itemStateChanged(ItemEvent itemevent) {
        if (itemevent.getSource() == doubleBufferCheck) {
            window.setDoubleBuffered(doubleBufferCheck.getState());
            // Returns early, so toggling double buffering never recomputes the debug options.
            return;
        }
        if (itemevent.getSource() == debugCheckOne
                || itemevent.getSource() == debugCheckTwo
                || itemevent.getSource() == debugCheckThree) {
            // Each checked box adds one flag; for example, One and Three checked give LOG_OPTION |
            // BUFFERED_OPTION. With none checked the value becomes NONE_OPTION, which is the only
            // case where RepaintManager double buffering is switched back on.
            int i = (debugCheckOne.getState() ? DebugGraphics.LOG_OPTION : 0)
                    | (debugCheckTwo.getState() ? DebugGraphics.FLASH_OPTION : 0)
                    | (debugCheckThree.getState() ? DebugGraphics.BUFFERED_OPTION : 0);
            if (i == 0)
                i = DebugGraphics.NONE_OPTION;
            RepaintManager.currentManager(window).setDoubleBufferingEnabled(
                    i == DebugGraphics.NONE_OPTION);
            window.setDebugGraphicsOptions(i);
        }
    }

    public RenderOptionsPanel(CanvasHost canvashost) {
        window = canvashost;
    }

    private CanvasHost window;
    public MaskedTextField nameField;
    public CheckboxGroup bufferCheckBox;
    public Checkbox2 checkOne;
    public Checkbox2 checkTwo;
    public Checkbox2 checkThree;
    public Checkbox2 checkFour;
    public Checkbox2 doubleBufferCheck;
    public Checkbox2 debugCheckOne;
    public Checkbox2 debugCheckTwo;
    public Checkbox2 debugCheckThree;
}
