/*
 * Swing table model in which every method forwards to the matching query method of a
 * ModelCodeEditor, so a table shows and edits data computed by the user's interpreted bodies.
 * Results, defaults and recompilation all come from the editor, and this class keeps no state
 * besides that reference.
 */
package datarep.simplicity;

class ModelCodeTableModel extends javax.swing.table.AbstractTableModel {
   ModelCodeEditor panel;
   ModelCodeTableModel(ModelCodeEditor panel) { this.panel=panel; }
   public int getRowCount() { return panel.queryRowCount(); }
   
   public int getColumnCount() { return panel.queryColumnCount(); }
   
   public String getColumnName(int columnIndex) { return panel.queryColumnName(columnIndex); }
   
   public Class getColumnClass(int columnIndex) { return panel.queryColumnClass(columnIndex); }
   
   public boolean isCellEditable(int rowIndex, int columnIndex) { return panel.queryCellEditable(rowIndex,columnIndex); }
   
   public Object getValueAt(int rowIndex, int columnIndex) { return panel.queryValueAt(rowIndex, columnIndex); }
   
   public void setValueAt(Object aValue, int rowIndex, int columnIndex) { panel.assignValueAt(aValue,rowIndex,columnIndex); }

}
