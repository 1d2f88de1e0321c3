/*
 * Package-private checked exception; the base of the argument, lookup and state exceptions.
 */
package datarep.intelligence;

import java.io.Serializable;

class InvocationException extends Exception implements Serializable {
    InvocationException() {
        super();
    }
    InvocationException(String s) {
        super(s);
    }
}
