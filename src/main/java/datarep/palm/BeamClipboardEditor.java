/*
 * Shows a resizable window for viewing and editing the text held in one clipboard file, and saves
 * it back on request. The file location is fixed once, when the class loads, and every editor
 * shares it. The constructor only builds and centers the window, so a caller must call
 * loadClipboard to fill the text area from the file. After that, Apply writes the whole text area
 * back to the file, and Close or the window's close box disposes the window.
 */
package datarep.palm;

import datarep.AppServices;
import datarep.lawt.PushButton;
import datarep.lawt.PlainTextArea;
import datarep.lawt.ContainerPanel;
import datarep.lawt.TooltipFrame;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

class BeamClipboardEditor extends TooltipFrame implements ActionListener, WindowListener {

    /**
     * Static, so every editor instance reads and writes the same file.
     */
    private static File clipboardFile;
    PlainTextArea clipboardText = new PlainTextArea("", 7, 30, TextArea.SCROLLBARS_VERTICAL_ONLY);
    PushButton applyButton = new PushButton("Apply Changes");
    PushButton closeButton = new PushButton("Close Editor");

    static {
	// Prefers the application's config directory; if looking it up throws anything at all, the
	// file falls back to a relative path, which resolves against the process working directory.
	try {
	    clipboardFile = new File(AppServices.getConfigDir(), "PalmBeamClipboard");
	} catch(Throwable x) {
	    clipboardFile = new File("PalmBeamClipboard");	    
	}
    }

    public BeamClipboardEditor(Frame frame) {
        super("Beam Clipboard Editor");
	this.setResizable(true);
        this.setBackground(SystemColor.control);
        this.setForeground(SystemColor.controlText);
	// add the apply/close buttons
	Container buttonPanel = new ContainerPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
	buttonPanel.add(applyButton);
	buttonPanel.add(closeButton);
	this.add("South", buttonPanel);
	this.add("Center", clipboardText);
        applyButton.addActionListener(this);
	closeButton.addActionListener(this);
        addWindowListener(this);
        // Pack first so getSize below reports the laid-out size used for centering; e.g. a 400x300
        // window on a 1024x768 screen lands at (312, 234).
        pack();
        // center this container on the screen
        Dimension d = getToolkit().getScreenSize();
        setLocation
            ((d.width - getSize().width) / 2, (d.height - getSize().height) / 2);
    }

    public void actionPerformed(ActionEvent event) {
	if(event.getSource() == applyButton) {
	  try {
	    // Apply replaces the file's whole contents with the text area, encoded with the platform
	    // default charset; any failure is ignored and the text area is left unchanged.
	    FileOutputStream clipboardOut = new FileOutputStream(clipboardFile);
	    clipboardOut.write(clipboardText.getText().getBytes());
	    clipboardOut.close();
	  } catch(Exception x) {
	  }
	}
	if(event.getSource() == closeButton) {
	    this.dispose();
	}
    }

    public void loadClipboard() {
	try {
	    FileInputStream clipboardIn = new FileInputStream(clipboardFile);
	    // The buffer is sized from the file length, so the whole file is read in one call; a
	    // missing or unreadable file lands in the catch and shows an empty text area.
	    byte[] text = new byte[(int)clipboardFile.length()];
	    clipboardIn.read(text);
	    clipboardIn.close();
	    clipboardText.setText(new String(text));
	} catch(Exception x) {
	    clipboardText.setText("");
	}
    }

    public void windowActivated(WindowEvent event) {
    }
    public void windowClosed(WindowEvent event) {
    }
    /**
     * Handles the close box the same way as the Close button.
     */
    public void windowClosing(WindowEvent event) {
	this.dispose();
    }
    public void windowDeactivated(WindowEvent event) {
    }
    public void windowDeiconified(WindowEvent event) {
    }
    public void windowIconified(WindowEvent event) {
    }
    public void windowOpened(WindowEvent event) {
    }    
}
