/*
 * Lists a sound file in the project file list and opens it in an internal SoundPlayerWindow or in
 * an external program named by the sound editor setting. With the setting empty, one player per
 * item is created on demand, kept in soundPlayer and released by close, which also runs when its
 * window is closing. An external program is not tracked, so isOpen stays false for it.
 */
package datarep.ide;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
*	a sound file in the project file list
*/

public class SoundItem extends ProjectItem implements WindowListener
{
	public SoundItem(String directory, String name)
	{
		super(directory, name);
	}

	public boolean isOpen()
	{
		if (soundPlayer == null)
			return false;
		else
			return true;
	}

	public String getIconPath()
	{
		return "Images/soundfile.gif";
	}

	public void open()
	{
		if (SimplicityIDE.programSettings.soundEdCommand.equals(""))
		{
			if (soundPlayer == null)
			{
				soundPlayer = new SoundPlayerWindow(getFile());
				soundPlayer.addWindowListener(this);
			}
			soundPlayer.setVisible(true);
			soundPlayer.toFront();
		}
		else
		{
			// command[1] starts empty so the failure message can still print if getCanonicalPath
			// throws; the path is then passed as its own array element and is not split on spaces.
			String[] command = new String[2];

			command[0] = SimplicityIDE.programSettings.soundEdCommand;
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
		if (soundPlayer != null)
		{
			soundPlayer.dispose();
			soundPlayer = null;
		}
	}

	public String getTypeName()
	{
		return "Sound File";
	}

	public String getDefaultName()
	{
		return "Sound.au";
	}

	public String getSubdir()
	{
		return "Sounds";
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

	protected transient SoundPlayerWindow soundPlayer;
}
