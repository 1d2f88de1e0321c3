/*
 * Modal dialog for editing the owner form's buttonGroupNames through a text field, three list
 * buttons and an eight-row list. The constructor loads the current names, lays out the controls
 * and centres the dialog, then blocks in show until Ok or Cancel disposes it. Enter in the text
 * field and the Add button both append a non-blank name, while Edit and Remove act on the selected
 * entry.
 */
package datarep.simplicity;

import datarep.common.StackLayout;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.ListBox;
import datarep.lawt.MaskedTextField;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;

import java.awt.BorderLayout;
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

/**
 * Edits owner.buttonGroupNames. The list box holds the changes, and the array is replaced only
 * on Ok; Cancel leaves it as it was.
 */
class RadioGroupEditorAlt
 extends TooltipDialog
 implements KeyListener,ActionListener {

  Label2 newGroupLabel = new Label2("New group name",Label.LEFT);
  public MaskedTextField nameField = new MaskedTextField(18,"",15);
  ContainerPanel inputPanel = new ContainerPanel();

  PushButton addButton = new PushButton("Add  >>");
  PushButton editButton = new PushButton("<<  Edit");
  PushButton removeButton = new PushButton("Remove");
  ContainerPanel buttonPanel = new ContainerPanel();

  Label2 groupNamesLabel = new Label2("Group names",Label.LEFT);
  ListBox groupList = new ListBox(8,false);
  ContainerPanel listPanel = new ContainerPanel();
  ContainerPanel topPanel = new ContainerPanel();

  PushButton okButton = new PushButton("Ok");
  PushButton cancelButton = new PushButton("Cancel");
  ContainerPanel bottomButtons = new ContainerPanel();
  ContainerPanel mainPanel = new ContainerPanel();

  /**
   * The form that supplies buttonGroupNames when the dialog is built and receives the new array on
   * Ok.
   */
  Form owner;


  public RadioGroupEditorAlt(Form owner1) {

	 super(owner1,"Radio Button group editor",true);

     this.owner = owner1;

	 setResizable(true);
	 setBackground(SystemColor.control);
	 setForeground(SystemColor.controlText);
	 setLayout(new BorderLayout(0,0));

     nameField.addKeyListener(this);

	 inputPanel.setLayout(new StackLayout());
	 inputPanel.add(newGroupLabel);
     inputPanel.add(nameField);
	 inputPanel.add(new Label2(" "));  // spacer line


	 addButton.addActionListener(this);
   	 editButton.addActionListener(this);
     removeButton.addActionListener(this);

     buttonPanel.setLayout(new GridLayout(3,1,0,8));
     buttonPanel.setFont(new Font("Dialog", Font.BOLD, 12));
     buttonPanel.add(addButton);
     buttonPanel.add(editButton);
     buttonPanel.add(removeButton);


     listPanel.setLayout(new StackLayout());
     listPanel.add(groupNamesLabel);
     listPanel.add(groupList);


    topPanel.setLayout(new FlowLayout(FlowLayout.LEFT,15,0));
    topPanel.add(inputPanel);
    topPanel.add(buttonPanel);
    topPanel.add(listPanel);


    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
	bottomButtons.setLayout(new GridLayout(1, 2, 20, 8));
    bottomButtons.setFont(new Font("Dialog", Font.BOLD, 12));
    bottomButtons.add(okButton);
    bottomButtons.add(cancelButton);
	ContainerPanel t = new ContainerPanel(new FlowLayout(FlowLayout.CENTER,8,8));
	t.add(bottomButtons);

	// add parts to layout
    mainPanel.setLayout(new BorderLayout(0, 0));
    mainPanel.add("North", topPanel);
    mainPanel.add("South", t);
    add("Center",mainPanel);
    
	// Requires owner.buttonGroupNames to be non-null; an empty array leaves the list empty.
	for (int j=0;j<owner.buttonGroupNames.length;j++) {
	  groupList.appendItem(owner.buttonGroupNames[j]);
	}
	
	pack();
	Dimension screenSize = getToolkit().getScreenSize();
    setLocation ((screenSize.width - getSize().width) / 2, (screenSize.height - getSize().height) / 2);	
    // Modal show returns only after one of the Ok or Cancel branches has called dispose.
    show();
  }


  public void keyPressed(KeyEvent evt)   {  }

  public void keyReleased(KeyEvent evt) { }


  /**
   * Only Enter typed in nameField counts; blank text is ignored, and otherwise the name is
   * appended and the field is cleared, just as with Add.
   */
  public void keyTyped(KeyEvent evt) {

    if (evt.getSource() == nameField  &&  evt.getKeyChar() == '\n') {
     if (nameField.getText().equals("")) return;
     groupList.appendItem(nameField.getText());
     nameField.setText("");
    }
  }

   public void actionPerformed(ActionEvent evt) {

   // No duplicate check is made, so a name already in the list can be added again.
   if (evt.getSource() == addButton) {
    if (nameField.getText().equals("")) return;
    groupList.appendItem(nameField.getText());
    nameField.setText("");
    return;
   }

   // Edit takes the selected name out of the list and puts it in the text field, so adding it back
   // places it last; an index below 1, which includes the first entry, does nothing.
   if (evt.getSource() == editButton) {
    if (groupList.getSelectedIndex() < 1) return;
    nameField.setText(groupList.getSelectedItem());
    groupList.removeItem(groupList.getSelectedIndex());
    return;
   }

   // Uses the same index rule as Edit, so the first entry cannot be removed with this button.
   if (evt.getSource() == removeButton) {
    if (groupList.getSelectedIndex() < 1) return;
    groupList.removeItem(groupList.getSelectedIndex());
    return;
   }

  if (evt.getSource() == okButton) {

    // overwrite original list strings with whatever user changed them to

    int number = groupList.countItems();
    // This assigns a fresh array, so any earlier reference to buttonGroupNames still sees the
    // old names.
    owner.buttonGroupNames = new String[number];
    // The list order becomes the array order; for example, a list of "a", "b" gives
    // buttonGroupNames[0] = "a" and buttonGroupNames[1] = "b".
    for (int i=0;i<number;i++)
      owner.buttonGroupNames[i] = groupList.getItem(i);
    dispose();
    return;
	}

  // The owner's array is not touched here, so every edit made in the list is lost.
  if (evt.getSource() == cancelButton) {
	dispose();
	return;
  }


  }
}
