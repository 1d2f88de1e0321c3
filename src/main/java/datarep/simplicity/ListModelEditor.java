/*
 * Lets the user write the bodies of getElementAt and getSize for a custom list model, showing one
 * body at a time in a code area picked from a drop-down. In the designer, it runs each body by
 * compiling it with the form's compiler and evaluating it with the form's interpreter.
 * methodBodies and methodStates are parallel arrays, with index 0 for getElementAt and 1 for
 * getSize. Text edits, focus loss and resetIndices each move a state back, so getElementAt2 and
 * getSize2 recompile on their next call. ListModelAdapter calls those two methods, and
 * generateCode writes the same bodies out as a nested class.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.common.ImageButton;
import datarep.intelligence.Binding;
import datarep.intelligence.SourceReader;
import datarep.intelligence.TypedValue;
import datarep.javaarea.ClassLookup;
import datarep.javaarea.EditorPane;
import datarep.javaarea.JavaEditor;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.sourcerer.WizardDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;

/**
 * Component to define a custom ListModel object for the JList component.
 **/
public class ListModelEditor extends TitledPanel implements ItemListener, TextListener, ActionListener, FocusListener, ClassLookup
{
  /**
   * Entry order fixes the index used everywhere: 0 getElementAt, 1 getSize.
   */
  ChoiceBox methodChoice;
  String methodBodies[];
  int methodStates[];
  // -2 = edited, body not yet taken from the code area
  // -1 = needs compiling
  // otherwise the compiled index, ready for use!
  ImageButton insertButton;
  JavaEditor codeArea;
  Label2 signatureLabel;
  Form form;
  SimplePart owner;
  public ListModelAdapter listModel;
  /**
   * Initialized as a field so the image exists before the constructor builds insertButton from it;
   * it is loaded relative to this class.
   */
  private transient Image icon = getToolkit().getImage( getClass().getResource("Buttons/CODESOUR.GIF") );
  /**
   * Symbol for the "index" parameter, declared while getElementAt is compiled; its value is set
   * before each evaluation.
   */
  Binding indexVariable;
  transient StringTokenizer lines;
  
  // save the methodbodies of my design!
  public void writeTo(ObjectOutputStream out) throws Exception
  { out.writeInt(1); //version
    // Only the bodies are saved; compiled states are not carried across.
    LongUTF.writeStringArray(out, methodBodies );
  }
  
  // read the methodbodies back from the byte stream
  public void readFrom(ObjectInputStream in) throws Exception
  { in.readInt(); //version
    methodBodies = LongUTF.readStringArray(in);
    // Shows the loaded body of the method currently selected.
    updateDisplay();
  }  
  
  // set all method states to -1
  public void resetIndices()
  { for(int t = 0; t < methodStates.length; t++) methodStates[t] = -1;
  }
  
  public ListModelEditor( SimplePart owner, Form formDesign )
  { super( "extends AbstractListModel", new BorderLayout(0,0) );
  	form = formDesign;
  	this.owner = owner;
    // init north component
    Container north = new ContainerPanel( new StackLayout(true) );
    
    Container method = new ContainerPanel( new FlowLayout(FlowLayout.LEFT,0,0) );
    method.add( methodChoice = new ChoiceBox() );
    method.add( new FixedSizeComponent( 20 ) );
    method.add( insertButton = new ImageButton(icon) );
    north.add( method );
    north.add( new FixedSizeComponent( 8, 8 ) );
    north.add( signatureLabel = new Label2("", Label.LEFT) );
    add( "North", north );
    add( "West", new FixedSizeComponent(8, 8) );
    // The EditorPane fills the centre, and its inner text area is kept as codeArea.
    codeArea = ((EditorPane) add( "Center", new EditorPane("",8,40)) ).getTextArea();
    add( "South", new Label2("}", Label.LEFT) );
    
    methodChoice.appendItem( "getElementAt" );
    methodChoice.appendItem( "getSize" );
    methodBodies = new String[2];
    // Both bodies start null, so getElementAt2 returns "null" and getSize2 returns 0 until a body
    // is entered.
    methodStates = new int[] { -1, -1 };
    
    methodChoice.addItemListener( this );
    codeArea.addTextListener( this );
    codeArea.addFocusListener( this );
    insertButton.addActionListener(this);
    updateDisplay();
    listModel = new ListModelAdapter( this );
    // The editor resolves classes through this object's findClass and loadClass.
    codeArea.setHelpContext( this );
  }
  
  // performs the correct event for the buttons
  public void actionPerformed( ActionEvent e )
  { if ( e.getSource() == insertButton )
  	{ // any modifier key inserts instead of appending
  	  // The low four modifier bits are shift, ctrl, meta and alt; any of them uses insertText for
  	  // the wizard's result, otherwise appendText is used.
  	  if ( (e.getModifiers() & 0xf) != 0 ) 
  		codeArea.insertText( new WizardDialog(form).getResult() );
  	  else
  		codeArea.appendText( new WizardDialog(form).getResult() );
  	  // Stores the new body and marks it for recompilation, just as leaving the code area would.
  	  focusLost( null );
  	  form.toFront();
    }
  }
  
  // dont need this...
  public void focusGained( FocusEvent e )
  { }
  
  // if the text field loses focus, reparse on next request of the query!
  // By the way... parsing = compiling :)
  public void focusLost( FocusEvent e )
  { int method = methodChoice.getSelectedIndex();
    // The code area always shows the selected method, so its text is that method's body.
    methodBodies[method] = codeArea.getText();
    methodStates[method] = -1;
    // Tells the adapter's listeners that the whole range changed, so the designer list asks for
    // its size and elements again.
    listModel.refreshContents();
  }

  // if a little change happens... make the parsed body invalid
  public void textValueChanged( TextEvent e )
  { methodStates[ methodChoice.getSelectedIndex() ] = -2;
  }
  
  public void itemStateChanged( ItemEvent e )
  { updateDisplay();
  }
  
  public void updateDisplay()
  { signatureLabel.setText( getSignature( methodChoice.getSelectedIndex() ) );
    codeArea.setText( methodBodies[ methodChoice.getSelectedIndex() ] );
  }
  
  public String getSignature( int methodNr )
  { switch ( methodNr )
    { case 0: return "public Object getElementAt(int index) {";
      case 1: return "public int getSize() {";
      // Any other index gets a placeholder text; only 0 and 1 are used.
      default: return "Error 15";
    }
  }
  
  public Object getElementAt2(int index)
  { int method = 0;
    Object returned;
    // While the form's lockCount is above zero, or while no body exists, the string "null" is
    // returned rather than a null reference.
    if ( (form.lockCount > 0) || (methodBodies[method] == null) ) return "null";
    if ( methodStates[method] == -2 )
    { methodBodies[method] = codeArea.getText();
      methodStates[method] = -1;
    }
    if ( methodStates[method] == -1 )
    { if ( methodBodies[method].trim().equals("") )
      { methodBodies[method] = null;
        return "null";
      }; 
      // Compiles in a fresh scope where "index" is declared, so the body can use it; compile
      // returns an interpreter index, or -1 on failure, which leaves the state at -1 so the next
      // call tries again.
      form.compiler.pushScope();
      indexVariable = form.compiler.declareSymbol( "index" );
      methodStates[method] = form.compiler.compile( new SourceReader( methodBodies[method] ) );
      form.compiler.popScope();
      if ( methodStates[method] == -1 ) return "null";
    }
    // e.g. when the adapter asks for element 3, index is bound to 3 and then the compiled body is
    // evaluated.
    indexVariable.setValue( new Integer( index ) );
    returned = form.interpreter.evaluate( methodStates[method] );
    // Only TypedValue results count as objects; anything else prints a message and yields "null".
    if (! (returned instanceof TypedValue) )
    { System.out.println("ListModel.getElementAt() must return an Object");
      return "null";
    }
    return ( (TypedValue) returned ).getValue();
  }
  
  public int getSize2()
  { int method = 1;
    Object returned;
    if ( (form.lockCount > 0) || (methodBodies[method] == null) ) return 0;
    if ( methodStates[method] == -2 )
    { methodBodies[method] = codeArea.getText();
      methodStates[method] = -1;
    }
    if ( methodStates[method] == -1 )
    { if ( methodBodies[method].trim().equals("") )
      { methodBodies[method] = null;
        return 0;
      };
      form.compiler.pushScope();
      // Same compile path as getElementAt2, but no parameter is declared.
      methodStates[method] = form.compiler.compile( new SourceReader( methodBodies[method] ) );
      form.compiler.popScope();
      if ( methodStates[method] == -1 ) return 0;
    }
    returned = form.interpreter.evaluate( methodStates[method] );
    // Byte, Short and Integer are accepted and widened with intValue, so a byte 5 gives size 5; a
    // Long or any other result prints a message and gives 0.
    if (    !(returned instanceof Byte)
         && !(returned instanceof Short)
         && !(returned instanceof Integer) )
    { System.out.println("ListModel.getSize() must return an int");
      return 0;
    }
    return ((Number) returned).intValue();
  }
  
  // ClassLookup interface for codearea!
  
  public Class findClass( String id )
  { try { return ((TypedValue)form.symbols.getSymbol(id).getValue()).getType(); } catch (Exception e) {}
    // Reached when the symbol is missing or its value is not a TypedValue, because any exception
    // above is swallowed.
    return null;
  }

  /**
   * Delegates to the form's compiler; any failure yields null.
   */
  public Class loadClass( String name )
  { try
    { return form.compiler.loadClass(name);
    } catch (Exception e)
    { return null;
    }	
  }
  
  /**
   * e.g. an owner named jList1 gives ModelForjList1, the class that JListComponent.generateCode
   * instantiates.
   */
  public String getModelName()
  { return "ModelFor" + owner.getName();
  }
  
  /**
   * Writes the model class with both methods, which AbstractListModel leaves abstract; a null or
   * blank body gets a default return. Each body line is trimmed, and StringTokenizer drops empty
   * lines.
   */
  public void generateCode( JavaSourceWriter code )
  { code.addStaticMethod( "class " + getModelName() + " extends AbstractListModel {");
    for ( int i = 0; i < methodBodies.length; i++ )
      { code.addStaticMethod( getSignature(i) );
        if ( methodBodies[i] == null || methodBodies[i].trim().equals("") )
          code.addStaticMethod( i == 0 ? "return null;" : "return 0;" );
        else
        { lines = new StringTokenizer( methodBodies[i], "\n" );
          while ( lines.hasMoreTokens() ) code.addStaticMethod( lines.nextToken().trim() );
        }
        code.addStaticMethod( "}" );
      }
    code.addStaticMethod( "}" );
    // Blank line separating the class from the static output that follows.
    code.addStaticMethod( "" );
  }
}
