/*
 * Menu action that asks the shared IDE to create a new file of kind "txt".
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class CreateTextFileAction extends ActionBase {
        public CreateTextFileAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().createFile("txt");
    }
}
