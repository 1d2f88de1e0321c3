/*
 * Builds one SQL WHERE condition from a column choice, an operator choice, a value combo box and a
 * case-sensitivity box. applyCriteria swaps the operator list to suit the JDBC type of the
 * selected column. buildCondition later reads the same controls to assemble the column, the SQL
 * operator and the value. valueText is scratch state shared by buildCondition and operatorSql:
 * operatorSql may wrap it in LIKE wildcards, so it must run after the value has been quoted or
 * uppercased. Events from the controls go to the listener passed to the constructor, not to this
 * panel.
 */
package datarep.sourcerer;

import datarep.common.AlignedFlowLayout;
import datarep.lawt.Checkbox2;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ComboBox;
import datarep.lawt.ContainerPanel;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextListener;
import java.sql.Types;

/**
 * Enter selection criteria for a searchable table.
 * Includes a ChoiceBox and a ComboBox, along with some operators and options.
 * These are used to search <i>within</i> a MetadataSource.
 */

public class SearchCriteriaPanel extends ContainerPanel
implements ItemListener {

  /**
   * Order matters. operatorSql maps positions 0 to 11 to SQL, and NUMERIC_OPERATORS and
   * EQUALITY_OPERATORS are prefixes of this list, so an index below 6 means the same operator in
   * either list.
   */
  static final String[] ALL_OPERATORS = {"equals", "does not equal", "is greater than", "is less than",
                                                "is greater than or equals", "is less than or equals", "is like", "is not like",
                                                "contains", "does not contain", "begins with", "ends with"};
  static final String[] NUMERIC_OPERATORS = {"equals", "does not equal", "is greater than", "is less than",
                                                    "is greater than or equals", "is less than or equals"};
  static final String[] EQUALITY_OPERATORS = {"equals", "does not equal"};

  ChoiceBox operatorChoice = new ChoiceBox(ALL_OPERATORS);
  ComboBox valueField; /** < enter the literal value to compare */
  ChoiceBox columnChoice; /** < select a column from this table */
  Checkbox2 caseSensitiveBox = new Checkbox2("Search is Case Sensitive", true);
  /**
   * Holds the value being formatted during buildCondition; operatorSql adds wildcards to it for
   * indices 8 to 11.
   */
  String valueText;

  ColumnNames columns;
  MetadataSource table;
  ContainerPanel criteriaPanel = new ContainerPanel(new AlignedFlowLayout(0, 15, true));
  ContainerPanel optionsPanel = new ContainerPanel(new AlignedFlowLayout(2));

  /**
   * Constructor
   *
   * @param table MetadataSource that supplies the column types
   * @param columns ColumnNames for table
   */
  public SearchCriteriaPanel (MetadataSource table, ColumnNames columns, ItemListener listener) {
    // buildControls must run before the controls are added, because it creates columnChoice and
    // valueField.
    super(new BorderLayout());
    this.columns = columns;
    buildControls();
    this.table = table;
    criteriaPanel.add(columnChoice);
    criteriaPanel.add(operatorChoice);
    criteriaPanel.add(valueField);
    optionsPanel.add(caseSensitiveBox);
    add(BorderLayout.CENTER, criteriaPanel);
    add(BorderLayout.SOUTH, optionsPanel);

    columnChoice.addItemListener(listener);
    operatorChoice.addItemListener(listener);
    caseSensitiveBox.addItemListener(listener);
    valueField.addItemListener(listener);
    // The listener must also implement TextListener, otherwise this cast throws
    // ClassCastException.
    valueField.addTextListener((TextListener) listener);

  }

  /**
   * Does nothing: the constructor registers the caller's listener on the controls, not this panel.
   */
  public void itemStateChanged(ItemEvent e) { }

  public void applyCriteria() {
    int columnIndex = columnChoice.getSelectedIndex();
    int oldOperatorIndex = operatorChoice.getSelectedIndex();
    if (columnIndex < 0) { /* This ChoiceBox has no items yet */
      operatorChoice.setItems(ALL_OPERATORS);
    } else if (! isTextType(table.getColumnType(columns.getColumnName(columnIndex, false)))) {
      operatorChoice.setItems(NUMERIC_OPERATORS);
      if (oldOperatorIndex >= NUMERIC_OPERATORS.length) oldOperatorIndex = 0;
      operatorChoice.select(oldOperatorIndex);
      caseSensitiveBox.setEnabled(false);
    } else {
      operatorChoice.setItems(ALL_OPERATORS);
      // The full list holds every numeric operator at the same position, so the old index is still
      // valid here.
      operatorChoice.select(oldOperatorIndex);
      caseSensitiveBox.setEnabled(true);
    }
  }

  public void buildControls() {
    columnChoice = new ChoiceBox(columns.getColumnNames(true));
    valueField = new ComboBox(columns.getColumnNames(true), 15);
    valueField.setListening(true);
    valueField.setText("");
  }

  /**
   * Returns to the first column and operator, then calls applyCriteria so the operator list
   * matches that column's type.
   */
  public void reset() {
    columnChoice.select(0);
    operatorChoice.select(0);
    valueField.setText("");
    applyCriteria();
  }

  String operatorSql(int operator) {
    switch (operator) {
      case 0:
        return "=";
      case 1:
        return "<>";
      case 2:
        return ">";
      case 3:
        return "<";
      case 4:
        return ">=";
      case 5:
        return "<=";
      case 6:
        return "LIKE";
      case 7:
        return "NOT LIKE";
      case 8:
        // Example: with valueText 'ab', "contains" returns LIKE and leaves the value as '%' ||
        // 'ab' || '%'.
        valueText = new StringBuffer("'%' || ").append(valueText).append(" || '%'").toString();
        return "LIKE";
      case 9:
        valueText = new StringBuffer("'%' || ").append(valueText).append(" || '%'").toString();
        return "NOT LIKE";
      case 10:
        valueText = new StringBuffer(String.valueOf(valueText)).append(" || '%'").toString();
        return "LIKE";
      case 11:
        valueText = new StringBuffer("'%' || ").append(valueText).toString();
        return "LIKE";
      default:
        return "";
    }
  }

  private static String quoteLiteral(String text) {
    // Embedded single quotes are doubled, so O'Brien becomes 'O''Brien'; an empty string gives ''.
    StringBuffer quoted = new StringBuffer(text.length() + 2).append('\'');
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '\'') {
        quoted.append('\'');
      }
      quoted.append(c);
    }
    return quoted.append('\'').toString();
  }

  boolean containsString(String[] array, String target) {
    for (int i = 0; i < array.length; i++) {
      if (target.equals(array[i])) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns everything you need to say about one condition in a SQL
   * statement.
   * @return (e.g.) "Surname LIKE '%ming'"
   */
  public String buildCondition() {
    StringBuffer answer = new StringBuffer(36);
    int columnIndex = columnChoice.getSelectedIndex();
    // The column's type decides between the text and non-text handling below.
    short type = table.getColumnType(columns.getColumnName(columnIndex, false));

    // A case-insensitive text search applies UPPER to the column here and to the value further
    // down.
    if (! caseSensitiveBox.getState() && isTextType(type)) { // upper both sides
      answer.append("UPPER(").append(columnChoice.getSelectedItem()).append(")");
    } else {
      answer.append(columnChoice.getSelectedItem());
    }
    answer.append(" ");
    valueText = valueField.getText();
    // An empty value becomes a null test: "does not equal" gives IS NOT NULL, and every other
    // operator gives IS NULL.
    if (valueText == null || valueText.equals("")) {
      valueText = "NULL";
      if (operatorChoice.getSelectedIndex() == 1) { /* not equal */
        answer.append("IS NOT ");
      } else {
        answer.append("IS ");
      }
      answer.append(valueText);
    } else if (! isTextType(type)) { /* some sort of number or interval */
      // The pattern operators apply only to text, so for other types the whole condition is
      // dropped as an empty string.
      if (operatorChoice.getSelectedIndex() > 5) {
        return "";
      }
      // The index is at most 5 here, so operatorSql does not rewrite valueText before the
      // typed-literal wrapping below.
      answer.append(operatorSql(operatorChoice.getSelectedIndex())).append(" ");
      // An unquoted value on a DATE column becomes DATE 'v'; a value that already contains a quote
      // is used as typed. TIME and TIMESTAMP follow the same rule.
      if (type == Types.DATE && valueText.indexOf("'") < 0) {
        valueText = new StringBuffer("DATE '").append(valueText).append("'").toString();
      }
      if (type == Types.TIME && valueText.indexOf("'") < 0) {
        valueText = new StringBuffer("TIME '").append(valueText).append("'").toString();
      }
      if (type == Types.TIMESTAMP && valueText.indexOf("'") < 0) {
        valueText = new StringBuffer("TIMESTAMP '").append(valueText).append("'").toString();
      }
      answer.append(valueText);
    } else if (containsString(columns.getColumnNames(false), valueText)
               || containsString(columns.getColumnNames(true), valueText)) { // it is another column
      // Reached when the value matches a column name in either form. It is treated as a column
      // reference and stays unquoted, wrapped in UPPER only for a case-insensitive search.
      if (! caseSensitiveBox.getState()) { // uppercase the column
        valueText = new StringBuffer("UPPER(").append(valueText).append(")").toString();
      }
      answer.append(operatorSql(operatorChoice.getSelectedIndex())).append(" ").append(valueText);
    } else {
      // Example: column Surname, "ends with", value ming, case sensitive. The value is quoted to
      // 'ming', then operatorSql prefixes '%' ||, giving "Surname LIKE '%' || 'ming'".
      valueText = quoteLiteral(valueText);
      if (! caseSensitiveBox.getState()) {
        valueText = new StringBuffer("UPPER(").append(valueText).append(")").toString();
      }
      answer.append(operatorSql(operatorChoice.getSelectedIndex())).append(" ").append(valueText);
    }
    return answer.toString();
  }

  /**
   * The case-sensitivity box is left alone here; applyCriteria controls whether it is enabled.
   */
  public void setEnabled(boolean enable) {
    valueField.setEnabled(enable);
    columnChoice.setEnabled(enable);
    operatorChoice.setEnabled(enable);
  }

  /**
   * Returns true if the type is VARCHAR, CHAR, etc.
   */
  public boolean isTextType(short type) {
    // Only CHAR, VARCHAR and LONGVARCHAR count as text. The listed numeric, binary, temporal, NULL
    // and OTHER types, like any unlisted type, return false.
    switch(type) {
      case Types.BIT:
      case Types.TINYINT:
      case Types.SMALLINT:
      case Types.INTEGER:
      case Types.BIGINT:
      case Types.FLOAT:
      case Types.REAL:
      case Types.DOUBLE:
      case Types.NUMERIC:
      case Types.DECIMAL:
      case Types.BINARY:
      case Types.VARBINARY:
      case Types.LONGVARBINARY:
      case Types.DATE:
      case Types.TIME:
      case Types.TIMESTAMP:
      case Types.NULL:
      case Types.OTHER:
        return false;
      case Types.CHAR: // CONSIDER CAN A CHAR BE COMPARED AS A TEXT TYPE
      case Types.VARCHAR:
      case Types.LONGVARCHAR:
        return true;
      default:
        return false;
    }
  }
}
