/*
 * Stand-in for the Palm device library lib/drkjem.jar (the maker's, not available); see Graphics.
 */
package com.sun.kjava;

import java.util.Vector;

public class RadioGroup implements datarep.palm.kjava.RadioGroup {
    Vector buttons;

    public RadioGroup(int size) {
        buttons = new Vector(size);
    }

    public void add(RadioButton b) {
        if (b.group != null)
            b.group._Datarep_remove(b);
        buttons.addElement(b);
        b.group = this;
    }

    public void _Datarep_add(datarep.palm.kjava.RadioButton b) {
        add((RadioButton) b);
    }

    public void _Datarep_remove(datarep.palm.kjava.RadioButton b) {
        buttons.removeElement(b);
        if (((RadioButton) b).group == this)
            ((RadioButton) b).group = null;
    }

    public int size() {
        return buttons.size();
    }

    public RadioButton getSelected() {
        for (int i = 0; i < buttons.size(); i++)
            if (((RadioButton) buttons.elementAt(i)).state)
                return (RadioButton) buttons.elementAt(i);
        return null;
    }

    public boolean hasSelection() {
        return getSelected() != null;
    }

    public void setSelected(RadioButton b) {
        for (int i = 0; i < buttons.size(); i++) {
            RadioButton other = (RadioButton) buttons.elementAt(i);
            if (other.state != (other == b)) {
                other.state = other == b;
                other.paint();
            }
        }
    }
}
