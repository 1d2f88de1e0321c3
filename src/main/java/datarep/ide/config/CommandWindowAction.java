/*
 * Menu action that opens a new CommandWindow each time it is performed.
 */
package datarep.ide.config;

import datarep.debug.CommandWindow;

import java.awt.event.ActionEvent;

public class CommandWindowAction extends ActionBase {
        public CommandWindowAction() {
    }
    
    public void actionPerformed(ActionEvent e) {
        new CommandWindow();
    }
}
