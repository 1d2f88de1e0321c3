/*
 * Menu action that calls newProject on the IDE held in the shared settings.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class NewProjectAction extends ActionBase {
    
    public NewProjectAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().newProject();
    }
}
