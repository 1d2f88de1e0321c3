/*
 * Marker subtype of InvocationException with no members of its own.
 */
package datarep.intelligence;

import java.io.Serializable;

class LookupException extends InvocationException implements Serializable {
}
