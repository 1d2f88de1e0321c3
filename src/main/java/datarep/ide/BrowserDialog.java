/*
 * Modal dialog that asks for the full path of an HTML browser, prefilled from
 * SimplicityIDE.programSettings.browserCommand. The constructor builds the layout, centres the
 * window and calls show(). Because the dialog is modal, creating it blocks the caller until the
 * dialog closes. Ok copies the entered path into AppServices.getSettings().browserCommand. Cancel
 * and the window close box only dispose the dialog.
 */
package datarep.ide;

import datarep.AppServices;
import datarep.lawt.ContainerPanel;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class BrowserDialog extends TooltipDialog implements java.awt.event.ActionListener, java.awt.event.WindowListener {
	
	FilePathField pathField = new FilePathField("Please enter the full path for your HTML browser");
	PushButton okButton = new PushButton("Ok");
	PushButton cancelButton = new PushButton("Cancel");
	
	public BrowserDialog(Frame parent) {
		super(parent,"Web browser",true);
		
	  setResizable(true);
	  setBackground(SystemColor.control);
	  setForeground(SystemColor.controlText);
		
		pathField.setPath(SimplicityIDE.programSettings.browserCommand);

		Container buttonsPanel = new ContainerPanel(new FlowLayout(FlowLayout.CENTER,5,5));
		buttonsPanel.add(okButton);
		buttonsPanel.add(cancelButton);
		
		setLayout(new BorderLayout());
		add("Center",pathField);
		add("South",buttonsPanel);
		
		addWindowListener(this);
	  okButton.addActionListener(this);
	  cancelButton.addActionListener(this);
		
		// pack() must run before the size is read; without it getSize() would be zero and the
		// top-left corner would land at screen centre.
		pack();
	  Dimension d = getToolkit().getScreenSize();
	  // Centres the dialog on screen: a 400x150 dialog on a 1024x768 screen is placed at (312,
	  // 309).
	  setLocation( (d.width-getSize().width)/2, (d.height-getSize().height)/2);
	    
	  show();
	}
	
	public void actionPerformed(ActionEvent e) {
		// Only Ok stores the path; Cancel falls through to dispose without touching the settings.
		if (e.getSource()==okButton) {
			AppServices.getSettings().browserCommand = pathField.getPath();
		}
		dispose();
	}
	
	public void windowActivated(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	public void windowClosing(WindowEvent e) { dispose();	}
	public void windowDeactivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
}
