/*
 * Property editor for a ChoicePart, made of an object-name field and a multi-line items area. Each
 * edit is pushed to the owner as it is typed, so the live Choice always mirrors the area's text.
 */
package datarep.simplicity;

import datarep.common.AlignedFlowLayout;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.PlainTextArea;

import java.awt.Container;
import java.awt.TextArea;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class ChoicePropertiesPanel extends TitledPanel implements TextListener {
	private ChoicePart owner;
	
	public MaskedTextField nameField=new MaskedTextField(18,"",25);
	public PlainTextArea itemsArea=new PlainTextArea("",7,25,TextArea.SCROLLBARS_BOTH);
	public Label2 nameLabel=new Label2("Object name");
	public Label2 itemsLabel=new Label2("Choice items");
	
	public ChoicePropertiesPanel(ChoicePart owner) {
		super("Listbox Properties");	
		this.owner=owner;
		
		Container box1=new ContainerPanel(new StackLayout());
		box1.add(nameLabel);
		box1.add(nameField);
		
		Container box2=new ContainerPanel(new StackLayout());
		box2.add(itemsLabel);
		box2.add(itemsArea);

		setLayout(new AlignedFlowLayout());
		add(box1);
		add(new FixedSizeComponent(15,15));
		add(box2);
			
		itemsArea.addTextListener(this);
		nameField.addTextListener(this);
	}
	public void textValueChanged(TextEvent e) {
		if (e.getSource()==nameField) {
			owner.form.nameChanged(nameField);
		} else if (e.getSource()==itemsArea) {
			java.util.StringTokenizer st=new java.util.StringTokenizer(itemsArea.getText(),"\n");
			owner.removeAll();
			while(st.hasMoreTokens()) {
				owner.addItem(st.nextToken());
			}
			owner.pack();
		}
	}
}
