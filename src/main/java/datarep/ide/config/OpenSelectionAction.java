/*
 * Menu action that calls open on the current selection of the IDE file list.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class OpenSelectionAction extends ActionBase {
    
    public OpenSelectionAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().fileList.getSelection().open();
    }
}
