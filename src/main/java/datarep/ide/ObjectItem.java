package datarep.ide;

/**
*	a Object file in the project file list
*/

public class ObjectItem extends FormNode
{
	public ObjectItem(String directory, String name)
	{
		super(directory, name);
	}

	public String getSuffix()
	{
		return ".Object";
	}

	public String getIconPath()
	{
		return "Images/object.gif";
	}

	public String getTypeName()
	{
		return "Object";
	}

	public String getDefaultName()
	{
		return "Empty.Object";
	}

}
