/*
 * Property tab for a GridPanel that edits its object name, row and column counts, gaps, and
 * whether empty cells show placeholders. Each change is applied to the owning panel as soon as a
 * field or the checkbox changes.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.common.AlignedFlowLayout;
import datarep.lawt.Checkbox2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.lawt.ContainerPanel;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

// grid layout properties
class GridLayoutProperties extends TitledPanel implements TextListener,
    ItemListener {
  private GridPanel owner;

  public MaskedTextField objectName = new MaskedTextField(18, "", 25);
  public Label2 objectNameLabel = new Label2("Object name");

  public MaskedTextField rows = new MaskedTextField(3, "2");
  public MaskedTextField columns = new MaskedTextField(3, "2");
  public Label2 rowsLabel = new Label2("Rows");
  public Label2 columnsLabel = new Label2("Columns");

  public MaskedTextField horizontalGap = new MaskedTextField(3, "5");
  public MaskedTextField verticalGap = new MaskedTextField(3, "5");
  public Label2 horizontalLabel = new Label2("Horizontal");
  public Label2 verticalLabel = new Label2("Vertical");

  /**
   * GridPanel reads this when it builds empty cells and saves it with the panel.
   */
  public Checkbox2 showEmptyPanels = new Checkbox2("Show empty panels", true);

  public GridLayoutProperties(GridPanel owner) {
    super("Grid Layout Properties");
    this.owner = owner;
    // components
    Container grid = new TitledPanel("Grid");
    grid.setLayout(new GridLayout(2, 2));
    grid.add(rowsLabel);
    grid.add(rows);
    grid.add(columnsLabel);
    grid.add(columns);
    Container col0 = new ContainerPanel(new StackLayout());
    col0.add(objectNameLabel);
    col0.add(objectName);
    col0.add(new FixedSizeComponent(5, 5));
    col0.add(grid);

    Container empty = new TitledPanel("Empty panels");
    empty.setLayout(new StackLayout());
    empty.add(showEmptyPanels);

    Container gap = new TitledPanel("Gaps");
    gap.setLayout(new GridLayout(2, 2));
    gap.add(horizontalLabel);
    gap.add(horizontalGap);
    gap.add(verticalLabel);
    gap.add(verticalGap);
    Container col1 = new ContainerPanel(new StackLayout());
    col1.add(empty);
    col1.add(new FixedSizeComponent(5, 5));
    col1.add(gap);
    // panel
    setLayout(new AlignedFlowLayout());
    add(col0);
    add(new FixedSizeComponent(15, 15));
    add(col1);
    // listeners
    objectName.addTextListener(this);
    horizontalGap.addTextListener(this);
    verticalGap.addTextListener(this);
    columns.addTextListener(this);
    rows.addTextListener(this);
    showEmptyPanels.addItemListener(this);
  }

  public void textValueChanged(TextEvent e) {
    if (e.getSource() == objectName) {
      // Each edit to the name is passed straight to the form model.
      owner.model.nameChanged(objectName);
    }
    // Gap edits change the owner's live GridLayout and repack its window.
    if (e.getSource() == horizontalGap) {
      ( (GridLayout) (owner.getLayout())).setHgap(horizontalGap.getInt());
      owner.pack();
    }
    if (e.getSource() == verticalGap) {
      ( (GridLayout) (owner.getLayout())).setVgap(verticalGap.getInt());
      owner.pack();
    }
    // While either count is zero or below, the grid keeps its shape. Changing rows from 2 to 3
    // with 2 columns rebuilds six cells.
    if ((e.getSource() == rows || e.getSource() == columns)
        && rows.getInt() > 0 && columns.getInt() > 0) {
      owner.resize(rows.getInt(), columns.getInt());
      owner.pack();
    }
  }

  public void itemStateChanged(ItemEvent e) {
    if (e.getSource() == showEmptyPanels) {
      // Rebuilding switches every empty cell between an EmptyPanel and a blank Canvas.
      owner.rebuild();
      owner.pack();
    }
  }
}
