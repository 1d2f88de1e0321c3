package datarep.simplicity;

import java.awt.Component;

/**
 * A part that holds other parts; the editor calls back here on clicks and removals.
 */
public interface PartContainer extends SimplePart
{
    /** Called when the user clicks an empty panel. */
    public void clickedEmptyPanel(EmptyPanel panel);

    /** Returns true if the container contains something with a particular ID. */
    public boolean isChild(int id);

    /** Remove one component from the panel. */
    public void removePart(Component part);

    /** Remove all of the empty panels from the panel. */
    public void hideEmptyPanels();

}
