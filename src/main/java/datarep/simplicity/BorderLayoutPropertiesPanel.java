/*
 * Edits a BorderPanelPart's name, its gaps and whether empty slots are shown, and pushes each
 * change into the owner as it is typed or clicked. A name edit goes to the owner's form. A gap
 * edit is written into the owner's BorderLayout and followed by a repack. The checkbox makes the
 * owner rebuild its five slots. The default gap text of 5 matches the BorderLayout(5,5) that the
 * owner installs, so the fields and the layout agree before any edit.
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

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class BorderLayoutPropertiesPanel extends TitledPanel implements TextListener, ItemListener {
	private BorderPanelPart owner;
	
	public MaskedTextField nameField=new MaskedTextField(18,"",25);
	public MaskedTextField hgapField=new MaskedTextField(3,"5");
	public MaskedTextField vgapField=new MaskedTextField(3,"5");
	public Checkbox2 showEmptyCheck=new Checkbox2("Show empty panels",true);

	public BorderLayoutPropertiesPanel(BorderPanelPart owner) {
		super("Border Layout Properties");	
		this.owner=owner;
		
		Container nameBox=new ContainerPanel(new StackLayout());
		nameBox.add(new Label2("Object name"));
		nameBox.add(nameField);
				
		Container box2=new TitledPanel("Empty panels");
		box2.setLayout(new StackLayout());
		box2.add(showEmptyCheck);
		
		Container box3=new TitledPanel("Gaps");
		box3.setLayout(new GridLayout(2,2));
		box3.add(new Label2("Horizontal"));
		box3.add(hgapField);
		box3.add(new Label2("Vertical"));
		box3.add(vgapField);
		
		Container box4=new ContainerPanel(new StackLayout());
		box4.add(box2);
		box4.add(new FixedSizeComponent(5,5));
		box4.add(box3);

		setLayout(new AlignedFlowLayout());
		add(nameBox);
		add(new FixedSizeComponent(15,15));
		add(box4);

		nameField.addTextListener(this);
		hgapField.addTextListener(this);
		vgapField.addTextListener(this);
		showEmptyCheck.addItemListener(this);
	}
	public void textValueChanged(TextEvent e) {
		if (e.getSource()==nameField) {
			owner.form.nameChanged(nameField);
		} 
		// The cast needs the owner's layout to be a BorderLayout, which BorderPanelPart sets in
		// its constructor. The pack call lets the enclosing window resize for the new gap.
		if (e.getSource()==hgapField) {
			((BorderLayout)(owner.getLayout())).setHgap(hgapField.getInt());
			owner.pack();
		}
		if (e.getSource()==vgapField) {
			((BorderLayout)(owner.getLayout())).setVgap(vgapField.getInt());
			owner.pack();
		}
	}
	public void itemStateChanged(ItemEvent e) {
		// refreshPanels removes every child and re-adds each slot. Unchecking the box therefore
		// drops the EmptyPanel placeholders for slots holding -1, while filled slots stay in
		// place.
		if (e.getSource()==showEmptyCheck) {
			owner.refreshPanels();			
			owner.pack();
		}
	}
}
