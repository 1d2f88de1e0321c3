/*
 * Menu action that runs the IDE's creator with a new HtmlItem built from an empty string.
 */
package datarep.ide.config;

import datarep.ide.HtmlItem;
import datarep.ide.SimplicityIDE;

import java.awt.event.ActionEvent;

public class ImportHtmlFileAction extends ActionBase {
    
    public ImportHtmlFileAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        SimplicityIDE.settings.getIDE().runCreator(new HtmlItem(""));
    }
}
