/*
 * Lists a text file in the project file list and opens it in an internal DataFileEditor or in an
 * external program from the text editor setting. The internal editor counts as open only while its
 * open flag is set, so a new editor is built whenever the last one has closed. close asks an open
 * editor to exit, and it also runs when that editor's window is closing.
 */
package datarep.ide;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;

/**
*	a text file in the project file list
*/

public class TextItem extends ProjectItem implements WindowListener
{
	public TextItem(String directory, String name)
	{
		super(directory, name);
	}

	public TextItem(String name)
	{
		super(name);
	}

	public boolean isOpen()
	{
		if (textEditor == null)
			return false;
		else
			return textEditor.open;
	}

	public String getIconPath()
	{
		return "Images/text.gif";
	}

	public void open()
	{

		if (SimplicityIDE.programSettings.textEdCommand.equals(""))
		{
			if (textEditor == null || !textEditor.open)
			{
				textEditor = new DataFileEditor(getFile());
				textEditor.addWindowListener(this);
			}
			textEditor.setVisible(true);
			textEditor.toFront();
		}
		else
		{
			String command = SimplicityIDE.programSettings.textEdCommand;
			try
			{
				// The setting is split on whitespace, and the canonical path is appended as the
				// last element: 'ed -w' becomes {ed, -w, path}.
				StringTokenizer tok = new StringTokenizer(command);
				String[] args = new String[tok.countTokens() + 1];
				for (int i = 0; tok.hasMoreTokens(); i++)
					args[i] = tok.nextToken();
				args[args.length - 1] = getFile().getCanonicalPath();
				// command is extended only so the failure message shows the full line.
				command += " " + args[args.length - 1];
				Runtime.getRuntime().exec(args);
			}
			catch(Exception e)
			{
				System.out.println(command);
				System.out.println("Command failed: " +
							"check program settings.");
			}
		}
	}

	public void close()
	{
		// a Cancel in the save prompt leaves the editor open, and this item keeps it
		if (textEditor != null && textEditor.open)
		{
			textEditor.exit();
		}
	}

	public String getTypeName()
	{
		return "Text File";
	}

	public String getDefaultName()
	{
		return "Text.txt";
	}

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

	protected transient DataFileEditor textEditor;
}
