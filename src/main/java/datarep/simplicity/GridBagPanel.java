/*
 * Edits a panel laid out with GridBagLayout as a run of cells kept in two parallel vectors. For
 * each cell, cellParts holds -2 (nothing), -1 (an empty placeholder) or an index into the form's
 * part list, and constraints holds that cell's GridBagConstraints at the same index. rebuild turns
 * the vectors into child components, and a click on a placeholder swaps in a newly added part.
 * removePart and hideEmptyPanels drop cells from both vectors together. writeTo and readFrom save
 * and restore the vectors, and generateCode emits Java source that declares the panel and adds
 * each placed part with its constraints.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.GridCell;
import datarep.common.TabPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JPanel;

public class GridBagPanel extends JPanel implements PartContainer {
  public TabPane properties = new TabPane();
  public VisualPanel visual = new VisualPanel(this);
  public GridBagProperties layout;
  public EventListenerPanel events;
  public Form model;
  // components and cell positions
  public Vector cellParts = new Vector(10, 5);
  public Vector constraints = new Vector(10, 5);
  /**
   * Compared with equals, so any Integer of value -1, including ones read back from a stream,
   * counts as a placeholder.
   */
  public static Integer EMPTY_MARKER = new Integer( -1);
  // position within parent container
  private int pos;
  // layout manager
  public GridBagLayout gridBagLayout = new GridBagLayout();

  /**
   * Starts with one placeholder cell using default constraints; space is appended to the default
   * name, so 3 gives "gridbag3".
   */
  public GridBagPanel(Form mod, int space) {
    model = mod;
    layout = new GridBagProperties(this);
    events = new EventListenerPanel(this, mod);
    layout.nameField.setText2("gridbag" + space);
    properties.add("Layout", layout);
    properties.add("Visual", visual);
    properties.add("Listeners", events);
    // initialize
    setLayout(gridBagLayout);
    cellParts.addElement(EMPTY_MARKER);
    constraints.addElement(new GridBagConstraints());
    rebuild();
  }

  public void writeTo(ObjectOutputStream out) throws Exception {
    // Writes a format number, the position, the cell vector, the name, a flag and the constraints
    // vector, then the visual and listener state; readFrom reads them back in this same order.
    out.writeInt(1);
    out.writeInt(pos);
    out.writeObject(cellParts);
    out.writeObject(layout.nameField.getText2());
    out.writeBoolean(true);
    out.writeObject(constraints);
    visual.writeProperties(out);
    events.writeState(out);
  }

  /**
   * Replaces the vectors without touching the children; resetProperties then rebuilds from them.
   */
  public void readFrom(ObjectInputStream in) throws Exception {
    in.readInt();
    pos = in.readInt();
    cellParts = (Vector) in.readObject();
    layout.nameField.setText2( (String) in.readObject());
    in.readBoolean();
    constraints = (Vector) in.readObject();
    visual.readProperties(in);
    events.readState(in);
  }

  public void resetProperties() {
    rebuild();
  }

  public void hideEmptyPanels() {
    // Walks backwards so that removing a cell does not shift cells still to be checked, and
    // removes the matching constraints so both vectors stay aligned.
    for (int i = cellParts.size() - 1; i >= 0; i--) {
      if (cellParts.elementAt(i).equals(EMPTY_MARKER)) {
        cellParts.removeElementAt(i);
        constraints.removeElementAt(i);
      }
    }
    rebuild();
    layout.table.invalidate();
    layout.scrollPane.validate();
  }

  // rebuild container using actual cell parts (could have changed out of this
  // panel)
  public void rebuild() {
    // Recreates every child from the vectors, so new placeholders get their current cell numbers
    // and the current panel name.
    removeAll();
    for (int i = 0; i < cellParts.size(); i++) {
      addCell(i);
    }
  }

  // add cell at specified position
  public void addCell(int cell) {
    Component comp = null;
    int idx = ( (Integer) (cellParts.elementAt(cell))).intValue();
    switch (idx) {
      case -2:
        // no component
        return;
      case -1:
        // empty panel
        comp = new EmptyPanel(getName(), cell, this);
        break;
      default:
        // The part comes from the form's shared list and records its cell number.
        comp = (Component) (model.parts.elementAt(idx));
        ( (SimplePart) comp).setPos(cell);
    }
    // The component index counts the earlier cells that hold a component, so component order
    // follows vector order.
    add(comp, (GridBagConstraints) constraints.elementAt(cell), componentPosition(cell));
  }

  /**
   * For cellParts -2, 5, -1, cell 2 is added at child index 1, because the -2 cell adds nothing.
   */
  private int componentPosition(int cell) {
    int n = 0;
    for (int i = 0; i < cell; i++) {
      if ( ( (Integer) (cellParts.elementAt(i))).intValue() != -2) {
        n++;
      }
    }
    return n;
  }

  // remove element from panel (like Container.remove)
  public void removePart(Component comp) {
    // The child's index in the component array is used as its cell index in both vectors. comp
    // must be a current child, or the scan runs past the array.
    Component[] comps = getComponents();
    int i = 0;
    while (comps[i] != comp) {
      i++;
    }
    cellParts.removeElementAt(i);
    constraints.removeElementAt(i);
    remove(comp);
    rebuild();
    // Repacks only while this panel's own position is zero or more.
    if (pos >= 0) {
      pack();
    }
  }

  // returns true if part with specified index is a child of this panel
  public boolean isChild(int partIndex) {
    for (int i = 0; i < cellParts.size(); i++) {
      if ( ( (Integer) (cellParts.elementAt(i))).intValue() == partIndex) {
        return true;
      }
    }
    return false;
  }

  public void clickedEmptyPanel(EmptyPanel ep) {
    // get part index of new part
    int pnum = model.addSelectedPart();
    if (pnum == -1) {
      return;
    }
    // exchange part index
    cellParts.setElementAt(new Integer(pnum), ep.getIndex());
    // replace empty panel by new part
    remove(ep);
    // The cell keeps its constraints, so the new part takes the placeholder's grid position and
    // child index.
    addCell(ep.getIndex());
    // repack
    pack();
  }

  // propagate background
  public synchronized void setBackground(Color c) {
    // SimplePart children reapply their own visual settings through their visual panel. Other
    // children, such as placeholders, take the colour directly.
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
    // A null cursor falls back to the parent's cursor before it is passed down.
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
    return layout.nameField.getText2();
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
      // Invalidates first so the window's pack recomputes sizes. Any exception from finding or
      // packing the window is ignored, and the panel still repaints.
      invalidate();
      AppUtils.getWindow(this).pack();
    }
    catch (Exception ex) {}
    repaint();
  }

  // generate panel component
  public void generateCode(JavaSourceWriter compFile) {
    // children
    for (int i = 0; i < cellParts.size(); i++) {
      // Children are generated first so their declarations come before the add calls emitted
      // below.
      int idx = ( (Integer) (cellParts.elementAt(i))).intValue();
      if (idx >= 0) {
        SimplePart sp = (SimplePart) (model.parts.elementAt(idx));
        sp.generateCode(compFile);
      }
    }
    // this
    // instantiate and initialize
    boolean swingComp = ( (EditablePart) AppUtils.getWindow(this)).
        isSwingComponent();
    // Declares a Swing or AWT panel depending on the enclosing window, for example "JPanel
    // gridbag1 = new JPanel(new GridBagLayout());".
    compFile.addConstructor( (swingComp ? "JPanel " : "Panel ") +
                             getName() + " = new " + (swingComp ? "JPanel" :
        "Panel") + "(new GridBagLayout());");
    // visual properties and listeners
    visual.generateCode(compFile);
    events.generateCode(compFile);
    // populate
    for (int i = 0; i < cellParts.size(); i++) {
      int idx = ( (Integer) (cellParts.elementAt(i))).intValue();
      if (idx >= 0) {
        SimplePart sp = (SimplePart) (model.parts.elementAt(idx));
        GridBagConstraints gc = (GridBagConstraints) (constraints.elementAt(i));
        // Only cells holding parts are added, and each add passes that cell's constraints as code
        // built by GridCell.
        compFile.addMethod(getName() + ".add(" + sp.getName() + "," +
                           new GridCell(gc).toCode() + ");");
      }
    }
  }

  /**
   * Shared by all instances; getClazz loads each one on first use.
   */
  static Class swingPanelClass;
  static Class awtPanelClass;

  public Class getClazz() {
    EditablePart ep = (EditablePart) AppUtils.getWindow(this);
    // With no enclosing editable window, the panel reports the Swing class.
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
      // Turns the checked lookup failure into an unchecked error, so callers need no exception
      // handling.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
