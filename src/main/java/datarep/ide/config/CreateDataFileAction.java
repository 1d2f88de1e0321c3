/*
 * Menu action that asks the shared IDE to create a new file of kind "dat".
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class CreateDataFileAction extends ActionBase {
    
    public CreateDataFileAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().createFile("dat");
    }
}
