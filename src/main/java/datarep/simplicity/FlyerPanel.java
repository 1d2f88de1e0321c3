/*
 * Implements a form-designer part that wraps a bouncing animated panel holding at most one other
 * part. The Flyer, Visual and Listeners tabs hold all editable state. writeTo and readFrom move
 * that state through an object stream in one fixed order, and resetProperties then applies it to
 * the size, velocity, bounce and overflow of the animation. childIndex points into the designer's
 * part list, showChild turns it into the displayed child, and clickedEmptyPanel fills the
 * placeholder with the designer's selected part. generateCode emits the child's code first, then
 * the flyer's own lines, then the line that adds the child.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;
import datarep.common.BouncingPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FlyerPanel extends BouncingPanel implements PartContainer {

  /**
   * Holds the three tabs the constructor adds; getProperties hands it to the designer.
   */
  public TabPane properties = new TabPane();

  public VisualPanel visual = new VisualPanel(this);
  public FlyerPropertiesPanel flyerProperties = new FlyerPropertiesPanel(this);
  /**
   * Created in the constructor, not here, because it needs the Form passed in; it is null while
   * the field initializers run.
   */
  public EventListenerPanel events;

  public Form design;
  /**
   * Set by setPos and saved by writeTo; removePart repacks the window only when it is zero or
   * more.
   */
  private int pos;
  /**
   * Index into design.parts of the contained part: -1 shows an empty placeholder and -2 shows
   * nothing (see showChild). Starting at -1 means a new flyer shows a placeholder.
   */
  private int childIndex = -1;

  public FlyerPanel(Form formDesigner, int suffix) {
    // The 100, 100 match the default text of the width and height fields.
    super(100, 100);
    this.design = formDesigner;
    events = new EventListenerPanel(this, formDesigner);

    // For example, suffix 3 gives the object name "flyer3".
    String name = "flyer" + suffix;

    flyerProperties.nameField.setText2(name);

    properties.addTab("Flyer", flyerProperties);
    properties.addTab("Visual", visual);
    properties.addTab("Listeners", events);

    // Adds the initial child, which is the placeholder because childIndex starts at -1.
    updateBounds();
  }

  /**
   * Writes format number 1, pos, childIndex, the name, width and height as ints, three speed
   * floats and four checkbox states, then the visual and listener data. readFrom must read them
   * back in exactly this order.
   */
  public void writeTo(ObjectOutputStream out) throws Exception {
    out.writeInt(1);
    out.writeInt(pos);
    out.writeInt(childIndex);

    out.writeObject(flyerProperties.nameField.getText2());
    out.writeInt(flyerProperties.widthField.getInt());
    out.writeInt(flyerProperties.heightField.getInt());
    out.writeFloat(flyerProperties.hSpeedField.getFloat());
    out.writeFloat(flyerProperties.vSpeedField.getFloat());
    out.writeFloat(flyerProperties.fpsField.getFloat());
    out.writeBoolean(flyerProperties.horizontalBounce.getState());
    out.writeBoolean(flyerProperties.verticalBounce.getState());
    out.writeBoolean(flyerProperties.horizontalRunOff.getState());
    out.writeBoolean(flyerProperties.verticalRunOff.getState());
    visual.writeProperties(out);
    events.writeState(out);
  }

  public void readFrom(ObjectInputStream in) throws Exception {
    // Reads and drops the format number; only the one layout is read.
    in.readInt();
    pos = in.readInt();
    childIndex = in.readInt();

    flyerProperties.nameField.setText2( (String) in.readObject());
    // Numbers are put back into the fields as text. readFrom does not touch the live animation;
    // resetProperties turns the fields into size, speed, bounce and overflow settings.
    flyerProperties.widthField.setText2(String.valueOf(in.readInt()));
    flyerProperties.heightField.setText2(String.valueOf(in.readInt()));

    flyerProperties.hSpeedField.setText2(String.valueOf(in.readFloat()));
    flyerProperties.vSpeedField.setText2(String.valueOf(in.readFloat()));
    flyerProperties.fpsField.setText2(String.valueOf(in.readFloat()));

    flyerProperties.horizontalBounce.setState(in.readBoolean());
    flyerProperties.verticalBounce.setState(in.readBoolean());
    flyerProperties.horizontalRunOff.setState(in.readBoolean());
    flyerProperties.verticalRunOff.setState(in.readBoolean());

    visual.readProperties(in);
    events.readState(in);
  }

  /**
   * Reads every setting from the property fields, so it must run after readFrom has filled them.
   */
  public void resetProperties() {
    setSize(flyerProperties.widthField.getInt(), flyerProperties.heightField.getInt());
    setVelocity(flyerProperties.hSpeedField.getFloat(), flyerProperties.vSpeedField.getFloat(),
                flyerProperties.fpsField.getFloat());
    setBounce2(flyerProperties.horizontalBounce.getState(), flyerProperties.verticalBounce.getState());
    setOverflow(flyerProperties.horizontalRunOff.getState(), flyerProperties.verticalRunOff.getState());

    // Rebuilds the children so that a childIndex restored by readFrom is shown.
    updateBounds();
  }

  public void updateBounds() {
    // Clears all children first so showChild leaves exactly one child, or none for -2.
    removeAll();
    showChild();
  }

  public void hideEmptyPanels() {}

  /**
   * Stops the animation before taking the child out, returns the slot to the placeholder, and
   * repacks only when pos is zero or more.
   */
  public void removePart(Component selectedComponent) {
    stop();
    childIndex = -1;
    remove(selectedComponent);
    showChild();
    if (pos >= 0) {
      pack();
    }
  }

  /**
   * Lets the designer ask whether the part at index is the one this flyer holds.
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
   * Has the designer add its selected part and store its index. If that index is already the
   * child, nothing changes; otherwise the placeholder is replaced by the new part and the window
   * is repacked.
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
        childComponent = new EmptyPanel("Flyer", this);
        break;
      default:
        // The contained part comes from the designer's shared list and is given pos 0 before it is
        // added here.
        childComponent = (Component) design.parts.
            elementAt(childIndex);
        ( (SimplePart) childComponent).setPos(0);
    }
    add(childComponent);
    resetChild();
  }

  /**
   * Sets background color of this part and all contained components.
   */
  public synchronized void setBackground(Color col) {
    super.setBackground(col);
    // SimplePart children reapply their own visual settings through their VisualPanel; other
    // children, such as the placeholder, take col directly. The same pattern is used for
    // foreground, font and cursor.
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
    // A null cursor is replaced by the parent's cursor, so a null argument needs the panel to have
    // a parent.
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

  /////////////////
  // SimplePart ///
  /////////////////

  public int getPos() {
    return pos;
  }

  public void setPos(int pos) {
    this.pos = pos;
  }

  public String getName() {
    return flyerProperties.nameField.getText2();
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
    // Invalidates the layout and repacks the enclosing window; any exception from finding or
    // packing the window is ignored.
    try {
      invalidate();
      AppUtils.getWindow(this).pack();
    }
    catch (Exception e) {}
  }

  /**
   * The child's code comes first so its variable exists before the final add line uses it. For
   * example, name flyer1 with defaults 100, 100, 10, 0, 5 gives "Flyer flyer1 = new
   * Flyer(100,100,10.0,0.0,5.0);".
   */
  public void generateCode(JavaSourceWriter writer) {
    writer.addImport("datarep.common.*");

    if (childIndex >= 0) {
      ( (SimplePart) design.parts.elementAt(childIndex)).generateCode(writer);
    }

    String constructor = new StringBuffer("Flyer ").append(getName()).append(" = new Flyer(")
        .append(flyerProperties.widthField.getInt()).append(",")
        .append(flyerProperties.heightField.getInt()).append(",")
        .append(flyerProperties.hSpeedField.getDouble()).append(",")
        .append(flyerProperties.vSpeedField.getDouble()).append(",")
        .append(flyerProperties.fpsField.getDouble()).append(");")
        .toString();
    writer.addConstructor(constructor);
    // Bounce and runoff flags are written as the literal true or false from the checkboxes, for
    // example "flyer1.setBounce(true,true);".
    writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setBounce(")
                     .append(flyerProperties.horizontalBounce.getState())
                     .append(",").append(flyerProperties.verticalBounce.getState())
                     .append(");").toString());
    writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setRunOffScreen(")
                     .append(flyerProperties.horizontalRunOff.getState())
                     .append(",").append(flyerProperties.verticalRunOff.getState())
                     .append(");").toString());

    visual.generateCode(writer);
    events.generateCode(writer);

    // Only a real child (index zero or more) gets an add line; the placeholder produces no code.
    if (childIndex >= 0) {
      SimplePart child = (SimplePart) design.parts.elementAt(childIndex);
      writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".add(").append(child.getName())
                       .append(");").toString());
    }
  }

  public Class getClazz() {
    // For a plain FlyerPanel this is BouncingPanel, the class the generated code builds, not the
    // designer wrapper.
    return getClass().getSuperclass();
  }

  public Object getPart() {
    return this;
  }

}
