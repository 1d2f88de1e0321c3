/*
 * Swing ButtonGroup that also carries a public name, empty by default.
 */
package datarep.simplicity;

import javax.swing.ButtonGroup;

@SuppressWarnings("serial")
public class NamedButtonGroup extends ButtonGroup {
    public String name = "";
}
