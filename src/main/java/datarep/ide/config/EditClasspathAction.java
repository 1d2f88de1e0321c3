/*
 * Menu action that opens the IDE's class path editor through editClasspath on the shared IDE.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class EditClasspathAction extends ActionBase {
    
    public EditClasspathAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().editClasspath();
    }
}
