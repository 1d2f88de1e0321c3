/*
 * Lets the user place a JComboBox on a design form, edit it through a TabPane of panels, save and
 * load it, and emit Java source that rebuilds it. The ListBoxPropertiesDialog, ModelSourceEditor,
 * SwingVisualPanel and EventListenerPanel hold the settings, and the combo box reads them when it
 * saves, resets and generates code. writeTo and readFrom must stay in step. They handle a version
 * int, the position, the name, the items text and the custom-model flag, then the version-2
 * fields, and last the model editor, visual and event data. resetProperties applies all dialog
 * settings to the live widget in one pass.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class ComboBoxComponent extends JComboBox implements SimplePart {
  public TabPane properties = new TabPane();
  public SwingVisualPanel visual = new SwingVisualPanel(this);
  public ListBoxPropertiesDialog listboxProperties = new ListBoxPropertiesDialog(this);
  public ModelSourceEditor modelEditor;
  public EventListenerPanel events;
  public Form design;
  private int pos;
  ComboBoxModel defaultModel;

  /**
   * Seeds the combo box and the items text with two copies of the name. For example, id 3 gives
   * "jComboBox3" twice, so the preview and the dialog agree from the start. defaultModel is
   * captured straight after super(), because refreshItems swaps it back in whenever the custom
   * model is switched off.
   */
  public ComboBoxComponent(Form design, int id) {
    super();
    setEditable(false);
    setLightWeightPopupEnabled(false);
    defaultModel = getModel();
    this.design = design;
    events = new EventListenerPanel(this, design);
    modelEditor = new ModelSourceEditor(this, design);
    String name = new StringBuffer("jComboBox").append(id).toString();
    addItem(name);
    addItem(name);
    listboxProperties.nameField.setContent(name);
    listboxProperties.itemsArea.setText(new StringBuffer(String.valueOf(name)).append("\n").append(name).toString());
	  properties.add("JComboBox", listboxProperties);
	  properties.add("ComboBoxModel", modelEditor);
	  properties.add("Visual", visual);
	  properties.add("Listeners", events);
  }

  public void writeTo(ObjectOutputStream out) throws Exception {
    // Version 2 means the editable, lightweight and max-rows fields follow. readFrom skips them
    // for a version of 1 or lower, so the dialog keeps its defaults for those fields.
    out.writeInt(2);
    out.writeInt(pos);
    out.writeObject(listboxProperties.nameField.getContent());
    out.writeObject(listboxProperties.itemsArea.getText());
    out.writeBoolean(listboxProperties.customModelCheck.isChecked());
    // V2
    out.writeBoolean(listboxProperties.editableCheck.isChecked());
    out.writeBoolean(listboxProperties.lightweightCheck.isChecked());
    out.writeObject(listboxProperties.maxRowsField.getContent());
    modelEditor.writeTo(out);
    visual.writeProperties(out);
    events.writeState(out);
  }

  /**
   * Values are read into the dialog fields in the exact order writeTo wrote them; resetProperties
   * then applies them to the widget.
   */
  public void readFrom(ObjectInputStream in) throws Exception {
    int version = in.readInt();
    pos = in.readInt();
    listboxProperties.nameField.setContent((String)in.readObject());
    listboxProperties.itemsArea.setText((String)in.readObject());
    listboxProperties.customModelCheck.setState(in.readBoolean());
    // V2
		if(version > 1) {
      listboxProperties.editableCheck.setState(in.readBoolean());
      listboxProperties.lightweightCheck.setState(in.readBoolean());
      listboxProperties.maxRowsField.setContent((String)in.readObject());
    }
    modelEditor.readFrom(in);
    visual.readProperties(in);
    events.readState(in);
  }

  /**
   * An empty max-rows field falls back to 8 rows; otherwise the field's int value is used. With
   * the custom model checked, the items area is disabled and the combo box shows the scripted
   * DelegatingComboModel. Otherwise the default model is restored and refilled from the items
   * text.
   */
  public void resetProperties() {
    // Max rows
    if(listboxProperties.maxRowsField.getContent().equals(""))
      setMaximumRowCount(8);
    else setMaximumRowCount(listboxProperties.maxRowsField.getInt());
    // Editable
    setEditable(listboxProperties.editableCheck.isChecked());
    // Lightweight
    setLightWeightPopupEnabled(listboxProperties.lightweightCheck.isChecked());
    // ComboBoxModel
    if(listboxProperties.customModelCheck.isChecked()) {
      listboxProperties.itemsArea.setEnabled(false);
      setModel(modelEditor.model);
    }
    else {
      listboxProperties.itemsArea.setEnabled(true);
      listboxProperties.refreshItems();
    }
  }

  public int getPos() {
    return pos;
  }

  public void setPos(int pos) {
    this.pos = pos;
  }

  public String getName() {
    return listboxProperties.nameField.getContent();
  }

  public TabPane getProperties() {
    return properties;
  }

  public SwingVisualPanel getVisual() {
    return visual;
  }

  public EventListenerPanel getEvents() {
    // Sets the compiled id of all four model scripts to -1, so each one is compiled again on its
    // next use.
    modelEditor.clearCompiledIds();
    return events;
  }

  /**
   * invalidate comes first so that the enclosing window's pack measures the new preferred size.
   * Any exception from finding or packing the window is ignored.
   */
  public void pack() {
    try {
      invalidate();
      AppUtils.getWindow(this).pack();
    }
    catch(Exception ex) {}
  }

  public synchronized void setCursor(Cursor cursor) {
    // A null cursor is replaced by the parent's cursor, so the combo box follows its container.
    if(cursor == null)
      cursor = getParent().getCursor();
    super.setCursor(cursor);
  }

  /**
   * Emits only settings that differ from the JComboBox defaults: setEditable(true) when checked,
   * setLightWeightPopupEnabled(false) when unchecked, and setMaximumRowCount only for a non-empty
   * field, copied as text. Item lines become one addItem each. StringTokenizer skips empty lines,
   * so "a\n\nb" yields addItem("a") and addItem("b").
   */
  public void generateCode(JavaSourceWriter code) {
    code.addImport("javax.swing.*");
    code.addImport("javax.swing.event.*");
    code.addConstructor(new StringBuffer("JComboBox ").append(getName()).append(" = new JComboBox();").toString());
    // Model
    if(!listboxProperties.customModelCheck.isChecked()) {
      StringTokenizer tokenizer = new StringTokenizer(listboxProperties.itemsArea.getText(), "\n");
      while(tokenizer.hasMoreTokens())
        code.addMethod(new StringBuffer(String.valueOf(getName())).append(".addItem(\"").append(JavaSourceWriter.escapeLiteral(tokenizer.nextToken())).append("\");").toString());
    }
    else {
      // The generated code creates a class named "ModelFor" plus the object name, whose source
      // generateModelCode adds as a static member.
      code.addMethod(new StringBuffer(String.valueOf(getName())).append(".setModel( new ").append(modelEditor.getModelClassName()).append("() );").toString());
      modelEditor.generateModelCode(code);
    }
    // Editable
    if(listboxProperties.editableCheck.isChecked())
      code.addMethod(new StringBuffer(String.valueOf(getName())).append(".setEditable(true);").toString());
    // Lightweight popup
    if(!listboxProperties.lightweightCheck.isChecked())
      code.addMethod(new StringBuffer(String.valueOf(getName())).append(".setLightWeightPopupEnabled(false);").toString());
    // Max rows
    if(!listboxProperties.maxRowsField.getContent().equals(""))
      code.addMethod(new StringBuffer(String.valueOf(getName())).append(".setMaximumRowCount(").append(listboxProperties.maxRowsField.getContent()).append(");").toString());
    // Visual
    visual.generateCode(code);
    // Listeners
    events.generateCode(code);
  }

  public Class getClazz() {
    // Reports JComboBox, the superclass, rather than this design-time subclass.
    return getClass().getSuperclass();
  }

  public Object getPart() {
    return this;
  }
}
