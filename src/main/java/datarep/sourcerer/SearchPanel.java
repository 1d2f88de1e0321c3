package datarep.sourcerer;

import datarep.lawt.Label2;
import datarep.simplicity.Form;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

/**
 * Control Panel to specify a search on a table.
 * Includes a SearchCriteriaPanel.
 */

public class SearchPanel extends RowEditorPanel
implements ActionListener {

  Label2 heading = new Label2("Search only for rows which have the following criteria");

  /**
   * Constructor.
   *
   * @param table MetadataSource corresponding to the table being searched
   * @param columns ColumnNames for the table being searched
   */
  public SearchPanel(Form form, MetadataSource table, ColumnNames columns) {
    super(form);
    source = table;
    columnData = columns;
    // this is passed as the criteria listener, so this panel must be both an ItemListener and a
    // TextListener; SearchCriteriaPanel casts it.
    criteria = new SearchCriteriaPanel(table, columns, this);
    criteriaPanel.add(criteria);
    add(BorderLayout.SOUTH, criteriaPanel);
    add(BorderLayout.NORTH, heading);
    createButton.addActionListener(this);
    deleteButton.addActionListener(this);
  }
}
