/*
 * A FormNode for frame designs: its files end in ".Frame", new ones default to "Empty.Frame", and
 * it uses the frame icon and type name.
 */
package datarep.ide;

public class FrameNode extends FormNode
    {
    public FrameNode(String directory, String name)
        {
        super(directory, name);
        }


    public String getSuffix()
        {
        return ".Frame";
        }


    public String getIconPath()
        {
        return "Images/frame.gif";
        }


    public String getTypeName()
        {
        return "Frame";
        }


    public String getDefaultName()
        {
        return "Empty.Frame";
        }
    }
