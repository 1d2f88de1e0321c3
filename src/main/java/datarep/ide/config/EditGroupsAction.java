/*
 * Menu action that calls showNewProjectDialog on the IDE held in the shared settings.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class EditGroupsAction extends ActionBase {
    
    public EditGroupsAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().showNewProjectDialog();
    }
}
