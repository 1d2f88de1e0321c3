/*
 * Menu action that calls updateSelection on the IDE held in the shared settings.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class RefreshAction extends ActionBase {
    
    public RefreshAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().updateSelection();
    }
}
