/*
 * Represents a class entry in the project whose file name ends in a six-character extension. The
 * node's menu adds Run, Debug and Build Jar to the standard items. Each of these builds the fully
 * qualified class name from the IDE's package lookup for the file and the file name without its
 * extension. It then hands that name to MainClassRunner, DebuggerWindow or JarBuilderFrame. open
 * shows the class in a single ClassViewer, and the viewer's window closing returns to close().
 */
package datarep.ide;

import datarep.classact.JarBuilderFrame;
import datarep.debug.DebuggerWindow;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class JavaSourceNode extends ProjectItem implements WindowListener
    {
    static private String[] menuItems2 =
            {
            "Open", null, "Rename", "Copy", "Delete",
            null, "Run", "Debug", null, "Build Jar..."
            };

    protected transient ClassViewer editor;


    public JavaSourceNode(String directory, String name)
        {
        super(directory, name);
        }


    public String[] getMenuItems()
        {
        return menuItems2;
        }


    public void actionPerformed(ActionEvent event)
        {
        // Run and Debug still fall through to super.actionPerformed after running; only Build Jar
        // returns early.
        if (event.getActionCommand().equals("Run"))
            run();
        if (event.getActionCommand().equals("Debug"))
            debug();
        if (event.getActionCommand().equals("Build Jar..."))
            {
            buildJar();
            return;
            }

        super.actionPerformed(event);
        }


    public boolean run()
        {
        MainClassRunner runner = new MainClassRunner(getClassName());
        // actionPerformed ignores this success flag; callers that need it must call run directly.
        return (runner.isSucceeded());
        }


    public void debug()
        {
        try
            {
            // An IllegalStateException from the debugger window is swallowed, so a failed start
            // shows nothing here.
            new DebuggerWindow(getClassName());
            }
        catch (IllegalStateException i)
            {
            }
        }


    public void buildJar()
        {
        new JarBuilderFrame(getIDE(), getClassName());
        }


    public String getClassName()
        {
        // Example: "Hello.class" in package "demo" gives "demo.Hello"; a null or empty package
        // gives just "Hello". The name must be longer than its six-character extension.
        String pack = getIDE().getPackageName(getFile());
        // strip the ".class" extension
        String cls = name.substring(0, name.length() - 6);
        if (pack != null && !pack.equals(""))
            cls = pack + "." + cls;
        return cls;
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
        return "Images/javaclass.gif";
        }


    public void open()
        {
        try
            {
            if (editor == null)
                {
                // Builds the same name as getClassName, written out inline.
                String pack = getIDE().getPackageName(getFile());
                String cls = name.substring(0, name.length() - 6);
                if (pack != null && !pack.equals(""))
                    cls = pack + "." + cls;

                editor = new ClassViewer(cls);
                editor.addWindowListener(this);
                }

            editor.setVisible(true);
            editor.toFront();
            }
        catch (Exception e)
            {

            // If the viewer cannot be built or shown, the partial viewer is disposed and the field
            // reset so the next open retries.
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
        return "Java Source File";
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
