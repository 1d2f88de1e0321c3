/*
 * A FormNode for main program designs: its files end in ".Main", new ones default to "Empty.Main",
 * and it uses the main program icon and type name.
 */
package datarep.ide;

public class MainProgramNode extends FormNode
    {
    public MainProgramNode(String directory, String name)
        {
        super(directory, name);
        }


    public String getSuffix()
        {
        return ".Main";
        }


    public String getIconPath()
        {
        return "Images/main.gif";
        }


    public String getTypeName()
        {
        return "Main Program";
        }


    public String getDefaultName()
        {
        return "Empty.Main";
        }
    }
