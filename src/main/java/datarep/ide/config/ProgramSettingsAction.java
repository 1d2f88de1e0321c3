/*
 * Menu action that calls showProgramSettingsDialog on the IDE held in the shared settings.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class ProgramSettingsAction extends ActionBase {
    
    public ProgramSettingsAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().showProgramSettingsDialog();
    }
}
