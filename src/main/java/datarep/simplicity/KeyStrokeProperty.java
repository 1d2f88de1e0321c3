/*
 * Shows a keystroke setting as a button whose label is the current keystroke, or "none". Clicking
 * it opens a KeyBindingDialog on this object, then notifies item listeners and refreshes the
 * label. The state is a key code, the key's name in label3, four modifier flags and onKeyRelease.
 * getKeyStroke turns that state into a Swing KeyStroke, toCode into a Java source expression, and
 * writeState/readState stream it in a fixed order.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.lawt.PushButton;

import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.KeyStroke;

/**
 * Button that lets the user choose a
 * keystroke
  */
public class KeyStrokeProperty extends PushButton
    implements ActionListener, ItemSelectable {

    public String   name;
    /**
     * Defaults to 0, which is KeyEvent.VK_UNDEFINED, so a new property reports isSet false and
     * shows "none".
     */
    public int      keyCode;
    /**
     * Key name used by getSelectedObjects and, uppercased, as the VK_ constant suffix in toCode:
     * "a" becomes KeyEvent.VK_A.
     */
    public String   label3      = "none";
    public boolean  shift       = false;
    public boolean  ctrl        = false;
    public boolean  meta        = false;
    public boolean  alt         = false;
    public boolean  onKeyRelease = false;

    /**
     * Listeners are notified in the order they were added; initial capacity 2, growing by 1.
     */
    Vector itemListeners = new Vector(2,1);

    public KeyStrokeProperty() {this("KeyStroke");}

    public KeyStrokeProperty(String name) {
        this.name = name;
        // The label is set before the button has a parent, a case refreshLabel tolerates.
        refreshLabel();
        addActionListener(this);
    }

    /**
     * Low level serialization utilities methods
     */
    public void writeState(ObjectOutputStream out) throws Exception {
        // Version first; readState must consume these values in the same order.
        out.writeInt(1); //version
        out.writeObject(name);
        out.writeInt(keyCode);
        out.writeObject(label3);
        out.writeBoolean(shift);
        out.writeBoolean(ctrl);
        out.writeBoolean(meta);
        out.writeBoolean(alt);
        out.writeBoolean(onKeyRelease);
    }

    public void readState(ObjectInputStream in) throws Exception {
        in.readInt(); //version
        name = (String)in.readObject();
        keyCode = in.readInt();
        label3 = (String)in.readObject();
        shift = in.readBoolean();
        ctrl = in.readBoolean();
        meta = in.readBoolean();
        alt = in.readBoolean();
        onKeyRelease = in.readBoolean();

        // Refreshes the label so that the button text matches the restored state.
        refreshLabel();
    }

    public void actionPerformed(ActionEvent e) {
        // Listeners are fired right after the dialog's constructor returns. Listeners such as
        // MenuItemPropertiesPanel then read getKeyStroke and apply it.
        new KeyBindingDialog(AppUtils.getFrame(this), "Choose a KeyStroke", this);
        fireItemEvent();
        refreshLabel();
    }

    /**
     * Shows the current keystroke, or "none", as the button label
     */
    void refreshLabel() {
        KeyStroke ks = getKeyStroke();
        String ksString = (ks == null) ? "none" : ks.toString();
        setLabel(ksString);
        invalidate();
        try {
            // Revalidates the parent so the resized label is laid out; with no parent the call
            // throws, and that case is swallowed.
            getParent().validate();
        } catch (NullPointerException ex) {
            //not added to a container yet
        }

    }

    //////////////////////////////////////////////////////// ItemSelectable 

    /**
     * Notifies all registered item listeners that the keystroke was selected.
     */
    private void fireItemEvent() {
        // The item is this component itself, and the state is always SELECTED; no DESELECTED event
        // is ever sent.
        ItemEvent e = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, ItemEvent.SELECTED);
        for (Enumeration j = itemListeners.elements() ; j.hasMoreElements() ; ) {
            ItemListener l = (ItemListener)j.nextElement();
            l.itemStateChanged(e);
        }
    }

    public void addItemListener(ItemListener l) {
        itemListeners.addElement(l);
    }

    public void removeItemListener(ItemListener l) {
        itemListeners.removeElement(l);
    }

    public Object[] getSelectedObjects() {
        // Returns a single-element array holding the key name text, not a KeyStroke.
        String[] a = new String[1];
        a[0] = label3;
        return a;
    }

    //////////////////////////////////////////////////////// specific 

    public KeyStroke getKeyStroke() {
        // Returns null when no key is set. Otherwise the flags are combined into old-style
        // InputEvent masks: ctrl and shift give SHIFT_MASK | CTRL_MASK.
        if (!isSet()) return null;
        int modifiers = 0;
        if (shift) modifiers |= InputEvent.SHIFT_MASK;
        if (ctrl) modifiers |= InputEvent.CTRL_MASK;
        if (meta) modifiers |= InputEvent.META_MASK;
        if (alt) modifiers |= InputEvent.ALT_MASK;

        return KeyStroke.getKeyStroke(keyCode, modifiers, onKeyRelease);
    }

    public boolean isSet() {
        if (keyCode == KeyEvent.VK_UNDEFINED) return false;
        return true;
    }

    /**
     * Java source creating this keystroke, or an empty string if none is set
     */
    public String toCode(){
        if (!isSet()){
            return "";
        }
        else {
            // Example: label3 "s" with shift and ctrl gives
            // KeyStroke.getKeyStroke(KeyEvent.VK_S,Event.SHIFT_MASK|Event.CTRL_MASK,false).
            StringBuffer result = new StringBuffer("KeyStroke.getKeyStroke(KeyEvent.VK_");
            result.append(label3.toUpperCase()).append(",");
            // Tracks whether a mask has been written, so that "|" appears only between masks.
            boolean operatorWritten=false;
            if(shift){
                result.append("Event.SHIFT_MASK"); operatorWritten=true;
            }
            if(ctrl){
                if(operatorWritten)result.append("|");
                result.append("Event.CTRL_MASK"); operatorWritten=true;
            }
            if(meta){
                if(operatorWritten)result.append("|");
                result.append("Event.META_MASK"); operatorWritten=true;
            }
            if(alt){
                if(operatorWritten)result.append("|");
                result.append("Event.ALT_MASK"); operatorWritten=true;
            }
            // With no modifier set, "0" is written as the modifiers argument.
            if(!operatorWritten)result.append("0");
            result.append(",").append(onKeyRelease).append(")");
            return result.toString();
        }
    }

}
