/*
 * Lists a PRC file in the project file list. open runs the program from the prcsync setting with
 * the file's canonical path as its one argument, and prints the command if that fails. Nothing is
 * kept open, so isOpen is always false and close does nothing.
 */
package datarep.ide;

import java.io.File;

/**
*	a PRC file in the project file list
*/

public class PrcItem extends ProjectItem
{
	public PrcItem(String directory, String name)
	{
		super(directory, name);
	}

	public boolean isOpen()
	{
		return false;
	}

	public String getTypeName()
	{
		return "PRC";
	}

	public String getDefaultName()
	{
		return "";
	}

	public String getIconPath()
	{
		return "Images/prc.gif";
	}

	public void open()
	{
		String[] command = new String[2];

		try
		{
			File binDir = new File(new File(AppPaths.getInstallDir(), 
							"j2me_cldc"), "bin");
			command[0] = SimplicityIDE.programSettings.prcsyncCommand;
			command[1] = getFile().getCanonicalPath();

			Runtime.getRuntime().exec(command);
		}
		catch(Exception e)
		{
			System.out.println(command[0] + " " + command[1]);
			System.out.println("Command failed: check program settings.");
		}
	}

	public void close()
	{
	}
}
