/*
 * Menu action that builds a J2MEDownloadWizard owned by the application frame and shows its
 * dialog.
 */
package datarep.ide.config;

import datarep.AppServices;
import datarep.palm.J2MEDownloadWizard;

import java.awt.event.ActionEvent;

public class LaunchJ2MEWizardAction extends ActionBase {
        public LaunchJ2MEWizardAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        new J2MEDownloadWizard(AppServices.getFrame()).showDialog();
    }
}
