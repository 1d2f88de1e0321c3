/*
 * Stand-in for the J2ME CLDC connection API of the Palm device library lib/drkjem.jar (not
 * available). Every generated Spotlet imports javax.microedition.io.*; Connector.open hands the
 * name on to java.net.URL and answers with a ContentConnection over it.
 */
package javax.microedition.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class Connector {
    public static Connection open(String name) throws IOException {
        final URLConnection c = new URL(name).openConnection();
        return new ContentConnection() {
            public String getType() { return c.getContentType(); }
            public String getEncoding() { return c.getContentEncoding(); }
            public long getLength() { return c.getContentLengthLong(); }
            public InputStream openInputStream() throws IOException { return c.getInputStream(); }
            public OutputStream openOutputStream() throws IOException {
                c.setDoOutput(true);
                return c.getOutputStream();
            }
            public void close() { }
        };
    }
}
