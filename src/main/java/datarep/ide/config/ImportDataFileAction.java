/*
 * Menu action that runs the IDE's creator with a new DataFileNode built from an empty string.
 */
package datarep.ide.config;

import datarep.ide.DataFileNode;
import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class ImportDataFileAction extends ActionBase {
    
    public ImportDataFileAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().runCreator(new DataFileNode(""));
    }
}
