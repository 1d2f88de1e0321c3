/*
 * Menu action that calls editFolders on the IDE held in the shared settings.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class EditFolderListAction extends ActionBase {
    
    public EditFolderListAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().editFolders();
    }
}
