/*
 * Package-private checked exception with a no-message and a message constructor.
 */
package datarep.intelligence;

import java.io.Serializable;

class ConversionException extends Exception implements Serializable {
    ConversionException() {
        super();
    }
    ConversionException(String s) {
        super(s);
    }
}
