package datarep.simplicity;

import datarep.lawt.LineEditor;
import datarep.lawt.PackListener;

/**
 * A part container that also exposes its name field, the main Form and an after-pack hook.
 */
public interface EditablePart extends PartContainer
{
    public LineEditor getNameField ();

    /**
     * Return the main Form object.
     */
    public Form getMain ();

    /**
     * Returns true if this part uses a Swing container as its root.
     */
    public boolean isSwingComponent ();

    /**
     * Add a listener that is called at the very end of pack().
     */
    public void addAfterPackListener_ (PackListener listener);
}
