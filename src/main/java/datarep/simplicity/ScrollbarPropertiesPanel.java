/*
 * Property editor for a ScrollbarPart, with a name field, an orientation choice and four numeric
 * fields. Every numeric edit sends all four values to the owner in one setValues call. An
 * orientation change sets the owner's orientation and repacks the window.
 */
package datarep.simplicity;

import datarep.common.AlignedFlowLayout;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.Container;
import java.awt.Scrollbar;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class ScrollbarPropertiesPanel extends TitledPanel implements TextListener, ItemListener {
	private ScrollbarPart owner;
	
	public MaskedTextField nameField=new MaskedTextField(18,"",25);

	/**
	 * Items are appended in the constructor as Vertical and then Horizontal, which fixes the index
	 * that ScrollbarPart saves and restores.
	 */
	public ChoiceBox orientationChoice=new ChoiceBox();
	public MaskedTextField valueField=new MaskedTextField(3,"",8);
	public MaskedTextField visibleField=new MaskedTextField(3,"",8);
	public MaskedTextField minField=new MaskedTextField(3,"",8);
	public MaskedTextField maxField=new MaskedTextField(3,"",8);

	public ScrollbarPropertiesPanel(ScrollbarPart owner) {
		super("Scrollbar Properties");	
		this.owner=owner;
		
		Container box1=new ContainerPanel(new StackLayout());
		orientationChoice.appendItem("Vertical");
		orientationChoice.appendItem("Horizontal");		
		box1.add(new Label2("Object Name"));
		box1.add(nameField);
		box1.add(new FixedSizeComponent(5,5));
		box1.add(new Label2("Scrollbar orientation"));
		box1.add(orientationChoice);
		
		Container valsBox=new ContainerPanel(new StackLayout());
		valsBox.add(new Label2("Value"));
		valsBox.add(valueField);
		valsBox.add(new FixedSizeComponent(5,5));
		valsBox.add(new Label2("Visible"));
		valsBox.add(visibleField);
		
		Container valsBox2=new ContainerPanel(new StackLayout());
		valsBox2.add(new Label2("Minimum"));
		valsBox2.add(minField);
		valsBox2.add(new FixedSizeComponent(5,5));
		valsBox2.add(new Label2("Maximum"));
		valsBox2.add(maxField);
		
		// The minimum and maximum column is placed before the value and visible column.
		setLayout(new AlignedFlowLayout());
		add(box1);
		add(new FixedSizeComponent(15,15));
		add(valsBox2);
		add(new FixedSizeComponent(15,15));
		add(valsBox);
		
		nameField.addTextListener(this);
		valueField.addTextListener(this);
		visibleField.addTextListener(this);
		minField.addTextListener(this);
		maxField.addTextListener(this);
		orientationChoice.addItemListener(this);
	}
	public void textValueChanged(TextEvent e) {
		if (e.getSource()==nameField) {
			owner.form.nameChanged(nameField);
		} else {
			// All four fields are read on every keystroke in any one of them, and AWT adjusts them
			// against each other each time. The widget may therefore show a clamped state while a
			// number is only half typed.
			owner.setValues(valueField.getInt(),visibleField.getInt(),minField.getInt(),maxField.getInt());
		}
	}
	public void itemStateChanged(ItemEvent e) {
		// The event source is not checked, because orientationChoice is the only item source that
		// this panel registers. Repacking lets the window resize for the new shape.
		if (orientationChoice.getSelectedItem().equals("Vertical")) {
			owner.setOrientation(Scrollbar.VERTICAL);		
		} else {
			owner.setOrientation(Scrollbar.HORIZONTAL);		
		}
		owner.pack();
	}
}
