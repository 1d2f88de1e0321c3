/*
 * Implements a form-designer part for a titled group box that holds at most one other part in its
 * center. The GroupBox tab keeps the object name and the label text. writeTo and readFrom save and
 * restore them along with pos and the child index, and resetProperties reapplies the label and
 * rebuilds the child. childIndex points into the designer's part list, showChild turns it into the
 * displayed component, and clickedEmptyPanel swaps the placeholder for the designer's selected
 * part. generateCode emits the child's code before the group box's own lines so the final add line
 * can refer to it.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;
import datarep.common.TitledPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class GroupBoxPanel extends TitledPanel implements PartContainer {

  public TabPane properties = new TabPane();

  public VisualPanel visual = new VisualPanel(this);
  public GroupBoxPropertiesPanel groupProperties = new GroupBoxPropertiesPanel(this);
  public EventListenerPanel events;

  public Form design;
  private int pos;
  /**
   * Index into design.parts of the contained part: -1 shows a placeholder and -2 shows nothing. A
   * new group box starts with the placeholder.
   */
  private int childIndex = -1;

  public GroupBoxPanel(Form formDesigner, int suffix) {
    // Starts with an empty title; the constructor sets the real text once the name is known.
    super("");
    this.design = formDesigner;
    events = new EventListenerPanel(this, formDesigner);

    String name = "groupBox" + suffix;

    groupProperties.nameField.setText2(name);
    // Label text and title both start equal to the object name, for example "groupBox2" for suffix
    // 2.
    groupProperties.labelTextField.setText2("groupBox" + suffix);
    setText("groupBox" + suffix);

    properties.addTab("GroupBox", groupProperties);
    properties.addTab("Visual", visual);
    properties.addTab("Listeners", events);
    // The layout must be set before rebuild, because showChild adds the child in the center
    // region.
    setLayout(new BorderLayout());
    rebuild();
  }

  public void writeTo(ObjectOutputStream out) throws Exception {
    // Writes format number 1, pos, childIndex, the name and the label text, then the visual and
    // listener data; readFrom reads them in the same order.
    out.writeInt(1);
    out.writeInt(pos);
    out.writeInt(childIndex);
    out.writeObject(groupProperties.nameField.getText2());
    out.writeObject(groupProperties.labelTextField.getText2());
    visual.writeProperties(out);
    events.writeState(out);
  }

  public void readFrom(ObjectInputStream in) throws Exception {
    // Reads and drops the format number.
    in.readInt();
    pos = in.readInt();
    childIndex = in.readInt();

    groupProperties.nameField.setText2( (String) in.readObject());
    groupProperties.labelTextField.setText2( (String) in.readObject());
    visual.readProperties(in);
    events.readState(in);
  }

  /**
   * Puts the restored label back on the title, then rebuilds so the restored childIndex is shown.
   */
  public void resetProperties() {
    setText(groupProperties.labelTextField.getText2());
    rebuild();
  }

  public void hideEmptyPanels() {}

  public void rebuild() {
    // Clears all children first so only the one chosen by showChild remains.
    removeAll();
    showChild();
  }

  /**
   * Returns the slot to the placeholder and repacks only when pos is zero or more.
   */
  public void removePart(Component selectedComponent) {
    childIndex = -1;
    remove(selectedComponent);
    showChild();
    if (pos >= 0) {
      pack();
    }
  }

  /**
   * Lets the designer ask whether the part at index is the one this group box holds.
   */
  public boolean isChild(int index) {
    if (childIndex != index) {
      return false;
    }
    else {
      return true;
    }
  }

  /**
   * Has the designer add its selected part. An index equal to the current child changes nothing;
   * otherwise the placeholder is replaced and the window is repacked.
   */
  public void clickedEmptyPanel(EmptyPanel panel) {
    int index = design.addSelectedPart();
    if (childIndex == index) {
      return;
    }
    childIndex = index;
    remove(panel);
    showChild();
    pack();
  }

  // -2 shows nothing, -1 an empty placeholder, otherwise the designer's part at that index
  private void showChild() {
    Component childComponent;
    switch (childIndex) {
      case -2:
        return;
      case -1:
        childComponent = new EmptyPanel(this);
        break;
      default:
        // The contained part comes from the designer's shared list and is given pos 0 before it is
        // placed in the center.
        childComponent = (Component) design.parts.
            elementAt(childIndex);

        ( (SimplePart) childComponent).setPos(0);
    }
    add(BorderLayout.CENTER, childComponent);
  }

  /**
   * Sets background color of this part and all contained components.
   */
  public synchronized void setBackground(Color col) {
    super.setBackground(col);
    // SimplePart children reapply their own visual settings through their VisualPanel, while other
    // children such as the placeholder take the value directly; the same holds for foreground,
    // font and cursor.
    Component[] comp = getComponents();
    for (int i = 0; i < comp.length; i++) {
      if (comp[i] instanceof SimplePart) {
        ( (SimplePart) comp[i]).getVisual().applyBackground();
      }
      else {
        comp[i].setBackground(col);
      }
    }
  }

  /**
   * Sets foreground color of this part and all contained components.
   */
  public synchronized void setForeground(Color col) {
    super.setForeground(col);
    Component[] comp = getComponents();
    for (int i = 0; i < comp.length; i++) {
      if (comp[i] instanceof SimplePart) {
        ( (SimplePart) comp[i]).getVisual().applyForeground();
      }
      else {
        comp[i].setForeground(col);
      }
    }
  }

  /**
   * Sets font of this part and all contained components.
   */
  public synchronized void setFont(Font font) {
    super.setFont(font);
    Component[] comp = getComponents();
    for (int i = 0; i < comp.length; i++) {
      if (comp[i] instanceof SimplePart) {
        ( (SimplePart) comp[i]).getVisual().applyFont();
      }
      else {
        comp[i].setFont(font);
      }
    }
  }

  /**
   * Sets cursor of this part and all contained components.
   */
  public synchronized void setCursor(Cursor cursor) {
    // A null cursor is replaced by the parent's cursor, so a null argument needs a parent.
    if (cursor == null) {
      cursor = getParent().getCursor();
    }
    super.setCursor(cursor);
    Component[] comp = getComponents();
    for (int i = 0; i < comp.length; i++) {
      if (comp[i] instanceof SimplePart) {
        ( (SimplePart) comp[i]).getVisual().applyCursor();
      }
      else {
        comp[i].setCursor(cursor);
      }
    }
  }

  //////////////
  // Bean
  /////////////

  public int getPos() {
    return pos;
  }

  public void setPos(int pos) {
    this.pos = pos;
  }
  public String getName() {
    return groupProperties.nameField.getText2();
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

  public void pack() {
    // Invalidates the layout and repacks the enclosing window; any exception on the way is
    // ignored.
    try {
      invalidate();
      AppUtils.getWindow(this).pack();
    }
    catch (Exception e) {}
  }

  /**
   * For example, name and label groupBox1 give "GroupBoxPanel groupBox1 = new
   * GroupBoxPanel(\"groupBox1\",new BorderLayout());". The label goes through escapeLiteral so it
   * can sit inside a Java string literal.
   */
  public void generateCode(JavaSourceWriter writer) {
    writer.addImport("datarep.common.*");
    if (childIndex >= 0) {
      ( (SimplePart) design.parts.elementAt(childIndex)).generateCode(writer);
    }
    writer.addConstructor(new StringBuffer("GroupBoxPanel ").append(getName())
                          .append(" = new GroupBoxPanel(\"")
                          .append(JavaSourceWriter.escapeLiteral(groupProperties.labelTextField.getText2()))
                          .append("\",new BorderLayout());")
                          .toString());

    visual.generateCode(writer);
    events.generateCode(writer);

    // The child is added under "Center" to match the BorderLayout in the generated constructor.
    if (childIndex >= 0) {
      SimplePart child = (SimplePart) design.parts.elementAt(childIndex);
      writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".add(\"Center\",").append(child.getName())
                       .append(");").toString());
    }
  }

  public Class getClazz() {
    // For a plain GroupBoxPanel this is TitledPanel.
    return getClass().getSuperclass();
  }

  public Object getPart() {
    return this;
  }

}
