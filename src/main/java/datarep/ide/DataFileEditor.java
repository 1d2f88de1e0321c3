package datarep.ide;

import datarep.javaarea.JavaEditor2;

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
}
