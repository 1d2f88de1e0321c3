/*
 * Menu action that calls rename on the current selection of the IDE file list.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class RenameSelectionAction extends ActionBase {
    
    public RenameSelectionAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().fileList.getSelection().rename();
    }
}
