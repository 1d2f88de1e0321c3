package datarep.ide;

public class WindowNode extends FormNode
    {
    public WindowNode(String name, String subdir)
        {
        super(name, subdir);
        }


    public String getSuffix()
        {
        return ".Window";
        }


    public String getIconPath()
        {
        return "Images/window.gif";
        }


    public String getTypeName()
        {
        return "Window";
        }


    public String getDefaultName()
        {
        return "Empty.Window";
        }
    }
