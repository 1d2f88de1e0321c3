/*
 * Menu action that hides the IDE console by calling setConsoleVisible with false.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class HideConsoleAction extends ActionBase {
        public HideConsoleAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().setConsoleVisible(false);
    }
}
