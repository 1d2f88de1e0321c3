/*
 * Button part of a form. It holds tabs for its button, visual and listener settings, saves and
 * restores their values, and writes Java source that creates an AWT Button with the chosen name
 * and label. resetProperties pushes the label field onto the button.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Button;
import java.awt.Cursor;
import java.awt.SystemColor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

// a button part placed in the visual editor, with its property tabs

public class PartButton extends Button implements SimplePart
{
  public TabPane properties = new TabPane();
  public VisualPanel visual = new VisualPanel( this);
  public ButtonProperties buttonProperties = new ButtonProperties( this);
  public EventListenerPanel events;
  public Form container;

  private int pos;

  public PartButton( Form container, int buttonCount)
  {
    this.container = container;
    events = new EventListenerPanel( this, container);
    // The default name counts buttons; for example, buttonCount 3 gives "button3", used as both
    // name and label.
    String name = new StringBuffer().append( "button").append( buttonCount)
        .toString();
    setLabel( name);
    buttonProperties.nameField.setText2( name);
    buttonProperties.labelField.setText2( name);
    properties.add( "Button", buttonProperties);
    properties.add( "Visual", visual);
    properties.add( "Listeners", events);
    // Sets the button's default background in its visual settings.
    visual.backgroundChooser.setColor( SystemColor.control);
  }

  public void writeTo( ObjectOutputStream out)
    throws Exception
  {
    // readFrom reads the same values in this order after skipping the version int.
    out.writeInt( 1); // version
    out.writeInt( pos);
    out.writeObject( buttonProperties.nameField.getText2());
    out.writeObject( buttonProperties.labelField.getText2());
    visual.writeProperties( out);
    events.writeState( out);
  }

  public void readFrom( ObjectInputStream in)
    throws Exception
  {
    in.readInt(); // version
    pos = in.readInt();
    buttonProperties.nameField.setText2( (String) in.readObject());
    buttonProperties.labelField.setText2( (String) in.readObject());
    visual.readProperties( in);
    events.readState( in);
  }

  public void resetProperties()
  {
    // Applies the label field's text to the button.
    setLabel( buttonProperties.labelField.getText2());
  }

  public int getPos()
  {
    return pos;
  }

  public void setPos( int pos)
  {
    this.pos = pos;
  }

  public String getName()
  {
    return buttonProperties.nameField.getText2();
  }

  public TabPane getProperties()
  {
    return properties;
  }

  public VisualPanel getVisual()
  {
    return visual;
  }

  public EventListenerPanel getEvents()
  {
    return events;
  }

  public void pack()
  {
    try
    {
      invalidate();
      AppUtils.getWindow( this).pack();
    }
    catch (Exception e) {}
  }

  public synchronized void setCursor( Cursor cursor)
  {
    // A null cursor is replaced by the parent's cursor.
    if (cursor == null)
      cursor = getParent().getCursor();
    super.setCursor( cursor);
  }

  public void generateCode( JavaSourceWriter writer)
  {
    // Emits, for example, Button button3 = new Button("button3"); with the label passed through
    // JavaSourceWriter.escapeLiteral.
    writer.addConstructor(new StringBuffer().append( "Button ").append(
        getName()).append( " = new Button(\"").append( JavaSourceWriter.escapeLiteral( buttonProperties.labelField
        .getText2())).append( "\");").toString());
    visual.generateCode( writer);
    events.generateCode( writer);
  }

  public Class getClazz()
  {
    // The superclass is java.awt.Button, the type the generated code declares.
    return getClass().getSuperclass();
  }

  public Object getPart()
  {
    return this;
  }

}
