/* Stand-in for the J2ME connection API of the Palm device library lib/drkjem.jar (not available); see Connector. */
package javax.microedition.io;

import java.io.IOException;
import java.io.OutputStream;

public interface OutputConnection extends Connection {
    OutputStream openOutputStream() throws IOException;
}
