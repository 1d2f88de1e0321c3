/*
 * Menu action that asks the shared IDE to create a new file of kind "html".
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class CreateHtmlFileAction extends ActionBase {
        public CreateHtmlFileAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().createFile("html");
    }
}
