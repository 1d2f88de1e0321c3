/*
 * Menu action that asks the shared IDE to create a new file of kind "Spotlet".
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class CreateSpotletAction extends ActionBase {
        public CreateSpotletAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().createFile("Spotlet");
    }
}
