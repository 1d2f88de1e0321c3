package datarep.ide;

import datarep.javaarea.JavaEditor2;

import java.awt.event.WindowEvent;
import java.io.File;

/**
*	the window for a text or data file: the Java editor's window, with save and "discard changes?"
*/

public class DataFileEditor extends JavaEditor2
{
	public DataFileEditor(File file)
	{
		super(file);
		setTitle("Simplicity Text Editor - " + file);
	}

	public boolean isOpen()
	{
		return open;
	}

	// close, asking to save the changes
	public void exit()
	{
		close();
	}

	public boolean canDiscardChanges()
	{
		return confirmDiscard();
	}

	// the file list node that opened this window closes it (asking to save as it sees fit)
	public void windowClosing(WindowEvent e)
	{
	}
}
