/*
 * A designer container that lines up parts in one row with an AlignedFlowLayout and keeps their
 * order in partSlots, where -1 (emptyMarker) marks a placeholder EmptyPanel.
 * BottomLayoutProperties edits the name, gap, alignment, fill and empty-panel position, changing
 * the layout or partSlots directly. rebuildParts then recreates the children from partSlots in
 * slot order. writeTo and readFrom store the same fields in the same order, behind a leading
 * version int. generateCode writes Java source for the children, the panel itself and the add
 * calls through a JavaSourceWriter.
 */
package datarep.simplicity;

import datarep.common.AlignedFlowLayout;
import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JPanel;

public class BottomLayoutPanel extends JPanel implements PartContainer{
  public TabPane properties = new TabPane();
  public VisualPanel visual = new VisualPanel(this);
  public BottomLayoutProperties layout = new BottomLayoutProperties(this);
  public EventListenerPanel events;
  public Form host;
  /**
   * Vector.indexOf and removeElement compare with equals, so a -1 entry read back by readFrom
   * still counts as this marker even though it is a different Integer object.
   */
  public Integer emptyMarker = new Integer(-1);
  /**
   * Set through setPos; removePart repacks the window only when this is non-negative.
   */
  private int pos;
  // Integer indexes into host.parts; emptyMarker stands for the empty panel
  public Vector partSlots = new Vector(10, 5);

  /**
   * Class objects filled lazily by getClazz and shared by all instances because they are static.
   */
  static Class swingPanelClass;
  static Class awtPanelClass;

  /**
   * A new panel starts with a single slot holding the empty marker, so it shows one EmptyPanel;
   * num only forms the default name, e.g. 3 gives "bottom3".
   */
  public BottomLayoutPanel(Form host, int num) {
    this.host = host;
    events = new EventListenerPanel(this, host);
    layout.nameField.setText2(new StringBuffer("bottom").append(num).toString());
    properties.add("Layout", layout);
    properties.add("Visual", visual);
    properties.add("Listeners", events);
    setLayout(new AlignedFlowLayout(0, 5));
    partSlots.addElement(emptyMarker);
    rebuildParts();
  }

  /**
   * Writes version 2; readFrom must read the fields back in exactly this order.
   */
  public void writeTo(ObjectOutputStream os) throws Exception {
    os.writeInt(2);
    os.writeInt(pos);
    os.writeObject(partSlots);
    os.writeObject(layout.nameField.getText2());
    os.writeBoolean(layout.showEmptyCheckbox.getState());
    os.writeInt(layout.gapField.getInt());
    os.writeInt(layout.alignmentChoice.getSelectedIndex());
    os.writeBoolean(layout.fillHeightCheckbox.getState());
    visual.writeProperties(os);
    events.writeState(os);
  }

  /**
   * Restores state only and does not touch the children; resetProperties applies the values to the
   * layout and rebuilds the parts.
   */
  public void readFrom(ObjectInputStream is) throws Exception{
    int v = is.readInt();
    pos = is.readInt();
    partSlots = (Vector)is.readObject();
    layout.nameField.setText2((String)is.readObject());
    layout.showEmptyCheckbox.setState(is.readBoolean());

    layout.gapField.setText2(String.valueOf(is.readInt()));
    layout.alignmentChoice.select(is.readInt());
    // The fill flag exists only from version 2 on, so an older stream leaves the checkbox at its
    // default.
    if(v > 1) {
      layout.fillHeightCheckbox.setState(is.readBoolean());
    }
    visual.readProperties(is);
    events.readState(is);

    layout.emptyPositionChoice.removeAllItems();
    layout.emptyPositionChoice.appendItem("Right side");
    layout.emptyPositionChoice.appendItem("Left side");
    // The choice ends up with two fixed items plus one numeric item per slot, the marker included;
    // e.g. slots [3, -1, 5] give Right side, Left side, 0, 1, 2, and choice index k >= 2 means
    // slot k - 2.
    for(int i = 0; i < partSlots.size(); i++) {
      layout.emptyPositionChoice.appendItem(String.valueOf(i));
    }
    layout.emptyPositionChoice.setEnabled(layout.showEmptyCheckbox.getState());
  }

  /**
   * Pushes the gap, fill flag and alignment from the property controls into the layout, then
   * rebuilds every child.
   */
  public void resetProperties() {
    ((AlignedFlowLayout)getLayout()).setGap(layout.gapField.getInt());
    ((AlignedFlowLayout)getLayout()).setFill(layout.fillHeightCheckbox.getState());

    // choice order Left, Right, Center maps to layout codes 0, 2, 1
    switch(layout.alignmentChoice.getSelectedIndex()) {
      case 0:
        ((AlignedFlowLayout)getLayout()).setAlignment(0);
        break;
      case 1:
        ((AlignedFlowLayout)getLayout()).setAlignment(2);
        break;
      case 2:
        ((AlignedFlowLayout)getLayout()).setAlignment(1);
        break;
    }
    rebuildParts();
  }

  /**
   * removeElement drops only the first -1 entry, which is the one the rest of the code keeps.
   */
  public void hideEmptyPanels() {
    layout.showEmptyCheckbox.setState(false);
    layout.emptyPositionChoice.setEnabled(false);
    partSlots.removeElement(emptyMarker);
    rebuildParts();
  }

  /**
   * Children are added in slot order, so a child's index matches its slot index; removePart relies
   * on this to find which slot to drop.
   */
  public void rebuildParts() {
    removeAll();
    for(int i = 0; i < partSlots.size(); i++) {
      addPart(i);
    }
  }

  /**
   * Finds the part's child index and removes the slot at that same index, then drops the last
   * numeric item from the position choice because there is one slot fewer.
   */
  public void removePart(Component part) {
    Component[] comp = getComponents();
    int i = 0;
    while(comp[i] != part) {
      i++;
    }
    partSlots.removeElementAt(i);
    remove(part);
    layout.emptyPositionChoice.removeItemAt(layout.emptyPositionChoice.getItemCount() - 1);
    if(pos >= 0) {
      pack();
    }
  }

  /**
   * Linear scan over the slots; asking for -1 reports whether the empty marker is currently
   * present.
   */
  public boolean isChild(int w) {
    for(int i = 0; i < partSlots.size(); i++) {
      if(((Integer)partSlots.elementAt(i)).intValue() == w) {
        return true;
      }
    }
    return false;
  }

  /**
   * Called when an empty panel is clicked; inserts the part currently
   * selected in the designer, if any.
   */
  public void clickedEmptyPanel(EmptyPanel emptyPanel) {
    // A result of -1 means no part was added and leaves the panel unchanged; otherwise ret is the
    // new part's index in host.parts.
    int ret = host.addSelectedPart();
    if(ret == -1) {
      return;
    }
    // The click came from the EmptyPanel, so the marker is in partSlots; inserting at its index
    // puts the new part just before it. With "Left side" the part goes to slot 1, after a leading
    // marker, e.g. [-1, 4] becomes [-1, new, 4].
    int pos = partSlots.indexOf(emptyMarker);
    if(layout.emptyPositionChoice.getSelectedIndex() == 1) {
      pos = 1;
    }
    partSlots.insertElementAt(new Integer(ret), pos);
    // Only the new component is added at that index, not a full rebuild.
    addPart(pos);
    pack();
    // Before this call the choice holds 2 + n items, so the new label is n; e.g. with Right, Left,
    // 0 it appends "1".
    layout.emptyPositionChoice.appendItem(Integer.toString(layout.emptyPositionChoice.getItemCount() - 2));
  }

  /**
   * Slot -2 adds nothing, -1 adds a fresh EmptyPanel named after this panel, and any other value
   * adds that part from host.parts after telling it its slot index.
   */
  private void addPart(int i) {
    Component part;
    switch(((Integer)partSlots.elementAt(i)).intValue()) {
      case -2:
        return;
      case -1: // emptyMarker
        part = new EmptyPanel(getName(), this);
        break;
      default:
        part = (Component)host.parts.elementAt(((Integer)partSlots.elementAt(i)).intValue());
        ((SimplePart)part).setPos(i);
        break;
    }
    add(part, i);
  }

  /**
   * SimpleParts reapply their own visual settings instead of taking the colour; other children,
   * such as the EmptyPanel, take it directly. The foreground, font and cursor setters below follow
   * the same pattern.
   */
  public synchronized void setBackground(Color c) {
    super.setBackground(c);
    Component[] comp = getComponents();
    for(int i = 0; i < comp.length; i++) {
      if(comp[i] instanceof SimplePart) {
        ((SimplePart)comp[i]).getVisual().applyBackground();
      } else {
        comp[i].setBackground(c);
      }
    }
  }

  public synchronized void setForeground(Color c) {
    super.setForeground(c);
    Component[] comp = getComponents();
    for(int i = 0; i < comp.length; i++) {
      if(comp[i] instanceof SimplePart) {
        ((SimplePart)comp[i]).getVisual().applyForeground();
      } else {
        comp[i].setForeground(c);
      }
    }
  }

  public synchronized void setFont(Font f) {
    super.setFont(f);
    Component[] comp = getComponents();
    for(int i = 0; i < comp.length; i++) {
      if(comp[i] instanceof SimplePart) {
        ((SimplePart)comp[i]).getVisual().applyFont();
      } else {
        comp[i].setFont(f);
      }
    }
  }

  /**
   * A null cursor falls back to the parent's cursor before it is passed on to the children.
   */
  public synchronized void setCursor(Cursor c) {
    if(c == null) c = getParent().getCursor();
    super.setCursor(c);
    Component[] comp = getComponents();
    for(int i = 0; i < comp.length; i++) {
      if(comp[i] instanceof SimplePart) {
        ((SimplePart)comp[i]).getVisual().applyCursor();
      } else {
        comp[i].setCursor(c);
      }
    }
  }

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

  /**
   * Invalidates this panel and repacks its window; any exception from finding or packing the
   * window is ignored.
   */
  public void pack() {
    try {
      invalidate();
      AppUtils.getWindow(this).pack();
    } catch(Exception e) {
    }

  }

  /**
   * Child parts write their own code first, then the panel constructor, visual and listener code,
   * and finally one add call per real part; negative slots are skipped. Example line: JPanel
   * bottom1 = new JPanel(new BottomLayout(BottomLayout.LEFT,5,false));
   */
  public void generateCode(JavaSourceWriter writer) {
    writer.addImport("datarep.common.*");
    for(int i = 0; i < partSlots.size(); i++) {
      int num = ((Integer)partSlots.elementAt(i)).intValue();
      if(num >= 0) {
        ((SimplePart)host.parts.elementAt(num)).generateCode(writer);
      }
    }
    // The enclosing window decides between JPanel and AWT Panel in the generated code.
    boolean swingC = ((EditablePart)AppUtils.getWindow(this)).isSwingComponent();
      writer.addConstructor(new StringBuffer(swingC ? "JPanel " : "Panel ")
                            .append(getName())
                            .append(" = new ")
                            .append(swingC ? "JPanel" : "Panel")
                            .append("(new BottomLayout(BottomLayout.")
                            .append(layout.alignmentChoice.getSelectedItem().toUpperCase())
                            .append(",")
                            .append(layout.gapField.getInt())
                            .append(",")
                            .append(layout.fillHeightCheckbox.getState())
                            .append("));")
                            .toString());
    visual.generateCode(writer);
    events.generateCode(writer);
    for(int i = 0; i < partSlots.size(); i++) {
      int num = ((Integer)partSlots.elementAt(i)).intValue();
      if(num >= 0) {
        SimplePart part = (SimplePart)host.parts.elementAt(num);
          writer.addMethod(new StringBuffer(getName())
                           .append(".add(")
                           .append(part.getName()).append(");")
                           .toString());
      }
    }
  }

  /**
   * Returns JPanel when there is no window or the window is a Swing component, and java.awt.Panel
   * otherwise, caching each result in a static field.
   */
  public Class getClazz() {
    EditablePart editable = (EditablePart)AppUtils.getWindow(this);
    if(editable == null) {
      if(swingPanelClass != null) return swingPanelClass;
      return swingPanelClass = loadClass("javax.swing.JPanel");
    } else if(editable.isSwingComponent()) {
      if(swingPanelClass != null) return swingPanelClass;
      return swingPanelClass = loadClass("javax.swing.JPanel");
    } else {
      if(awtPanelClass != null) return awtPanelClass;
      return awtPanelClass = loadClass("java.awt.Panel");
    }
  }

  public Object getPart() {
    return this;
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so getClazz
   * needs no throws clause.
   */
  static Class loadClass(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
