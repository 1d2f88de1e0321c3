/*
 * Constructing one prints its text to standard output; it keeps nothing.
 */
package datarep.intelligence;

import java.io.Serializable;

class Message implements Serializable {
    Message (String message) {
        System.out.println (message);
    }
}
