/*
 * Holds editor options as public mutable fields and two static int tables. It can be serialized,
 * and copy() duplicates it.
 */
package datarep.simplicity;

import java.io.Serializable;

/**
 * Configuration of the IDE.
 **/
public class EditorSettings implements Serializable, Cloneable
{
    public boolean enabled = true;

    /** Gap between palette tiles */
    public int gridSize = 10;

    public int gridStep = 4;

    public int offset = 0;

    public int timeout = 60;

    public int snapDistance = 4;

    public static final int DEFAULT_VALUES[] = {
        74, 55, 20
    };

    public static final int EXTRA_VALUES[] = {
        0, 0, -54
    };

    /** Duplicate this object */
    public EditorSettings copy() {
        try {
            // Object.clone copies every field, and all instance fields are primitives, so the copy
            // shares no state with the original; because the class implements Cloneable the catch
            // branch is not reached.
            return (EditorSettings) clone();
        }
        catch (CloneNotSupportedException e) {
            return null;
        }
    }

}
