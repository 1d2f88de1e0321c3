/*
 * Menu action that opens a SplashScreen owned by the shared IDE, passing true through unchanged.
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;
import datarep.ide.SplashScreen;

import java.awt.event.ActionEvent;

public class AboutSimplicityAction extends ActionBase {
    public AboutSimplicityAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        new SplashScreen(SimplicityIDE.settings.getIDE(), true);
    }
}
