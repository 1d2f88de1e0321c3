/*
 * Menu action that starts the sync command set in program settings. Its arguments are the
 * canonical paths of two .prc files in the bin folder under j2me_cldc in the install directory. On
 * any failure it prints the command it built and a hint to check the settings instead of raising.
 */
package datarep.ide.config;

import datarep.ide.AppPaths;
import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;
import java.io.File;

public class HotsyncKVMAction extends ActionBase {
    
    public HotsyncKVMAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        String commandList [] = new String[3];

        try {
            File binDir = new File(new File(AppPaths.getInstallDir(), 
                                            "j2me_cldc"),
                                   "bin");

            commandList[0] = SimplicityIDE.programSettings.prcsyncCommand;
            commandList[1] = new File(binDir, "KVM.prc").getCanonicalPath();
            commandList[2] = new File(binDir, "KVMutil.prc").getCanonicalPath();

            // Each path is one array element, so spaces in it do not split arguments; the started
            // process is not waited for.
            Runtime.getRuntime().exec(commandList);
        } catch (Exception ex) {
            System.out.println(commandList[0] + " " +
                               commandList[1] + " " +
                               commandList[2]);

            System.out.println("Command failed: check program settings.");
        }
    }
}
