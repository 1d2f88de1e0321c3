/*
 * A placeholder project item with an empty name, icon, type and default name; it never reports
 * itself open, and every action, including copy, rename and delete2, does nothing.
 */
package datarep.ide;

public class EmptyNode extends ProjectItem
    {
    public EmptyNode()
        {
        super("");
        }


    public boolean isOpen()
        {
        return false;
        }


    public String getIconPath()
        {
        return "";
        }


    public void open()
        {
        }


    public void close()
        {
        }


    public String getTypeName()
        {
        return "";
        }


    public String getDefaultName()
        {
        return "";
        }


    public void copy()
        {
        }


    public void rename()
        {
        }


    public void delete2()
        {
        }
    }
