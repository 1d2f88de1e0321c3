/*
 * A dialog for choosing one key and its modifiers, filled from a KeyStrokeProperty when it is
 * built and shown at once from the constructor. The key list shows KEY_NAMES, and the selected
 * list index is looked up in the parallel keyCodes array to get the key code. Ok copies the key
 * code, key label, four modifier flags and the key-release flag back into that property; both
 * buttons then dispose the dialog.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.lawt.Checkbox2;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.ListBox;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

public class KeyBindingDialog extends TooltipDialog implements ActionListener {
    /**
     * The same object supplies the initial state and receives the result when Ok is pressed.
     */
    KeyStrokeProperty settings;

    //key names in list box order; keyCodes holds the matching key code for each index
    static String[] KEY_NAMES = {
        "none",
        "a",
        "b",
        "c",
        "d",
        "e",
        "f",
        "g",
        "h",
        "i",
        "j",
        "k",
        "l",
        "m",
        "n",
        "o",
        "p",
        "q",
        "r",
        "s",
        "t",
        "u",
        "v",
        "w",
        "x",
        "y",
        "z",
        "0",
        "1",
        "2",
        "3",
        "4",
        "5",
        "6",
        "7",
        "8",
        "9",
        "F1",
        "F2",
        "F3",
        "F4",
        "F5",
        "F6",
        "F7",
        "F8",
        "F9",
        "F10",
        "F11",
        "F12",
        "accept",
        "add",
        "back quote",
        "back slash",
        "back space",
        "cancel",
        "caps lock",
        "clear",
        "close bracket",
        "comma",
        "convert",
        "decimal",
        "delete",
        "down",
        "end",
        "enter",
        "equals",
        "escape",
        "final",
        "help",
        "home",
        "insert",
        "kana",
        "kanji",
        "left",
        "modechange",
        "multiply",
        "nonconvert",
        "num lock",
        "numpad0",
        "numpad1",
        "numpad2",
        "numpad3",
        "numpad4",
        "numpad5",
        "numpad6",
        "numpad7",
        "numpad8",
        "numpad9",
        "open bracket",
        "page down",
        "page up",
        "pause",
        "period",
        "printscreen",
        "quote",
        "right",
        "scroll lock",
        "semicolon",
        "separater",
        "slash",
        "space",
        "subtract",
        "tab",
        "up",
    };

    /**
     * Parallel to KEY_NAMES: entry i holds the code for KEY_NAMES[i], e.g. index 27 ("0") holds
     * VK_0 and index 103 ("up") holds VK_UP. Index 0, "none", is never assigned and stays at the
     * int default of 0. Adding a name means inserting its code at the same index and shifting
     * every later entry.
     */
    static int[] keyCodes = new int[KEY_NAMES.length];
    static {
        keyCodes[1] = KeyEvent.VK_A;
        keyCodes[2] = KeyEvent.VK_B;
        keyCodes[3] = KeyEvent.VK_C;
        keyCodes[4] = KeyEvent.VK_D;
        keyCodes[5] = KeyEvent.VK_E;
        keyCodes[6] = KeyEvent.VK_F;

        keyCodes[7] = KeyEvent.VK_G;
        keyCodes[8] = KeyEvent.VK_H;
        keyCodes[9] = KeyEvent.VK_I;
        keyCodes[10] = KeyEvent.VK_J;
        keyCodes[11] = KeyEvent.VK_K;
        keyCodes[12] = KeyEvent.VK_L;

        keyCodes[13] = KeyEvent.VK_M;
        keyCodes[14] = KeyEvent.VK_N;
        keyCodes[15] = KeyEvent.VK_O;
        keyCodes[16] = KeyEvent.VK_P;
        keyCodes[17] = KeyEvent.VK_Q;
        keyCodes[18] = KeyEvent.VK_R;

        keyCodes[19] = KeyEvent.VK_S;
        keyCodes[20] = KeyEvent.VK_T;
        keyCodes[21] = KeyEvent.VK_U;
        keyCodes[22] = KeyEvent.VK_V;
        keyCodes[23] = KeyEvent.VK_W;
        keyCodes[24] = KeyEvent.VK_X;

        keyCodes[25] = KeyEvent.VK_Y;
        keyCodes[26] = KeyEvent.VK_Z;

        keyCodes[27] = KeyEvent.VK_0;
        keyCodes[28] = KeyEvent.VK_1;
        keyCodes[29] = KeyEvent.VK_2;
        keyCodes[30] = KeyEvent.VK_3;

        keyCodes[31] = KeyEvent.VK_4;
        keyCodes[32] = KeyEvent.VK_5;
        keyCodes[33] = KeyEvent.VK_6;
        keyCodes[34] = KeyEvent.VK_7;
        keyCodes[35] = KeyEvent.VK_8;
        keyCodes[36] = KeyEvent.VK_9;

        keyCodes[37] = KeyEvent.VK_F1;
        keyCodes[38] = KeyEvent.VK_F2;
        keyCodes[39] = KeyEvent.VK_F3;
        keyCodes[40] = KeyEvent.VK_F4;
        keyCodes[41] = KeyEvent.VK_F5;
        keyCodes[42] = KeyEvent.VK_F6;
        keyCodes[43] = KeyEvent.VK_F7;

        keyCodes[44] = KeyEvent.VK_F8;
        keyCodes[45] = KeyEvent.VK_F9;
        keyCodes[46] = KeyEvent.VK_F10;
        keyCodes[47] = KeyEvent.VK_F11;
        keyCodes[48] = KeyEvent.VK_F12;

        keyCodes[49] = KeyEvent.VK_ACCEPT;
        keyCodes[50] = KeyEvent.VK_ADD;
        keyCodes[51] = KeyEvent.VK_BACK_QUOTE;
        keyCodes[52] = KeyEvent.VK_BACK_SLASH;
        keyCodes[53] = KeyEvent.VK_BACK_SPACE;
        keyCodes[54] = KeyEvent.VK_CANCEL;
        keyCodes[55] = KeyEvent.VK_CAPS_LOCK;
        keyCodes[56] = KeyEvent.VK_CLEAR;
        keyCodes[57] = KeyEvent.VK_CLOSE_BRACKET;
        keyCodes[58] = KeyEvent.VK_COMMA;
        keyCodes[59] = KeyEvent.VK_CONVERT;
        keyCodes[60] = KeyEvent.VK_DECIMAL;
        keyCodes[61] = KeyEvent.VK_DELETE;
        keyCodes[62] = KeyEvent.VK_DOWN;
        keyCodes[63] = KeyEvent.VK_END;
        keyCodes[64] = KeyEvent.VK_ENTER;
        keyCodes[65] = KeyEvent.VK_EQUALS;
        keyCodes[66] = KeyEvent.VK_ESCAPE;
        keyCodes[67] = KeyEvent.VK_FINAL;
        keyCodes[68] = KeyEvent.VK_HELP;
        keyCodes[69] = KeyEvent.VK_HOME;
        keyCodes[70] = KeyEvent.VK_INSERT;
        keyCodes[71] = KeyEvent.VK_KANA;
        keyCodes[72] = KeyEvent.VK_KANJI;
        keyCodes[73] = KeyEvent.VK_LEFT;
        keyCodes[74] = KeyEvent.VK_MODECHANGE;
        keyCodes[75] = KeyEvent.VK_MULTIPLY;
        keyCodes[76] = KeyEvent.VK_NONCONVERT;
        keyCodes[77] = KeyEvent.VK_NUM_LOCK;
        keyCodes[78] = KeyEvent.VK_NUMPAD0;
        keyCodes[79] = KeyEvent.VK_NUMPAD1;
        keyCodes[80] = KeyEvent.VK_NUMPAD2;
        keyCodes[81] = KeyEvent.VK_NUMPAD3;
        keyCodes[82] = KeyEvent.VK_NUMPAD4;
        keyCodes[83] = KeyEvent.VK_NUMPAD5;
        keyCodes[84] = KeyEvent.VK_NUMPAD6;
        keyCodes[85] = KeyEvent.VK_NUMPAD7;
        keyCodes[86] = KeyEvent.VK_NUMPAD8;
        keyCodes[87] = KeyEvent.VK_NUMPAD9;
        keyCodes[88] = KeyEvent.VK_OPEN_BRACKET;
        keyCodes[89] = KeyEvent.VK_PAGE_DOWN;
        keyCodes[90] = KeyEvent.VK_PAGE_UP;
        keyCodes[91] = KeyEvent.VK_PAUSE;
        keyCodes[92] = KeyEvent.VK_PERIOD;
        keyCodes[93] = KeyEvent.VK_PRINTSCREEN;
        keyCodes[94] = KeyEvent.VK_QUOTE;
        keyCodes[95] = KeyEvent.VK_RIGHT;
        keyCodes[96] = KeyEvent.VK_SCROLL_LOCK;
        keyCodes[97] = KeyEvent.VK_SEMICOLON;
        keyCodes[98] = KeyEvent.VK_SEPARATER;
        keyCodes[99] = KeyEvent.VK_SLASH;
        keyCodes[100] = KeyEvent.VK_SPACE;
        keyCodes[101] = KeyEvent.VK_SUBTRACT;
        keyCodes[102] = KeyEvent.VK_TAB;
        keyCodes[103] = KeyEvent.VK_UP;
    }
    ListBox keyList = new ListBox(10);
    Checkbox2 shiftBox = new Checkbox2("Shift", false);
    Checkbox2 controlBox = new Checkbox2("Control", false);
    Checkbox2 metaBox = new Checkbox2("Meta", false);
    Checkbox2 altBox = new Checkbox2("Alt", false);
    Checkbox2 releaseBox = new Checkbox2("On Key Release", false);
    PushButton okButton = new PushButton("Ok");
    PushButton cancelButton = new PushButton("Cancel");
 
    public KeyBindingDialog(Frame owner, String title, KeyStrokeProperty settings) {
        super(owner, title, true);
        this.settings = settings;

        setResizable(true);
        setBackground(SystemColor.control);
        setForeground(SystemColor.controlText);

        keyList.setItems(KEY_NAMES);
        // The starting selection is found by the stored label text rather than by key code.
        keyList.selectItem(settings.label3);
        shiftBox.setState(settings.shift);
        controlBox.setState(settings.ctrl);
        metaBox.setState(settings.meta);
        altBox.setState(settings.alt);
        releaseBox.setState(settings.onKeyRelease);

        Container buttonRow = new ContainerPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        buttonRow.add(okButton);
        buttonRow.add(cancelButton);

        Container checkboxes = new ContainerPanel(new StackLayout());
        checkboxes.add(new Label2("Modifiers"));
        checkboxes.add(new FixedSizeComponent(5, 5));
        checkboxes.add(shiftBox);
        checkboxes.add(controlBox);
        checkboxes.add(metaBox);
        checkboxes.add(altBox);
        checkboxes.add(new FixedSizeComponent(10, 10));
        checkboxes.add(releaseBox);

        setLayout(new BorderLayout());
        add(BorderLayout.SOUTH, buttonRow);
        add(BorderLayout.WEST, keyList);
        add(BorderLayout.EAST, checkboxes);

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        // Packing comes first so getSize below returns the final size used for centering.
        pack();
        //the dialog appears in the center of the monitor
        Dimension size = getToolkit().getScreenSize();
        // With a 1920-pixel-wide screen and a 300-pixel-wide dialog, x = (1920 - 300) / 2 = 810.
        setLocation((size.width - getSize().width) / 2, (size.height - getSize().height) / 2);
        // Shown directly from the constructor, so creating the dialog is enough to display it.
        show();
    }

    /**
     * One Insets object, 15 pixels on every side, is shared by all instances and returned by
     * getInsets.
     */
    static Insets margins = new Insets(15, 15, 15, 15);
    public Insets getInsets() {
        return margins;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            // The list index maps through keyCodes, so choosing "none" stores key code 0.
            settings.keyCode = keyCodes[keyList.getSelectedIndex()];
            settings.label3 = keyList.getSelectedItem();
            settings.shift = shiftBox.getState();
            settings.ctrl = controlBox.getState();
            settings.meta = metaBox.getState();
            settings.alt = altBox.getState();
            settings.onKeyRelease = releaseBox.getState();
        }
        // Cancel reaches only this line, so it leaves settings unchanged.
        dispose();
    }
}
