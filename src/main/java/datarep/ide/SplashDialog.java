/*
 * Welcome window that paints a background image and, while the mouse is over one of three hot
 * zones, a highlight image for open, new or tutorial. Mouse movement updates hoverButton and
 * repaints only when the zone changes. A press inside a zone stores the zone's number in
 * pressedButton and disposes the window, and the caller reads it once the constructor returns. A
 * checkbox shows the inverse of the openingDialog program setting, and each toggle writes the new
 * value and saves the settings at once. All coordinates are fixed pixel offsets into a 417 by 268
 * area, shifted by the window insets.
 */
package datarep.ide;

import datarep.lawt.Checkbox2;
import datarep.lawt.TooltipDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class SplashDialog extends TooltipDialog implements MouseListener, MouseMotionListener, ItemListener, WindowListener
    {
    /**
     * 0 when the pointer is over no zone, otherwise the zone number from buttonAt; paint uses it
     * to choose the highlight.
     */
    int hoverButton;
    Image backgroundImage;
    Image openImage;
    Image newImage;
    Image tutorImage;
    Checkbox2 startupCheckbox;

    /**
     * Stays 0 when the window is closed through its close box.
     */
    public int pressedButton;


    public SplashDialog(Frame parent)
        {
        super(parent, "Welcome to Simplicity", true);
        setLayout(null);
        setResizable(true);
        addMouseListener(this);
        addMouseMotionListener(this);
        addWindowListener(this);
        backgroundImage = getToolkit().getImage(getClass().getResource("Splash/openingPalmOS.jpg"));
        openImage = getToolkit().getImage(getClass().getResource("Splash/open.jpg"));
        newImage = getToolkit().getImage(getClass().getResource("Splash/new.jpg"));
        tutorImage = getToolkit().getImage(getClass().getResource("Splash/tutor.jpg"));

        // The background uses ID 0 and the three highlights share ID 1. waitForAll blocks until
        // every image has loaded, so the first paint has complete images; an interruption is
        // ignored.
        MediaTracker t = new MediaTracker(this);
        t.addImage(backgroundImage, 0);
        t.addImage(openImage, 1);
        t.addImage(newImage, 1);
        t.addImage(tutorImage, 1);
        try
            {
            t.waitForAll();
            }
        catch (Exception e)
            {
            }

        // The checkbox is checked when the window is not to open at startup, because its state is
        // the negation of openingDialog; itemStateChanged negates it back.
        add(startupCheckbox = new Checkbox2(null, !SimplicityIDE.programSettings.openingDialog));
        startupCheckbox.addItemListener(this);
        // pack makes the dialog displayable first, so getInsets returns the real border sizes used
        // for placement below.
        pack();
        Insets insets = getInsets();
        Dimension size = startupCheckbox.getPreferredSize();
        // Puts the checkbox's right edge at x 110 and centers it on y 251 of the drawing area; a
        // 20 by 16 checkbox lands at x 90 and y 243, plus the insets.
        startupCheckbox.setBounds(110 - size.width + insets.left, 251 - size.height / 2 + insets.top, size.width, size.height);

        Dimension screenSize = getToolkit().getScreenSize();
        setLocation((screenSize.width - getSize().width) / 2, (screenSize.height - getSize().height) / 2);
        setVisible(true);
        }


    public Dimension getPreferredSize()
        {
        // Preferred equals minimum, so pack sizes the window to the drawing area plus the insets.
        return getMinimumSize();
        }


    public Dimension getMinimumSize()
        {
        Insets insets = getInsets();
        return new Dimension(417 + insets.left + insets.right, 268 + insets.top + insets.bottom);
        }


    public void paint(Graphics g)
        {
        Insets insets = getInsets();
        g.drawImage(backgroundImage, insets.left, insets.top, this);
        // Each highlight is drawn over the background at its own fixed offset; zone 0 draws no
        // highlight.
        switch (hoverButton)
            {
            case 1:
                g.drawImage(openImage, 48 + insets.left, 150 + insets.top, this);
                break;
            case 2:
                g.drawImage(newImage, 178 + insets.left, 143 + insets.top, this);
                break;
            case 3:
                g.drawImage(tutorImage, 310 + insets.left, 149 + insets.top, this);
            }

        // super.paint comes after the images so anything it paints lands on top of them.
        super.paint(g);
        }


    // returns 1 (open), 2 (new), 3 (tutorial) or 0 for no button
    private int buttonAt(int x, int y)
        {
        // All three zones share the vertical band 150 to 230 inclusive, and their x ranges exclude
        // both ends. With zero insets, (60, 200) gives 1 and (120, 200) gives 0.
        Insets insets = getInsets();
        if (y >= 150 + insets.top && y <= 230 + insets.top)
            {
            if (x > 50 + insets.left && x < 105 + insets.left)
                return 1;
            if (x > 185 + insets.left && x < 240 + insets.left)
                return 2;
            if (x > 310 + insets.left && x < 367 + insets.left)
                return 3;
            }
        return 0;
        }


    public void itemStateChanged(ItemEvent event)
        {
        // The setting is saved on every toggle, not when the window closes.
        SimplicityIDE.programSettings.openingDialog = !startupCheckbox.getState();
        SimplicityIDE.settings.getIDE().saveProgramSettings();
        }


    public void mouseEntered(MouseEvent event)
        {
        }


    public void mouseExited(MouseEvent event)
        {
        }


    public void mousePressed(MouseEvent event)
        {
        // A press outside every zone stores 0 and keeps the window open.
        pressedButton = buttonAt(event.getX(), event.getY());
        if (pressedButton > 0)
            dispose();
        }


    public void mouseReleased(MouseEvent event)
        {
        }


    public void mouseClicked(MouseEvent event)
        {
        }


    public void mouseMoved(MouseEvent event)
        {
        int button = buttonAt(event.getX(), event.getY());
        if (button != hoverButton)
            {
            hoverButton = button;
            repaint();
            }
        }


    public void mouseDragged(MouseEvent event)
        {
        }


    public void windowActivated(WindowEvent event)
        {
        }


    public void windowClosed(WindowEvent event)
        {
        }


    public void windowClosing(WindowEvent event)
        {
        // Closing through the window frame disposes the window without setting pressedButton.
        dispose();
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
