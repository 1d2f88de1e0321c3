/*
 * Starts the application: main shows a centred wait frame and a splash screen, builds
 * SimplicityIDE from the command-line arguments, and on any construction failure shows the
 * exception in a dialog and exits. On success it keeps the splash up for about a second, offers an
 * opening dialog when no arguments were given and the setting allows it, then discards the wait
 * frame and repaints the IDE. Last, it looks in the settings directory for an older license file
 * and prints a notice on standard output.
 */
package datarep;

import datarep.common.OptionDialog;
import datarep.ide.AppPaths;
import datarep.ide.SimplicityIDE;
import datarep.ide.SplashDialog;
import datarep.ide.SplashScreen;
import datarep.lawt.Label2;
import datarep.lawt.TooltipFrame;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

public class Simplicity extends TooltipFrame implements WindowListener
{
    public Simplicity()
    {
        super("Simplicity");
        setBackground(SystemColor.control);
        setForeground(SystemColor.controlText);
        addWindowListener(this);
        add("Center", new Label2("      Please Wait...      ", 1));
        pack();
        Dimension d = getToolkit().getScreenSize();
        // Centres the frame: on a 1920x1080 screen a 300x120 frame lands at (810, 480).
        setLocation((d.width - getSize().width)/2, (d.height - getSize().height)/2);
        show();
    }

    /**
     * Wide fixed insets pad the label so the wait frame is larger than its text alone.
     */
    public Insets getInsets()
    {
        return new Insets(50, 30, 30, 30);
    }

    public static void main(String arg[])
    {
        Simplicity f = new Simplicity();
        // The splash is owned by the wait frame and must be disposed on every path below.
        SplashScreen ss = new SplashScreen(f, true);
        ss.toFront();
        reserved();

        SimplicityIDE ide = null;

        try
        {
            ide = new SimplicityIDE(arg);
        }
        catch(ExceptionInInitializerError e)
        {
            ss.dispose();
            e.printStackTrace(System.out);
            // An initializer error wraps the real cause, so that inner exception is printed and
            // shown in the dialog instead of the wrapper.
            e.getException().printStackTrace(System.out);
            OptionDialog od =
                new OptionDialog(f,
                                 "Simplicity for Java",
                                 e.getException().getClass().getName() + ": "
                                 + e.getException().getMessage(),
                                 new String [] { "result", " OK " });
            // Exiting is required here because ide is still null and the code below dereferences
            // it.
            System.exit(0);
        }
        catch(Throwable e)
        {
            ss.dispose();
            e.printStackTrace(System.out);
            OptionDialog od =
                new OptionDialog(f,
                                 "Simplicity for Java",
                                 e.getClass().getName() + ": "
                                 + e.getMessage(),
                                 new String [] { "result", " OK " });
            System.exit(0);
        }


        ss.toFront();

        // Holds the splash for one second after the IDE is built before closing it.
        try { Thread.sleep(1000); } catch(Exception e) { }
	    ss.dispose();

        if(arg.length == 0 && ide.programSettings.openingDialog)
        {
            SplashDialog sd = new SplashDialog(f);
            // Button 1 opens a project, 2 creates one, 3 opens the tutorials; any other value does
            // nothing.
            switch(sd.pressedButton)
            {
                case 1: ide.openProject(); break;
                case 2: ide.newProject(); break;
                case 3: ide.openTutorials(); break;
            }
        }

        f.setVisible(false);
        f.dispose();
        ide.repaint();

        File settingsDir = AppPaths.getSettingsDir();
        // The notice prints only when no .lic_txt marker exists in the settings directory and a
        // license.dat is found either there or in its parent directory.
        if(!(new File(settingsDir, ".lic_txt").exists()))
        {
            File licensef1 = new File(settingsDir, "license.dat");
            File licensef2 = new File(settingsDir.getParent(), "license.dat");
            if(licensef1.exists() || licensef2.exists())
            {
                System.out.println("Simplicity for Java detected a license.dat file.\n");
                System.out.println("A new license management system has been implemented with the");
                System.out.println("release of version 1.2 of Simplicity for Java. Please contact");
                System.out.println("sales@vendor.example for a replacement license. Please");
                System.out.println("include in the email the contents of your current license.dat file");
            }
        }
    }

    private static void reserved()
    {
    }

    public void windowActivated(WindowEvent e)
    {
    }

    public void windowClosed(WindowEvent e)
    {
    }

    /**
     * Closing the wait frame only disposes it; it does not exit the program.
     */
    public void windowClosing(WindowEvent e)
    {
        dispose();
    }

    public void windowDeactivated(WindowEvent e)
    {
    }

    public void windowDeiconified(WindowEvent e)
    {
    }

    public void windowIconified(WindowEvent e)
    {
    }

    public void windowOpened(WindowEvent e)
    {
    }
}
