package datarep.sourcerer;

import datarep.lawt.Label2;
import datarep.simplicity.Form;

import java.awt.BorderLayout;

/**
 * Control panel for UPDATE operation on a rectalinear relational table.
 * Includes a SearchCriteriaPanel.
 */
public class ModifyPanel extends RowEditorPanel {

  Label2 heading = new Label2("Modify rows which meet the following criteria");

  /**
   * Constructor.
   *
   * @param table MetadataSource corresponding to the table being modified
   * @param columns ColumnNames for the table being modified
   */
  public ModifyPanel(Form form, MetadataSource table, ColumnNames columns) {
    super(form);
    source = table;
    columnData = columns;
    // this is passed as the criteria listener and must also be a TextListener. The
    // addActionListener calls below need RowEditorPanel to be an ActionListener.
    criteria = new SearchCriteriaPanel(table, columns, this);
    criteriaPanel.add(criteria);
    add(BorderLayout.SOUTH, criteriaPanel);
    add(BorderLayout.NORTH, heading);
    createButton.addActionListener(this);
    deleteButton.addActionListener(this);
  }
}
