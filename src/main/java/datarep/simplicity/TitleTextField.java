/*
 * Line editor whose display text turns empty content into two spaces, so callers never receive an
 * empty title.
 */
package datarep.simplicity;

import datarep.lawt.LineEditor;

public class TitleTextField extends LineEditor {

    public String getDisplayText() {
        String s = getContent();
        if (s.equals(""))
            return "  ";
        return s;
    }

    public TitleTextField() {
    }
}
