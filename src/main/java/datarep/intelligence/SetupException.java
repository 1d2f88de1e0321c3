/*
 * Package-private checked exception, constructed with or without a message string.
 */
package datarep.intelligence;

import java.io.Serializable;

class SetupException extends Exception implements Serializable {
    SetupException() {
        super();
    }
    SetupException(String s) {
        super(s);
    }
}
