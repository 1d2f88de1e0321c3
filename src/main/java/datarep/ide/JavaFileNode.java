package datarep.ide;

import datarep.javaarea.JavaEditor2;

/**
*	a Java source file in the project file list
*/

public class JavaFileNode extends ProjectItem implements SourceFileNode
{
	public JavaFileNode(String directory, String name)
	{
		super(directory, name);
	}

	public boolean isOpen()
	{
		return editor != null && editor.open;
	}

	public String getIconPath()
	{
		return "Images/javasource.gif";
	}

	// the editor window asks to save when it is closed, so the node does not listen to it
	public JavaEditor2 getEditorFrame()
	{
		if (!isOpen())
			editor = new JavaEditor2(getFile());
		return editor;
	}

	public void open()
	{
		if (SimplicityIDE.programSettings.javaEdCommand.equals(""))
		{
			getEditorFrame().setVisible(true);
			editor.toFront();
			return;
		}
		String[] command = {SimplicityIDE.programSettings.javaEdCommand, ""};
		try
		{
			command[1] = getFile().getCanonicalPath();
			Runtime.getRuntime().exec(command);
		}
		catch(Exception e)
		{
			System.out.println(command[0] + " " + command[1]);
			System.out.println("Command failed: check program settings.");
		}
	}

	public void close()
	{
		if (isOpen())
			editor.close();
	}

	public String getTypeName()
	{
		return "Java Source File";
	}

	public String getDefaultName()
	{
		return "Untitled.java";
	}

	//-----

	protected transient JavaEditor2 editor;
}
