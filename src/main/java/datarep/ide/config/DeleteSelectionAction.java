/*
 * Menu action that calls delete2 on the current selection of the IDE file list.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class DeleteSelectionAction extends ActionBase {
    
    public DeleteSelectionAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().fileList.getSelection().delete2();
    }
}
