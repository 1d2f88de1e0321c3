package datarep.ide;

/**
*	a Canvas file in the project file list
*/

public class CanvasItem extends FormNode
{
	public CanvasItem(String directory, String name)
	{
		super(directory, name);
	}

	public String getSuffix()
	{
		return ".Canvas";
	}

	public String getIconPath()
	{
		return "Images/canvas.gif";
	}

	public String getTypeName()
	{
		return "Canvas";
	}

	public String getDefaultName()
	{
		return "Empty.Canvas";
	}
}
