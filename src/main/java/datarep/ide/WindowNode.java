/*
 * A FormNode for window designs: its files end in ".Window", new ones default to "Empty.Window",
 * and it uses the window icon and type name.
 */
package datarep.ide;

public class WindowNode extends FormNode
    {
    public WindowNode(String directory, String name)
        {
        super(directory, name);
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
