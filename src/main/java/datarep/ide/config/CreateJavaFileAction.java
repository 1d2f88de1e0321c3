/*
 * Menu action that asks the shared IDE to create a new file of kind "java".
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class CreateJavaFileAction extends ActionBase {
    
    public CreateJavaFileAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().createFile("java");
    }
}
