/*
 * Supplies a URL stream handler whose connections read a single entry from a zip file.
 */
package datarep.classact.zipentry;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {
	public URLConnection openConnection(URL url) {
		return new ZipEntryConnection(url);
	}
}
