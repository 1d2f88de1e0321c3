/*
 * Marker subtype of InvocationException that adds no fields or constructors.
 */
package datarep.intelligence;

import java.io.Serializable;

class StateException extends InvocationException implements Serializable {
}
