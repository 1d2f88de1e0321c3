/*
 * Shows a popup listing the names of the clicked component and each of its SimplePart ancestors,
 * followed by a null entry and Recycle Part, and acts on the chosen entry. showPopup must run
 * before actionPerformed, because it stores the target component that the action starts from.
 * Choosing a name selects the nearest part in the stored chain with that name. Choosing Recycle
 * Part selects the target and recycles it, but only when the target itself is a SimplePart.
 */
package datarep.simplicity;

import datarep.lawt.ChoiceMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class RecyclePopupListener implements ActionListener {
    //==========================================================================
    // [ FIELD ]
    Form document;
    Component target;
    
    //==========================================================================
    // [ CONSTRUCTOR ]
    public RecyclePopupListener(Form document) {
        this.document=document;
    }
    
    //==========================================================================
    public void showPopup(Component paraTarget, int x, int y) {
        Vector<String> vec = new Vector<String>(10,5);
        String popupArray[];
        target=paraTarget;
        // Walks from the target up through its parents, so names appear innermost first; for
        // example, a part inside a panel part gives that part's name, the panel's name, null,
        // Recycle Part.
        for (Component parent=paraTarget; parent!=null; 
        									parent=parent.getParent()) {
            if (parent instanceof SimplePart) {
                vec.addElement(((SimplePart)parent).getName());
            }
        }
        vec.addElement(null);
        vec.addElement("Recycle Part");
        popupArray = new String[vec.size()];
        vec.copyInto(popupArray);
        ChoiceMenu.show(popupArray,paraTarget,x,y,(ActionListener)this);
    }

    //==========================================================================
    // [ ActionListener Implementation ]
    public void actionPerformed(ActionEvent event) {
        String command=event.getActionCommand();
        if (command.equals("Recycle Part")) {
            if (target instanceof SimplePart) {
                // The target is selected before recycleCurrentPart is called, so that call sees it
                // as the current part.
                document.select((SimplePart)target);
                document.recycleCurrentPart();
            }
            return;
        }
        // Searches upward again from the same target, so when names repeat, the innermost matching
        // part is selected.
        for (Component parent=target; parent!=null; parent=parent.getParent()) {
            if (parent instanceof SimplePart && 
            				((SimplePart)parent).getName().equals(command)) {
                document.select((SimplePart)parent);
                return;
            }
        }
    }
}
