/*
 * Represents a JavaBean class registered with the project. Its name field holds the class name,
 * and its file is a ".bean" text file under "Beans" that contains that name. importFile asks for a
 * bean class through ImportBeanDialog, checks that the IDE's class loader can load it, and writes
 * that file. open shows the class in a single ClassViewer, whose window closing comes back to
 * close().
 */
package datarep.ide;

import datarep.lawt.TooltipFrame;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileWriter;

public class JavaBeanNode extends ProjectItem implements WindowListener
    {
    protected transient ClassViewer editor;


    public JavaBeanNode(String directory, String name)
        {
        super(directory, name);
        }


    public boolean isOpen()
        {
        if (editor == null)
            return false;
        else
            return true;
        }


    public String getIconPath()
        {
        return "Images/javabean.gif";
        }


    public boolean importFile(TooltipFrame parent)
        {
        ImportBeanDialog d = new ImportBeanDialog(parent);
        // The node's name is set from the dialog before any check, so it keeps the chosen name
        // even when the import then fails.
        name = d.beanName;
        try
            {
            // Any Throwable from loading the class or writing the file, including
            // ClassNotFoundException or a linkage error, makes the method return false.
            ClassLoader m = SimplicityIDE.settings.getIDE().createClassLoader();
            Class startClass = m.loadClass(name);
            if (startClass == null)
                return false;
            // record the bean's class name in the project's Beans folder
            FileWriter writer = new FileWriter(new File(SimplicityIDE.settings.dir + File.separator + "Beans" + File.separator + name + ".bean"));
            try
                {
                // The finally block closes the writer even when write throws; that failure still
                // returns false through the outer catch.
                writer.write(name);
                }
            finally
                {
                writer.close();
                }
            }
        catch (Throwable i)
            {
            return false;
            }
        return true;
        }


    public void open()
        {
        try
            {
            if (editor == null)
                {
                editor = new ClassViewer(name);
                editor.addWindowListener(this);
                }

            editor.setVisible(true);
            editor.toFront();
            }
        catch (Exception e)
            {

            // If the viewer cannot be shown, any partly built viewer is disposed and the field
            // cleared so the next open starts over. No error is shown.
            if (editor != null)
                {
                editor.dispose();
                editor = null;
                }
            }
        }


    public void close()
        {
        if (editor != null)
            {
            editor.dispose();
            editor = null;
            }
        }


    public String getTypeName()
        {
        return "Java Bean";
        }


    public String getDefaultName()
        {
        return "";
        }


    /**
     * Names the same folder that importFile writes the ".bean" file into.
     */
    public String getSubdir()
        {
        return "Beans";
        }


    public String getName()
        {
        // Appends ".bean" to the stored class name, so class "Button" reports "Button.bean", the
        // file name importFile writes.
        return name + ".bean";
        }


    public void windowActivated(WindowEvent event)
        {
        }


    public void windowClosed(WindowEvent event)
        {
        }


    public void windowClosing(WindowEvent event)
        {
        close();
        }


    public void windowDeactivated(WindowEvent event)
        {
        }


    public void windowDeiconified(WindowEvent event)
        {
        }


    public void windowIconified(WindowEvent event)
        {
        }


    public void windowOpened(WindowEvent event)
        {
        }
    }
