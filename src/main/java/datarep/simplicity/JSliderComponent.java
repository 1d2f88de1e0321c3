/*
 * Wraps a Swing slider as a designer part, with a properties panel, a visual panel and a listener
 * panel gathered in one tabbed set. writeTo and readFrom stream the panel values in a fixed order.
 * resetProperties copies them all onto the live slider. generateCode emits a constructor call
 * carrying orientation, range and value, followed by setter calls only for filled-in fields and
 * for the checkbox states described there.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JSlider;

/**
 * The JSlider component helps the user select a value for a control.
 **/
public class JSliderComponent extends JSlider implements SimplePart
{
  public TabPane properties = new TabPane();
  public VisualPanel visual = new SwingVisualPanel(this);
  public SliderProperties propertiesPanel = new SliderProperties(this);
  public EventListenerPanel events;
  public Form form;
  private int pos;
    
  public JSliderComponent( Form form, int nr )
  { super();
  	this.form = form;
  	events = new EventListenerPanel(this, form);
    // Only the name is preset here; the other fields keep what SliderProperties gives them.
    propertiesPanel.nameField.setValue( "jSlider" + nr );
    properties.add("JSlider", propertiesPanel);
    properties.add("Visual", visual);
    properties.add("Listeners", events);
  }
  
  public void writeTo(ObjectOutputStream out) throws Exception
  {
  	// Format marker, read and discarded by readFrom.
  	out.writeInt(1); //version
  	out.writeInt( pos );
  	out.writeObject( propertiesPanel.nameField.getValue() );
  	// Numeric fields are stored as ints, and readFrom turns each one back into text; the order
  	// must match readFrom exactly.
  	out.writeInt( propertiesPanel.minimumField.getIntValue() );
  	out.writeInt( propertiesPanel.maximumField.getIntValue() );
  	out.writeInt( propertiesPanel.majorSpacingField.getIntValue() );
  	out.writeInt( propertiesPanel.minorSpacingField.getIntValue() );
  	out.writeInt( propertiesPanel.valueField.getIntValue() );
  	out.writeInt( propertiesPanel.extentField.getIntValue() );
  	out.writeInt( propertiesPanel.orientation.getSelectedIndex() );
  	out.writeBoolean( propertiesPanel.paintTicks.getState() );
  	out.writeBoolean( propertiesPanel.paintLabels.getState() );
  	out.writeBoolean( propertiesPanel.snapToTicks.getState() );
  	out.writeBoolean( propertiesPanel.invertTickOrder.getState() );
  	out.writeBoolean( propertiesPanel.fireEventsWhileAdjusting.getState() );
  	// Nested visual and listener state follow the slider values and are read back in the same
  	// order.
  	visual.writeProperties(out);
  	events.writeState(out);
  }
  
  public void readFrom(ObjectInputStream in) throws Exception
  {
  	in.readInt();
  	pos = in.readInt();
  	propertiesPanel.nameField.setValue( (String) in.readObject() );
  	// e.g. a stored 50 becomes the field text "50".
  	propertiesPanel.minimumField.setValue( "" + in.readInt() );
  	propertiesPanel.maximumField.setValue( "" + in.readInt() );
  	propertiesPanel.majorSpacingField.setValue( "" + in.readInt() );
  	propertiesPanel.minorSpacingField.setValue( "" + in.readInt() );
  	propertiesPanel.valueField.setValue( "" + in.readInt() );
  	propertiesPanel.extentField.setValue( "" + in.readInt() );
  	propertiesPanel.orientation.select( in.readInt() );
  	propertiesPanel.paintTicks.setState( in.readBoolean() );
  	propertiesPanel.paintLabels.setState( in.readBoolean() );
  	propertiesPanel.snapToTicks.setState( in.readBoolean() );
  	propertiesPanel.invertTickOrder.setState( in.readBoolean() );
  	propertiesPanel.fireEventsWhileAdjusting.setState( in.readBoolean() );
  	visual.readProperties(in);
  	events.readState(in);
  }
  
  // refreshes all properties based on the properties panel component
  public void resetProperties()
  { if ( propertiesPanel.orientation.getSelectedItem().equals("Vertical") )
      setOrientation( JSlider.VERTICAL );
    else
      setOrientation( JSlider.HORIZONTAL );
    // The range is set before the value, and the slider's model keeps the value within
    // minimum..maximum, so this order decides which value survives; the extent is set after the
    // value.
    setMinimum( propertiesPanel.minimumField.getIntValue() );
    setMaximum( propertiesPanel.maximumField.getIntValue() );
    setValue( propertiesPanel.valueField.getIntValue() );
    setMajorTickSpacing( propertiesPanel.majorSpacingField.getIntValue() );
    setMinorTickSpacing( propertiesPanel.minorSpacingField.getIntValue() );
    setExtent( propertiesPanel.extentField.getIntValue() );
    setPaintTicks( propertiesPanel.paintTicks.getState() );
    setPaintLabels( propertiesPanel.paintLabels.getState() );
    setSnapToTicks( propertiesPanel.snapToTicks.getState() );
    setInverted( propertiesPanel.invertTickOrder.getState() );
    // The value-is-adjusting flag takes the checkbox state directly.
    setValueIsAdjusting( propertiesPanel.fireEventsWhileAdjusting.getState() );
  }
  
  public int getPos() { return pos; }
  public void setPos( int p ) { pos = p; }
  public String getName() { return propertiesPanel.nameField.getValue(); }
  public TabPane getProperties() { return properties; }
  public VisualPanel getVisual() { return visual; }
  /**
   * Unlike the list part, there are no compiled model bodies to reset before returning the panel.
   */
  public EventListenerPanel getEvents() { return events; }
  
  // ask the container if it can pack it's elements...
  public void pack()
  { try { invalidate(); AppUtils.getWindow(this).pack(); } catch (Exception e) {}
  }
  
  // force this cursor!
  public synchronized void setCursor( Cursor newCursor )
  { if (newCursor==null) { newCursor = getParent().getCursor(); }
    // A null cursor is replaced by the parent's cursor.
    super.setCursor( newCursor );
  }

  public void generateCode(JavaSourceWriter code )
  { code.addImport("javax.swing.*");
    code.addImport("javax.swing.event.*");
    // The orientation text is upper-cased into the JSlider constant, e.g. "Vertical" gives
    // JSlider.VERTICAL; minimum, maximum and value go in as int literals.
    code.addConstructor("JSlider " + getName() + " = new JSlider(JSlider."+ 
                         propertiesPanel.orientation.getSelectedItem().toUpperCase()+","+
                         propertiesPanel.minimumField.getIntValue() + "," +
                         propertiesPanel.maximumField.getIntValue() + "," + 
                         propertiesPanel.valueField.getIntValue() + ");" );
    // Spacing and extent are emitted only when their fields are not blank, and then as the raw
    // field text.
    if ( !propertiesPanel.majorSpacingField.getValue().equals("") )
      code.addMethod(getName() + ".setMajorTickSpacing(" + 
                         propertiesPanel.majorSpacingField.getValue() + ");" );
    if ( !propertiesPanel.minorSpacingField.getValue().equals("") )
      code.addMethod(getName() + ".setMinorTickSpacing(" + 
                         propertiesPanel.minorSpacingField.getValue() + ");" );
    if ( !propertiesPanel.extentField.getValue().equals("") )
      code.addMethod(getName() + ".setExtent(" + 
                         propertiesPanel.extentField.getValue() + ");" );
  	// Ticks, labels, inversion and snapping are written only when checked; the adjusting flag
  	// only when unchecked.
  	if ( propertiesPanel.paintTicks.getState() )
  	  code.addMethod(getName() + ".setPaintTicks(true);" );
  	if ( propertiesPanel.paintLabels.getState() )
  	  code.addMethod(getName() + ".setPaintLabels(true);" );
  	if ( propertiesPanel.invertTickOrder.getState() )
  	  code.addMethod(getName() + ".setInverted(true);" );
  	if ( propertiesPanel.snapToTicks.getState() )
  	  code.addMethod(getName() + ".setSnapToTicks(true);" );
  	if ( ! propertiesPanel.fireEventsWhileAdjusting.getState() )
  	  code.addMethod(getName() + ".setValueIsAdjusting(false);");  	  	
  	// Visual and listener code follow the slider's own calls.
  	visual.generateCode(code);
  	events.generateCode(code);
  }
  
  /**
   * Reports JSlider, the direct superclass, as this part's type.
   */
  public Class getClazz()
  { return getClass().getSuperclass();
  }
  
  public Object getPart()
  { return this;
  }

}
