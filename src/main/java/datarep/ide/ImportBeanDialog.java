/*
 * Shows a modal dialog that asks for the full class name of a Java Bean. The constructor builds,
 * packs, centers and shows the dialog. Because the dialog is modal, show() blocks until
 * actionPerformed disposes it, so when the constructor returns the caller can read beanName right
 * away. beanName holds the typed text if the user confirmed, or stays null if the user cancelled.
 */
package datarep.ide;

import datarep.common.WrapLabel;
import datarep.common.PaddedPanel;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;
import datarep.lawt.LineEditor;
import datarep.lawt.ContainerPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ImportBeanDialog extends TooltipDialog implements ActionListener {
	// sub-controls
	WrapLabel instructionText = new WrapLabel
		(" Enter the full name of the Bean\n" +
		"eg. java.awt.Button");
	PushButton okButton = new PushButton("Ok");
	PushButton cancelButton = new PushButton("Cancel");
	ContainerPanel buttonPanel = new ContainerPanel();
	LineEditor nameField = new LineEditor("", 30);
	ContainerPanel formPanel = new ContainerPanel();
	PaddedPanel paddingPanel = new PaddedPanel();
	// the name of the Java Bean to import
	public String beanName;

	/**
	 * Create and display a BeanImport form
	 */
	public ImportBeanDialog(Frame parent) {
		super(parent, "Import Java Bean", true);
		// setup form fields
		setResizable(true);
		setBackground(SystemColor.control);
		setForeground(SystemColor.controlText);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		nameField.addActionListener(this);
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		formPanel.setLayout(new BorderLayout(5, 5));
		formPanel.add("North", instructionText);
		formPanel.add("South", buttonPanel);
		formPanel.add("Center", nameField);
		paddingPanel.setInsets2(10, 10, 10, 10);
		paddingPanel.add("Center", formPanel);
		add("Center", paddingPanel);
		pack();
		// position the form in mid-screen
		Dimension screen = getToolkit().getScreenSize();
		setLocation((screen.width - getSize().width) / 2, (screen.height - getSize().height) / 2);
		show();
	}

	// button actions
	public void actionPerformed(ActionEvent e) {
		// Pressing Enter in the name field counts the same as OK. Cancel leaves beanName null, and
		// an empty field yields an empty string rather than null. Every action disposes the
		// dialog, which lets the blocked show() call return.
		if (e.getSource() == okButton || e.getSource() == nameField)
			beanName = nameField.getText();
		dispose();
	}
}
