/*
 * Menu action that calls openCurrentFolder on the IDE held in the shared settings.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class CompileGroupAction extends ActionBase {
        public CompileGroupAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().openCurrentFolder();
    }
}
