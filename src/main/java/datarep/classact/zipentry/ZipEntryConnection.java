/*
 * Serves one zip entry as a URL whose file part is the archive path and whose fragment is the
 * entry name. connect finds the entry and closes the archive at once. getInputStream then reopens
 * the archive and reads the whole entry into memory. The length and time getters connect on demand
 * and return -1 or 0 if that fails.
 */
package datarep.classact.zipentry;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipEntryConnection extends URLConnection {

	ZipFile zip;
	ZipEntry entry;
	
	public ZipEntryConnection(URL url) { super(url); }
	
	public void connect() throws IOException {
		if (connected)
			return;
		try {
			zip = new ZipFile(url.getFile());
			try {
				entry = zip.getEntry(url.getRef());
			} finally {
				zip.close();
			}
		} catch (Exception x) { throw new IOException(); }
		if (entry == null)
			throw new IOException();
		connected = true;
	}
	
	public InputStream getInputStream() throws IOException {
		if (!connected)
			connect();
		try {
			zip = new ZipFile(url.getFile());
			BufferedInputStream in = new BufferedInputStream(zip.getInputStream(entry));
			// The buffer is sized from the entry's recorded size and is filled in reads of at most
			// 1024 bytes; an early end of stream raises IOException.
			byte[] buf = new byte[(int)entry.getSize()];
			int pos = 0, n = 1024;
			while (pos < buf.length) {
				if (buf.length - pos < 1024)
					n = buf.length - pos;
				int r = in.read(buf, pos, n);
				if (r < 0)
					throw new IOException();
				pos += r;
			}
			in.close();
			return new ByteArrayInputStream(buf);
		} catch (Exception x) { throw new IOException(); } finally { if (zip != null) zip.close(); }
	}
	
	public int getContentLength() {
		try {
			if (!connected)
				connect();
			return (int)entry.getSize();
		} catch (Exception x) { return -1; }
	}
	
	public long getLastModified() {
		try {
			if (!connected)
				connect();
			return entry.getTime();
		} catch (Exception x) { return 0; }
	}

}
