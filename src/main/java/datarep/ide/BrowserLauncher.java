/*
 * Opens a URL or local file in a web browser. It tries the configured browser command first, then
 * Windows shell start commands chosen by os.name. As a last resort it asks the user for a browser
 * through BrowserDialog and retries once. An attempt counts as a success as soon as exec returns
 * without throwing; the exit status of the launched process is never checked.
 */
package datarep.ide;

import datarep.AppServices;

import java.io.File;
import java.io.IOException;

public class BrowserLauncher {
	
	public static boolean openFile(File file) {
		try {
			return openUrl("file://"+file.getCanonicalPath());
		} catch (IOException ex) {
			return false;
		}
	}
	
	public static boolean openUrl(String url) {
		// A blank or whitespace-only command skips straight to the operating-system fallbacks.
		if (!AppServices.getSettings().browserCommand.trim().equals("")) {
			String[] exec = new String[]{
				AppServices.getSettings().browserCommand,
				url
			};
			try {
				Runtime.getRuntime().exec(exec);
				return true;
			} catch (Exception ex) {
			}
		}
		
		if (System.getProperty("os.name").startsWith("Windows NT")) {
			try {
				Runtime.getRuntime().exec("cmd /C start \"browser\" \""+url+"\"");
				return true;
			} catch (Exception ex) {
			}
		}

		if (System.getProperty("os.name").startsWith("Windows 2000")) {
			try {
				Runtime.getRuntime().exec("cmd /C start \"browser\" \""+url+"\"");
				return true;
			} catch (Exception ex) {
			}
		}
		// Other Windows versions run start without cmd /C; if that exec throws, control reaches
		// the dialog below.
		if (System.getProperty("os.name").startsWith("Windows")) {
			try {
				Runtime.getRuntime().exec("start \""+url+"\"");
				return true;
			} catch(Exception ex) {
			}
		}
		
    // Ask the user for a browser and try once more
    new BrowserDialog(AppServices.getFrame());
    // BrowserDialog is modal, so by this line the user has closed it, and any newly entered
    // command is already in the settings read here.
    String[] exec = new String[]{
			AppServices.getSettings().browserCommand,
			url
		}; 
    try {
  		Runtime.getRuntime().exec(exec);
      return true;
  	} catch (Exception ex) {
  		return false;
  	}
	}
	
}
