/*
 * Editor tab for a bean's object name and its introspected properties: a name field above a
 * scrolling PropertySheet. Each text change in the name field is reported to the owner's designer
 * Form.
 */
package datarep.simplicity;

import datarep.common.TitledPanel;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class BeanNamePanel extends TitledPanel
	implements TextListener {

	private BeanHolder owner;
	public MaskedTextField nameField = new MaskedTextField(18,"",25);
	public PropertySheet propertySheet = new PropertySheet();

	public BeanNamePanel(BeanHolder owner) {
	
		this.owner = owner;		
		setLayout(new BorderLayout(5,5));
		Container p = new ContainerPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		p.add(new Label2("Object name"));
		p.add(nameField);	
		add("North",p);
		add("Center",new ScrollPanel(propertySheet));	
		nameField.addTextListener(this);
	
	}

	// Text listener

	public void textValueChanged(TextEvent event) {

		// A TextEvent fires on each change of the text, so the designer also sees names that are
		// still being typed.
		if (event.getSource() == nameField) owner.designer.nameChanged(nameField);

	}

}
