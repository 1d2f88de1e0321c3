/*
 * Asks the user for a name and a size in pixels, then creates a new bitmap file beside a given
 * target file. The dialog is modal and is shown from the constructor, so construction returns only
 * after the dialog closes. While it is open, each edit in the three fields re-checks whether OK
 * may be pressed. Pressing OK hands the chosen file and size to BitmapEditor.create, and either
 * button closes the dialog.
 */
package datarep.palm;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.File;

public class CreateBitmapDialog extends TooltipDialog implements TextListener, ActionListener {

    Label2
	heading = new Label2("Create a new Palm OS bitmap:", Label.LEFT),
	nameLabel = new Label2("Name:", Label.LEFT),
	widthLabel = new Label2("Width", Label.LEFT),
	heightLabel = new Label2("Height", Label.LEFT),
	noteLabel = new Label2("Note:", Label.LEFT),
	widthNote = new Label2("The Palm OS requires the width to be", Label.LEFT),
	paddingNote = new Label2("padded to be a multiple of 16.", Label.LEFT);
    FixedSizeComponent
	topSpacer = new FixedSizeComponent(10, 10),
	nameSpacer = new FixedSizeComponent(10, 10),
	sizeSpacer = new FixedSizeComponent(10, 10),
	buttonSpacer = new FixedSizeComponent(10, 10);

    MaskedTextField
	nameField = new MaskedTextField(18, "", 30),
	widthField = new MaskedTextField(3, "", 5),
	heightField = new MaskedTextField(3, "", 5);
    ContainerPanel
	sizePanel = new ContainerPanel(new GridLayout(2, 2, 0, 0)),
	buttonPanel = new ContainerPanel(new FlowLayout(FlowLayout.CENTER, 5, 5)),
	mainPanel = new ContainerPanel(new StackLayout(0, 0, true));
    TitledPanel
	sizeFrame = new TitledPanel("Size in pixels", new BorderLayout());
    PushButton
	okButton = new PushButton("Ok"),
	cancelButton = new PushButton("Cancel");

    /**
     * The file whose name seeds the name field and whose parent directory receives the new bitmap.
     */
    File target;

    public CreateBitmapDialog(Frame frame, File target) {
	super(frame, "Create Bitmap", true);
	this.target = target;
	setResizable(true);
	this.setBackground(SystemColor.control);
	this.setForeground(SystemColor.controlText);
	nameField.setBackground(SystemColor.window);
	nameField.setForeground(SystemColor.windowText);
	// Every text change in the three fields re-runs textValueChanged, which keeps OK's enabled
	// state current.
	nameField.addTextListener((TextListener)this);
	widthField.setBackground(SystemColor.window);
	widthField.setForeground(SystemColor.windowText);
	widthField.addTextListener((TextListener)this);
	heightField.setBackground(SystemColor.window);
	heightField.setForeground(SystemColor.windowText);
	heightField.addTextListener((TextListener)this);
	sizePanel.add(widthLabel);
	sizePanel.add(heightLabel);
	sizePanel.add(heightField);
	sizePanel.add(widthField);
	sizeFrame.add("Center", sizePanel);
	noteLabel.setFont(new Font("Dialog", Font.BOLD, 12));
	okButton.addActionListener(this);
	cancelButton.addActionListener(this);
	buttonPanel.add(okButton);
	buttonPanel.add(cancelButton);
	mainPanel.add(heading);
	mainPanel.add(topSpacer);
	mainPanel.add(nameLabel);
	mainPanel.add(nameField);
	mainPanel.add(nameSpacer);
	mainPanel.add(sizeFrame);
	mainPanel.add(sizeSpacer);
	mainPanel.add(noteLabel);
	mainPanel.add(widthNote);
	mainPanel.add(paddingNote);
	mainPanel.add(buttonSpacer);
	mainPanel.add(buttonPanel);
	add("Center", mainPanel);
	// Defaults to the target's name and a 16 by 16 size, a width that already meets the
	// multiple-of-16 rule stated in the note.
	nameField.setText2(target.getName());
	widthField.setText2("16");
	heightField.setText2("16");
	pack();
	Dimension d = getToolkit().getScreenSize();
	setLocation((d.width - getSize().width) / 2, (d.height - getSize().height) / 2);
	// Because the dialog is modal, show blocks here until dispose is called from actionPerformed.
	show();

    }

    public void actionPerformed(ActionEvent event) {
	if(event.getSource() == okButton) {
	    String desiredName = nameField.getText2();
	    // The suffix check ignores case, so "Logo.BITMAP" is kept as is, while "logo" becomes
	    // "logo.bitmap".
	    if(!desiredName.toLowerCase().endsWith(".bitmap"))
		desiredName = desiredName + ".bitmap";
	    // The new file goes in the target's parent directory, with the width and height read as
	    // integers from the fields as typed.
	    BitmapEditor.create
		(new File(target.getParent(), desiredName),
		 widthField.getInt(), heightField.getInt());
	}
	// Runs for OK and Cancel alike, so any button action closes the dialog.
	dispose();
    }

    public void textValueChanged(TextEvent event) {
	// OK is enabled only with a non-empty name and a width and height both above zero; e.g. a
	// height of 0 disables it.
	okButton.setEnabled
	    (!nameField.getText2().equals("") &&
	     widthField.getInt() > 0 && heightField.getInt() > 0);
    }

    /** provide extra padding around all the edges */
    public Insets getInsets() {
	// Adds 20 pixels to each edge of the inherited insets, so with zero frame insets the content
	// sits 20 pixels in from every side.
	Insets old = super.getInsets();
	old.left += 20;
	old.right += 20;
	old.top += 20;
	old.bottom += 20;
	return(old);
    }
}
