/*
 * Wraps a JTree as a form part whose settings, model and listeners live in the panels of its
 * properties tabs. From the constructor on, the tree shows the model held by TreeModelPanel.
 * writeTo and readFrom save and load the dialog's fields plus the model, visual and listener
 * panels in a fixed order, and resetProperties copies those fields onto the live tree.
 * generateCode emits source that declares a JTree and sets only what the dialog marks as changed.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JTree;

public class TreePart extends JTree implements SimplePart {

  public TabPane                properties = new TabPane();
  public VisualPanel            visual = new SwingVisualPanel(this);
  /**
   * Initialised after the JTree constructor has run, so the dialog records the tree's untouched
   * row count and row height as defaults.
   */
  public TreePropertiesDialog   settings = new TreePropertiesDialog(this);
  public TreeModelPanel         treeModel;
  public EventListenerPanel     events; 

  public Form   form;
  private int           pos;
  
  public TreePart(Form form, int nr) {
    super();
    this.form = form;
    // These two panels need the form, so they are built here rather than in field initializers.
    events = new EventListenerPanel(this, form);
    treeModel = new TreeModelPanel(this, form);
    // The tree displays the model owned by the model panel, so edits made there show up in this
    // tree.
    setModel(treeModel.model);
    settings.nameField.setText2("jTree" + nr);
    properties.add("JTree", settings);
    properties.add("TreeModel", treeModel);
    properties.add("Visual", visual);
    properties.add("Listeners", events);
  }
  
  public void writeTo(ObjectOutputStream out) throws Exception {
    // Format version 1. readFrom reads the version without checking it, so the fields must stay in
    // this order.
    out.writeInt(1);
    out.writeInt(pos);
    out.writeObject(settings.nameField.getText2());
    out.writeBoolean(settings.editable.getState());
    out.writeBoolean(settings.saveEdits.getState());
    out.writeBoolean(settings.largeModel.getState());
    out.writeBoolean(settings.rootVisible.getState());
    out.writeBoolean(settings.scrollOnExpand.getState());
    out.writeBoolean(settings.displayRootHandles.getState());
    out.writeObject(settings.visibleRowCountField.getText2());
    out.writeObject(settings.rowHeightField.getText2());
    treeModel.writeState(out);
    visual.writeProperties(out);
    events.writeState(out);
  }

  public void readFrom(ObjectInputStream in) throws Exception {
    in.readInt();
    pos = in.readInt();
    settings.nameField.setText2((String) in.readObject());
    settings.editable.setState(in.readBoolean());
    settings.saveEdits.setState(in.readBoolean());
    settings.largeModel.setState(in.readBoolean());
    settings.rootVisible.setState(in.readBoolean());
    settings.scrollOnExpand.setState(in.readBoolean());
    settings.displayRootHandles.setState(in.readBoolean());
    settings.visibleRowCountField.setText2((String) in.readObject());
    settings.rowHeightField.setText2((String) in.readObject());
    treeModel.readState(in);
    visual.readProperties(in);
    events.readState(in);
  }

  public void resetProperties() {
    // An empty field means no explicit value, so the default recorded by the dialog is restored.
    if (settings.visibleRowCountField.getText2().equals(""))
      setVisibleRowCount(settings.defaultVisibleRowCount);
    else setVisibleRowCount(settings.visibleRowCountField.getInt());
    if (settings.rowHeightField.getText2().equals(""))
      setRowHeight(settings.defaultRowHeight);
    else setRowHeight(settings.rowHeightField.getInt());
    setEditable(settings.editable.getState());
    setInvokesStopCellEditing(settings.saveEdits.getState());
    setLargeModel(settings.largeModel.getState());
    setRootVisible(settings.rootVisible.getState());
    setScrollsOnExpand(settings.scrollOnExpand.getState());
    setShowsRootHandles(settings.displayRootHandles.getState());
    // The model is refreshed after the tree flags are set.
    treeModel.refreshModel();
  }

  public int getPos() {
    return pos;
  }

  public void setPos(int position) {
    this.pos = position;
  }

  public String getName() {
    return settings.nameField.getText2();
  }

  public TabPane getProperties() {
    return properties;
  }
  
  public VisualPanel getVisual() {
    return visual;
  }

  public EventListenerPanel getEvents() {
    // Each call also resets the tree model panel's states before returning the listener panel.
    treeModel.resetStates();
    return events;
  }

  public void pack() {
    // Any exception from finding or packing the enclosing window is swallowed.
    try {
      invalidate();
      AppUtils.getWindow(this).pack();
    } catch (Exception ex) {}
  }

  public synchronized void setCursor(Cursor cursor) {
    // A null cursor is replaced by the parent's cursor, so this needs the tree to have a parent.
    if (cursor == null)
      cursor = getParent().getCursor();
    super.setCursor(cursor);
  }

  public void generateCode(JavaSourceWriter out) {
    out.addImport("javax.swing.*");
    out.addImport("javax.swing.event.*");
    out.addImport("javax.swing.tree.*");
    out.addConstructor("JTree " + getName() + " = new JTree();");
    // A custom model class is set only when the model panel reports that it generated one.
    if (treeModel.generateCode(out))
      out.addMethod(getName() + ".setModel( new " + treeModel.modelName() + "() );");
    // Each flag is emitted only when it differs from the checkbox's initial state in the dialog.
    if (settings.editable.getState())
      out.addMethod(getName() + ".setEditable(true);");
    if (settings.saveEdits.getState())
      out.addMethod(getName() + ".setInvokesStopCellEditing(true);");
    if (settings.largeModel.getState())
      out.addMethod(getName() + ".setLargeModel(true);");
    if (!settings.rootVisible.getState())
      out.addMethod(getName() + ".setRootVisible(false);");
    if (!settings.scrollOnExpand.getState())
      out.addMethod(getName() + ".setScrollsOnExpand(false);");
    if (settings.displayRootHandles.getState())
      out.addMethod(getName() + ".setShowsRootHandles(true);");
    // Row count and height are emitted only when their fields are filled in.
    if (!settings.visibleRowCountField.getText2().equals(""))
      out.addMethod(getName() + ".setVisibleRowCount(" + settings.visibleRowCountField.getInt() + ");");
    if (!settings.rowHeightField.getText2().equals(""))
      out.addMethod(getName() + ".setRowHeight(" + settings.rowHeightField.getInt() + ");");
    visual.generateCode(out);
    events.generateCode(out);
  }

  public Class getClazz() {
    // Reports JTree, the superclass, rather than this designer subclass.
    return getClass().getSuperclass();
  }

  public Object getPart() {
    return this;
  }
}
