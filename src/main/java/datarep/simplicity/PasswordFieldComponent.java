/*
 * Makes a live JPasswordField that sits on a form being designed, along with the tabbed editors
 * that configure it. The PasswordFieldProperties widgets hold the settings. writeTo and readFrom
 * stream those widget values in one fixed order. resetProperties copies them onto the field after
 * a load, and generateCode turns them into Java statements through JavaSourceWriter. The visual
 * and listener panels are always handled after the field's own properties, so the write order and
 * the read order must stay identical.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.awt.Window;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
** A form component implementing a JPasswordField.
*/

public class PasswordFieldComponent extends JPasswordField implements SimplePart
{
/**
 * Holds the three editor tabs in the order added by the constructor; getProperties hands this pane
 * to whoever shows the part's editor.
 */
public TabPane sections=new TabPane();
public VisualPanel visual=new SwingVisualPanel(this);
/**
 * Field initializers run after the JPasswordField superclass constructor, so the properties panel
 * can already read this field's default caret and selection colors.
 */
public PasswordFieldProperties propertyDialog=new PasswordFieldProperties(this);
public EventListenerPanel eventHandlers;
public Form owner;

/**
 * Slot index assigned by an enclosing container through setPos; ScrollPaneComponent stores 0 to 6
 * here.
 */
private int position;

public PasswordFieldComponent (Form powner, int count)
  {
  super();
  owner=powner;
  // Created here rather than as a field initializer because it needs owner, which only the
  // constructor receives.
  eventHandlers=new EventListenerPanel(this,owner);

  // For count 3 the default is "jPasswordField3", used both as the object name and as the initial
  // text.
  String s="jPasswordField"+count;
  setText(s);
  propertyDialog.nameField.setText2(s);
  propertyDialog.textField.setText2(s);

  sections.add("JPasswordField",propertyDialog);
  sections.add("Visual",visual);
  sections.add("Listeners",eventHandlers);
  }

public void writeTo (ObjectOutputStream out) throws Exception
  {
  // Format version marker; readFrom reads it back and ignores it.
  out.writeInt(1);

  out.writeInt(position);
  out.writeObject(propertyDialog.nameField.getText2());
  out.writeObject(propertyDialog.textField.getText2());
  out.writeBoolean(propertyDialog.editableBox.getState());
  // Columns are stored as an int and turned back into text on reading.
  out.writeInt(propertyDialog.columnsField.getInt());
  out.writeInt(propertyDialog.alignmentChoice.getSelectedIndex());
  out.writeInt(propertyDialog.caretColorField.getSelectedIndex());
  out.writeInt(propertyDialog.disabledTextColorField.getSelectedIndex());
  out.writeInt(propertyDialog.selectionColorField.getSelectedIndex());
  out.writeInt(propertyDialog.selectedTextColorField.getSelectedIndex());
  // The echo character is stored as the raw text of its field, so an empty echo setting survives
  // the round trip.
  out.writeObject(propertyDialog.echoCharField.getText2());

  visual.writeProperties(out);
  eventHandlers.writeState(out);
  }

public void readFrom (ObjectInputStream in) throws Exception
  {
  // Skips the version marker; only one layout is read.
  in.readInt();

  position=in.readInt();
  propertyDialog.nameField.setText2((String)in.readObject());
  propertyDialog.textField.setText2((String)in.readObject());
  propertyDialog.editableBox.setState(in.readBoolean());
  // Restores the columns number by converting the stored int back into text for the masked field.
  propertyDialog.columnsField.setText2(String.valueOf(in.readInt()));
  propertyDialog.alignmentChoice.select(in.readInt());
  propertyDialog.caretColorField.select(in.readInt());
  propertyDialog.disabledTextColorField.select(in.readInt());
  propertyDialog.selectionColorField.select(in.readInt());
  propertyDialog.selectedTextColorField.select(in.readInt());
  propertyDialog.echoCharField.setText2((String)in.readObject());

  visual.readProperties(in);
  eventHandlers.readState(in);
  }

/**
 * readFrom fills only the dialog widgets, so this copies their values onto the live field itself.
 */
public void resetProperties()
  {
  setText(propertyDialog.textField.getText2());
  setColumns(propertyDialog.columnsField.getInt());
  setEditable(propertyDialog.editableBox.getState());

  // Indexes 0, 1 and 2 follow the Left, Right, Center items appended by PasswordFieldProperties;
  // any other index leaves the alignment unchanged.
  switch (propertyDialog.alignmentChoice.getSelectedIndex())
    {
    case 0:
      setHorizontalAlignment(JTextField.LEFT);
      break;
    case 1:
      setHorizontalAlignment(JTextField.RIGHT);
      break;
    case 2:
      setHorizontalAlignment(JTextField.CENTER);
      break;
    }

  setCaretColor(propertyDialog.caretColorField.getColor());
  setDisabledTextColor(propertyDialog.disabledTextColorField.getColor());
  setSelectionColor(propertyDialog.selectionColorField.getColor());
  setSelectedTextColor(propertyDialog.selectedTextColorField.getColor());
  setEchoChar(propertyDialog.echoCharField.getChar());
  }


/* Accessor Methods */
public int getPos ()
  {
  return position;
  }

public void setPos (int p)
  {
  position=p;
  }

public String getName ()
  {
  return propertyDialog.nameField.getText2();
  }

public TabPane getProperties ()
  {
  return sections;
  }

public VisualPanel getVisual ()
  {
  return visual;
  }

public EventListenerPanel getEvents ()
  {
  return eventHandlers;
  }


/* General Methods */
public void pack ()
  {
  // Marks this field for relayout and then repacks the enclosing window; any exception, such as
  // having no window yet, is swallowed so editing goes on.
  try
    {
    invalidate();

    Window w=AppUtils.getWindow(this);
    w.pack();
    }
  catch (Exception ex) {}
  }

public synchronized void setCursor (Cursor cursor)
  {
  // A null cursor means inherit the parent's cursor.
  if (cursor==null) cursor=getParent().getCursor();
  super.setCursor(cursor);
  }

/* Code Generation */
public void generateCode (JavaSourceWriter sw)
  {
  sw.addImport("javax.swing.*");
  sw.addImport("javax.swing.event.*");

  // With name jPasswordField1, text ab and 10 columns this emits JPasswordField jPasswordField1 =
  // new JPasswordField("ab",10);
  sw.addConstructor("JPasswordField "+getName()+" = new JPasswordField(\""+
                    JavaSourceWriter.escapeLiteral(propertyDialog.textField.getText2())+"\","+
                    propertyDialog.columnsField.getInt()+");");

  // Only non-default settings are emitted; editable is true by default, so only false produces a
  // call.
  if (!propertyDialog.editableBox.getState())
    sw.addMethod(getName()+".setEditable(false);");
  // Index 0 (Left) is the default and is skipped; "Right" becomes JPasswordField.RIGHT by
  // upper-casing the item text.
  if (propertyDialog.alignmentChoice.getSelectedIndex()>0)
    sw.addMethod(getName()+".setHorizontalAlignment(JPasswordField."+
                 propertyDialog.alignmentChoice.getSelectedItem().toUpperCase()+
                 ");");

  // Each color is emitted only when its ColorChoice reports a non-default value, using the
  // choice's name as the Java expression.
  if (!propertyDialog.caretColorField.isDefault())
    sw.addMethod(getName()+".setCaretColor("+
      propertyDialog.caretColorField.getName()+");");

  if (!propertyDialog.disabledTextColorField.isDefault())
    sw.addMethod(getName()+".setDisabledTextColor("+
      propertyDialog.disabledTextColorField.getName()+");");

  if (!propertyDialog.selectionColorField.isDefault())
    sw.addMethod(getName()+".setSelectionColor("+
      propertyDialog.selectionColorField.getName()+");");

  if (!propertyDialog.selectedTextColorField.isDefault())
    sw.addMethod(getName()+".setSelectedTextColor("+
      propertyDialog.selectedTextColorField.getName()+");");

  // An empty echo text produces no call; otherwise the text is wrapped in single quotes as a char
  // literal.
  if (!propertyDialog.echoCharField.getText2().equals(""))
    sw.addMethod(getName()+".setEchoChar('"+
                 propertyDialog.echoCharField.getText2()+
                 "');");

  // Visual and listener statements come after the field's own construction and setters.
  visual.generateCode(sw);
  eventHandlers.generateCode(sw);
  }

/* Miscellaneous */
public Class getClazz ()
  {
  // Returns JPasswordField, the Swing class this part stands for, rather than this design-time
  // subclass.
  return getClass().getSuperclass();
  }

public Object getPart ()
  {
  return this;
  }
}
