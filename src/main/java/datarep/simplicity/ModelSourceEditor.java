/*
 * Holds user-written bodies for the four ComboBoxModel methods and runs them through the form's
 * compiler and interpreter for DelegatingComboModel. sources and compiledIds are parallel arrays
 * in methodList order: 0 getElementAt, 1 getSize, 2 setSelectedItem, 3 getSelectedItem. Each
 * resolver returns a fallback while the form is locked or its source is null. Otherwise it
 * compiles lazily in a pushed compiler scope and then evaluates. Editor events keep the selected
 * slot up to date, and generateModelCode writes all four bodies out as a Java class.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.ImageButton;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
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

public class ModelSourceEditor extends TitledPanel implements ItemListener, TextListener, ActionListener, FocusListener, ClassLookup {
  ChoiceBox methodList;
  String[] sources;
  /**
   * -1 means compile on next use, and a failed compile that returns -1 is retried on the next
   * call. -2 means the editor text is newer than the stored source and must be copied into sources
   * before compiling.
   */
  int[] compiledIds;
  ImageButton codeButton;
  JavaEditor sourceArea;
  Label2 headerLabel;
  Form design;
  SimplePart component;
  public DelegatingComboModel model;
	/**
	 * The field initializer runs before the constructor body, so the icon is ready when codeButton
	 * is created.
	 */
	private transient Image icon = getToolkit().getImage(getClass().getResource("Buttons/CODESOUR.GIF"));

  // Context for resolving sources
  Binding indexVariable;
  /**
   * indexVariable and anItemHolder are created while compiling getElementAt and setSelectedItem.
   * Every later run of that compiled code reuses them, and each gets the current argument just
   * before evaluation.
   */
  TypedValue anItemHolder;

  transient StringTokenizer lineTokenizer;

  /**
   * Only the source texts are written, after version 1. readFrom reads and ignores the version,
   * then shows the loaded text for the selected method.
   */
  public void writeTo(ObjectOutputStream out) throws Exception {
    out.writeInt(1);
    LongUTF.writeStringArray(out, sources);
  }

  public void readFrom(ObjectInputStream in) throws Exception {
    in.readInt();
    sources = LongUTF.readStringArray(in);
    showSelectedSource();
  }

  /**
   * Setting every slot to -1 forces all four scripts to compile again when next called.
   */
  public void clearCompiledIds() {
    for(int i = 0; i < compiledIds.length; i++)
      compiledIds[i] = -1;
  }

  public ModelSourceEditor(SimplePart component, Form design) {
    // The title, the header label and the closing "}" label frame the editable body, so the user
    // types only the inside of each method.
    super("extends AbstractListModel implements ComboBoxModel", new BorderLayout(0,0));
    this.design = design;
    this.component = component;
    Container methodPanel = new ContainerPanel(new StackLayout(true));
    Container topPanel = new ContainerPanel(new FlowLayout(0,0,0));
    topPanel.add(methodList = new ChoiceBox());
    topPanel.add(new FixedSizeComponent(20));
    topPanel.add(codeButton = new ImageButton(icon));
    methodPanel.add(topPanel);
    methodPanel.add(new FixedSizeComponent(8, 8));
    methodPanel.add(headerLabel = new Label2("", 0));
    add("North", methodPanel);
    add("West", new FixedSizeComponent(8, 8));
    // The EditorPane fills the centre, and its inner text area is kept as sourceArea.
    sourceArea = ((EditorPane)add("Center", new EditorPane("", 8, 40))).getTextArea();
    add("South", new Label2("}", 0));
    // Methods
    methodList.appendItem("getElementAt");
    methodList.appendItem("getSize");
    methodList.appendItem("setSelectedItem");
    methodList.appendItem("getSelectedItem");
    // Sources
    sources = new String[4];
    // All slots start at -1 with null sources, so every resolver returns its fallback until code
    // is entered.
    compiledIds = new int[] {-1, -1, -1, -1};
    // Connections
    methodList.addItemListener(this);
    sourceArea.addTextListener(this);
    sourceArea.addFocusListener(this);
    codeButton.addActionListener(this);
    showSelectedSource();
    // The model is created after showSelectedSource, so the editor is filled before the model
    // exists.
    model = new DelegatingComboModel(this);
    sourceArea.setHelpContext(this);
  }

  public void actionPerformed(ActionEvent ev) {
    if(ev.getSource() == codeButton) {
      // Any modifier key inserts, otherwise the code is appended
      if((ev.getModifiers() & 0xf) != 0)
        sourceArea.insertText(new WizardDialog(design).getResult());
      else
        sourceArea.appendText(new WizardDialog(design).getResult());
      // Stores the wizard-inserted text and notifies the combo box, just as leaving the editor
      // would.
      focusLost(null);
      design.toFront();
    }
  }

  public void focusGained(FocusEvent e) {
  }

  public void focusLost(FocusEvent e) {
    int selectedItem = methodList.getSelectedIndex();
    // Commits the editor text to the selected slot and marks it for compiling. The
    // contents-changed event then makes the preview combo box run the scripts again.
    sources[selectedItem] = sourceArea.getText();
    compiledIds[selectedItem] = -1;
    model.notifyChanged();
  }

  public void textValueChanged(TextEvent ev) {
    // Marks only the selected slot as -2, so the copy into sources waits until a resolver next
    // runs or focus leaves the editor.
    compiledIds[methodList.getSelectedIndex()] = -2;
  }

  public void itemStateChanged(ItemEvent e) {
    showSelectedSource();
  }

  public void showSelectedSource() {
    headerLabel.setText3(getHeaderLine(methodList.getSelectedIndex()));
    sourceArea.setText(sources[methodList.getSelectedIndex()]);
  }

  public String getHeaderLine(int methodIndex) {
    switch(methodIndex) {
      case 0 : return "public Object getElementAt(int index) {";
      case 1 : return "public int getSize() {";
      case 2 : return "public void setSelectedItem(Object anItem) {";
      case 3 : return "public Object getSelectedItem() {";
    }
    // Any index outside 0 to 3 gets this placeholder header.
    return "Error 15";
  }

  /**
   * A locked form, a null source or a blank source returns the text "null". A blank source is also
   * set to null, so later calls stop at the null check. Compiling declares "index" in a pushed
   * scope, which the script can read. Before each run, indexVariable gets the requested index, so
   * index 2 becomes Integer 2. Any result that is not a TypedValue prints a message and returns
   * "null".
   */
  public Object fetchElement(int index) {
    // Context ok?
    if(design.lockCount > 0)
      return "null";
    // Source ok?
    int methodIndex = 0;
    if(sources[methodIndex] == null)
      return "null";
    // Do we need to compile?
    if(compiledIds[methodIndex] == -2) {
      // Picks up typed text that focusLost has not yet stored.
      sources[methodIndex] = sourceArea.getText();
      compiledIds[methodIndex] = -1;
    }
    if(compiledIds[methodIndex] == -1) {
      // Empty?
      if(sources[methodIndex].trim().equals("")) {
        sources[methodIndex] = null;
        return "null";
      }
      // Prepare context
      design.compiler.pushScope();
      indexVariable = design.compiler.declareSymbol("index");
      // Compile
      compiledIds[methodIndex] = design.compiler.compile(new SourceReader(sources[methodIndex]));
      // Undo context
      design.compiler.popScope();
      if(compiledIds[methodIndex] == -1)
        return "null";
    }
    indexVariable.setValue(new Integer(index));
    // Execute
    Object value = design.interpreter.evaluate(compiledIds[methodIndex]);
    if(value instanceof TypedValue)
      return ((TypedValue)value).getValue();
    else {
      System.out.println("ComboBoxModel.getElementAt() must return an Object");
      return "null";
    }
  }

  /**
   * Uses the same lazy compile as fetchElement but declares no local symbol. Only Byte, Short or
   * Integer results count. Anything else, such as a Long, prints a message and returns 0, so the
   * list shows empty.
   */
  public int resolveSize() {
    // Context ok?
    if(design.lockCount > 0)
      return 0;
    // Source ok?
    int methodIndex = 1;
    if(sources[methodIndex] == null)
      return 0;
    // Do we need to compile?
    if(compiledIds[methodIndex] == -2) {
      sources[methodIndex] = sourceArea.getText();
      compiledIds[methodIndex] = -1;
    }
    if(compiledIds[methodIndex] == -1) {
      // Empty?
      if(sources[methodIndex].trim().equals("")) {
        sources[methodIndex] = null;
        return 0;
      }
      // Prepare context
      design.compiler.pushScope();
      // Compile
      compiledIds[methodIndex] = design.compiler.compile(new SourceReader(sources[methodIndex]));
      // Undo context
      design.compiler.popScope();
      if(compiledIds[methodIndex] == -1)
        return 0;
    }
    // Execute
    Object value = design.interpreter.evaluate(compiledIds[methodIndex]);
    if(value instanceof Byte || value instanceof Short || value instanceof Integer)
      return ((Number)value).intValue();
    else {
      System.out.println("ComboBoxModel.getSize() must return an int");
      return 0;
    }
  }

  /**
   * Compiling declares "anItem", bound to a TypedValue of type Object, and keeps that holder. Each
   * call puts its argument into the holder before evaluating. The script's result is discarded.
   */
  public void invokeSetSelectedItem(Object anItem) {
    // Context ok?
    if(design.lockCount > 0)
      return;
    // Source ok?
    int methodIndex = 2;
    if(sources[methodIndex] == null)
      return;
    // Do we need to compile?
    if(compiledIds[methodIndex] == -2) {
      sources[methodIndex] = sourceArea.getText();
      compiledIds[methodIndex] = -1;
    }
    if(compiledIds[methodIndex] == -1) {
      // Empty?
      if(sources[methodIndex].trim().equals("")) {
        sources[methodIndex] = null;
        return;
      }
      // Prepare context
      design.compiler.pushScope();
      Binding binding = design.compiler.declareSymbol("anItem");
      anItemHolder = new TypedValue(Object.class);
      binding.setValue(anItemHolder);
      // Compile
      compiledIds[methodIndex] = design.compiler.compile(new SourceReader(sources[methodIndex]));
      // Undo context
      design.compiler.popScope();
      if(compiledIds[methodIndex] == -1)
        return;
    }
    anItemHolder.setValue(anItem);
    // Execute
    design.interpreter.evaluate(compiledIds[methodIndex]);
  }

  /**
   * Follows the same steps as fetchElement, with no local symbol declared.
   */
  public Object resolveSelectedItem() {
    // Context ok?
    if(design.lockCount > 0)
      return "null";
    // Source ok?
    int methodIndex = 3;
    if(sources[methodIndex] == null)
      return "null";
    // Do we need to compile?
    if(compiledIds[methodIndex] == -2) {
      sources[methodIndex] = sourceArea.getText();
      compiledIds[methodIndex] = -1;
    }
    if(compiledIds[methodIndex] == -1) {
      // Empty?
      if(sources[methodIndex].trim().equals("")) {
        sources[methodIndex] = null;
        return "null";
      }
      // Prepare context
      design.compiler.pushScope();
      // Compile
      compiledIds[methodIndex] = design.compiler.compile(new SourceReader(sources[methodIndex]));
      // Undo context
      design.compiler.popScope();
      if(compiledIds[methodIndex] == -1)
        return "null";
    }
    // Execute
    Object value = design.interpreter.evaluate(compiledIds[methodIndex]);
    if(value instanceof TypedValue)
      return ((TypedValue)value).getValue();
    else {
      System.out.println("ComboBoxModel.getSelectedItem() must return an Object");
      return "null";
    }
  }

  /**
   * While the setSelectedItem script is shown, "anItem" resolves to Object. Other names take the
   * type of the form symbol's TypedValue. Any failure, such as a missing symbol, returns null.
   */
  public Class findClass(String name) {
    if(methodList.getSelectedIndex() == 2 && name.equals("anItem"))
      return Object.class;
    try { return ((TypedValue)design.symbols.getSymbol(name).getValue()).getType(); }
    catch(Exception ex) { return null; }
  }

  public Class loadClass(String name) {
    try { return design.compiler.loadClass(name); }
    catch(Exception ex) {
      return null;
    }
  }

  public String getModelClassName() {
    // For example, a part named jComboBox1 gives "ModelForjComboBox1", the name that
    // ComboBoxComponent.generateCode instantiates.
    return new StringBuffer("ModelFor").append(component.getName()).toString();
  }

  /**
   * Each method becomes its header line, its trimmed source lines and a closing brace. A null
   * source gives an empty body, and the tokenizer drops blank lines. The final empty line
   * separates the class from what follows.
   */
  public void generateModelCode(JavaSourceWriter code) {
    code.addStaticMethod(new StringBuffer("class ").append(getModelClassName()).append(" extends AbstractListModel implements ComboBoxModel {").toString());
    for(int i = 0; i < sources.length; i++) {
      code.addStaticMethod(getHeaderLine(i));
      if(sources[i] != null) {
        lineTokenizer = new StringTokenizer(sources[i], "\n");
        while(lineTokenizer.hasMoreTokens())
          code.addStaticMethod(lineTokenizer.nextToken().trim());
      }
      code.addStaticMethod("}");
    }
    code.addStaticMethod("}");
    code.addStaticMethod("");
  }
}
