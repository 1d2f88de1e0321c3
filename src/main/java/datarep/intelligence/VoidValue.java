/*
 * Placeholder whose toString reports its message field, empty by default.
 */
package datarep.intelligence;

import java.io.Serializable;

class VoidValue implements Serializable {
    String message = "";
    public String toString () { return "Void object: message = " + message; }
}
