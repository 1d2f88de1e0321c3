/*
 * Menu action that calls showOptions on the IDE held in the shared settings.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class LicenseAction extends ActionBase {
    
    public LicenseAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().showOptions();
    }
}
