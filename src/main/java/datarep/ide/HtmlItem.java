/*
 * Lists an HTML file in the project file list and hands it to BrowserLauncher on open; no window
 * is kept, so isOpen is always false and close does nothing.
 */
package datarep.ide;

/**
*	a HTML file in the project file list
*/

public class HtmlItem extends ProjectItem
{
	public HtmlItem(String directory, String name)
	{
		super(directory, name);
	}

	public HtmlItem(String name)
	{
		super(name);
	}

	public boolean isOpen()
	{
		return false;
	}

	public String getIconPath()
	{
		return "Images/htmlfile.gif";
	}

	public void open()
	{
		BrowserLauncher.openFile(getFile());
	}

	public void close()
	{
	}

	public String getTypeName()
	{
		return "Html File";
	}

	public String getDefaultName()
	{
		return "Source.html";
	}
}
