package datarep.ide;

/**
*	a Spotlet file in the project file list
*/

public class SpotletItem extends FormNode
{
	public SpotletItem(String directory, String name)
	{
		super(directory, name);
	}

	public String getSuffix()
	{
		return ".Spotlet";
	}

	public String getIconPath()
	{
		return "Images/spotlet.gif";
	}

	public String getTypeName()
	{
		return "Spotlet";
	}

	public String getDefaultName()
	{
		return "Empty.Spotlet";
	}
}
