/*
 * Lists a folder in the project file list. Opening it moves the IDE file list into that folder and
 * refreshes it, without opening a window. isOpen and close work on an optional DataFileEditor
 * field, and a closing window routes through close.
 */
package datarep.ide;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
*	a folder in the project file list
*/
public class DataItem extends ProjectItem implements WindowListener
{
	public DataItem(String directory, String name)
	{
		super(directory, name);
	}

	public boolean isOpen()
	{
		if (editor == null) return false;
		else			return true;
	}

	public String getIconPath()
	{
		return "Images/folder.gif";
	}

	public void open()
	{
		getIDE().fileList.setDirectory(getFile().toString());
		getIDE().fileList.refresh();
	}

	public void close()
	{
		// The editor is disposed and released only when canDiscardChanges agrees; otherwise it
		// stays and isOpen keeps reporting true.
		if (editor != null && editor.canDiscardChanges())
		{
			editor.dispose();
			editor = null;
		}
	}

	public String getTypeName()
	{
		return "Data File";
	}

	public String getDefaultName()
	{
		return "Data.dat";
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

	protected transient DataFileEditor editor;
}
