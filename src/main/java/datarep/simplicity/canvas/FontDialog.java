/*
 * Shows a modal dialog around a given font chooser, with Ok and Cancel buttons, and records which
 * button closed it. The constructor builds the layout, centers the dialog on the screen and shows
 * it. Because the dialog is modal, the constructor returns only once the dialog is disposed.
 * Callers then read getResult, which is 1 after Ok and stays 0 after Cancel.
 */
package datarep.simplicity.canvas;

import datarep.common.FixedSizeComponent;
import datarep.common.PaddedPanel;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;
import datarep.simplicity.FontChooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FontDialog extends TooltipDialog implements ActionListener{
	
	FixedSizeComponent gapEast = new FixedSizeComponent(10,10);
	FixedSizeComponent gapWest = new FixedSizeComponent(65,20);
	ChoiceBox unusedGap = new ChoiceBox();
	ContainerPanel topPanel = new ContainerPanel(new BorderLayout(5,5));
	FixedSizeComponent eastGap = new FixedSizeComponent(40,40);
	FixedSizeComponent centerGap = new FixedSizeComponent(40,40);
	PaddedPanel paddedPanel = new PaddedPanel();
	PushButton okButtonOld = new PushButton("Ok");
	PushButton cancelButtonOld = new PushButton("Cancel");
	ContainerPanel buttonPanel = new ContainerPanel(new FlowLayout(FlowLayout.LEFT,5,5));
	ContainerPanel mainPanel = new ContainerPanel(new BorderLayout(5,5));
	PushButton okButton = new PushButton("Ok");
	PushButton cancelButton = new PushButton("Cancel");
	ContainerPanel spareButtonPanel= new ContainerPanel(new 	FlowLayout(FlowLayout.LEFT,5,5));
	ContainerPanel gridPanel= new ContainerPanel(new GridBagLayout());
	FontChooser fontChooser;
	Font selectedFont;
	/**
	 * Java's default of 0 stands for no choice; only the Ok handler sets it to 1.
	 */
	int result;
	
	public FontDialog(Frame f,String title,FontChooser fc)
	{
		super(f,title,true);
		fontChooser=fc;
		selectedFont=null;
		setResizable(true);
		setBackground(SystemColor.control);
		setForeground(SystemColor.controlText);
		// The font chooser fills the top panel's center, with fixed-size spacers at its east and
		// west edges.
		topPanel.add("East", gapEast);
		topPanel.add("West", gapWest);
		topPanel.add("Center", fc);
		paddedPanel.setInsets2(0,0,0,0);
		paddedPanel.add("Center", centerGap);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		mainPanel.add("North", topPanel);
		mainPanel.add("East", eastGap);
		mainPanel.add("West", paddedPanel);
		mainPanel.add("Center", buttonPanel);
		add("Center",mainPanel);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		// Packing has to come first, because the centering below reads the packed size: a dialog
		// 400 pixels wide on a screen 1920 pixels wide lands at x 760.
		this.pack();
		Dimension screenSize = this.getToolkit().getScreenSize();
		setLocation((screenSize.width-this.getSize().width)/2,
					(screenSize.height-this.getSize().height)/2);
		show();
	}
	
	public int getResult(){return result;}

    public void actionPerformed(ActionEvent evt) 
    {
    	if(evt.getSource()==cancelButton)
    	{
    		this.dispose();
 		}
    	if(evt.getSource()==okButton)
    	{
    		// The result is set before dispose, so it is already in place when the blocked
    		// constructor returns to its caller.
    		selectedFont = fontChooser.getFont2();
    		result = 1;
    		this.dispose();
    	}
    
    }
	
	
}
