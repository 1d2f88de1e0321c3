/*
 * Menu action that calls saveProject on the IDE held in the shared settings.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class SaveProjectAction extends ActionBase {
    
    public SaveProjectAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().saveProject();
    }
}
