/*
 * Opens a modal dialog that edits copies of the IDE's groups, each with a name, a directory and an
 * array of extensions. The groups vector and the list box are kept index-aligned: each button
 * changes both in the same way, a selection change refills the three fields through updateFields,
 * and text listeners write field edits back into the selected copy, storing blank values as null.
 * Ok hands the edited vector to the IDE and asks it to refresh its tree. Cancel only disposes the
 * dialog, discarding the copies.
 */
package datarep.ide;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.ListBox;
import datarep.lawt.PlainTextArea;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class GroupEditor extends TooltipDialog
                         implements ItemListener, ActionListener,
                                    TextListener
{
	Label2 groupsLabel = new Label2("Groups", 0);
		ListBox groupList = new ListBox(10, false);
	ContainerPanel groupListPanel = new ContainerPanel();
		PushButton newButton = new PushButton("New");
		PushButton upButton = new PushButton("Up");
		PushButton downButton = new PushButton("Down");
		PushButton deleteButton = new PushButton("Delete");
	ContainerPanel groupButtonPanel = new ContainerPanel();
	FixedSizeComponent groupSpacer = new FixedSizeComponent(20, 10);
	Label2 nameLabel = new Label2("Group Name", 0);
	LineEditor nameField = new LineEditor("", 20);
	FixedSizeComponent nameSpacer = new FixedSizeComponent(10, 10);
	Label2 directoryLabel = new Label2("Group Directory", 0);
	LineEditor directoryField = new LineEditor("", 20);
	FixedSizeComponent directorySpacer = new FixedSizeComponent(10, 10);
	Label2 extensionsLabel = new Label2("Group Extensions", 0);
	PlainTextArea extensionsArea = new PlainTextArea("", 4, 20, TextArea.SCROLLBARS_VERTICAL_ONLY);
	ContainerPanel fieldsPanel = new ContainerPanel();

	ContainerPanel centerPanel = new ContainerPanel();

	PushButton okButton = new PushButton("Ok");
	PushButton cancelButton = new PushButton("Cancel");
	ContainerPanel buttonGrid = new ContainerPanel();

	ContainerPanel bottomPanel = new ContainerPanel();
	ContainerPanel contentPanel = new ContainerPanel();

	/**
	 * Edited copies, in the same order as the list box items.
	 */
	Vector groups;
	SimplicityIDE ide;

public GroupEditor(SimplicityIDE owner)
{
	super(owner, "Group Editor", true);
	ide = owner;

	// edit copies so that Cancel leaves the IDE's groups untouched
	groups = new Vector(owner.groups.size(), 5);
	for (Enumeration e = owner.groups.elements(); e.hasMoreElements();) {
		Group group = (Group) e.nextElement();
		groups.addElement(new Group(group.name, group.dir, group.ext));
	}

	this.setResizable(true);
	this.setBackground(SystemColor.control);
	this.setForeground(SystemColor.controlText);

	groupList.setBackground(SystemColor.window);
	groupList.setForeground(SystemColor.windowText);
	groupList.addItemListener(this);

	// Stacks the label above the list box.
	groupListPanel.setLayout(new StackLayout(0, 0));
	groupListPanel.add(groupsLabel);
	groupListPanel.add(groupList);

	newButton.addActionListener(this);
	upButton.addActionListener(this);
	downButton.addActionListener(this);
	deleteButton.addActionListener(this);

	groupButtonPanel.setLayout(new GridLayout(4, 1, 5, 5));
	groupButtonPanel.add(newButton);
	groupButtonPanel.add(upButton);
	groupButtonPanel.add(downButton);
	groupButtonPanel.add(deleteButton);

	nameField.setBackground(SystemColor.window);
	nameField.setForeground(SystemColor.windowText);
	nameField.addTextListener(this);
	directoryField.setBackground(SystemColor.window);
	directoryField.setForeground(SystemColor.windowText);
	directoryField.addTextListener(this);
	extensionsArea.setBackground(SystemColor.window);
	extensionsArea.setForeground(SystemColor.windowText);
	extensionsArea.addTextListener(this);

	fieldsPanel.setLayout(new StackLayout(0, 0));
	fieldsPanel.add(nameLabel);
	fieldsPanel.add(nameField);
	fieldsPanel.add(nameSpacer);
	fieldsPanel.add(directoryLabel);
	fieldsPanel.add(directoryField);
	fieldsPanel.add(directorySpacer);
	fieldsPanel.add(extensionsLabel);
	fieldsPanel.add(extensionsArea);

	// Lays out, left to right: the list, the button column, a spacer and the field stack.
	centerPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
	centerPanel.add(groupListPanel);
	centerPanel.add(groupButtonPanel);
	centerPanel.add(groupSpacer);
	centerPanel.add(fieldsPanel);

	okButton.addActionListener(this);
	cancelButton.addActionListener(this);

	buttonGrid.setLayout(new GridLayout(1, 2, 20, 0));
	buttonGrid.add(okButton);
	buttonGrid.add(cancelButton);

	bottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
	bottomPanel.add(buttonGrid);

	contentPanel.setLayout(new BorderLayout(0, 0));
	contentPanel.add(BorderLayout.NORTH, centerPanel);
	contentPanel.add(BorderLayout.SOUTH, bottomPanel);

	this.add(BorderLayout.CENTER, contentPanel);
	// Fills the list box before packing and showing the dialog.
	this.refreshList();
	this.pack();
	Dimension scr = this.getToolkit().getScreenSize();
	this.setLocation((scr.width - this.getSize().width) / 2,
	       			 (scr.height - this.getSize().height) / 2);
	this.show();
}

public void itemStateChanged(ItemEvent e)
{
	if (e.getSource() == groupList)
		this.updateFields();
}

/**
 * Any exception from a branch ends the handler silently.
 */
public void actionPerformed(ActionEvent e)
{
	try {
	if (e.getSource() == newButton) {
		// The new group is appended to both the vector and the list and then selected, so its
		// fields show at once.
		groups.addElement(new Group("new group"));
		groupList.appendItem("new group");
		groupList.select(groups.size() - 1);
		this.updateFields();
	}
	if (e.getSource() == upButton) {
		int i = groupList.getSelectedIndex();
		if (i < 1)
			return;
		groups.insertElementAt(groups.elementAt(i), i - 1);
		// Inserting first shifts the original item to i+1: for [A,B,C] with i=2, inserting at 1
		// gives [A,C,B,C], and removing index 3 gives [A,C,B].
		groups.removeElementAt(i + 1);
		groupList.insertItem(groupList.getSelectedItem(), i - 1);
		groupList.removeItem(i + 1);
		groupList.select(i - 1);
		this.updateFields();
	}
	if (e.getSource() == downButton) {
		int i = groupList.getSelectedIndex();
		if (i < 0)
			return;
		// For [A,B,C] with i=0, inserting at 2 gives [A,B,A,C], and removing index 0 gives
		// [B,A,C]; on the last item, i+2 exceeds the vector size, the insert throws, and the catch
		// ends the action with nothing moved.
		groups.insertElementAt(groups.elementAt(i), i + 2);
		groups.removeElementAt(i);
		groupList.insertItem(groupList.getSelectedItem(), i + 2);
		groupList.removeItem(i);
		groupList.select(i + 1);
		this.updateFields();
	}
	if (e.getSource() == deleteButton) {
		int i = groupList.getSelectedIndex();
		if (i < 0)
			return;
		groups.removeElementAt(i);
		groupList.removeItem(i);
		// Selects whichever group moved into the deleted slot.
		groupList.select(i);
		this.updateFields();
	}
	if (e.getSource() == okButton) {
		// The IDE takes this edited vector itself; the tree is refreshed after the dialog closes.
		ide.groups = groups;
		this.dispose();
		ide.refreshTree();
	}
	if (e.getSource() == cancelButton) {
		this.dispose();
		return;
	}
	}
	catch (Exception ex) {return;}
}

/**
 * Shows the selected group in the fields, or clears all three when nothing is selected; a null
 * name or directory leaves that field empty, and each extension goes on its own line.
 */
private void updateFields()
{
	int i = groupList.getSelectedIndex();
	if (i < 0) {
		nameField.setText("");
		directoryField.setText("");
		extensionsArea.setText("");
		return;
	}
	Group g = (Group) groups.elementAt(i);

	try {nameField.setText(g.name);} catch (NullPointerException e) {nameField.setText("");}
	try {directoryField.setText(g.dir);} catch (NullPointerException e) {directoryField.setText("");}
	extensionsArea.setText("");
	try {
		for (int j = 0; j < g.ext.length; j++)
			extensionsArea.append(g.ext[j] + "\n");
	}
	catch (NullPointerException e) {extensionsArea.setText("");}
}

/**
 * Writes the edited field back into the selected group; with no selection, the edit is not stored.
 */
public void textValueChanged(TextEvent e)
{
	int i = groupList.getSelectedIndex();
	if (i < 0)
		return;
	Group g = (Group) groups.elementAt(i);
	if (e.getSource() == nameField) {
		g.name = nameField.getText().trim();
		// The list item shows the trimmed name and is reselected to keep the index; an empty name
		// is shown as "" but stored as null.
		groupList.replaceItem(g.name, i);
		groupList.select(i);
		if (g.name.equals(""))
			g.name = null;
	}
	if (e.getSource() == directoryField) {
		g.dir = directoryField.getText().trim();
		if (g.dir.equals(""))
			g.dir = null;
	}
	if (e.getSource() == extensionsArea) {
		// Splits on whitespace: "java  txt\nhtml" becomes {"java","txt","html"}, and text with no
		// tokens stores null.
		StringTokenizer st = new StringTokenizer(extensionsArea.getText(), " \t\r\n", false);
		if (st.countTokens() == 0) {
			g.ext = null;
			return;
		}
		g.ext = new String[st.countTokens()];
		for (int j = 0; j < g.ext.length; j++)
			g.ext[j] = st.nextToken();
	}
}

/**
 * Rebuilds the list box from the group names, in vector order.
 */
void refreshList()
{
	groupList.clear();
	for (Enumeration e = groups.elements(); e.hasMoreElements();)
		groupList.appendItem(((Group) e.nextElement()).name);
}

}
