/*
 * Editing panel for a designer list, holding its name, items, prototype value, selection mode,
 * selection colours, visible rows and two checkboxes, with itself registered as listener on each.
 * Every change is applied to the owning JListComponent at once, and that component also reads
 * these public fields to save, restore, reapply and generate code. Text changes repack the list's
 * window, while choice and checkbox changes revalidate the list's parent.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.AlignedFlowLayout;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.MaskedTextField;
import datarep.lawt.PlainTextArea;

import java.awt.Container;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.StringTokenizer;

import javax.swing.ListSelectionModel;

/**
 * Properties panel for the JList Swing list variant.
 **/
class ListPropertiesPanel2 extends TitledPanel implements TextListener, ItemListener
{
  private JListComponent list;
  public MaskedTextField objectNameField = new MaskedTextField( 18, "", 25 );
  /**
   * Holds one list item per line.
   */
  public PlainTextArea itemsArea = new PlainTextArea("", 7, 25, TextArea.SCROLLBARS_BOTH );
  public LineEditor prototypeField = new LineEditor( "", 25 );
  public ChoiceBox selectionModeChoice = new ChoiceBox();
  public ColorChoice selectionBackgroundChooser = new ColorChoice();
  public ColorChoice selectionForegroundChooser = new ColorChoice();
  public Checkbox2 createModelCheckbox = new Checkbox2("Create custom ListModel", false );
  public Checkbox2 singleEventCheckbox = new Checkbox2("Single event while dragging", false );
  public MaskedTextField visibleRowsField = new MaskedTextField( 3, "", 4 );

  public ListPropertiesPanel2( JListComponent jList )
  { super("Listbox Properties");
  	// Keeps the owning list; this panel is created in the list's field initializer, before the
  	// list constructor's body runs.
  	list = jList;
  	// populate the selectionMode Choice component
    selectionModeChoice.appendItem("Single");
    selectionModeChoice.appendItem("Single Interval");
    selectionModeChoice.appendItem("Multiple Interval");
    // initialize the colors of the color choosers
    selectionBackgroundChooser.setColor( jList.getSelectionBackground() );
    selectionForegroundChooser.setColor( jList.getSelectionForeground() );   
    Container visualPanel = new ContainerPanel( new StackLayout() );
    visualPanel.add( new Label2("Object name") );
    visualPanel.add( objectNameField );
    visualPanel.add( new FixedSizeComponent(5,5) );
    visualPanel.add( new Label2("Prototype Value for Sizing") );
    visualPanel.add( prototypeField );
    visualPanel.add( new FixedSizeComponent(5,5) );
    visualPanel.add( new Label2("Selection Mode") );
    visualPanel.add( selectionModeChoice );
    visualPanel.add( new FixedSizeComponent(5,5) );
    visualPanel.add( new Label2("Foreground Selection color") );
    visualPanel.add( selectionForegroundChooser );
    visualPanel.add( new FixedSizeComponent(5,5) );
    visualPanel.add( new Label2("Background Selection color") );
    visualPanel.add( selectionBackgroundChooser );    
    Container dataPanel = new ContainerPanel( new StackLayout() );
    dataPanel.add( singleEventCheckbox );
    dataPanel.add( new FixedSizeComponent(5,5) );
    dataPanel.add( new Label2("Visible rows") );
    dataPanel.add( visibleRowsField );
    dataPanel.add( new FixedSizeComponent(5,5) );
    dataPanel.add( createModelCheckbox );
    dataPanel.add( new FixedSizeComponent(5,5) );
    dataPanel.add( new Label2("JList items") );
    dataPanel.add( itemsArea );
    setLayout( new AlignedFlowLayout( 0 , 15 ) );
    add( visualPanel );
    add( dataPanel );
  	// add proper listeners
  	itemsArea.addTextListener(this);
  	objectNameField.addValueListener(this);
    prototypeField.addValueListener(this);
    selectionModeChoice.addItemListener(this);
    selectionForegroundChooser.addItemListener(this);
    selectionBackgroundChooser.addItemListener(this);
    visibleRowsField.addValueListener(this);
    singleEventCheckbox.addItemListener(this);
    createModelCheckbox.addItemListener(this);
  }
  
  public void updateListData()
  {
    // Empty lines are skipped, so "a\n\nb" gives the two items a and b, and empty text gives an
    // empty list.
    StringTokenizer st = new StringTokenizer( itemsArea.getText(), "\n");
    String[] data = new String[ st.countTokens() ];
    int i = 0;
    while ( st.hasMoreTokens() ) data[i++] = st.nextToken();
    list.setListData( data );
  }

  // name changes are passed on to the form
  public void textValueChanged(TextEvent e)
  { 
    if ( e.getSource() == objectNameField )
  	{ list.form.nameChanged( objectNameField ); return; } 
    if ( e.getSource() == itemsArea )
    { updateListData(); list.pack(); }
    if ( e.getSource() == prototypeField )
    { if ( prototypeField.getValue().equals("") )
      { list.setPrototypeCellValue(null);
        list.setFixedCellWidth( -1 );
        list.setFixedCellHeight( -1 );
      } else list.setPrototypeCellValue( prototypeField.getValue() );;
      list.pack();
    }
    if ( e.getSource() == visibleRowsField )
    { if ( visibleRowsField.getValue().equals("") )
        list.setVisibleRowCount( 8 );
      else
        list.setVisibleRowCount( visibleRowsField.getIntValue() );
      list.pack();
    }
  }
  
  // listens for changes in the selection of the Choice component
  public void itemStateChanged( ItemEvent e )
  { if ( e.getSource() == selectionModeChoice )
    { switch ( selectionModeChoice.getSelectedIndex() )
      { case 0: list.setSelectionMode( ListSelectionModel.SINGLE_SELECTION ); break;
        case 1: list.setSelectionMode( ListSelectionModel.SINGLE_INTERVAL_SELECTION ); break;
        case 2: list.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION ); break;
      }
    }
  	if ( e.getSource() == createModelCheckbox )
    { if (createModelCheckbox.getState())
      { itemsArea.setEnabled( false );
        list.setModel( list.modelEditor.listModel );
      } else
      { itemsArea.setEnabled( true );
        updateListData();
      }
    }
    if ( e.getSource() == selectionForegroundChooser )
  	{ list.setSelectionForeground( selectionForegroundChooser.getColor() );
    }
    if ( e.getSource() == selectionBackgroundChooser )
    { list.setSelectionBackground( selectionBackgroundChooser.getColor() );
    }
    if ( e.getSource() == singleEventCheckbox )
    { list.setValueIsAdjusting( singleEventCheckbox.getState() );
    }
  	// Every item change ends by invalidating the list and validating its parent; with no parent,
  	// the NullPointerException is swallowed.
  	list.invalidate();
  	try { list.getParent().validate(); } catch (NullPointerException npe) {};
  }
}
