/*
 * Menu action that asks the IDE held in the shared settings to close its project.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class CloseProjectAction extends ActionBase {
    
    public CloseProjectAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().closeProject();
    }
}
