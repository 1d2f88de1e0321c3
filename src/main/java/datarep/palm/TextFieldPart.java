/*
 * Wraps a kjava TextField as an editable form part, with a live text field that mirrors the part's
 * settings. Three property tabs hold those settings, the key-down script and the pen-down handler.
 * Pen and key events reach the field first and then the user scripts. writeTo and readFrom save
 * and restore the settings and both handlers in a fixed order. resetProperties rebuilds the field
 * from the settings, and generateCode and the emit methods turn the settings into Java source.
 */
package datarep.palm;

import datarep.common.TabPane;
import datarep.palm.kjava.KPartFactory;
import datarep.palm.kjava.TextField;
import datarep.simplicity.SimplePart;
import datarep.simplicity.JavaSourceWriter;
import datarep.simplicity.Form;
import datarep.simplicity.EventListenerPanel;
import datarep.simplicity.VisualPanel;

import java.awt.Rectangle;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class TextFieldPart extends PalmPart implements SimplePart
{
    public TabPane properties = new TabPane();
    public TextFieldDialog controls;
    private KeyDownEvents keyDownHandler;
    private PenDownHandler penDownHandler;
    public Form host;
    
    /**
     * Position slot reported by getPos; it starts at -2 until setPos or readFrom assigns one.
     */
    int pos = -2;
    
    TextField textField;
    /**
     * left and top hold the location that writeTo saves and resetProperties reapplies to a rebuilt
     * field.
     */
    int left;
    int top;
    public TextFieldPart( Form host, int startCnt )
    {
        this.host = host;
        textField = KPartFactory.createNewTextField(host.classLoader);
        
        properties.add( "TextField", controls = new TextFieldDialog(this) );
        properties.add( "keyDown", keyDownHandler = new KeyDownEvents(host) );
        properties.add( "penDown", penDownHandler = new PenDownHandler(host) );
        
        // Defaults: a startCnt of 3 gives the name and label "textField3", empty text, width 90
        // and height 15.
        String name = "textField" + startCnt;
        controls.objectNameField.setText( name );
        controls.textField.setText("");
        controls.labelField.setText(name);
        controls.heightField.setText("15");
        controls.widthField.setText("90");
        
        
        textField.setUpperCase( controls.uppercaseBox.isChecked() );
        textField._Datarep_setWidth( controls.widthField.getInt() );
        textField._Datarep_setHeight( controls.heightField.getInt() );
        textField._Datarep_setTitle( controls.labelField.getText() );
        
    }
    
    public void keyDown( int code )
    {
        // Keys go only to the focused field; the field handles the key first, then the user
        // key-down script runs.
        if ( textField.hasFocus() )
        {
            textField.handleKeyDown(code);
            keyDownHandler.keyDown2( code );
        }
    }
    
    public void penDown( int x, int y )
    {
        if ( textField.pressed( x, y ) )
        {
            // The host's first part is cast to KaSpotlet so removeAllFocus can run before this
            // field takes focus and the pen-down handler fires.
            KaSpotlet panel = (KaSpotlet)host.parts.elementAt(0);
            panel.removeAllFocus();
            textField.setFocus();
        
            penDownHandler.firePenDown( x, y );
        }
    }
    
    public void paint()
    {
        textField.paint();
    }
    
    public void writeTo( ObjectOutputStream oo ) throws Exception
    {
        // readFrom reads back the leading int 1 and ignores it. The field order here must match
        // readFrom exactly, including the pen handler before the key handler.
        oo.writeInt( 1 );
        oo.writeInt( pos );
        oo.writeObject( controls.objectNameField.getText() );
        oo.writeObject( controls.textField.getText() );
        oo.writeObject( controls.labelField.getText() );
        oo.writeBoolean( controls.uppercaseBox.isChecked() );
        oo.writeInt( left );
        oo.writeInt( top );
        oo.writeInt( controls.widthField.getInt() );
        oo.writeInt( controls.heightField.getInt() );


	penDownHandler.writeTo( oo );
	keyDownHandler.writeTo( oo );
    }
    
    public void readFrom( ObjectInputStream oi ) throws Exception
    {
        oi.readInt();
        pos = oi.readInt();
        controls.objectNameField.setText( (String)oi.readObject() );
        controls.textField.setText( (String)oi.readObject() );
        controls.labelField.setText( (String)oi.readObject() );
        controls.uppercaseBox.setChecked( oi.readBoolean() );
        
        int x = oi.readInt();
        int y = oi.readInt();
        // setLocation also moves the live field, but the restored width and height reach only the
        // control fields until resetProperties applies them.
        setLocation( x, y );
        controls.widthField.setText( String.valueOf(oi.readInt()) );
        controls.heightField.setText( String.valueOf(oi.readInt()) );
        
        penDownHandler.readFrom( oi );
	keyDownHandler.readFrom( oi );
    }
    
    public void resetProperties()
    {
        // Building a new TextField discards the old one, so anything typed into it is lost; the
        // new field is set up entirely from the control values and the saved position.
        penDownHandler.clearChanges();
        keyDownHandler.clearChanges();
        
        textField = KPartFactory.createNewTextField(host.classLoader);
        textField._Datarep_setLocation( left, top );
        textField.setUpperCase( controls.uppercaseBox.isChecked() );
        textField.setText( controls.textField.getText() );
        textField._Datarep_setWidth( controls.widthField.getInt() );
        textField._Datarep_setHeight( controls.heightField.getInt() );
        textField._Datarep_setTitle( controls.labelField.getText() );
    }
    
    public int getPos()
    {
        return pos;
    }
    
    public void setPos( int pos )
    {
        this.pos = pos;
    }
    
    public String getName()
    {
        return controls.objectNameField.getText();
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
    
    public void generateCode( JavaSourceWriter writer )
    {
        // Position comes from the live bounds but size from the controls. A field named
        // textField1, labelled Name, at (10, 20) with default size yields: TextField textField1 =
        // new TextField("Name",10,20,90,15);
        Rectangle r = getBounds();
        writer.addConstructor(
            "TextField " + getName() +
            " = new TextField(\"" + JavaSourceWriter.escapeLiteral( controls.labelField.getText() ) + "\"," +
            r.x + "," + r.y + "," + 
            controls.widthField.getInt() + "," + 
            controls.heightField.getInt() + ");");
        
        writer.addMethod( getName() + ".setUpperCase("+
            controls.uppercaseBox.isChecked() + ");");
        
        String initText = controls.textField.getText();
        // With uppercase checked, initial text "abc" is emitted as setText("ABC").
        if ( controls.uppercaseBox.isChecked() )
            initText = initText.toUpperCase();
        
        writer.addMethod( getName() + ".setText(\"" + JavaSourceWriter.escapeLiteral( initText ) + "\");" );
    }
    
    
    
    public void emitPenDownCode( JavaSourceWriter w )
    {
        // The pen-down handler's code is inlined inside the pressed(x,y) block, so it runs only
        // for presses on this field.
        w.addEventMethod( "if (" + controls.objectNameField.getText() +
            ".pressed(x,y)) {" );
        w.addEventMethod( "removeAllFocus();" );
        w.addEventMethod( controls.objectNameField.getText() + ".setFocus();" );
        penDownHandler.generateCode( w );
        w.addEventMethod( "}" );
    }
    
    public void emitKeyDownCode( JavaSourceWriter w )
    {
        // These lines go to the private-method section, the same section
        // KeyDownEvents.generateCode writes its bare lines into, so the script lands inside this
        // hasFocus block.
        w.addPrivateMethod( "if (" + controls.objectNameField.getText() + ".hasFocus()) {");
        w.addPrivateMethod( controls.objectNameField.getText() + ".handleKeyDown(keyCode);" );
        keyDownHandler.generateCode( w );
        w.addPrivateMethod( "}" );
    }
    
    public Class getClazz()
    {
        return textField.getClass();
    }
    public Object getPart()
    {
        return textField;
    }
    
    public Rectangle getBounds()
    {
        return textField._Datarep_getBounds();
    }
    
    public void setLocation( int x, int y )
    {
        left = x;
        top = y;
        textField._Datarep_setLocation( x, y );
    }
    
    public void setBounds( int x, int y, int w, int h )
    {
        left = x;
        top = y;
        // Size is mirrored into the control fields so that writeTo and generateCode see the new
        // width and height.
        controls.widthField.setText( String.valueOf(w) );
        controls.heightField.setText( String.valueOf(h) );
        textField._Datarep_setLocation( x, y );
        textField._Datarep_setWidth( w );
        textField._Datarep_setHeight( h );
    }

    public boolean hasFocus2()
    {
        return textField.hasFocus();
    }
    
    public void loseFocus()
    {
        if ( textField != null )
            textField.loseFocus();
    }
}
