/*
 * Placeholder whose toString gives "null"; TypedValue shares one instance of it.
 */
package datarep.intelligence;

import java.io.Serializable;

class NullValue implements Serializable {
    String message = "";
    public String toString () { return "null"; }
}
