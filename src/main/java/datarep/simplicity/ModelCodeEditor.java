/*
 * Lets the user write the bodies of seven AbstractTableModel methods, picked with a choice box,
 * and runs them in the form's interpreter to serve a live table model. Bodies are kept as text and
 * compiled lazily. Each query method first copies any pending editor text, then compiles a
 * non-blank body inside a fresh compiler scope with its parameters declared as bindings and keeps
 * the handle; on every call it sets those bindings and evaluates. Editing, focus loss and the
 * wizard button reset the per-body state, so the next query recompiles. generateModelSource turns
 * the same bodies into a nested class.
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
import java.awt.Event;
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

public class ModelCodeEditor extends TitledPanel 
   implements ItemListener, TextListener, ActionListener, FocusListener, ClassLookup {
   
   /**
    * Writes version 1 and the seven bodies; compile handles are not stored.
    */
   public void writeTo(ObjectOutputStream output) throws Exception {
      output.writeInt(1);
      LongUTF.writeStringArray(output,bodies);
   }
   public void readFrom(ObjectInputStream inp) throws Exception {
      // Skips the version and shows the body of the selected method.
      inp.readInt();
      bodies = LongUTF.readStringArray(inp);
      refreshDisplay();
   }
   /**
    * Item order matches the indexes in bodies, handles and getSignature, from 0 for getRowCount to
    * 6 for setValueAt.
    */
   ChoiceBox methodChoice;
   String[] bodies;
   int[] handles; // -1=not compiled, -2=edited, >=0=compiled
   
   ImageButton generateButton;
   JavaEditor editor;
   Label2 signatureLabel;
   Form owner;
   SimplePart part;
   public ModelCodeTableModel tableModel;
   /**
    * Icon for the wizard button, loaded relative to this class.
    */
   private transient Image codeImage=getToolkit().getImage(getClass().getResource("Buttons/CODESOUR.GIF"));
   
   /**
    * Marks every body as not compiled, so each one is compiled again on its next query.
    */
   public void resetHandles() {
      for (int q=0; q<handles.length; q++)
         handles[q]=-1;
   }
   public ModelCodeEditor(SimplePart part, Form owner) {
      // The title and the closing-brace label frame the editor, so the text shown is just the
      // method body between the signature and the brace.
      super("extends AbstractTableModel",new BorderLayout(0,0));
      this.owner=owner;
      this.part=part;
      
      ContainerPanel northPanel = new ContainerPanel(new StackLayout(true));
      ContainerPanel presentationFilterPanel = new ContainerPanel(new FlowLayout(FlowLayout.LEFT,0,0));
      presentationFilterPanel.add(methodChoice=new ChoiceBox());
      presentationFilterPanel.add(new FixedSizeComponent(20));
      presentationFilterPanel.add(generateButton = new ImageButton(codeImage));
      northPanel.add(presentationFilterPanel);
      northPanel.add(new FixedSizeComponent(8,8));
      northPanel.add(signatureLabel=new Label2("",0));
      add("North",northPanel);
      add("West",new FixedSizeComponent(8,8));
      editor=((EditorPane)add("Center",new EditorPane("",8,40))).getTextArea();
      add("South",new Label2("}",0));
      methodChoice.appendItem("getRowCount");
      methodChoice.appendItem("getColumnCount");
      methodChoice.appendItem("getColumnName");
      methodChoice.appendItem("getColumnClass");
      methodChoice.appendItem("isCellEditable");
      methodChoice.appendItem("getValueAt");
      methodChoice.appendItem("setValueAt");
      // Seven null bodies, so each query returns its default until text is entered.
      bodies=new String[7];
      handles=new int[] { -1, -1, -1, -1, -1, -1, -1 };
      methodChoice.addItemListener(this);
      editor.addTextListener(this);
      editor.addFocusListener(this);
      
      generateButton.addActionListener(this);
      // Shows method 0's signature and empty body; tableModel is only needed once focus is lost.
      refreshDisplay();
      tableModel=new ModelCodeTableModel(this);
      // Hands this object, a ClassLookup, to the text area.
      editor.setHelpContext(this);
   }
   public void actionPerformed(ActionEvent e) {
      if (e.getSource()==generateButton) {
         // With Shift, Alt, Ctrl or Meta held, the wizard's result is inserted into the text;
         // otherwise it is appended at the end.
         if ((e.getModifiers() & (Event.SHIFT_MASK | Event.ALT_MASK |
             Event.CTRL_MASK | Event.META_MASK)) != 0)
            editor.insertText((new WizardDialog(owner)).getResult());
         else
            editor.appendText((new WizardDialog(owner)).getResult());
         // Commits the new text as if focus had left, then brings the form window forward.
         focusLost(null);
         owner.toFront();
      }
   }
   public void focusGained(FocusEvent e) {}
   /**
    * Commits the editor text to the selected body, marks it not compiled and tells the table its
    * structure changed, so the table queries everything again.
    */
   public void focusLost(FocusEvent e) {
      int index=methodChoice.getSelectedIndex();
      bodies[index]=editor.getText();
      handles[index]=-1;
      tableModel.fireTableStructureChanged();
   }
   public void textValueChanged(TextEvent te) {
      // Marks the selected body as edited, so a query first takes the editor text before
      // compiling.
      handles[methodChoice.getSelectedIndex()]=-2;
   }
   public void itemStateChanged(ItemEvent e) {
      refreshDisplay();
   }
   public void refreshDisplay() {
      // Switching methods loads the new method's signature and stored body into the editor.
      signatureLabel.setText3(getSignature(methodChoice.getSelectedIndex()));
      editor.setText(bodies[methodChoice.getSelectedIndex()]);
   }
   public String getSignature(int index) {
      switch (index) {
      case 0:return "public int getRowCount() {";
      case 1:return "public int getColumnCount() {";
      case 2:return "public java.lang.String getColumnName(int columnIndex) {";
      case 3:return "public java.lang.Class getColumnClass(int columnIndex) {";
      case 4:return "public boolean isCellEditable(int rowIndex, int columnIndex) {";
      case 5:return "public java.lang.Object getValueAt(int rowIndex, int columnIndex) {";
      case 6:return "public void setValueAt(java.lang.Object aValue, int rowIndex, int columnIndex) {";
      }
      // Returned for an index outside 0 to 6.
      return "Error 15";
   }
   
   // TableModel interface
   public int queryRowCount() {
      Object value;
      // While the form's lock count is above zero, or while there is no body, the table sees no
      // rows.
      if (owner.lockCount>0 || bodies[0]==null) return 0;
      if (handles[0]==-2) { bodies[0]=editor.getText(); handles[0]=-1; }
      if (handles[0]==-1)
      {
         // A blank body is set to null so later calls return at once.
         if (bodies[0].trim().equals("")) { bodies[0]=null; return 0; } // empty body
         // A fresh scope keeps names declared while compiling this body apart from other bodies.
         owner.compiler.pushScope();
         handles[0]=owner.compiler.compile(new SourceReader(bodies[0]));
         owner.compiler.popScope();
         // The compiler yields -1 when the body fails to compile; the handle stays -1, so the next
         // call tries again.
         if (handles[0]==-1)
            return 0;
      }
      value=owner.interpreter.evaluate(handles[0]);
      // Only Byte, Short and Integer count as an int; any other result gives 0 and a console
      // message.
      if (value instanceof Byte || value instanceof Short || value instanceof Integer)
         return((Number) value).intValue();
      System.out.println("TableModel.getRowCount() must return an int");
      return 0; // not an integer
   }
   
   public int queryColumnCount() {
      Object value;
      // Same steps as queryRowCount, applied to body 1.
      if (owner.lockCount>0 || bodies[1]==null) return 0;
      if (handles[1]==-2) { bodies[1]=editor.getText(); handles[1]=-1; }
      if (handles[1]==-1)
      {
         if (bodies[1].trim().equals("")) { bodies[1]=null; return 0; } // empty body
         owner.compiler.pushScope();
         handles[1]=owner.compiler.compile(new SourceReader(bodies[1]));
         owner.compiler.popScope();
         if (handles[1]==-1)
            return 0;
      }
      value=owner.interpreter.evaluate(handles[1]);
      if (value instanceof Byte || value instanceof Short || value instanceof Integer)
         return((Number) value).intValue();
      System.out.println("TableModel.getColumnCount() must return an int");
      return 0; // not an integer
   }
   
   /**
    * Binding for columnIndex, created when body 2 compiles and set before each run.
    */
   Binding columnNameArg;
   public String queryColumnName(int columnIndex) {
      Object value;
      if (owner.lockCount>0 || bodies[2]==null) return "null";
      if (handles[2]==-2) { bodies[2]=editor.getText(); handles[2]=-1; }
      if (handles[2]==-1)
      {
         if (bodies[2].trim().equals("")) { bodies[2]=null; return "null"; } // empty body
         owner.compiler.pushScope();
         columnNameArg=owner.compiler.declareSymbol("columnIndex");
         handles[2]=owner.compiler.compile(new SourceReader(bodies[2]));
         owner.compiler.popScope();
         if (handles[2]==-1)
            return "null";
      }
      // The compiled body reads columnIndex from this binding, for example 2 for the third column.
      columnNameArg.setValue(new Integer(columnIndex));
      value=owner.interpreter.evaluate(handles[2]);
      // A String must come back wrapped in a TypedValue; anything else gives the text null, not a
      // null reference.
      if (value instanceof TypedValue && ((TypedValue)value).getValue() instanceof String)
         return(String) (((TypedValue)value).getValue());
      System.out.println("TableModel.getColumnName() must return a String");
      return "null"; // not a string
   }
   
   Binding columnClassArg;
   /**
    * Object.class, cached on first use and returned as the default column class.
    */
   static Class objectClass;
   public Class queryColumnClass(int columnIndex) {
      Object value;
      if (owner.lockCount>0 || bodies[3]==null) return objectClass!=null ? objectClass : (objectClass=java.lang.Object.class);
      if (handles[3]==-2) { bodies[3]=editor.getText(); handles[3]=-1; }
      if (handles[3]==-1)
      {
         if (bodies[3].trim().equals("")) { bodies[3]=null; return objectClass!=null ? objectClass : (objectClass=java.lang.Object.class); } // empty body
         owner.compiler.pushScope();
         columnClassArg=owner.compiler.declareSymbol("columnIndex");
         handles[3]=owner.compiler.compile(new SourceReader(bodies[3]));
         owner.compiler.popScope();
         if (handles[3]==-1)
            return objectClass!=null ? objectClass : (objectClass=java.lang.Object.class);
      }
      columnClassArg.setValue(new Integer(columnIndex));
      value=owner.interpreter.evaluate(handles[3]);
      if (value instanceof TypedValue && ((TypedValue)value).getValue() instanceof Class)
         return(Class) ((TypedValue)value).getValue();
      System.out.println("TableModel.getColumnClass() must return a Class");
      return objectClass!=null ? objectClass : (objectClass=java.lang.Object.class); // not a class
   }
   
   Binding rowIndexArg, columnIndexArg;
   public boolean queryCellEditable(int rowIndex, int columnIndex) {
      Object value;
      // No body, or a lock, means every cell is read-only.
      if (owner.lockCount>0 || bodies[4]==null) return false;
      if (handles[4]==-2) { bodies[4]=editor.getText(); handles[4]=-1; }
      if (handles[4]==-1)
      {
         if (bodies[4].trim().equals("")) { bodies[4]=null; return false; } // empty body
         owner.compiler.pushScope();
         rowIndexArg=owner.compiler.declareSymbol("rowIndex");
         columnIndexArg=owner.compiler.declareSymbol("columnIndex");
         handles[4]=owner.compiler.compile(new SourceReader(bodies[4]));
         owner.compiler.popScope();
         if (handles[4]==-1)
            return false;
      }
      rowIndexArg.setValue(new Integer(rowIndex));
      columnIndexArg.setValue(new Integer(columnIndex));
      value=owner.interpreter.evaluate(handles[4]);
      // Unlike the other queries, this one expects a plain Boolean result, not a TypedValue.
      if (value instanceof Boolean)
         return((Boolean) value).booleanValue();
      System.out.println("TableModel.isCellEditable() must return a boolean");
      return false; // not a boolean
   }
   
   Binding valueRowArg, valueColArg;
   public Object queryValueAt(int rowIndex, int columnIndex) {
      Object value;
      if (owner.lockCount>0 || bodies[5]==null) return "null";
      if (handles[5]==-2) { bodies[5]=editor.getText(); handles[5]=-1; }
      if (handles[5]==-1)
      {
         if (bodies[5].trim().equals("")) { bodies[5]=null; return "null"; } // empty body
         owner.compiler.pushScope();
         valueRowArg=owner.compiler.declareSymbol("rowIndex");
         valueColArg=owner.compiler.declareSymbol("columnIndex");
         handles[5]=owner.compiler.compile(new SourceReader(bodies[5]));
         owner.compiler.popScope();
         if (handles[5]==-1)
            return "null";
      }
      valueRowArg.setValue(new Integer(rowIndex));
      valueColArg.setValue(new Integer(columnIndex));
      value=owner.interpreter.evaluate(handles[5]);
      // Any TypedValue is unwrapped and returned whatever its type; otherwise the text null is
      // shown.
      if (value instanceof TypedValue)
         return((TypedValue) value).getValue();
      System.out.println("TableModel.getValueAt() must return an Object");
      return "null"; // not an object value
   }
   
   TypedValue valueArg;
   Binding setRowArg, setColArg;
   public void assignValueAt(Object value, int rowIndex, int columnIndex) {
      if (owner.lockCount>0 || bodies[6]==null) return;
      if (handles[6]==-2) { bodies[6]=editor.getText(); handles[6]=-1; }
      if (handles[6]==-1)
      {
         if (bodies[6].trim().equals("")) { bodies[6]=null; return; } // empty body
         owner.compiler.pushScope();
         // aValue is declared as an Object-typed TypedValue whose value is replaced before each
         // run, so the body sees the new cell value.
         valueArg=new TypedValue(objectClass!=null ? objectClass : (objectClass=java.lang.Object.class));
         owner.compiler.declareSymbol("aValue").setValue(valueArg);
         setRowArg=owner.compiler.declareSymbol("rowIndex");
         setColArg=owner.compiler.declareSymbol("columnIndex");
         handles[6]=owner.compiler.compile(new SourceReader(bodies[6]));
         owner.compiler.popScope();
         if (handles[6]==-1)
            return;
      }
      valueArg.setValue(value);
      setRowArg.setValue(new Integer(rowIndex));
      setColArg.setValue(new Integer(columnIndex));
      // The result is ignored, so the body acts only through its side effects.
      owner.interpreter.evaluate(handles[6]);
   }
   public Class findClass(String className) {
      // While setValueAt is selected, the parameter aValue has no form symbol, so it is reported
      // as Object.
      if (methodChoice.getSelectedIndex()==6 && className.equals("aValue")) return objectClass!=null ? objectClass : (objectClass=java.lang.Object.class);
      try {
         // Other names are looked up among the form's symbols; an unknown name, or a value that is
         // not a TypedValue, gives null.
         return((TypedValue) owner.symbols.getSymbol(className).getValue()).getType();
      } catch (Exception e) { return null; }
   }
   public Class loadClass(String className) {
      try {
         // Delegates to the form's compiler, and any failure gives null.
         return owner.compiler.loadClass(className);
      } catch (Exception e) { return null; }
   }
   /**
    * A part named table1 gives ModelFortable1.
    */
   public String getModelName() { return new StringBuffer("ModelFor").append(part.getName()).toString(); }
   /**
    * Returns false and writes nothing when every body is null or blank. Otherwise it emits a
    * nested class with one method per non-blank body; getRowCount, getColumnCount and getValueAt
    * get a default return when blank. Each line is trimmed, and blank lines are dropped by the
    * tokenizer.
    */
   public boolean generateModelSource(JavaSourceWriter writer) {
      boolean allEmpty=true;
      for (int q=0; q<bodies.length; q++)
         if (bodies[q]!=null && !bodies[q].trim().equals(""))
            allEmpty=false;
      if (allEmpty) return false;
      // The class header, and every line inside the class, go to the writer through
      // addStaticMethod.
      writer.addStaticMethod(new StringBuffer("class ").append(getModelName()).append(" extends AbstractTableModel {").toString());
      for (int q=0; q<bodies.length; q++)
         if (bodies[q]!=null && !bodies[q].trim().equals("")) {
            writer.addStaticMethod(getSignature(q));
            lineTokenizer=new StringTokenizer(bodies[q],"\n");
            while (lineTokenizer.hasMoreTokens())
               writer.addStaticMethod(lineTokenizer.nextToken().trim());
            writer.addStaticMethod("}");
         }
         else if (q==0 || q==1 || q==5) {
            // AbstractTableModel leaves these abstract, so a blank one still gets a return.
            writer.addStaticMethod(getSignature(q));
            // A blank getValueAt gets return null, and a blank getRowCount or getColumnCount gets
            // return 0, so the class still compiles and describes an empty table.
            writer.addStaticMethod(q==5 ? "return null;" : "return 0;");
            writer.addStaticMethod("}");
         }
      writer.addStaticMethod("}");
      writer.addStaticMethod("");
      return true;
   }
   /**
    * Tokenizer reused to split bodies into lines; it is transient, so it is not serialized.
    */
   transient StringTokenizer lineTokenizer;
}
