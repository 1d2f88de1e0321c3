/*
 * Wraps a Swing list as a designer part whose settings live in a tabbed set of editors: a
 * properties panel, a custom list-model editor, a visual panel and a listener panel. Edits in
 * those panels change the live list directly, and resetProperties reapplies every setting at once.
 * writeTo and readFrom stream the same values in one fixed order. generateCode turns the settings
 * into Java source through a JavaSourceWriter. When the custom-model checkbox is set, the list
 * takes its data from the model editor's adapter rather than from the typed item lines.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * The JList Swing component.
 * Can be given data either by supplying the JList with an array of String or by
 * supplying it with an AbstractListModel object where the user can write his own methods.
 **/
public class JListComponent extends JList implements SimplePart
{
  /**
   * Tab container returned by getProperties; the constructor adds four tabs to it, in order.
   */
  public TabPane properties = new TabPane();
  public VisualPanel visual = new SwingVisualPanel(this);
  /**
   * Created in a field initializer with this list, so its constructor can already read the list's
   * current selection colours.
   */
  public ListPropertiesPanel2 propertiesPanel = new ListPropertiesPanel2(this);
  public ListModelEditor modelEditor;
  public EventListenerPanel events;
  public Form form;
  private int pos;
  
  public JListComponent(Form form, int nr)
  { super(new String[] { "jList" + nr, "jList" + nr });
  	this.form = form;
  	events = new EventListenerPanel(this, form);
    modelEditor = new ListModelEditor(this, form);
    String def = "jList" + nr;
    propertiesPanel.objectNameField.setValue( def );
    propertiesPanel.itemsArea.setText( def + "\n" + def );
    properties.add("JList", propertiesPanel);
    properties.add("ListModel", modelEditor);
    properties.add("Visual", visual);
    properties.add("Listeners", events);
    // Single selection matches the first entry of the selection-mode choice.
    setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
  }
  
  public void writeTo(ObjectOutputStream out) throws Exception
  {
  	// Format marker; readFrom reads it and discards it.
  	out.writeInt(1); //version
  	// Every value is read back by position, so this write order must match readFrom exactly, and a
  	// new value must go at the same place in both.
  	out.writeInt( pos );
  	out.writeObject( propertiesPanel.objectNameField.getValue() );
  	out.writeObject( propertiesPanel.itemsArea.getText() );
  	out.writeObject( propertiesPanel.prototypeField.getValue() );
    out.writeInt( propertiesPanel.selectionModeChoice.getSelectedIndex() );
  	out.writeInt( propertiesPanel.selectionForegroundChooser.getSelectedIndex() );
  	out.writeInt( propertiesPanel.selectionBackgroundChooser.getSelectedIndex() );
  	out.writeBoolean( propertiesPanel.singleEventCheckbox.getState() );
  	out.writeObject( propertiesPanel.visibleRowsField.getValue() );
  	out.writeBoolean( propertiesPanel.createModelCheckbox.getState() );
  	// The nested writers follow: model bodies, then visual properties, then listener state;
  	// readFrom calls their readers in the same order.
  	modelEditor.writeTo(out);
  	visual.writeProperties(out);
  	events.writeState(out);
  }
  
  public void readFrom(ObjectInputStream in) throws Exception
  {
  	// The version is discarded, since only one layout is read.
  	in.readInt();
  	pos = in.readInt();
  	propertiesPanel.objectNameField.setValue( (String) in.readObject() );
  	propertiesPanel.itemsArea.setText( (String) in.readObject() );
  	propertiesPanel.prototypeField.setValue( (String) in.readObject() );
    propertiesPanel.selectionModeChoice.select( in.readInt() );
  	propertiesPanel.selectionForegroundChooser.select( in.readInt() );
  	propertiesPanel.selectionBackgroundChooser.select( in.readInt() );
  	propertiesPanel.singleEventCheckbox.setState( in.readBoolean() );
  	propertiesPanel.visibleRowsField.setValue( (String) in.readObject() );
  	propertiesPanel.createModelCheckbox.setState( in.readBoolean() );
  	modelEditor.readFrom(in);
  	visual.readProperties(in);
  	events.readState(in);
  }

  // refreshes all properties based on the properties panel component
  public void resetProperties()
  {
  	// An empty prototype clears it and sets the fixed cell width and height to -1, so Swing sizes
  	// each cell from its renderer again instead of keeping the size taken from the old prototype.
  	if ( propertiesPanel.prototypeField.getValue().equals("") )
  	{
      setPrototypeCellValue(null);
      setFixedCellWidth( -1 );
      setFixedCellHeight( -1 );
  	} else setPrototypeCellValue( propertiesPanel.prototypeField.getValue() );
 
    // A blank field means 8 rows, the JList default.
    if ( propertiesPanel.visibleRowsField.getValue().equals("") )
      setVisibleRowCount( 8 );
    else
      setVisibleRowCount( propertiesPanel.visibleRowsField.getIntValue() );

    // Indices follow the choice entries added in ListPropertiesPanel2: 0 Single, 1 Single
    // Interval, 2 Multiple Interval; any other index leaves the mode as it is.
    switch ( propertiesPanel.selectionModeChoice.getSelectedIndex() )
    { case 0: setSelectionMode( ListSelectionModel.SINGLE_SELECTION ); break;
      case 1: setSelectionMode( ListSelectionModel.SINGLE_INTERVAL_SELECTION ); break;
      case 2: setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION ); break;
    }
  	setSelectionForeground( propertiesPanel.selectionForegroundChooser.getColor() );
  	setSelectionBackground( propertiesPanel.selectionBackgroundChooser.getColor() );
  	setValueIsAdjusting( propertiesPanel.singleEventCheckbox.getState() );
	// With a custom model, the items area is disabled and the list reads from the editor's
	// adapter; otherwise the item lines are parsed back into list data.
	if ( propertiesPanel.createModelCheckbox.getState() )
	{
      propertiesPanel.itemsArea.setEnabled( false );
      setModel( modelEditor.listModel );
    }
  	else
    {
      propertiesPanel.itemsArea.setEnabled( true );
      propertiesPanel.updateListData();
    }
  }
  
  public int getPos() { return pos; }
  public void setPos( int p ) { pos = p; }
  public String getName() { return propertiesPanel.objectNameField.getValue(); }
  public TabPane getProperties() { return properties; }
  public VisualPanel getVisual() { return visual; }
  /**
   * Marks both model-method bodies for recompilation before returning the listener panel, so the
   * next size or element request compiles them again.
   */
  public EventListenerPanel getEvents() { modelEditor.resetIndices(); return events; }

  // ask the container if it can pack it's elements...
  public void pack()
  { try { invalidate(); AppUtils.getWindow(this).pack(); } catch (Exception e) {}
  }

  // force this cursor!
  public synchronized void setCursor( Cursor newCursor )
  { if (newCursor==null) { newCursor = getParent().getCursor(); }
    // A null cursor is replaced by the parent's cursor, so the list shows what its container
    // shows.
    super.setCursor( newCursor );
  }

  public void generateCode(JavaSourceWriter code )
  { code.addImport("javax.swing.*");
    code.addImport("javax.swing.event.*");
    // The object name becomes the variable name, and every later statement is prefixed with it.
    code.addConstructor("JList " + getName() + " = new JList();");
    if (propertiesPanel.createModelCheckbox.getState())
	{ code.addMethod(getName() + ".setModel( new " + modelEditor.getModelName() + "() );" );
      	 modelEditor.generateCode(code);
    }
    else
	{ StringTokenizer items = new StringTokenizer( propertiesPanel.itemsArea.getText(), "\n" );
      // Items are split on newlines, and StringTokenizer drops empty lines, so "a\n\nb" yields new
      // String[] { "a", "b" }; with no lines, no setListData call is emitted.
      if ( items.hasMoreTokens() )
	  { String listdata = "new String[] { \"" + JavaSourceWriter.escapeLiteral(items.nextToken()) + "\"";
        while (items.hasMoreTokens()) listdata = listdata + ", \"" + JavaSourceWriter.escapeLiteral(items.nextToken()) + "\"";
 	  	listdata = listdata + " } ";
        code.addMethod( getName() + ".setListData(" + listdata + ");" );
      }
    }
  	if ( !propertiesPanel.prototypeField.getValue().equals("") )
  	  code.addMethod( getName() + ".setPrototypeCellValue(\"" + JavaSourceWriter.escapeLiteral(propertiesPanel.prototypeField.getValue()) + "\");" );
    if ( !propertiesPanel.visibleRowsField.getValue().equals("") )
      code.addMethod( getName() + ".setVisibleRowCount(" + propertiesPanel.visibleRowsField.getValue() + ");");
    // Builds the constant from the choice text: "Single Interval" becomes SINGLE_INTERVAL plus
    // _SELECTION, i.e. ListSelectionModel.SINGLE_INTERVAL_SELECTION.
    code.addMethod( getName() + ".setSelectionMode(ListSelectionModel." + 
	                propertiesPanel.selectionModeChoice.getSelectedItem().replace(' ','_').toUpperCase() + "_SELECTION);");
  	if ( !propertiesPanel.selectionForegroundChooser.isDefault() )
  	  code.addMethod( getName() + ".setSelectionForeground(" + propertiesPanel.selectionForegroundChooser.getName() + ");");
  	if ( !propertiesPanel.selectionBackgroundChooser.isDefault() )
  	  code.addMethod( getName() + ".setSelectionBackground(" + propertiesPanel.selectionBackgroundChooser.getName() +");");
  	if ( propertiesPanel.singleEventCheckbox.getState() )
  	  code.addMethod(getName() + ".setValueIsAdjusting(true);");  	  	
  	visual.generateCode(code);
  	events.generateCode(code);
  }
  
  /**
   * Reports JList, the direct superclass, as this part's type.
   */
  public Class getClazz() { return getClass().getSuperclass(); }
  public Object getPart() { return this; }

}
