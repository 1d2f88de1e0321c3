package datarep.ide;

/**
*	a Dialog file in the project file list
*/

public class DialogItem extends FormNode
{
	public DialogItem(String directory, String name)
	{
		super(directory, name);
	}

	public String getSuffix()
	{
		return ".Dialog";
	}

	public String getIconPath()
	{
		return "Images/dialog.gif";
	}

	public String getTypeName()
	{
		return "Dialog";
	}

	public String getDefaultName()
	{
		return "Empty.Dialog";
	}
}
