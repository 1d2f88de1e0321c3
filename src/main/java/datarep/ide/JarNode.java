/*
 * Represents a jar archive in the project and opens it in one JarViewer window, kept in a
 * transient field; it also offers a conversion to PRC through a dialog. getMenuItems returns the
 * list that adds "Convert to PRC..." after the basic items. actionPerformed handles the two
 * jar-specific commands itself and passes every command except the conversion on to the
 * superclass. The viewer's window-closing event comes back here to dispose the viewer and clear
 * the field.
 */
package datarep.ide;

import datarep.classact.JarToPrcDialog;
import datarep.classact.JarViewer;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class JarNode extends ProjectItem implements WindowListener
    {
    static private String[] menuItemsBasic =
            {"View Contents...", null, "Rename", "Copy", "Delete"};
    static private String[] menuItems3 =
            {"View Contents...", null, "Rename", "Copy", "Delete", null, "Convert to PRC..."};

    protected transient JarViewer viewer;


    public String[] getMenuItems()
        {
        return menuItems3;
        }


    public void actionPerformed(ActionEvent event)
        {
        // "View Contents..." opens the viewer and still falls through to super.actionPerformed,
        // while "Convert to PRC..." returns before reaching it.
        if (event.getActionCommand().equals("View Contents..."))
            open();
        if (event.getActionCommand().equals("Convert to PRC..."))
            {
            convertToPrc();
            return;
            }

        super.actionPerformed(event);
        }


    public JarNode(String directory, String name)
        {
        super(directory, name);
        }


    public boolean isOpen()
        {
        if (viewer == null)
            return false;
        else
            return true;
        }


    public String getIconPath()
        {
        return "Images/jar.gif";
        }


    public void open()
        {
        // The viewer is created once and reused; later opens only show it and bring it to the
        // front.
        if (viewer == null)
            {
            viewer = new JarViewer(getIDE(), getFile());
            viewer.addWindowListener(this);
            }

        viewer.setVisible(true);
        viewer.toFront();
        }


    public void close()
        {
        // The field is cleared even when it was already null, so the next open always builds a new
        // viewer after a close.
        if (viewer != null)
            viewer.dispose();
        viewer = null;
        }


    public void convertToPrc()
        {
        // The dialog receives the IDE and this jar's file; nothing is kept on the node.
        new JarToPrcDialog(getIDE(), getFile());
        }



    public String getTypeName()
        {
        return "Jar Viewer";
        }


    public String getDefaultName()
        {
        return "";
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
