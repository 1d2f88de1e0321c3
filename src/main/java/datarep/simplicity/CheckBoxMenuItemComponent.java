package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JCheckBoxMenuItem;

/**
 * A Simplicity component for checkbox menu items (see JCheckBoxMenuItem).
 */
public class CheckBoxMenuItemComponent extends JCheckBoxMenuItem
implements SimplePart, Toggleable {

/**
 * Tab container for editing the properties of a CheckBoxMenuItemComponent.
 */
public TabPane properties = new TabPane();

/**
 * Panel for editing the visual properties of a CheckBoxMenuItemComponent.
 */
public VisualPanel visual = new SwingVisualPanel(this);

/**
 * Panel for editing the specific properties of a CheckBoxMenuItemComponent.
 */
public CheckBoxMenuItemProperties panel = new CheckBoxMenuItemProperties(this);

/**
 * Panel for editing the events of a CheckBoxMenuItemComponent.
 */
public EventListenerPanel events;

/**
 * The form which this CheckBoxMenuItemComponent belongs to.
 */
public Form group;

/**
 * The position (index) in the list of components of this
 * CheckBoxMenuItemComponent.
 */
private int pos;

/**
 * The button group for this CheckBoxMenuItemComponent.
 */
public NamedButtonGroup parentMenu;

/**
 * Construct a CheckBoxMenuItemComponent with the specified parent Form and
 * position.
 *
 * @param parent the Form which this CheckBoxMenuItemComponent belongs to.
 * @param pos the position (index) in the list of components of this
 * CheckBoxMenuItemComponent.
 */

public CheckBoxMenuItemComponent(Form parent, int pos) {
  // The group must be set before the name and text fields are filled below, because the name
  // field's text listener calls group.nameChanged.
  group = parent;
  this.pos = pos;
  events = new EventListenerPanel(this, parent);
  // The default name comes from the constructor argument, e.g. pos 3 gives "checkBoxMenuItem3".
  // The same string is also the initial text.
  String name = new StringBuffer("checkBoxMenuItem").append(pos).toString();
  setText(name);
  panel.nameField.setText(name);
  panel.textField.setText(name);
  properties.add("CheckBoxMenuItem", panel);
  properties.add("Visual", visual);
  properties.add("Listeners", events);
  refreshGroup();
  }

/**
 * Writes the state in a fixed order that readFrom must mirror exactly. Adding, removing or
 * reordering a value here breaks the reading of existing streams unless readFrom changes with it.
 * The leading 1 is the format version.
 */
public void writeTo(ObjectOutputStream out) throws Exception {
  out.writeInt(1); // version number
  out.writeInt(pos);
  out.writeObject(panel.nameField.getText());
  out.writeObject(panel.textField.getText());
  out.writeInt(panel.alignment.getSelectedIndex());
  out.writeInt(panel.textPosition.getSelectedIndex());
  out.writeObject(panel.mnemonicField.getText());
  out.writeBoolean(panel.selectedField.getState());
  // Index 0 of the group choice is "none", so this is the button-group index plus one.
  out.writeInt(panel.groupField.getSelectedIndex());
  panel.acceleratorField.writeState(out);
  panel.iconField.writeTo(out);
  panel.disabledIconField.writeTo(out);
  panel.disabledSelectedIconField.writeTo(out);
  panel.pressedIconField.writeTo(out);
  panel.rolloverIconField.writeTo(out);
  panel.rolloverSelectedIconField.writeTo(out);
  panel.selectedIconField.writeTo(out);
  visual.writeProperties(out);
  events.writeState(out);
  }

/**
 * Reads the values in exactly the order writeTo wrote them. The version number is read only to
 * skip it, and no other format is handled.
 */
public void readFrom(ObjectInputStream in) throws Exception {
  in.readInt(); // version number
  pos = in.readInt();
  panel.nameField.setText((String) in.readObject());
  panel.textField.setText((String) in.readObject());
  panel.alignment.select(in.readInt());
  panel.textPosition.select(in.readInt());
  panel.mnemonicField.setText((String) in.readObject());
  panel.selectedField.setState(in.readBoolean());
  // 0 means no group and leaves parentMenu unchanged. n > 0 selects buttonGroups[n - 1], e.g. 2
  // gives buttonGroups[1]. The item is not added to that group here; refreshGroup does that.
  int parentIndex = in.readInt();
  if (parentIndex > 0)
    parentMenu = group.buttonGroups[parentIndex - 1];
  panel.acceleratorField.readState(in);
  panel.iconField.readFrom(in);
  panel.disabledIconField.readFrom(in);
  panel.disabledSelectedIconField.readFrom(in);
  panel.pressedIconField.readFrom(in);
  panel.rolloverIconField.readFrom(in);
  panel.rolloverSelectedIconField.readFrom(in);
  panel.selectedIconField.readFrom(in);
  visual.readProperties(in);
  events.readState(in);
  }

/**
 * Reset the properties of this CheckBoxMenuItemComponent using the state of the
 * CheckBoxMenuItemProperties panel of this CheckBoxMenuItemComponent.
 *
 * @see CheckBoxMenuItemProperties
 */

public void resetProperties() {
  setText(panel.textField.getText());
  panel.applyAlignment();
  panel.applyTextPosition();
  setMnemonic(panel.mnemonicField.getChar());
  setAccelerator(panel.acceleratorField.getKeyStroke());
  setSelected(panel.selectedField.getState());
  // Restores the group choice from parentMenu, such as one set by readFrom, and adds the item to
  // that group.
  refreshGroup();
  setIcon(panel.iconField.getIcon());
  setDisabledIcon(panel.disabledIconField.getIcon());
  setDisabledSelectedIcon(panel.disabledSelectedIconField.getIcon());
  setPressedIcon(panel.pressedIconField.getIcon());
  setRolloverIcon(panel.rolloverIconField.getIcon());
  setRolloverSelectedIcon(panel.rolloverSelectedIconField.getIcon());
  setSelectedIcon(panel.selectedIconField.getIcon());
  }

/**
 * Refresh the list of known button groups in this form. If the button group has
 * changed since the last time the JCheckBoxMenuItem was added to form, then the
 * CheckBoxMenuItem is moved to be in the new group.
 *
 * @see javax.swing.ButtonGroup
 */
 
public void refreshGroup() {
  // The choice is rebuilt as "none" followed by the form's group names, so choice index i + 1
  // stands for buttonGroups[i] and groupNames[i]. groupNames must be at least as long as
  // buttonGroups.
  panel.groupField.removeAllItems();
  panel.groupField.appendItem("none");
  for (int i = 0; i < group.buttonGroups.length; i++)
    panel.groupField.appendItem(group.groupNames[i]);
  // Reselects the current group by name. When parentMenu is null the exception is ignored and the
  // rebuilt choice keeps its own selection.
  try {
    panel.groupField.selectItem(parentMenu.name);
  } catch (Exception e) {}
  // Adopts whatever is selected. "none" at index 0 gives index -1, and the resulting exception
  // sets parentMenu to null.
  try {
    if (parentMenu != null)
      parentMenu.remove(this);
    parentMenu = group.buttonGroups[panel.groupField.getSelectedIndex() - 1];
    parentMenu.add(this);
  } catch (Exception e) { parentMenu = null; }
  // Relayout is best effort. An exception, for instance when the choice has no parent yet, is
  // ignored.
  try {
    panel.groupField.getParent().invalidate();
    panel.validate();
  } catch (Exception e) {}
  }
  
public int getPos() {
  return pos;
  }

public void setPos(int pos) {
  this.pos = pos;
  }

/**
 * Overrides Component.getName, so the name is always the current text of the name field.
 */
public String getName() {
  return panel.nameField.getText();
  }

/**
 * Return the tab container for editing the properties of this CheckBoxMenuItemComponent.
 *
 * @return the tab container for editing the properties of this
 * CheckBoxMenuItemComponent.
 */

public TabPane getProperties() {
  return properties;
  }

/**
 * The panel for editing the visual properties of this CheckBoxMenuItemComponent.
 *
 * @return the panel for editing the visual properties of this
 * CheckBoxMenuItemComponent.
 */

public VisualPanel getVisual() {
  return visual;
  }

/**
 * The panel for editing the events of this CheckBoxMenuItemComponent.
 *
 * @return the panel for editing the events of this CheckBoxMenuItemComponent.
 */

public EventListenerPanel getEvents() {
  return events;
  }

/**
 * Update the layout of the window for this CheckBoxMenuItemComponent.
 */


public void pack() {
  try {
    invalidate();
    AppUtils.getWindow(this).pack(); }
  catch (Exception e) {}
  }

/**
 * A null cursor is replaced by the parent's cursor, so passing null requires a parent.
 */
public synchronized void setCursor(Cursor cursor) {
  if (cursor == null)
    cursor = getParent().getCursor();
  super.setCursor(cursor);
  }

public void generateCode(JavaSourceWriter out) {
  // With basic imports only a CheckboxMenuItem declaration with the text is emitted. Alignment,
  // mnemonic, accelerator, selection, icons and group are not generated, but visual and listener
  // code below is generated in both cases.
  if (out.usesBasicImports) {
    out.addConstructor(
      new StringBuffer("CheckboxMenuItem ").
      append(getName()).
      append(" = new CheckboxMenuItem(\"").
      append(JavaSourceWriter.escapeLiteral(panel.textField.getText())).
      append("\");").
      toString());
    }
  else {
    out.addImport("javax.swing.*");
    out.addImport("javax.swing.event.*");
    out.addConstructor(
      new StringBuffer("JCheckBoxMenuItem ").
      append(getName()).
      append(" = new JCheckBoxMenuItem(\"").
      append(JavaSourceWriter.escapeLiteral(panel.textField.getText())).
      append("\");").
      toString());
    // The alignment index runs row by row over a 3 by 3 grid: index / 3 picks Top, Center or
    // Bottom, and index % 3 picks Left, Center or Right. The Center row (3 to 5) emits no vertical
    // call.
    switch (panel.alignment.getSelectedIndex()) {
      case 0: case 1: case 2:
        out.addMethod(
          new StringBuffer(String.valueOf(getName())).
          append(".setVerticalAlignment(JCheckBoxMenuItem.TOP);").
          toString());
        break;
      case 6: case 7: case 8:
        out.addMethod(
          new StringBuffer(String.valueOf(getName())).
          append(".setVerticalAlignment(JCheckBoxMenuItem.BOTTOM);").
          toString());
        break;
      }
    // The Left column (0, 3, 6) emits no horizontal call, e.g. 3 "Center - Left" generates no
    // alignment code at all.
    switch (panel.alignment.getSelectedIndex()) {
      case 1: case 4: case 7:
        out.addMethod(
          new StringBuffer(String.valueOf(getName())).
          append(".setHorizontalAlignment(JCheckBoxMenuItem.CENTER);").
          toString());
        break;
      case 2: case 5: case 8:
        out.addMethod(
          new StringBuffer(String.valueOf(getName())).
          append(".setHorizontalAlignment(JCheckBoxMenuItem.RIGHT);").
          toString());
        break;
      }
    // The text position uses the same grid. The Center row (3 to 5) emits nothing here.
    switch (panel.textPosition.getSelectedIndex()) {
      case 0: case 1: case 2:
        out.addMethod(
          new StringBuffer(String.valueOf(getName())).
          append(".setVerticalTextPosition(JCheckBoxMenuItem.TOP);").
          toString());
        break;
      case 6: case 7: case 8:
        out.addMethod(
          new StringBuffer(String.valueOf(getName())).
          append(".setVerticalTextPosition(JCheckBoxMenuItem.BOTTOM);").
          toString());
        break;
      }
    // Here the Right column (2, 5, 8) is the one that emits nothing, unlike alignment where Left
    // is skipped. The default 5 "Center - Right" therefore generates no text-position calls.
    switch (panel.textPosition.getSelectedIndex()) {
      case 0: case 3: case 6:
        out.addMethod(
          new StringBuffer(String.valueOf(getName())).
          append(".setHorizontalTextPosition(JCheckBoxMenuItem.LEFT);").
          toString());
        break;
      case 1: case 4: case 7:
        out.addMethod(
          new StringBuffer(String.valueOf(getName())).
          append(".setHorizontalTextPosition(JCheckBoxMenuItem.CENTER);").
          toString());
        break;
      }
    // An empty mnemonic emits nothing. Otherwise the field text is placed between single quotes as
    // a char literal.
    if (!panel.mnemonicField.getText().equals(""))
      out.addMethod(
        new StringBuffer(String.valueOf(getName())).
        append(".setMnemonic('").
        append(panel.mnemonicField.getText()).
        append("');").
        toString());
    if (panel.acceleratorField.isSet())
      out.addMethod(
        new StringBuffer(String.valueOf(getName())).
        append(".setAccelerator(").
        append(panel.acceleratorField.toCode()).
        append(");").
        toString());
    if (panel.selectedField.getState())
      out.addMethod(
        new StringBuffer(String.valueOf(getName())).
        append(".setSelected(true);").
        toString());
    if (panel.iconField.hasImage())
      out.addMethod(
        new StringBuffer(String.valueOf(getName())).
        append(".setIcon(").
        append(panel.iconField.getIconCode()).
        append(");").
        toString());
    if (panel.disabledIconField.hasImage())
      out.addMethod(
        new StringBuffer(String.valueOf(getName())).
        append(".setDisabledIcon(").
        append(panel.disabledIconField.getIconCode()).
        append(");").
        toString());
    if (panel.disabledSelectedIconField.hasImage())
      out.addMethod(
        new StringBuffer(String.valueOf(getName())).
        append(".setDisabledSelectedIcon(").
        append(panel.disabledSelectedIconField.getIconCode()).
        append(");").
        toString());
    if (panel.pressedIconField.hasImage())
      out.addMethod(
        new StringBuffer(String.valueOf(getName())).
        append(".setPressedIcon(").
        append(panel.pressedIconField.getIconCode()).
        append(");").
        toString());
    if (panel.rolloverIconField.hasImage())
      out.addMethod(
        new StringBuffer(String.valueOf(getName())).
        append(".setRolloverIcon(").
        append(panel.rolloverIconField.getIconCode()).
        append(");").
        toString());
    if (panel.rolloverSelectedIconField.hasImage())
      out.addMethod(
        new StringBuffer(String.valueOf(getName())).
        append(".setRolloverSelectedIcon(").
        append(panel.rolloverSelectedIconField.getIconCode()).
        append(");").
        toString());
    if (panel.selectedIconField.hasImage())
      out.addMethod(
        new StringBuffer(String.valueOf(getName())).
        append(".setSelectedIcon(").
        append(panel.selectedIconField.getIconCode()).
        append(");").
        toString());
    // The group's name is used as the variable name both in the group declaration and in the add
    // call.
    if (parentMenu != null) {
      out.addButtonGroup(parentMenu.name);
      out.addMethod(
        new StringBuffer(String.valueOf(parentMenu.name)).
        append(".add(").
        append(getName()).
        append(");").
        toString());
      }
    }
  visual.generateCode(out);
  events.generateCode(out);
  }

/**
 * Reports JCheckBoxMenuItem, the Swing superclass, as the class of the part instead of this class.
 */
public Class getClazz() {
  return getClass().getSuperclass();
  }

public Object getPart() {
  return this;
  }

}
