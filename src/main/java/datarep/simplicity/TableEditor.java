/*
 * Wraps a JTable as a form part that can be edited at design time. Its settings live in a
 * TablePropertiesPanel and in a ModelCodeEditor, which are shown as tabs of `properties` next to
 * the visual and listener panels. Changes are pushed onto the live table, either one at a time by
 * the panel or all together by resetProperties. writeTo and readFrom save and restore the same
 * settings in one fixed order. generateCode emits Java source that rebuilds the table, writing
 * only settings that differ from JTable's defaults.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JTable;

public class TableEditor
    extends JTable
    implements SimplePart {

  /**
   * Tab pane the form shows for this part; the constructor fills it with four tabs in a fixed
   * order.
   */
  public TabPane properties = new TabPane();
  public VisualPanel visual = new SwingVisualPanel(this);
  public TablePropertiesPanel tableProperties = new TablePropertiesPanel(this);
  /**
   * Created in the constructor rather than as field initializers because both need the owner form.
   */
  public ModelCodeEditor tableModel;
  public EventListenerPanel events;
  public Form owner;
  /**
   * Position of this part within its form; it is saved and restored with the other state but not
   * read anywhere else in this class.
   */
  private int pos;

  public TableEditor(Form owner, int i) {
    this.owner = owner;
    events = new EventListenerPanel(this, owner);
    tableModel = new ModelCodeEditor(this, owner);
    setModel(tableModel.tableModel);
    // Default object name is "jTable" followed by the part counter, so i = 3 gives "jTable3".
    tableProperties.objectName.setContent(new StringBuffer("jTable").append(i).toString());
    properties.add("JTable", tableProperties);
    properties.add("TableModel", tableModel);
    properties.add("Visual", visual);
    properties.add("Listeners", events);
  }

  public void writeTo(ObjectOutputStream output) throws Exception {
    // Format version; readFrom reads it and ignores it. Every later value must be read back in
    // exactly this order and with the same types.
    output.writeInt(1);
    output.writeInt(pos);
    output.writeObject(tableProperties.objectName.getContent());
    output.writeInt(tableProperties.autoResizeMode.getSelectedIndex());
    output.writeInt(tableProperties.selectionMode.getSelectedIndex());
    output.writeBoolean(tableProperties.cellSelection.getState());
    output.writeBoolean(tableProperties.rowSelection.getState());
    output.writeBoolean(tableProperties.columnSelection.getState());
    output.writeInt(tableProperties.gridColor.getSelectedIndex());
    output.writeInt(tableProperties.selectionBackground.getSelectedIndex());
    output.writeInt(tableProperties.selectionForeground.getSelectedIndex());
    output.writeBoolean(tableProperties.horizontalLines.getState());
    output.writeBoolean(tableProperties.verticalLines.getState());
    // The nested parts append their own state after the table settings, in the same order readFrom
    // uses.
    tableModel.writeTo(output);
    visual.writeProperties(output);
    events.writeState(output);
  }

  public void readFrom(ObjectInputStream input) throws Exception {
    input.readInt(); // Version
    pos = input.readInt();
    tableProperties.objectName.setContent( (String) input.readObject());
    tableProperties.autoResizeMode.select(input.readInt());
    tableProperties.selectionMode.select(input.readInt());
    tableProperties.cellSelection.setState(input.readBoolean());
    tableProperties.rowSelection.setState(input.readBoolean());
    tableProperties.columnSelection.setState(input.readBoolean());
    tableProperties.gridColor.select(input.readInt());
    tableProperties.selectionBackground.select(input.readInt());
    tableProperties.selectionForeground.select(input.readInt());
    tableProperties.horizontalLines.setState(input.readBoolean());
    tableProperties.verticalLines.setState(input.readBoolean());
    tableModel.readFrom(input);
    visual.readProperties(input);
    events.readState(input);
  }

  /**
   * Copies every setting from the property panel back onto the live table, for example after
   * readFrom has changed the widgets without going through their listeners.
   */
  public void resetProperties() {
    // Choice indexes line up with the JTable and ListSelectionModel constants, so the selected
    // index can be passed on directly.
    setAutoResizeMode(tableProperties.autoResizeMode.getSelectedIndex());
    setSelectionMode(tableProperties.selectionMode.getSelectedIndex());
    setCellSelectionEnabled(tableProperties.cellSelection.getState());
    setRowSelectionAllowed(tableProperties.rowSelection.getState());
    setColumnSelectionAllowed(tableProperties.columnSelection.getState());
    setGridColor(tableProperties.gridColor.getColor());
    setSelectionBackground(tableProperties.selectionBackground.getColor());
    setSelectionForeground(tableProperties.selectionForeground.getColor());
    setShowHorizontalLines(tableProperties.horizontalLines.getState());
    setShowVerticalLines(tableProperties.verticalLines.getState());
    setModel(tableModel.tableModel);
    // Firing a structure change makes the table rebuild its columns from the model even when the
    // model object itself has not changed.
    tableModel.tableModel.fireTableStructureChanged();
  }

  public int getPos() {
    return pos;
  }

  public void setPos(int i) {
    pos = i;
  }

  /**
   * The part's name is whatever is in the object-name field, so it changes as the user types.
   */
  public String getName() {
    return tableProperties.objectName.getContent();
  }

  public TabPane getProperties() {
    return properties;
  }

  public VisualPanel getVisual() {
    return visual;
  }

  public EventListenerPanel getEvents() {
    // The model editor's handles are reset each time before the events panel is handed out.
    tableModel.resetHandles();
    return events;
  }

  /**
   * Asks the window that holds the table to lay itself out again after a size change; any failure,
   * such as having no window yet, is ignored.
   */
  public void pack() {
    try {
      invalidate();
      AppUtils.getWindow(this).pack();
    }
    catch (Exception e) {
    }
  }

  public synchronized void setCursor(Cursor cursor) {
    // A null cursor is replaced by the parent's cursor, so the parent must already be set when
    // this is called.
    super.setCursor(cursor == null ? getParent().getCursor() : cursor);
  }

  // Textual Java Generation
  public void generateCode(JavaSourceWriter writer) {
    writer.addImport("javax.swing.*");
    writer.addImport("javax.swing.event.*");
    writer.addImport("javax.swing.table.*");
    writer.addConstructor(new StringBuffer("JTable ").append(getName()).append(
        " = new JTable();").toString());
    // setModel is emitted only when the model editor reports that it wrote a model class.
    if (tableModel.generateModelSource(writer)) {
      writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
          ".setModel( new ").append(tableModel.getModelName()).append("() );").toString());
    }
    // Index 2 is "subsequent columns", which is JTable's default, so no call is emitted for it;
    // "next column" becomes JTable.AUTO_RESIZE_NEXT_COLUMN.
    if (tableProperties.autoResizeMode.getSelectedIndex() != 2) {
      writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
          ".setAutoResizeMode(JTable.AUTO_RESIZE_").append(tableProperties.autoResizeMode.
          getSelectedItem().toUpperCase().replace(' ', '_')).append(");").toString());
    }
    // Index 2 is "multiple interval", JTable's default; "single interval" becomes
    // ListSelectionModel.SINGLE_INTERVAL_SELECTION.
    if (tableProperties.selectionMode.getSelectedIndex() != 2) {
      writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
          ".setSelectionMode(ListSelectionModel.").append(tableProperties.selectionMode.
          getSelectedItem().toUpperCase().replace(' ', '_')).append("_SELECTION);").toString());
    }
    // Each flag is emitted only when it differs from JTable's default: cell and column selection
    // when on, row selection and grid lines when off.
    if (tableProperties.cellSelection.getState()) {
      writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
          ".setCellSelectionEnabled(true);").toString());
    }
    if (!tableProperties.rowSelection.getState()) {
      writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
          ".setRowSelectionAllowed(false);").toString());
    }
    if (tableProperties.columnSelection.getState()) {
      writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
          ".setColumnSelectionAllowed(true);").toString());
    }
    if (!tableProperties.selectionBackground.isDefault()) {
      writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
          ".setSelectionBackground(").append(tableProperties.selectionBackground.getName()).
          append(");").toString());
    }
    if (!tableProperties.selectionForeground.isDefault()) {
      writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
          ".setSelectionForeground(").append(tableProperties.selectionForeground.getName()).
          append(");").toString());
    }
    if (!tableProperties.gridColor.isDefault()) {
      writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
          ".setGridColor(").append(tableProperties.gridColor.getName()).append(");").toString());
    }
    if (!tableProperties.horizontalLines.getState()) {
      writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
          ".setShowHorizontalLines(false);").toString());
    }
    if (!tableProperties.verticalLines.getState()) {
      writer.addMethod(new StringBuffer(String.valueOf(getName())).append(
          ".setShowVerticalLines(false);").toString());
    }
    // The visual and listener code follows the table's own settings.
    visual.generateCode(writer);
    events.generateCode(writer);
  }

  public Class getClazz() {
    // Returns JTable, because the editor directly extends it.
    return this.getClass().getSuperclass();
  }

  public Object getPart() {
    return this;
  }
}
