/*
 * Menu action that calls exitIde on the IDE held in the shared settings.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class ExitAction extends ActionBase {
    
    public ExitAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().exitIde();
    }
}
