package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TitledPanel;
import datarep.common.GridCell;
import datarep.common.ImageButton;
import datarep.intelligence.TypedValue;
import datarep.javaarea.ClassLookup;
import datarep.javaarea.EditorPane;
import datarep.javaarea.JavaEditor;
import datarep.lawt.Label2;
import datarep.lawt.ChoiceBox;
import datarep.responders.ResponderFactory;
import datarep.sourcerer.WizardDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.lang.reflect.Method;

// this control does the following:
// (1) It allows user to select, as a string, any public event handler method that the class supports.
// (2) It displays a text area for user to enter Java code for the body of the event handler method.

//  in order to generate the string, we use introspection to determine what methods from the listener
//  class are available.  this is done through getMethods().  another element of data maintained/created
//  by this class is the array of strings handlerNames, which must match the array of Method[] obtained
//  through getMethods().  entries for methods whose code the user never edited stay null.

//  as the user selects an entry on the popup list, this class swaps what is being shown from the internal
//  array of strings to the displayed text area.  This class stores any text typed by the user back into
//  the string array upon losing focus.


public class EventHandlerEditor
 extends TitledPanel
 implements ItemListener,TextListener,FocusListener,ActionListener,ClassLookup {

  ChoiceBox methodList;
  Label2 signatureLabel = new Label2("");
  ImageButton sourceButton = new ImageButton(getToolkit().getImage(getClass().getResource("Buttons/CODESOUR.GIF")));
  EditorPane codeArea =  new EditorPane("",8,40);
  JavaEditor codeText = codeArea.getTextArea();

  Method listenerMethod;
  Method listenerMethods[];
  public String handlerNames[];
  public int  handlerStates[];

  /**
   * listenerMethod is an add-listener method such as addActionListener(ActionListener); the
   * listener's own methods become the handlers offered in the choice box.
   */
  public EventHandlerEditor(Method listenerMethod) {
	super("",new GridBagLayout());


   this.listenerMethod = listenerMethod;
   // Strips the 3-letter "add" prefix and the 8-letter "Listener" suffix, e.g. "addActionListener"
   // (17 chars) becomes substring(3, 9), which is "Action".
   String eventName = listenerMethod.getName().substring(3,listenerMethod.getName().length()-8);

   setText(eventName+" events code");

   Class[] tmp = listenerMethod.getParameterTypes();
   if (tmp.length != 1) {
     System.out.println ("Warning: Very Strange Event Listener!");
     System.out.println (listenerMethod.toString());
   }

   // The listener interface is taken from the first parameter of the add method; a mismatch in
   // parameter count only prints a warning.
   Class eventListenerClass = tmp[0];
   listenerMethods = eventListenerClass.getMethods();
   // The methods are sorted by name so that a choice-box index, a handlerNames index and a
   // listenerMethods index all mean the same method.
   ResponderFactory.sortByName(listenerMethods);

   // create a handlerNames[], which will run parallel to listenerMethods[]
   if (handlerNames == null)
     handlerNames = new String[listenerMethods.length];

   // handlerStates is -1 when the stored body matches the text area, and -2 when the text was
   // edited after the last save in focusLost.
   handlerStates = new int[listenerMethods.length];
   String labels[] = new String[listenerMethods.length];
   for (int i=0;i<listenerMethods.length;i++) {
     labels[i] = listenerMethods[i].getName();
     handlerStates[i] = -1;
   }

   methodList  = new ChoiceBox(labels);
   // This needs methodList and listenerMethods already set, because it reads the selected index
   // from one and indexes the other.
   refreshSignature();

   add(methodList,new GridCell(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,0,0,new Insets(2,0,1,0)));
   add(sourceButton,new GridCell(1,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,0,0,new Insets(2,20,0,0)));
   add(signatureLabel,new GridCell(0,1,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,0,0,new Insets(0,0,0,0)));
   add(codeArea,new GridCell(0,2,2,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,0,0,new Insets(0,8,0,0)));
   add(new Label2("}"),new GridCell(0,3,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,0,0,new Insets(0,0,0,0)));

   // The listeners are attached only after the initial refreshSignature, so the first fill of the
   // text area happens before this panel listens.
   methodList.addItemListener(this);
   codeText.addTextListener((TextListener) this);
   codeText.addFocusListener(this);
   sourceButton.addActionListener(this);
   codeText.setHelpContext((ClassLookup) this);
  }


  /**
   * Shows the selected handler's signature and replaces the text area with its stored body. Text
   * not yet copied back by focusLost is overwritten here.
   */
  public void refreshSignature() {
    int k = methodList.getSelectedIndex();

    Class[] args = listenerMethods[k].getParameterTypes();
    if (args.length != 1) {
      System.out.println ("Warning: Very Strange Event Listener!");
      System.out.println (listenerMethods[k].toString());
    }

    // Uses only the simple name of the event class, e.g. "java.awt.event.ActionEvent" gives
    // "public void actionPerformed(ActionEvent evt) {". A name without a dot is kept whole,
    // because lastIndexOf returns -1.
    signatureLabel.setText("public void "+listenerMethods[k].getName()+"("+args[0].getName().substring(1+args[0].getName().lastIndexOf('.'))+" evt) {");
    codeText.setText(handlerNames[k]);
  }

  public void itemStateChanged(ItemEvent evt) {
    refreshSignature();
  }


  /**
   * This only marks the entry as edited; the text is copied into handlerNames when focus is lost.
   */
  public void textValueChanged(TextEvent evt) {
    int k = methodList.getSelectedIndex();
    handlerStates[k] = -2;
  }

  public void focusGained(FocusEvent evt) {

  }
  

  /**
   * evt is never read, so actionPerformed can call this with null to force a save.
   */
  public void focusLost(FocusEvent evt) {
    int k = methodList.getSelectedIndex();
    handlerNames[k] = codeText.getText();
    handlerStates[k] = -1;
  }


 /**
  * "evt" resolves to the event type of the selected handler. Any other name is looked up among the
  * form's variables, and any failure (no Form frame, unknown name, wrong type) gives null.
  */
 public Class findClass(String class_name) {

     if (class_name.equals("evt")) {
       int k = methodList.getSelectedIndex();
       Class[] args = listenerMethods[k].getParameterTypes();
       if (args.length > 0)              
         return args[0];                  // the "evt" parameter of the selected handler method
     }

    try {

    Form owner = (Form) AppUtils.getFrame(this);

    // otherwise, refer to the variables of the current form
    TypedValue var = (TypedValue) owner.symbols.getSymbol(class_name).getValue();
    return var.getType();

   } catch (Exception e5 ) { return null; }

  }


 /**
  * Any failure in the lookup gives null rather than an exception.
  */
 public Class loadClass(String class_name) {
   try {

    Form owner = (Form) AppUtils.getFrame(this);
    return owner.classLoader.loadClass(class_name);

   } catch (Exception e5 ) { return null; }

 }

/**
 * Masks 1, 2, 4 and 8 (shift, ctrl, meta, alt) make up 0xf in the test below.
 */
public void actionPerformed(ActionEvent evt) {

  Form owner = null;
  // If the frame is not a Form, the cast fails and no wizard is shown.
  try {owner = (Form) AppUtils.getFrame(this); }
  catch (Exception e) {
    return;
  }

   // any modifier key or button mask inserts instead of appending
   if ((evt.getModifiers() & 0xf) != 0)
     codeText.insertText((new WizardDialog(owner)).getResult());
   else
     codeText.appendText((new WizardDialog(owner)).getResult());

   // Saves the wizard's text into handlerNames straight away, because the text area may never have
   // had focus and so would never lose it.
   focusLost(null);
   owner.toFront();

}


}
