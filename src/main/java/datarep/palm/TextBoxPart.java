/*
 * Design-time wrapper around a kjava TextBox placed on a form. It holds the box, a properties tab
 * whose fields store name, text, width and height, and the left/top position. Dialog edits push
 * straight into the box, and resetProperties rebuilds the box from those fields. writeTo and
 * readFrom persist the fields, and generateCode emits a TextBox constructor call built from the
 * current text and size.
 */
package datarep.palm;

import datarep.common.TabPane;
import datarep.palm.kjava.KPartFactory;
import datarep.palm.kjava.TextBox;
import datarep.simplicity.EventListenerPanel;
import datarep.simplicity.Form;
import datarep.simplicity.JavaSourceWriter;
import datarep.simplicity.SimplePart;
import datarep.simplicity.VisualPanel;

import java.awt.Rectangle;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;

public class TextBoxPart extends PalmPart implements SimplePart
{

public Form form;
public TabPane properties = new TabPane();
public TextBoxPropertiesDialog propertiesDialog;
/**
 * Position value passed through getPos and setPos and saved with the part; it starts at -2.
 */
int pos = -2;
TextBox          textBox;

int left, top;


/**
 * The box created here is replaced by resetProperties once the fields hold the default name as
 * text and a 50x50 size.
 */
public TextBoxPart(Form _form,int index)
{
    this.form = _form;
    textBox = KPartFactory.createNewTextBox(form.classLoader);
    
    properties.add("TextBox", propertiesDialog = new TextBoxPropertiesDialog(this));
    String name = "textBox"+index;
    textBox.setText(name);
    propertiesDialog.nameField.setValue(name);
    propertiesDialog.textArea.setText(name);
    propertiesDialog.heightField.setValue("50");
    propertiesDialog.widthField.setValue("50");
    
    resetProperties();
}

public void paint()
{
    textBox.paint();
}

public void writeTo(ObjectOutputStream out) throws Exception
{
    // The record is a 1, then pos, name, text, left, top, width and height. readFrom reads in the
    // same order and skips the leading int, so the two methods must change together.
    out.writeInt(1);
    out.writeInt(pos);
    out.writeObject(propertiesDialog.nameField.getValue());
    out.writeObject(propertiesDialog.textArea.getText());
    out.writeInt(left);
    out.writeInt(top);
    out.writeInt(propertiesDialog.widthField.getInt());
    out.writeInt(propertiesDialog.heightField.getInt());
}

public void readFrom(ObjectInputStream in) throws Exception
{
    in.readInt();
    pos = in.readInt();

    propertiesDialog.nameField.setValue((String)in.readObject());
    String txt = (String)in.readObject();
    if (txt != null)
    {
        propertiesDialog.textArea.setText(txt);        
    }

    setLocation(in.readInt(),in.readInt());

    Integer wInt = new Integer(in.readInt());
    propertiesDialog.widthField.setValue(wInt.toString());
    wInt = new Integer(in.readInt());
    propertiesDialog.heightField.setValue(wInt.toString());

    // The box text is set only when a non-null text was stored; otherwise it keeps its earlier
    // text.
    if (txt != null)
    {
        textBox.setText(txt);
    }
}

public void resetProperties()
{
    // A new box is created on each call, and the dialog's listeners reach the box through the
    // textBox field, so they act on this one from then on.
    textBox = KPartFactory.createNewTextBox(form.classLoader);
    
    textBox._Datarep_setLocation(left,top);
    textBox.setText(propertiesDialog.textArea.getText());
    textBox.setBounds(left, top, propertiesDialog.widthField.getInt(), propertiesDialog.heightField.getInt());
}

public int getPos()
{
    return pos;
}

public void setPos(int pos)
{
    this.pos = pos;
}

public String getName()
{
    return propertiesDialog.nameField.getValue();
}

public TabPane getProperties()
{
    return properties;
}

public VisualPanel getVisual()
{
    return null;
}

public EventListenerPanel getEvents()
{
    return null;
}

public void pack()
{

}

public boolean isFocusable()
{
    return true;
}

public void generateCode(JavaSourceWriter writer)
{
    // x and y come from the box, while width and height come from the dialog fields.
    Rectangle bounds = this.getBounds();
    String text = propertiesDialog.textArea.getText();
    // Newlines come back as their own tokens so they can be written as the two characters \n
    // inside the Java string literal.
    StringTokenizer tok = new StringTokenizer(text,"\n",true);
    StringBuffer buff = new StringBuffer();
    
    while (tok.hasMoreTokens())
    {
        String tokenized = tok.nextToken();
        
        // escape quotes that are not already escaped
        if (tokenized.indexOf("\"") > -1 )
        {
            int start = 0;
            int pos = 0;
            
            // Each quote not already preceded by a backslash gets one inserted, and start moves
            // past it. A leading quote is prefixed and then found again at 1, where the backslash
            // before it stops a second insertion.
            while ( pos > -1 )
            {
                pos = tokenized.indexOf("\"", start );
                
                if ( pos > 0 )
                {
                    if( tokenized.charAt(pos-1) != '\\')
                    {
                        tokenized = tokenized.substring(0,pos) + "\\" + tokenized.substring(pos);
                        start = pos+1;
                    }
                    else
                        start = pos+1;
                }
                else if( pos == 0 )
                {
                    tokenized = "\\" + tokenized;
                    start = pos+1;
                }
                
                else
                    start = pos+1;
            }
        }
        if ( tokenized.equals("\n") )
        {
            // new line
            buff.append("\\n");
        }
        else
            buff.append( tokenized );
    }
    
    // For text He said "hi" at 10,20 with size 50x40, this emits TextBox textBox1 = new
    // TextBox("He said \"hi\"",10,20,50,40);
    writer.addConstructor("TextBox "+getName()+" = new TextBox(\""+buff.toString()+"\","
        +bounds.x+","+bounds.y+","
        +propertiesDialog.widthField.getInt()+","
        +propertiesDialog.heightField.getInt()+");");
}

public Class getClazz()
{
    return textBox.getClass();
}

public Object getPart()
{
    return textBox;
}

public Rectangle getBounds()
{
    return textBox._Datarep_getBounds();
}

/**
 * Stores left and top, which resetProperties and the dialog's size listeners reuse when they
 * re-bound the box.
 */
public void setLocation(int x, int y)
{
    left = x;
    top = y;
    textBox._Datarep_setLocation(x,y);
}

public void setBounds(int x,  int y, int width, int height)
{
    left = x;
    top = y;
    propertiesDialog.widthField.setValue(String.valueOf(width));
    propertiesDialog.heightField.setValue(String.valueOf(height));
    textBox.setBounds( x, y, width, height);
}


}
