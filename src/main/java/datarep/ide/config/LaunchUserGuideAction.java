/*
 * Menu action that calls openDocumentation on the IDE held in the shared settings object.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class LaunchUserGuideAction extends ActionBase {
        public LaunchUserGuideAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().openDocumentation();
    }
}
