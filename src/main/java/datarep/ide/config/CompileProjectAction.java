/*
 * Menu action that calls openProjectFolder on the IDE held in the shared settings object.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class CompileProjectAction extends ActionBase {
    
    public CompileProjectAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().openProjectFolder();
    }
}
