/*
 * Menu action that calls openProject on the IDE held in the shared settings.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class OpenProjectAction extends ActionBase {
    
    public OpenProjectAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().openProject();
    }
}
