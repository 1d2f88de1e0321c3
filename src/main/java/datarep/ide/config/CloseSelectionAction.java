/*
 * Menu action that calls close on whatever the IDE file list currently returns as its selection.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class CloseSelectionAction extends ActionBase {
    
    public CloseSelectionAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().fileList.getSelection().close();
    }
}
