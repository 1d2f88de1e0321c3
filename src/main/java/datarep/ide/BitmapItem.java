/*
 * Lists a bitmap file in the project file list and edits it in one BitmapEditor window held by the
 * item. The first open builds and loads the editor and registers the item as its window listener;
 * later opens only raise it. Closing the window calls close, which disposes the editor.
 */
package datarep.ide;

import datarep.palm.BitmapEditor;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
*	a bitmap file in the project file list
*/

public class BitmapItem extends ProjectItem implements WindowListener
{
	public BitmapItem(String directory, String name)
	{
		super(directory, name);
	}

	public boolean isOpen()
	{
		if (bitmapEditor == null)
			return false;
		else
			return true;
	}

	public String getIconPath()
	{
		return "Images/bitmapfile.gif";
	}

	public void open()
	{
		if (bitmapEditor == null)
		{
			bitmapEditor = new BitmapEditor(getFile());
			bitmapEditor.addWindowListener(this);
			bitmapEditor.load();
		}

		bitmapEditor.setVisible(true);
		bitmapEditor.toFront();
	}

	public void close()
	{
		if (bitmapEditor == null)
			return;
		bitmapEditor.dispose();
		// The reference is kept while the editor's active flag is set, so isOpen stays true and
		// the next open reuses that editor instead of loading the file again.
		if (!bitmapEditor.active)
			bitmapEditor = null;
	}

	public String getTypeName()
	{
		return "Bitmap File";
	}

	public String getDefaultName()
	{
		return "Bitmap.Bitmap";
	}

	public String getSubdir()
	{
		return "Bitmaps";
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

	protected transient BitmapEditor bitmapEditor;
}
