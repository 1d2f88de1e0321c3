/*
 * Menu action that calls copy on the current selection of the IDE file list.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class CopySelectionAction extends ActionBase {
    
    public CopySelectionAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().fileList.getSelection().copy();
    }
}
