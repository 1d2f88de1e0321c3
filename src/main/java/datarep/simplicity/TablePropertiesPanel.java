/*
 * Builds the "JTable Properties" tab: a name field, the resize and selection choices, three
 * selection checkboxes, three color choices and two grid-line checkboxes, laid out in two stacked
 * columns. The panel listens to all of its widgets. Every change is applied straight to the owning
 * TableEditor, and name edits are passed to the owner form. TableEditor reads the same public
 * widgets when it saves, restores, re-applies settings or generates code.
 */
package datarep.simplicity;

import datarep.common.AlignedFlowLayout;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.ContainerPanel;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.lawt.ChoiceBox;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class TablePropertiesPanel
    extends TitledPanel
    implements TextListener, ItemListener {

  private TableEditor table;
  public MaskedTextField objectName = new MaskedTextField(18, "", 25);
  /**
   * Items are added in the order of JTable's AUTO_RESIZE constants, 0 to 4, so the selected index
   * is the constant.
   */
  public ChoiceBox autoResizeMode = new ChoiceBox();
  /**
   * Items follow ListSelectionModel's constants: 0 is single, 1 is single interval and 2 is
   * multiple interval.
   */
  public ChoiceBox selectionMode = new ChoiceBox();
  /**
   * Initial checkbox states match JTable's defaults, so generated code only writes the flags the
   * user changed.
   */
  public Checkbox2 cellSelection = new Checkbox2("Cell selection", false);
  public Checkbox2 rowSelection = new Checkbox2("Row selection", true);
  public Checkbox2 columnSelection = new Checkbox2("Column selection", false);
  public ColorChoice gridColor = new ColorChoice();
  public ColorChoice selectionBackground = new ColorChoice();
  public ColorChoice selectionForeground = new ColorChoice();
  public Checkbox2 horizontalLines = new Checkbox2("Horizontal lines", true);
  public Checkbox2 verticalLines = new Checkbox2("Vertical lines", true);

  public TablePropertiesPanel(TableEditor table) {
    super("JTable Properties");
    this.table = table;
    autoResizeMode.appendItem("off");
    autoResizeMode.appendItem("next column");
    autoResizeMode.appendItem("subsequent columns");
    autoResizeMode.appendItem("last column");
    autoResizeMode.appendItem("all columns");
    // Starts at "subsequent columns", which is JTable's default auto-resize mode.
    autoResizeMode.select(2);
    selectionMode.appendItem("single");
    selectionMode.appendItem("single interval");
    selectionMode.appendItem("multiple interval");
    selectionMode.select(0);
    // Field initializers run after JTable's constructor, so the table already has its
    // look-and-feel colors to copy here.
    gridColor.setColor(table.getGridColor());
    selectionBackground.setColor(table.getSelectionBackground());
    selectionForeground.setColor(table.getSelectionForeground());

    Container panel1, panel2;
    panel1 = new ContainerPanel(new StackLayout() );
    panel1.add(new Label2("Object name"));
    panel1.add(objectName);
    panel1.add(new FixedSizeComponent(5, 5));
    panel1.add(new Label2("Auto resize mode") ) ;
    panel1.add(autoResizeMode) ;
    panel1.add(new FixedSizeComponent(5, 5));
    panel1.add(new Label2("Selection mode"));
    panel1.add(selectionMode);
    panel1.add(new FixedSizeComponent(10, 10) ) ;
    panel1.add(cellSelection) ;
    panel1.add(rowSelection) ;
    panel1.add(columnSelection) ;

    panel2 = new ContainerPanel(new StackLayout() ) ;
    panel2.add(new Label2("Selection background"));
    panel2.add(selectionBackground);
    panel2.add(new FixedSizeComponent(5, 5));
    panel2.add(new Label2("Selection foreground"));
    panel2.add(selectionForeground);
    panel2.add(new FixedSizeComponent(5, 5));
    panel2.add(new Label2("Grid color"));
    panel2.add(gridColor);
    panel2.add(new FixedSizeComponent(10, 10));
    panel2.add(horizontalLines);
    panel2.add(verticalLines);

    // The two columns are placed side by side in a flow layout.
    setLayout(new AlignedFlowLayout(0, 15));
    add(panel1);
    add(panel2);

    // Register listeners
    objectName.addContentListener(this);
    autoResizeMode.addItemListener(this);
    selectionMode.addItemListener(this);
    cellSelection.addItemListener(this);
    rowSelection.addItemListener(this);
    columnSelection.addItemListener(this);
    gridColor.addItemListener(this);
    selectionBackground.addItemListener(this);
    selectionForeground.addItemListener(this);
    horizontalLines.addItemListener(this);
    verticalLines.addItemListener(this);
  }

  // TextEvent
  public void textValueChanged(TextEvent event) {
    if (event.getSource() == objectName) {
      // The form is told about the rename so it can react to the new object name.
      table.owner.nameChanged(objectName);
    }
  }

  // ItemEvent
  public void itemStateChanged(ItemEvent event) {
    // Each widget is tested separately; only the widget that fired the event changes the table,
    // and that change takes effect at once.
    if (event.getSource() == autoResizeMode) {
      table.setAutoResizeMode(autoResizeMode.getSelectedIndex() );
    }
    if (event.getSource() == selectionMode) {
      table.setSelectionMode(selectionMode.getSelectedIndex());
    }
    if (event.getSource() == cellSelection) {
      table.setCellSelectionEnabled(cellSelection.getState());
    }
    if (event.getSource() == rowSelection) {
      table.setRowSelectionAllowed(rowSelection.getState());
    }
    if (event.getSource() == columnSelection) {
      table.setColumnSelectionAllowed(columnSelection.getState());
    }
    if (event.getSource() == gridColor) {
      table.setGridColor(gridColor.getColor());
    }
    if (event.getSource() == selectionBackground) {
      table.setSelectionBackground(selectionBackground.getColor());
    }
    if (event.getSource() == selectionForeground) {
      table.setSelectionForeground(selectionForeground.getColor() );
    }
    if (event.getSource() == horizontalLines) {
      table.setShowHorizontalLines(horizontalLines.getState());
    }
    if (event.getSource() == verticalLines) {
      table.setShowVerticalLines(verticalLines.getState());
    }
    // Invalidates the table and revalidates its container so that changes affecting size show up
    // at once.
    table.invalidate();
    try {
      // Before the table is placed in a container, getParent() is null; the resulting exception is
      // swallowed, so the layout refresh is simply skipped.
      table.getParent().validate();
    }
    catch (NullPointerException e) {
    }
  }

}
