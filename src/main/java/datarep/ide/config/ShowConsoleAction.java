/*
 * Menu action that shows the IDE console by calling setConsoleVisible with true.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class ShowConsoleAction extends ActionBase {
    
    public ShowConsoleAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().setConsoleVisible(true);
    }
}
