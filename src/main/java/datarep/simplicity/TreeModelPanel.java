/*
 * Lets the user write the bodies of the eight TreeModel methods as script text and run them
 * against a tree part. Each body sits in methodBodies and its compile state in methodStates, both
 * indexed in methodChoice order. The methods ending in 2 compile their body on first use through
 * the owner form's compiler. They then bind their arguments to holders declared in that scope and
 * evaluate the result with the owner's interpreter. Committing an edit, on focus loss or through
 * the wizard button, stores the text and gives the tree a new TreeModelAdapter built on this
 * panel. findClass supplies parameter types to the editor, and generateCode writes the bodies out
 * as a Java class.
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

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

public class TreeModelPanel
    extends TitledPanel
    implements ItemListener, TextListener, ActionListener, FocusListener, ClassLookup {

  ChoiceBox methodChoice;
  /**
   * A null slot means the method has no body, so its 2-method returns its fallback value at once.
   */
  String[] methodBodies;
  /**
   * Values of 0 or more are handles from owner.compiler.compile, which are passed to
   * owner.interpreter.evaluate.
   */
  int[] methodStates;
  ImageButton editButton;
  JavaEditor bodyArea;
  Label2 signatureLabel;
  Form owner;
  TreePart tree;
  TypedValue parentArg;
  Binding indexArg;
  /**
   * Each 2-method has its own holders, so a parameter called parent in one method never shares a
   * holder with another method.
   */
  TypedValue childCountParentArg, indexParentArg,
      indexChildArg, nodeArg, pathArg, newValueArg, addListenerArg, removeListenerArg;
  StringTokenizer tokenizer;
  /**
   * Resolved lazily by classForName; being static, they are shared by all instances.
   */
  static Class objectClass, treePathClass, treeModelListenerClass;
  /**
   * Initialized before the constructor body runs, so the icon is ready when editButton is built.
   */
  private transient Image icon = getToolkit().getImage(getClass().getResource("Buttons/CODESOUR.GIF")); // button bitmap

  public TreeModelAdapter model;

  /**
   * The version number comes first; readState reads it and ignores it, then reads the string array
   * in the same order.
   */
  public void writeState(ObjectOutputStream output) throws Exception {
    output.writeInt(1);
    LongUTF.writeStringArray(output, methodBodies);
  }

  public void readState(ObjectInputStream input) throws Exception {
    input.readInt(); // Version
    methodBodies = LongUTF.readStringArray(input);
    // Only the text is restored here; resetStates marks every method for recompiling.
    refreshDisplay();
  }

  public void resetStates() {
    // Setting every entry to -1 makes the next call to each 2-method recompile its body.
    for (int i = 0; i < methodStates.length; i++) {
      methodStates[i] = -1;
    }
  }

  public TreeModelPanel(TreePart tree, Form owner) {
    super("implements TreeModel", new BorderLayout(0, 0));
    this.owner = owner;
    this.tree = tree;
    ContainerPanel choicePanel;
    Container container;
    container = new ContainerPanel(new StackLayout(true));
    choicePanel = new ContainerPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    choicePanel.add(methodChoice = new ChoiceBox());
    choicePanel.add(new FixedSizeComponent(20));
    choicePanel.add(editButton = new ImageButton(icon));
    container.add(choicePanel);
    container.add(new FixedSizeComponent(8, 8));
    container.add(signatureLabel = new Label2("", 0));
    add("North", container);
    add("West", new FixedSizeComponent(8, 8));
    // add returns the component it was given, and the cast recovers the EditorPane so its text
    // area can be reached.
    bodyArea = ( (EditorPane) add(
        "Center", new EditorPane("", 8, 40))).getTextArea();
    add("South", new Label2("}", 0));
    methodChoice.appendItem("getRoot");
    methodChoice.appendItem("getChild");
    methodChoice.appendItem("getChildCount");
    methodChoice.appendItem("getIndexOfChild");
    methodChoice.appendItem("isLeaf");
    methodChoice.appendItem("valueForPathChanged");
    methodChoice.appendItem("addTreeModelListener");
    methodChoice.appendItem("removeTreeModelListener");
    // One slot per choice item; all start as null, meaning no body.
    methodBodies = new String[8];
    methodStates = new int[] {
        -1, -1, -1, -1, -1, -1, -1, -1}; // Compiled method index per method;
    // -1 = needs compiling, -2 = text edited
    methodChoice.addItemListener(this);
    bodyArea.addTextListener( (TextListener) this);
    bodyArea.addFocusListener(this);
    editButton.addActionListener(this);
    // Shows the signature and the empty body of getRoot, the initially selected item.
    refreshDisplay();
    bodyArea.setHelpContext(this);
  }

  public void refreshModel() {
    // A new adapter is installed so the tree asks the model for its data again after a body
    // changes.
    tree.setModel(new TreeModelAdapter(this));

  }

  public void actionPerformed(ActionEvent event) {
    if (event.getSource() == editButton) {
      // The low four bits are the Shift, Ctrl, Meta and Alt masks; if any modifier is held, the
      // wizard result is inserted instead of appended.
      if ( (event.getModifiers() & 0xf) != 0) {
        bodyArea.insertText(new WizardDialog(owner).getResult());
      }
      else {
        bodyArea.appendText(new WizardDialog(owner).getResult());
      }
      // Commits the new text the same way a focus loss does: it stores the body, marks it for
      // recompiling and refreshes the model.
      focusLost(null);
      owner.toFront();
    }
  }

  public void focusGained(FocusEvent event) {
  }

  public void focusLost(FocusEvent event) {
    int i = methodChoice.getSelectedIndex();
    // The editor always shows the selected method, so its text belongs in that slot.
    methodBodies[i] = bodyArea.getText();
    methodStates[i] = -1;
    refreshModel();
  }

  public void textValueChanged(TextEvent event) {
    // Only the shown method can be edited, so -2 always means the editor holds newer text for the
    // selected slot.
    methodStates[methodChoice.getSelectedIndex()] = -2;
  }

  public void itemStateChanged(ItemEvent event) {
    refreshDisplay();
  }

  public void refreshDisplay() {
    // The choice index selects both the signature and the stored body shown below it.
    signatureLabel.setText3(methodSignature(methodChoice.getSelectedIndex()));
    bodyArea.setText(methodBodies[methodChoice.getSelectedIndex()]);
  }

  /**
   * Cases follow the methodChoice order and the methodBodies slots; any other index returns an
   * error text.
   */
  public String methodSignature(int index) {
    switch (index) {
      case 0:
        return "public Object getRoot() {";
      case 1:
        return "public Object getChild(Object parent, int index) {";
      case 2:
        return "public int getChildCount(Object parent) {";
      case 3:
        return "public int getIndexOfChild(Object parent, Object child) {";
      case 4:
        return "public boolean isLeaf(Object node) {";
      case 5:
        return "public void valueForPathChanged(TreePath path, Object newValue) {";
      case 6:
        return "public void addTreeModelListener(TreeModelListener l) {";
      case 7:
        return "public void removeTreeModelListener(TreeModelListener l) {";
      default:
        return "Error 15";
    }
  }

  /**
   * Runs the getRoot body. Bodies that are missing, blank or fail to compile, and calls made while
   * the form is locked, all give the same fallback. The same steps repeat in each later 2-method
   * with its own index, parameters and fallback.
   */
  public Object getRoot2() {
    final int i = 0; // getRoot
    // While the owner form holds a lock, no script is compiled or run.
    if (owner.lockCount > 0) {
      return "null";
    }
    if (methodBodies[i] == null) {
      return "null";
    }
    // Unsaved edits in the editor are pulled in and marked for compiling before use.
    if (methodStates[i] == -2) {
      methodBodies[i] = bodyArea.getText();
      methodStates[i] = -1;
    }
    if (methodStates[i] == -1) { // Need to define method
      // A blank body is turned into null, so later calls stop at the null check and generateCode
      // writes the default instead.
      if (methodBodies[i].trim().equals("")) {
        methodBodies[i] = null;
        return "null";
      }
      // The body is compiled in its own scope; the 2-methods with parameters declare them inside
      // this scope.
      owner.compiler.pushScope();
      methodStates[i] = owner.compiler.compile(new SourceReader(methodBodies[i]));
      owner.compiler.popScope();
      // A failed compile leaves the state at -1, so the next call tries to compile again.
      if (methodStates[i] == -1) {
        return "null"; // Wasn't compiled successfully
      }
    }
    Object o = owner.interpreter.evaluate(methodStates[i]);
    // Only a TypedValue result can be unwrapped into an Object; anything else is reported on the
    // console and replaced by the fallback.
    if (o instanceof TypedValue) {
      return ( (TypedValue) o).getValue();
    }
    else {
      System.out.println("TreeModel.getRoot() must return an Object");
      return "null";
    }
  }

  /**
   * Same steps as getRoot2, with parent and index bound as arguments.
   */
  public Object getChild2(Object parent, int index) {
    final int i = 1; // getChild
    if (owner.lockCount > 0) {
      return "null";
    }
    if (methodBodies[i] == null) {
      return "null";
    }
    if (methodStates[i] == -2) {
      methodBodies[i] = bodyArea.getText();
      methodStates[i] = -1;
    }
    if (methodStates[i] == -1) { // Need to define method
      if (methodBodies[i].trim().equals("")) {
        methodBodies[i] = null;
        return "null";
      }
      owner.compiler.pushScope();
      // Parameters have to be declared between pushScope and compile so the body can use them by
      // name. The holders that come back are kept in fields because the compiled code reads its
      // arguments from them at invoke time. Each recompile replaces them.
      owner.compiler.declareSymbol("parent").setValue( (parentArg =
                                     new TypedValue(objectClass != null ? objectClass :
      (objectClass = classForName("java.lang.Object")))));
      // The index symbol is declared without a type value; a value is set on each call.
      indexArg = owner.compiler.declareSymbol("index");
      methodStates[i] = owner.compiler.compile(new SourceReader(methodBodies[i]));
      owner.compiler.popScope();
      if (methodStates[i] == -1) {
        return "null"; // Wasn't compiled successfully
      }
    }
    // The holders are filled before each evaluation because the compiled code reads its arguments
    // from them.
    parentArg.setValue(parent);
    indexArg.setValue(new Integer(index));
    Object o = owner.interpreter.evaluate(methodStates[i]);
    if (o instanceof TypedValue) {
      return ( (TypedValue) o).getValue();
    }
    else {
      System.out.println("TreeModel.getChild() must return an Object");
      return "null";
    }
  }

  /**
   * Same steps as getRoot2, with parent bound; the fallback is 0, so the node shows no children.
   */
  public int getChildCount2(Object parent) {
    final int i = 2; // getChildCount
    if (owner.lockCount > 0) {
      return 0;
    }
    if (methodBodies[i] == null) {
      return 0;
    }
    if (methodStates[i] == -2) {
      methodBodies[i] = bodyArea.getText();
      methodStates[i] = -1;
    }
    if (methodStates[i] == -1) { // Need to define method
      if (methodBodies[i].trim().equals("")) {
        methodBodies[i] = null;
        return 0;
      }
      owner.compiler.pushScope();
      owner.compiler.declareSymbol("parent").setValue( (childCountParentArg =
                                     new TypedValue(objectClass != null ? objectClass :
      (objectClass = classForName("java.lang.Object")))));
      methodStates[i] = owner.compiler.compile(new SourceReader(methodBodies[i]));
      owner.compiler.popScope();
      if (methodStates[i] == -1) {
        return 0; // Wasn't compiled successfully
      }
    }
    childCountParentArg.setValue(parent);
    Object o = owner.interpreter.evaluate(methodStates[i]);
    // Only Byte, Short or Integer results are accepted; a body that yields Integer 3 returns 3,
    // while Long or other types fall back to 0.
    if (o instanceof Byte || o instanceof Short || o instanceof Integer) {
      return ( (Number) o).intValue();
    }
    else {
      System.out.println("TreeModel.getChildCount() must return an int");
      return 0;
    }
  }

  /**
   * Same steps as getChildCount2, with both parent and child bound and the same int check on the
   * result.
   */
  public int getIndexOfChild2(Object parent, Object child) {
    final int i = 3; // getIndexOfChild
    if (owner.lockCount > 0) {
      return 0;
    }
    if (methodBodies[i] == null) {
      return 0;
    }
    if (methodStates[i] == -2) {
      methodBodies[i] = bodyArea.getText();
      methodStates[i] = -1;
    }
    if (methodStates[i] == -1) { // Need to define method
      if (methodBodies[i].trim().equals("")) {
        methodBodies[i] = null;
        return 0;
      }
      owner.compiler.pushScope();
      owner.compiler.declareSymbol("parent").setValue( (indexParentArg =
                                     new TypedValue(objectClass != null ? objectClass :
      (objectClass = classForName("java.lang.Object")))));
      owner.compiler.declareSymbol("child").setValue( (indexChildArg =
                                    new TypedValue(objectClass != null ? objectClass :
      (objectClass = classForName("java.lang.Object")))));
      methodStates[i] = owner.compiler.compile(new SourceReader(methodBodies[i]));
      owner.compiler.popScope();
      if (methodStates[i] == -1) {
        return 0; // Wasn't compiled successfully
      }
    }
    indexParentArg.setValue(parent);
    indexChildArg.setValue(child);
    Object o = owner.interpreter.evaluate(methodStates[i]);
    if (o instanceof Byte || o instanceof Short || o instanceof Integer) {
      return ( (Number) o).intValue();
    }
    else {
      System.out.println("TreeModel.getIndexOfChild() must return an int");
      return 0;
    }
  }

  /**
   * Same steps as getRoot2, with node bound; the fallback is true, which treats the node as a
   * leaf.
   */
  public boolean isLeaf2(Object node) {
    final int i = 4; // isLeaf
    if (owner.lockCount > 0) {
      return true;
    }
    if (methodBodies[i] == null) {
      return true;
    }
    if (methodStates[i] == -2) {
      methodBodies[i] = bodyArea.getText();
      methodStates[i] = -1;
    }
    if (methodStates[i] == -1) { // Need to define method
      if (methodBodies[i].trim().equals("")) {
        methodBodies[i] = null;
        return true;
      }
      owner.compiler.pushScope();
      owner.compiler.declareSymbol("node").setValue( (nodeArg =
                                   new TypedValue(objectClass != null ? objectClass :
      (objectClass = classForName("java.lang.Object")))));
      methodStates[i] = owner.compiler.compile(new SourceReader(methodBodies[i]));
      owner.compiler.popScope();
      if (methodStates[i] == -1) {
        return true; // Wasn't compiled successfully
      }
    }
    nodeArg.setValue(node);
    Object o = owner.interpreter.evaluate(methodStates[i]);
    if (o instanceof Boolean) {
      return ( (Boolean) o).booleanValue();
    }
    else {
      System.out.println("TreeModel.isLeaf() must return a boolean");
      return true;
    }
  }

  /**
   * Same steps as getRoot2, with path and newValue bound; the method returns nothing.
   */
  public void valueForPathChanged2(TreePath path, Object newValue) {
    final int i = 5; // valueForPathChanged
    if (owner.lockCount > 0) {
      return;
    }
    if (methodBodies[i] == null) {
      return;
    }
    if (methodStates[i] == -2) {
      methodBodies[i] = bodyArea.getText();
      methodStates[i] = -1;
    }
    if (methodStates[i] == -1) { // Need to define method
      if (methodBodies[i].trim().equals("")) {
        methodBodies[i] = null;
        return;
      }
      owner.compiler.pushScope();
      owner.compiler.declareSymbol("path").setValue( (pathArg =
                                   new TypedValue(treePathClass != null ? treePathClass :
      (treePathClass = classForName("javax.swing.tree.TreePath")))));
      owner.compiler.declareSymbol("newValue").setValue( (newValueArg =
                                       new TypedValue(objectClass != null ? objectClass :
      (objectClass = classForName("java.lang.Object")))));
      methodStates[i] = owner.compiler.compile(new SourceReader(methodBodies[i]));
      owner.compiler.popScope();
      if (methodStates[i] == -1) {
        return; // Wasn't compiled successfully
      }
    }
    pathArg.setValue(path);
    newValueArg.setValue(newValue);
    // The result of evaluating is ignored because the TreeModel method is void.
    owner.interpreter.evaluate(methodStates[i]);
  }

  /**
   * Same steps as getRoot2, with the listener bound to l.
   */
  public void addTreeModelListener2(TreeModelListener listener) {
    final int i = 6; // addTreeModelListener
    if (owner.lockCount > 0) {
      return;
    }
    if (methodBodies[i] == null) {
      return;
    }
    if (methodStates[i] == -2) {
      methodBodies[i] = bodyArea.getText();
      methodStates[i] = -1;
    }
    if (methodStates[i] == -1) { // Need to define method
      if (methodBodies[i].trim().equals("")) {
        methodBodies[i] = null;
        return;
      }
      owner.compiler.pushScope();
      owner.compiler.declareSymbol("l").setValue( (addListenerArg =
                                new TypedValue(treeModelListenerClass != null ?
                                               treeModelListenerClass :
                                               (treeModelListenerClass =
                                                classForName(
                                                    "javax.swing.event.TreeModelListener")))));
      methodStates[i] = owner.compiler.compile(new SourceReader(methodBodies[i]));
      owner.compiler.popScope();
      if (methodStates[i] == -1) {
        return; // Wasn't compiled successfully
      }
    }
    addListenerArg.setValue(listener);
    owner.interpreter.evaluate(methodStates[i]);
  }

  /**
   * Same steps as addTreeModelListener2, with separate holders.
   */
  public void removeTreeModelListener2(TreeModelListener listener) {
    final int i = 7; // removeTreeModelListener
    if (owner.lockCount > 0) {
      return;
    }
    if (methodBodies[i] == null) {
      return;
    }
    if (methodStates[i] == -2) {
      methodBodies[i] = bodyArea.getText();
      methodStates[i] = -1;
    }
    if (methodStates[i] == -1) { // Need to define method
      if (methodBodies[i].trim().equals("")) {
        methodBodies[i] = null;
        return;
      }
      owner.compiler.pushScope();
      owner.compiler.declareSymbol("l").setValue( (removeListenerArg =
                                new TypedValue(treeModelListenerClass != null ?
                                               treeModelListenerClass :
                                               (treeModelListenerClass =
                                                classForName(
                                                    "javax.swing.event.TreeModelListener")))));
      methodStates[i] = owner.compiler.compile(new SourceReader(methodBodies[i]));
      owner.compiler.popScope();
      if (methodStates[i] == -1) {
        return; // Wasn't compiled successfully
      }
    }
    removeListenerArg.setValue(listener);
    owner.interpreter.evaluate(methodStates[i]);
  }

  //----------------------
  // Meta-data
  //----------------------

  public Class findClass(String name) {
    // The parameter names of the currently shown method are resolved first; for example, with
    // isLeaf selected, "node" gives Object.
    switch (methodChoice.getSelectedIndex()) {
      case 1:
      case 2:
        if (name.equals("parent")) {
          return (objectClass != null ? objectClass :
                  (objectClass = classForName("java.lang.Object")));
        }
        break;
      case 3:
        if (name.equals("parent")) {
          return (objectClass != null ? objectClass :
                  (objectClass = classForName("java.lang.Object")));
        }
        if (name.equals("child")) {
          return (objectClass != null ? objectClass :
                  (objectClass = classForName("java.lang.Object")));
        }
        break;
      case 4:
        if (name.equals("node")) {
          return (objectClass != null ? objectClass :
                  (objectClass = classForName("java.lang.Object")));
        }
        break;
      case 5:
        if (name.equals("path")) {
          return (treePathClass != null ? treePathClass :
                  (treePathClass = classForName("javax.swing.tree.TreePath")));
        }
        if (name.equals("newValue")) {
          return (objectClass != null ? objectClass :
                  (objectClass = classForName("java.lang.Object")));
        }
        break;
      case 6:
      case 7:
        if (name.equals("l")) {
          return (treeModelListenerClass != null ? treeModelListenerClass :
                  (treeModelListenerClass = classForName("javax.swing.event.TreeModelListener")));
        }
        break;
      default:
    }
    // Other names are looked up in the owner's symbol table. A missing symbol, or a value that is
    // not a TypedValue, gives null.
    try {
      return ( (TypedValue) owner.symbols.getSymbol(name).getValue()).getType();
    }
    catch (Exception e) {
      return null;
    }
  }

  public Class loadClass(String name) {
    try {
      // Any failure in the owner's compiler gives null.
      return owner.compiler.loadClass(name);
    }
    catch (Exception e) {
      return null;
    }
  }

  public String modelName() {
    // The name of the generated class; a tree named jTree1 gives "ModelForjTree1".
    return new StringBuffer("ModelFor").append(tree.getName()).toString();
  }

  // Textual Java Generation
  public boolean generateCode(JavaSourceWriter writer) {
    // If every body is null or blank, nothing is written and false is returned.
    boolean isNotEmpty = false;
    for (int i = 0; i < methodBodies.length; i++) {
      if (methodBodies[i] != null && !methodBodies[i].trim().equals("")) {
        isNotEmpty = true;
      }
    }
    if (!isNotEmpty) {
      return false;
    }
    // Once any body exists, all eight methods are written so that the class implements the full
    // interface.
    writer.addStaticMethod(new StringBuffer("class ").append(modelName()).append(
        " implements TreeModel {").toString());
    for (int i = 0; i < methodBodies.length; i++) {
      writer.addStaticMethod(methodSignature(i));
      if (methodBodies[i] != null && !methodBodies[i].trim().equals("")) {
        // Each line is trimmed; StringTokenizer skips empty lines.
        tokenizer = new StringTokenizer(methodBodies[i], "\n");
        while (tokenizer.hasMoreTokens()) {
          writer.addStaticMethod(tokenizer.nextToken().trim());
        }
      }
      else if (defaultReturn(i) != null) {
        // Blank methods with a return type get the same fallback value the 2-methods use; for
        // example, getChildCount becomes "return 0;". The void methods stay empty.
        writer.addStaticMethod(defaultReturn(i));
      }
      writer.addStaticMethod("}");
    }
    writer.addStaticMethod("}");
    writer.addStaticMethod("");
    return true;
  }

  //----------------------
  // Package Utilities
  //----------------------

  private static String defaultReturn(int index) {
    // Indexes 5 to 7 are void methods, so they return null and no statement is written.
    switch (index) {
      case 0:
      case 1:
        return "return null;";
      case 2:
      case 3:
        return "return 0;";
      case 4:
        return "return true;";
      default:
        return null;
    }
  }

  /**
   * The checked exception becomes an Error, so callers can use this inside expressions without a
   * try block.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
