/* Stand-in for the J2ME connection API of the Palm device library lib/drkjem.jar (not available); see Connector. */
package javax.microedition.io;

public interface StreamConnection extends InputConnection, OutputConnection {
}
