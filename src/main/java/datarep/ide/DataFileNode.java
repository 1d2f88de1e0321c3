/*
 * Represents a data file in the project tree and opens it in one of two ways: with the external
 * text editor command from the program settings, or in a single in-process DataFileEditor window.
 * The node keeps that window in a transient field and registers itself as its window listener. The
 * window's closing event comes back to close(), which disposes the editor only when it reports
 * that its changes can be discarded.
 */
package datarep.ide;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class DataFileNode extends ProjectItem implements WindowListener
    {
    /**
     * Transient, so it is not serialized with the node. It is null until the first in-process open
     * and is reset to null by a successful close.
     */
    protected transient DataFileEditor editor;


    public DataFileNode(String directory, String name)
        {
        super(directory, name);
        }


    public DataFileNode(String name)
        {
        super(name);
        }


    public boolean isOpen()
        {
        if (editor == null || !editor.isOpen())
            return false;
        else
            return true;
        }


    public String getIconPath()
        {
        return "Images/datafile.gif";
        }


    public void open()
        {
        // An external editor configured in the program settings takes precedence
        if (!SimplicityIDE.programSettings.textEdCommand.equals(""))
            {
            // The path slot is filled inside the try because getCanonicalPath can throw; if it
            // does, the printed command shows an empty path.
            String command[] = {SimplicityIDE.programSettings.textEdCommand, ""};
            try
                {
                command[1] = getFile().getCanonicalPath();
                Runtime.getRuntime().exec(command);
                }
            catch (Exception e)
                {
                System.out.println(command[0] + " " + command[1]);
                System.out.println("Command failed: check program settings.");
                }
            return;
            }

        // an editor closed by its own Exit item is not reused
        if (editor == null || !editor.isOpen())
            {
            editor = new DataFileEditor(getFile());
            // Registering this node makes the window's close box reach close(), so unsaved changes
            // get the same discard check as a menu close.
            editor.addWindowListener(this);
            }
        editor.setVisible(true);
        editor.toFront();
        }


    public void close()
        {
        // If the editor refuses to discard its changes, the window stays open and the field keeps
        // its reference.
        if (editor != null && editor.isOpen() && editor.canDiscardChanges())
            {
            editor.dispose();
            editor = null;
            }
        }


    public String getTypeName()
        {
        return "Data File";
        }


    public String getDefaultName()
        {
        return "Data.dat";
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
