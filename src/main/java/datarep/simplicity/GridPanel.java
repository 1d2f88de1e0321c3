/*
 * Edits a panel laid out with GridLayout, keeping its contents in an int array of rows times
 * columns cells in row-major order. In that array, -1 marks an empty cell, zero or more indexes
 * the form's part list, and -2 adds nothing. rebuild and resize turn the array into children in
 * cell order, showing empty cells as clickable placeholders or blank canvases. Clicking a
 * placeholder stores a newly added part in that cell, and removePart puts a placeholder back.
 * writeTo and readFrom save and restore the array and layout settings, resetProperties then
 * rebuilds the grid, and generateCode emits matching source with one add per cell.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JPanel;

public class GridPanel extends JPanel implements PartContainer {
  // properties
  public TabPane properties = new TabPane();
  public VisualPanel visual = new VisualPanel(this);
  public GridLayoutProperties layout = new GridLayoutProperties(this);
  public EventListenerPanel events;
  public Form model;
  // position within parent container (< 0 if not placed)
  private int pos;
  // cell contents: ( -2: no component, -1: empty panel, >= 0: part index )
  private int cellCount = 4;
  private int rows = 2;
  private int columns = 2;
  private int[] cells = new int[cellCount];

  public GridPanel(Form m, int count) {
    model = m;
    events = new EventListenerPanel(this, m);
    layout.objectName.setText2("grid" + count);
    properties.add("Layout", layout);
    properties.add("Visual", visual);
    properties.add("Listeners", events);
    // initialize
    setLayout(new GridLayout(2, 2, 5, 5));
    for (int i = 0; i < cellCount; i++) {
      cells[i] = -1;
    }
    rebuild();
  }

  public void writeTo(ObjectOutputStream out) throws Exception {
    // Writes the array, name and checkbox, then rows, columns and gaps as read from the layout
    // fields, then visual and listener state; readFrom reads them back in this order.
    out.writeInt(1);
    out.writeInt(pos);
    out.writeObject(cells);
    out.writeObject(layout.objectName.getText2());
    out.writeBoolean(layout.showEmptyPanels.getState());
    out.writeInt(layout.rows.getInt());
    out.writeInt(layout.columns.getInt());
    out.writeInt(layout.horizontalGap.getInt());
    out.writeInt(layout.verticalGap.getInt());
    visual.writeProperties(out);
    events.writeState(out);
  }

  /**
   * Restores fields and the array without touching the children. rows, columns and cellCount come
   * from the restored fields, so resetProperties can rebuild at the saved shape.
   */
  public void readFrom(ObjectInputStream in) throws Exception {
    in.readInt();
    pos = in.readInt();
    cells = (int[]) in.readObject();
    layout.objectName.setText2( (String) in.readObject());
    layout.showEmptyPanels.setState(in.readBoolean());
    layout.rows.setText2(String.valueOf(in.readInt()));
    layout.columns.setText2(String.valueOf(in.readInt()));
    layout.horizontalGap.setText2(String.valueOf(in.readInt()));
    layout.verticalGap.setText2(String.valueOf(in.readInt()));
    visual.readProperties(in);
    events.readState(in);
    rows = layout.rows.getInt();
    columns = layout.columns.getInt();
    cellCount = rows * columns;
  }

  public void resetProperties() {
    ( (GridLayout) getLayout()).setHgap(layout.horizontalGap.getInt());
    ( (GridLayout) getLayout()).setVgap(layout.verticalGap.getInt());
    // Resizing to the current shape keeps every cell, so after readFrom this rebuilds the saved
    // grid.
    resize(layout.rows.getInt(), layout.columns.getInt());
  }

  public void hideEmptyPanels() {
    layout.showEmptyPanels.setState(false);
    rebuild();
  }

  // reconstruct panel (eg. empty panels must change)
  public void rebuild() {
    removeAll();
    for (int i = 0; i < cellCount; i++) {
      addCell(i);
    }
  }

  // change dimension of table
  public void resize(int r, int c) {
    // build new cell vector
    int[] ncells = cells;
    // The old array is set aside, and the new one starts with every cell empty.
    cells = new int[r * c];
    for (int i = 0; i < r * c; i++) {
      cells[i] = -1;
    }
    // transfer contents from old cells to new cells
    for (int i = 0; i < rows; i++) {
      for (int j = 0; j < columns; j++) {
        if (ncells[i * columns + j] >= 0) {
          SimplePart sp = (SimplePart) (model.parts.elementAt(ncells[i *
              columns + j]));
          if (i < r && j < c) {
            cells[i * c + j] = ncells[i * columns + j];
            sp.setPos(i * c + j);
          }
          else {
            model.recyclePart(sp, ncells[i * columns + j]);
            sp.setPos( -1);
          }
        }
      }
    }
    // build new grid
    removeAll();
    setLayout(new GridLayout(r, c,
                             layout.horizontalGap.getInt(),
                             layout.verticalGap.getInt()));
    // install cells
    rows = r;
    columns = c;
    cellCount = r * c;
    for (int i = 0; i < cellCount; i++) {
      addCell(i);
    }
  }

  // remove element from panel (like Container.remove)
  public void removePart(Component comp) {
    // The part's recorded position is its cell index. This local name shadows the panel's own
    // position field, which is read below as this.pos.
    int pos = ( (SimplePart) comp).getPos();
    cells[pos] = -1;
    remove(comp);
    // Adding at the same index puts a placeholder or canvas back into the freed grid slot.
    addCell(pos);
    if (this.pos >= 0) {
      pack();
    }
  }

  // returns true if part with specified index is a child of this panel
  public boolean isChild(int partIndex) {
    for (int i = 0; i < cells.length; i++) {
      if (cells[i] == partIndex) {
        return true;
      }
    }
    return false;
  }

  // receive notification from empty panel: insert new part
  public void clickedEmptyPanel(EmptyPanel ep) {
    // get part index of new part
    int newp = model.addSelectedPart();
    // -1 from addSelectedPart means nothing was added, so the placeholder stays.
    if (newp == -1) {
      return;
    }
    int index = ep.getIndex();
    cells[index] = newp;
    remove(ep);
    addCell(index);
    pack();
  }

  // add cell component to container
  private void addCell(int num) {
    Component comp = null;
    switch (cells[num]) {
      case -2:
        // no component
        return;
      case -1:
        // empty panel
        if (layout.showEmptyPanels.getState()) {
          // Placeholders are named after the panel and the cell, for example "grid1:3".
          comp = new EmptyPanel(layout.objectName.getText2() + ":" + num, num,
                                this);
        }
        else {
          // A blank Canvas still fills the slot, so later cells keep their grid positions.
          comp = new Canvas();
        }
        break;
      default:
        // part
        comp = (Component) model.parts.elementAt(cells[num]);
        ( (SimplePart) comp).setPos(num);
    }
    // Inserting at index num puts the component in the matching GridLayout slot. This holds when
    // the cells before it are already present, as in rebuild's ascending loop and the
    // remove-then-add in removePart and clickedEmptyPanel.
    add(comp, num);
  }

  // propagate background
  public synchronized void setBackground(Color c) {
    // Parts reapply their own colour settings through their visual panel, while placeholders and
    // canvases get the panel's colour.
    super.setBackground(c);
    Component[] comps = getComponents();
    for (int i = 0; i < comps.length; i++) {
      if (comps[i] instanceof SimplePart) {
        ( (SimplePart) (comps[i])).getVisual().applyBackground();
      }
      else {
        comps[i].setBackground(c);
      }
    }
  }

  // propagate foreground
  public synchronized void setForeground(Color c) {
    super.setForeground(c);
    Component[] comps = getComponents();
    for (int i = 0; i < comps.length; i++) {
      if (comps[i] instanceof SimplePart) {
        ( (SimplePart) (comps[i])).getVisual().applyForeground();
      }
      else {
        comps[i].setForeground(c);
      }
    }
  }

  // propagate font
  public synchronized void setFont(Font f) {
    super.setFont(f);
    Component[] comps = getComponents();
    for (int i = 0; i < comps.length; i++) {
      if (comps[i] instanceof SimplePart) {
        ( (SimplePart) (comps[i])).getVisual().applyFont();
      }
      else {
        comps[i].setFont(f);
      }
    }
  }

  // propagate cursor
  public synchronized void setCursor(Cursor c) {
    // A null cursor is replaced by the parent's cursor before it is propagated.
    if (c == null) {
      c = getParent().getCursor();
    }
    super.setCursor(c);
    Component[] comps = getComponents();
    for (int i = 0; i < comps.length; i++) {
      if (comps[i] instanceof SimplePart) {
        ( (SimplePart) (comps[i])).getVisual().applyCursor();
      }
      else {
        comps[i].setCursor(c);
      }
    }
  }

  // SimplePart methods
  public int getPos() {
    return pos;
  }

  public void setPos(int pos) {
    this.pos = pos;
  }

  public String getName() {
    return layout.objectName.getText2();
  }

  public TabPane getProperties() {
    return properties;
  }

  public VisualPanel getVisual() {
    return visual;
  }

  public EventListenerPanel getEvents() {
    return events;
  }

  public Object getPart() {
    return this;
  }

  // pack enclosing window
  public void pack() {
    try {
      // Any exception from locating or packing the window is ignored.
      invalidate();
      AppUtils.getWindow(this).pack();
    }
    catch (Exception ex) {}
  }

  // generate panel component
  public void generateCode(JavaSourceWriter compFile) {
    // children
    for (int i = 0; i < cellCount; i++) {
      // Parts are generated before the panel, so their declarations come first.
      if (cells[i] >= 0) {
        SimplePart sp = (SimplePart) (model.parts.elementAt(cells[i]));
        sp.generateCode(compFile);
      }
    }
    // this
    // instantiate and initialize
    boolean swingComp = ( (EditablePart) AppUtils.getWindow(this)).
        isSwingComponent();
    // Declares a Swing or AWT panel, depending on the enclosing window, with the shape and gaps
    // from the layout fields, for example "JPanel grid1 = new JPanel(new GridLayout(2,2,5,5));".
    compFile.addConstructor( (swingComp ? "JPanel " : "Panel ") +
                             getName() + " = new " + (swingComp ? "JPanel" :
        "Panel") +
                             "(new GridLayout(" + layout.rows.getInt() + "," +
                             layout.columns.getInt() + "," +
                             layout.horizontalGap.getInt() + "," +
                             layout.verticalGap.getInt() +
                             "));");
    // visual properties and listeners
    visual.generateCode(compFile);
    events.generateCode(compFile);
    // populate
    for (int i = 0; i < cellCount; i++) {
      // Emits one add per cell in order, with a Canvas for each cell without a part, so every part
      // lands in its editor slot. A 2 by 2 grid with button1 in cell 1 emits a Canvas, button1,
      // then two Canvases.
      if (cells[i] >= 0) {
        SimplePart sp = (SimplePart) (model.parts.elementAt(cells[i]));
        compFile.addMethod(getName() + ".add(" + sp.getName() + ");");
      }
      else {
        // add dummy canvas to keep slot empty
        compFile.addMethod(getName() + ".add(new Canvas());");
      }
    }
  }

  /**
   * Cached classes shared by all instances; getClazz loads each one on first use.
   */
  static Class swingPanelClass;
  static Class awtPanelClass;

  public Class getClazz() {
    EditablePart ep = (EditablePart) AppUtils.getWindow(this);
    if (ep == null) {
      if (swingPanelClass != null) {
        return swingPanelClass;
      }
      swingPanelClass = loadClass("javax.swing.JPanel");
      return swingPanelClass;
    }
    else if (ep.isSwingComponent()) {
      if (swingPanelClass != null) {
        return swingPanelClass;
      }
      swingPanelClass = loadClass("javax.swing.JPanel");
      return swingPanelClass;
    }
    else {
      if (awtPanelClass != null) {
        return awtPanelClass;
      }
      awtPanelClass = loadClass("java.awt.Panel");
      return awtPanelClass;
    }
  }

  static Class loadClass(String classname) {
    try {
      return Class.forName(classname);
    }
    catch (ClassNotFoundException ex) {
      // Wraps the checked lookup failure in an unchecked error.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
