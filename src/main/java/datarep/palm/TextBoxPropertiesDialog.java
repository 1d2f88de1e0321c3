/*
 * Properties panel of a TextBoxPart that edits its name, text, width and height and applies each
 * change as it is typed. Name edits go to the form's nameChanged without a refresh. Text edits
 * reset the box text, and width or height edits re-bound the box at the owner's left and top using
 * both fields. After a text, width or height edit the form is refreshed.
 */
package datarep.palm;

import datarep.common.FixedSizeComponent;
import datarep.common.AlignedFlowLayout;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.PlainTextArea;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.TextArea;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class TextBoxPropertiesDialog extends TitledPanel implements TextListener
{
private TextBoxPart owner;
public MaskedTextField nameField = new MaskedTextField(18,"",25);
public PlainTextArea textArea = new PlainTextArea("",7,25,TextArea.SCROLLBARS_BOTH); 

public MaskedTextField widthField = new MaskedTextField(3);
public MaskedTextField heightField = new MaskedTextField(3);

public TextBoxPropertiesDialog(TextBoxPart owner)
{
    super("TextBox Properties");
    this.owner = owner;
    
	TitledPanel geometryPanel = new TitledPanel("Size");
	// The two-by-two grid fills row by row, so the label row reads height then width above the
	// height and width fields.
	geometryPanel.setLayout(new GridLayout(2, 2, 10, 0));
	geometryPanel.add(new Label2("height"));
	geometryPanel.add(new Label2("width"));	
	geometryPanel.add(heightField);
	geometryPanel.add(widthField);

	Container col1 = new ContainerPanel(new StackLayout());
	col1.add(new Label2("Object name"));
	col1.add(nameField);
    	col1.add(new FixedSizeComponent(5,5));
    	col1.add(geometryPanel);
    	
    	Container col2 = new ContainerPanel(new StackLayout());
    	col2.add(new Label2("TextBox text"));
    	col2.add(textArea);
	
	setLayout(new AlignedFlowLayout());
	add(col1);
	add(new FixedSizeComponent(15,15));
    	add(col2);

    textArea.addTextListener(this);
    nameField.addTextListener(this);
    heightField.addTextListener(this);
    widthField.addTextListener(this);
}

public void textValueChanged(TextEvent evt)
{
    if (evt.getSource() == nameField)
	{
		owner.form.nameChanged(nameField);
		return;
	}
    
    else if (evt.getSource() == textArea)
    {
        // Goes through owner.textBox each time, so it reaches whichever box resetProperties last
        // created.
        owner.textBox.setText(textArea.getText());
    }    
      if (evt.getSource() == heightField)
   {
       // Both fields are read, so changing height to 30 while width is 50 gives a 50x30 box at the
       // current left and top.
       owner.textBox.setBounds(owner.left,owner.top,widthField.getInt(),heightField.getInt());																		 
   }
   if (evt.getSource() == widthField)
   {
       owner.textBox.setBounds(owner.left,owner.top,widthField.getInt(),heightField.getInt());
   }

    owner.form.refresh();
}
}
