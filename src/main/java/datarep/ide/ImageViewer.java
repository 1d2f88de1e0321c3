/*
 * Builds a frame with the file's ImagePanel inside a scroll pane, 400 by 300 pixels; the caller
 * shows it.
 */
package datarep.ide;

import datarep.common.ImagePanel;

import java.awt.Frame;
import java.awt.ScrollPane;
import java.io.File;

/**
*	a window that shows an image file
*/

public class ImageViewer extends Frame
{
	public ImageViewer(File file)
	{
		super("Simplicity Image Viewer - " + file);
		ScrollPane pane = new ScrollPane();
		pane.add(new ImagePanel(file));
		add("Center", pane);
		setSize(400, 300);
	}
}
