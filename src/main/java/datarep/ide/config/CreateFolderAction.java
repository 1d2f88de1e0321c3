/*
 * Menu action that asks the IDE held in the shared settings to create a folder.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class CreateFolderAction extends ActionBase {
    
    public CreateFolderAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().createFolder();
    }
}
