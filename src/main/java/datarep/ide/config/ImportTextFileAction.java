/*
 * Menu action that runs the IDE's creator with a new TextItem built from an empty string.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;
import datarep.ide.TextItem;

import java.awt.event.ActionEvent;

public class ImportTextFileAction extends ActionBase {
    
    public ImportTextFileAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().runCreator(new TextItem(""));
    }
}
