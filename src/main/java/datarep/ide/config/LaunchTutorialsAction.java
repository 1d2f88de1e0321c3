/*
 * Menu action that calls openTutorials on the IDE held in the shared settings object.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class LaunchTutorialsAction extends ActionBase {
        public LaunchTutorialsAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().openTutorials();
    }
}
