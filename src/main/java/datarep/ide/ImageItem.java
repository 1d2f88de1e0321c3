/*
 * Lists an image file in the project file list and opens it in an internal ImageViewer or in an
 * external program named by the image editor setting. With the setting empty, one viewer per item
 * is created on demand, kept in imageViewer and released by close, which also runs when its window
 * is closing. An external program is not tracked, so isOpen stays false for it.
 */
package datarep.ide;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
*	an image file in the project file list
*/

public class ImageItem extends ProjectItem implements WindowListener
{
	public ImageItem(String directory, String name)
	{
		super(directory, name);
	}

	public boolean isOpen()
	{
		if (imageViewer == null)
			return false;
		else
			return true;
	}

	public String getIconPath()
	{
		return "Images/imagefile.gif";
	}

	public void open()
	{
		if (SimplicityIDE.programSettings.imageEdCommand.equals(""))
		{
			if (imageViewer == null)
			{
				imageViewer = new ImageViewer(getFile());
				imageViewer.addWindowListener(this);
			}
			imageViewer.setVisible(true);
			imageViewer.toFront();
		}
		else
		{
			// command[1] starts empty so the failure message can still print if getCanonicalPath
			// throws; the path is then passed as its own array element and is not split on spaces.
			String[] command = new String[2];

			command[0] = SimplicityIDE.programSettings.imageEdCommand;
			command[1] = "";
			try
			{
				command[1] = getFile().getCanonicalPath();
				Runtime.getRuntime().exec(command);
			}
			catch(Exception e)
			{
				System.out.println(command[0] + " " + command[1]);
				System.out.println("Command failed: " +
							"check program settings.");
			}
		}
	}

	public void close()
	{
		if (imageViewer != null)
		{
			imageViewer.dispose();
			imageViewer = null;
		}
	}

	public String getTypeName()
	{
		return "Image File";
	}

	public String getDefaultName()
	{
		return "Image.gif";
	}

	public String getSubdir()
	{
		return "Images";
	}

	//-----
	//	WINDOW LISTENER

	public void windowActivated(WindowEvent e) { }
	public void windowClosed(WindowEvent e) { }
	public void windowClosing(WindowEvent e)
	{
		close();
	}
	public void windowDeactivated(WindowEvent e) { }
	public void windowDeiconified(WindowEvent e) { }
	public void windowIconified(WindowEvent e) { }
	public void windowOpened(WindowEvent e) { }

	//-----

	protected transient ImageViewer imageViewer;
}
