/*
 * Menu action that asks the IDE to create a new file of kind "Bitmap".
 */
package datarep.ide.config;

import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class CreateBitmapAction extends ActionBase {
        public CreateBitmapAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().createFile("Bitmap");
    }
}
