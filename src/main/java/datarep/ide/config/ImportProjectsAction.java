/*
 * Menu action that calls showAbout on the IDE held in the shared settings.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class ImportProjectsAction extends ActionBase {
    
    public ImportProjectsAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().showAbout();
    }
}
