/*
 * A FormNode for panel designs: its files end in ".Panel", new ones default to "Empty.Panel", and
 * it uses the panel icon and type name.
 */
package datarep.ide;

public class PanelNode extends FormNode
    {
    public PanelNode(String directory, String name)
        {
        super(directory, name);
        }


    public String getSuffix()
        {
        return ".Panel";
        }


    public String getIconPath()
        {
        return "Images/panel.gif";
        }


    public String getTypeName()
        {
        return "Panel";
        }


    public String getDefaultName()
        {
        return "Empty.Panel";
        }
    }
