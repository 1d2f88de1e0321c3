/*
 * Modal dialog for editing the radio-button group names stored on the first part of a form, which
 * is cast to KaSpotlet. When it opens, the list is filled from that part's radioGroupNames. Add,
 * Enter in the name field, Edit and Remove change only the list. Ok replaces the array with the
 * list's items in order, while Cancel drops all edits.
 */
package datarep.palm;

import datarep.common.StackLayout;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.ListBox;
import datarep.lawt.MaskedTextField;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;
import datarep.simplicity.Form;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class RadioGroupEditor extends TooltipDialog implements KeyListener, ActionListener
{
Label2          nameLabel = new Label2("New group name", Label.LEFT);
public MaskedTextField nameField = new MaskedTextField(18, "", 15);
ContainerPanel  namePanel = new ContainerPanel();

PushButton      addButton = new PushButton("Add  >>");
PushButton      editButton = new PushButton("<<  Edit");
PushButton      removeButton = new PushButton("Remove");
ContainerPanel  buttonPanel = new ContainerPanel();

Label2          groupsLabel = new Label2("Group names", Label.LEFT);
ListBox         groupList = new ListBox(8,false);
ContainerPanel  groupsPanel = new ContainerPanel();

ContainerPanel   listPanel = new ContainerPanel();

PushButton       okButton = new PushButton("Ok");
PushButton       cancelButton = new PushButton("Cancel");

ContainerPanel   footerButtons = new ContainerPanel();  
ContainerPanel   mainPanel = new ContainerPanel();

Form form;

public RadioGroupEditor(Form _form)
{
	// The form is the dialog's owner window, and the true argument makes the dialog modal, so show
	// in the constructor blocks until dispose.
	super(_form, "Radio Button group editor", true);
	
	this.form = _form;
	
	setResizable(true);
	setBackground(SystemColor.control);
	setForeground(SystemColor.controlText);

	setLayout(new BorderLayout(0,0));

	// name entry
	nameField.addKeyListener(this);
	namePanel.setLayout(new StackLayout());
	namePanel.add(nameLabel);
	namePanel.add(nameField);
	namePanel.add(new Label2(" "));
	
	addButton.addActionListener(this);
	editButton.addActionListener(this);
	removeButton.addActionListener(this);
	buttonPanel.setLayout(new GridLayout(3, 1, 0, 8));
	buttonPanel.setFont(new Font("Dialog", Font.BOLD, 12));
	buttonPanel.add(addButton);
	buttonPanel.add(editButton);
	buttonPanel.add(removeButton);
	
	groupsPanel.setLayout(new StackLayout());
	groupsPanel.add(groupsLabel);
	groupsPanel.add(groupList);
	
	// main panel    	
	listPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 15, 0));
	listPanel.add(namePanel);
	listPanel.add(buttonPanel);
	listPanel.add(groupsPanel);

	okButton.addActionListener(this);
	cancelButton.addActionListener(this);

	footerButtons.setLayout(new GridLayout(1, 2, 20, 8));
	footerButtons.setFont(new Font("Dialog", Font.BOLD, 12));
	footerButtons.add(okButton);
	footerButtons.add(cancelButton);

	Container footerPanel = new ContainerPanel(new FlowLayout(FlowLayout.CENTER, 8, 8));
	footerPanel.add(footerButtons);

	mainPanel.setLayout(new BorderLayout(0, 0));
	mainPanel.add("North", listPanel);
	mainPanel.add("South", footerPanel);
	add("Center", mainPanel);
	
	// display current state
	KaSpotlet spotlet = (KaSpotlet)form.parts.elementAt(0);
	for (int i=0; i<spotlet.radioGroupNames.length; i++)
		groupList.appendItem(spotlet.radioGroupNames[i]);
	
	pack();
	
	Dimension d = getToolkit().getScreenSize();
	setLocation((d.width-getSize().width)/2,(d.height-getSize().height)/2);
				
	show();
}

public void keyPressed(KeyEvent e)
{
}

public void keyReleased(KeyEvent e)
{
}

public void keyTyped(KeyEvent e)
{
	// Enter in the name field does the same as Add: empty text is ignored, anything else is
	// appended (even a name already listed), and the field is cleared.
	if (e.getSource() == nameField && e.getKeyChar() == '\n')
	{
		if ( nameField.getValue().equals("") )
			return;
		
		groupList.appendItem(nameField.getValue());
		nameField.setValue("");
	}
}

public void actionPerformed(ActionEvent e)
{
	if (e.getSource() == addButton) 
	{
		if ( nameField.getValue().equals("") )
			return;

		groupList.appendItem(nameField.getValue());
		nameField.setValue("");
	}
	else if (e.getSource() == editButton) 
	{
		// Any selected index below 1 returns early, so the entry at index 0 is never edited or
		// removed here.
		if (groupList.getSelectedIndex() < 1)
			return;
		// Edit moves the name back into the field and removes it from the list. Adding it again
		// appends it at the end, so editing the second of three names makes it the last.
		nameField.setValue(groupList.getSelectedItem());
		groupList.removeItem(groupList.getSelectedIndex());
	}
	else if (e.getSource() == removeButton) 
	{
		if (groupList.getSelectedIndex() < 1)
			return;
		groupList.removeItem(groupList.getSelectedIndex());
	}
	else if (e.getSource() == okButton) 
	{
		
		int listItemCount = groupList.countItems();
		// The local named form shadows the field, so this.form is needed to reach the dialog's
		// Form. The new array is sized to the list: three items give a length-3 array filled in
		// display order.
		KaSpotlet form = (KaSpotlet)this.form.parts.elementAt(0);
		form.radioGroupNames = new String[listItemCount];
		for (int i=0; i<form.radioGroupNames.length; i++)
			form.radioGroupNames[i] = groupList.getItem(i);

		dispose();
	}
	else if (e.getSource() == cancelButton) 
	{
		// Cancel leaves radioGroupNames untouched.
		dispose();
	}
}
}
