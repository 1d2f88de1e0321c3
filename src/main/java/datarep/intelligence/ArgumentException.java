/*
 * Marker subtype of InvocationException; it adds no fields or constructors.
 */
package datarep.intelligence;

import java.io.Serializable;

class ArgumentException extends InvocationException implements Serializable {
}
