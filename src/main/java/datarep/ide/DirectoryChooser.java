package datarep.ide;

import java.awt.Frame;
import java.io.File;
import javax.swing.JFileChooser;

/**
 * A modal directory picker; AWT has none, so the JDK's file chooser does the work.
 */
public class DirectoryChooser
{
	public static String showDialog(Frame owner)
	{
		return showDialog(owner, "Choose a Directory", null);
	}

	/**
	 * Returns the chosen directory's path, or null on cancel.
	 */
	public static String showDialog(Frame owner, String title, String initialPath)
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(title);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		if (initialPath != null && !initialPath.equals(""))
			chooser.setCurrentDirectory(new File(initialPath));

		if (chooser.showDialog(owner, "Choose") != JFileChooser.APPROVE_OPTION)
			return null;

		return chooser.getSelectedFile().getPath();
	}
}
