/*
 * Property editor for a ListPart, with a name field, a visible-line count, an items area and a
 * multiple-selection checkbox. Item and line-count edits rebuild or resize the owner at once. The
 * checkbox switches the selection mode of the live List.
 */
package datarep.simplicity;

import datarep.common.AlignedFlowLayout;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.PlainTextArea;

import java.awt.Container;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class ListPropertiesPanel extends TitledPanel implements TextListener, ItemListener {
	private ListPart owner;
	
	public MaskedTextField nameField=new MaskedTextField(18,"",25);
	public PlainTextArea itemsArea=new PlainTextArea("",7,25,TextArea.SCROLLBARS_BOTH);
	public MaskedTextField linesField=new MaskedTextField(3,"4",5);
	public Label2 nameLabel=new Label2("Object name");
	public Label2 itemsLabel=new Label2("Listbox items");
	public Label2 linesLabel=new Label2("Number of lines visible");
	public Checkbox2 multipleCheck=new Checkbox2("Allow multiple selections",false);
	
	public ListPropertiesPanel(ListPart owner) {
		super("Listbox Properties");	
		this.owner=owner;
		
		Container box1=new ContainerPanel(new StackLayout());
		box1.add(nameLabel);
		box1.add(nameField);
		box1.add(new FixedSizeComponent(5,5));
		box1.add(linesLabel);
		box1.add(linesField);
		box1.add(new FixedSizeComponent(5,5));
		box1.add(multipleCheck);
		
		Container box2=new ContainerPanel(new StackLayout());
		box2.add(itemsLabel);
		box2.add(itemsArea);

		setLayout(new AlignedFlowLayout());
		add(box1);
		add(new FixedSizeComponent(15,15));
		add(box2);
			
		itemsArea.addTextListener(this);
		nameField.addTextListener(this);
		linesField.addTextListener(this);
		multipleCheck.addItemListener(this);
	}
	public void textValueChanged(TextEvent e) {
		// Name edits return early and skip the repack that item and line-count edits get.
		if (e.getSource()==nameField) {
			owner.form.nameChanged(nameField);
			return;
		} else if (e.getSource()==itemsArea) {
			java.util.StringTokenizer st=new java.util.StringTokenizer(itemsArea.getText(),"\n");
			owner.removeAll();
			while(st.hasMoreTokens()) {
				owner.addItem(st.nextToken());
			}
		}
		// Both item edits and line-count edits reach this call. A line-count edit changes only
		// what ListPart.getPreferredSize returns, so this repack is what applies it to the window.
		owner.pack();
	}
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource()==multipleCheck) {
			// Only the mode changes here, and no repack follows, unlike item and line-count edits.
			owner.setMultipleMode(multipleCheck.getState());
		}
	}
}
