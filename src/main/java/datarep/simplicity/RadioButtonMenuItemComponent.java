package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JRadioButtonMenuItem;

/**
 * A Simplicity component for radio button menu items (see JRadioButtonMenuItem).
 */
public class RadioButtonMenuItemComponent extends JRadioButtonMenuItem
implements SimplePart, Toggleable {

/**
 * Tab container for editing the properties of a RadioButtonMenuItemComponent.
 */
public TabPane properties = new TabPane();

/**
 * Panel for editing the visual properties of a RadioButtonMenuItemComponent.
 */
public VisualPanel visual = new SwingVisualPanel(this);

/**
 * Panel for editing the specific properties of a RadioButtonMenuItemComponent.
 */
public RadioButtonMenuItemProperties panel = new RadioButtonMenuItemProperties(this);

/**
 * Panel for editing the events of a RadioButtonMenuItemComponent.
 */
public EventListenerPanel events;

/**
 * The form which this RadioButtonMenuItemComponent belongs to.
 */
public Form group;

/**
 * The position (index) in the list of components of this RadioButtonMenuItemComponent.
 */
private int pos;

/**
 * The button group for this RadioButtonMenuItemComponent.
 */
public NamedButtonGroup parentMenu;

/**
 * Construct a RadioButtonMenuItemComponent with the specified parent Form and position.
 *
 * @param parent the Form which this RadioButtonMenuItemComponent belongs to.
 * @param pos the position (index) in the list of components of this RadioButtonMenuItemComponent.
 */

public RadioButtonMenuItemComponent(Form parent, int pos) {
  // The group must be set before the name and text fields are filled below, because the name
  // field's listeners may reach the form through it.
  group = parent;
  this.pos = pos;
  events = new EventListenerPanel(this, parent);
  // The default name comes from the constructor argument, e.g. pos 2 gives "radioButtonMenuItem2".
  // The same string is also the initial text.
  String name = new StringBuffer("radioButtonMenuItem").append(pos).toString();
  setText(name);
  panel.nameField.setText(name);
  panel.textField.setText(name);
  properties.add("RadioButtonMenuItem", panel);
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
  out.writeInt(panel.alignmentChoice.getSelectedIndex());
  out.writeInt(panel.textPositionChoice.getSelectedIndex());
  out.writeObject(panel.mnemonicField.getText());
  out.writeBoolean(panel.initiallySelected.getState());
  // Index 0 of the group choice is "none", so this is the button-group index plus one.
  out.writeInt(panel.groupChoice.getSelectedIndex());
  panel.acceleratorChooser.writeState(out);
  panel.iconChooser.writeTo(out);
  panel.disabledIconChooser.writeTo(out);
  panel.disabledSelectedIconChooser.writeTo(out);
  panel.pressedIconChooser.writeTo(out);
  panel.rolloverIconChooser.writeTo(out);
  panel.rolloverSelectedIconChooser.writeTo(out);
  panel.selectedIconChooser.writeTo(out);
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
  panel.alignmentChoice.select(in.readInt());
  panel.textPositionChoice.select(in.readInt());
  panel.mnemonicField.setText((String) in.readObject());
  panel.initiallySelected.setState(in.readBoolean());
  // 0 means no group and leaves parentMenu unchanged. n > 0 selects buttonGroups[n - 1], e.g. 1
  // gives buttonGroups[0]. The item is not added to that group here; refreshGroup does that.
  int parentIndex = in.readInt();
  if (parentIndex > 0)
    parentMenu = group.buttonGroups[parentIndex - 1];
  panel.acceleratorChooser.readState(in);
  panel.iconChooser.readFrom(in);
  panel.disabledIconChooser.readFrom(in);
  panel.disabledSelectedIconChooser.readFrom(in);
  panel.pressedIconChooser.readFrom(in);
  panel.rolloverIconChooser.readFrom(in);
  panel.rolloverSelectedIconChooser.readFrom(in);
  panel.selectedIconChooser.readFrom(in);
  visual.readProperties(in);
  events.readState(in);
  }

/**
 * Reset the properties of this RadioButtonMenuItemComponent
 * using the state of the Properties panel
 * of this RadioButtonMenuItemComponent.
 *
 * @see RadioButtonMenuItemProperties
 */

public void resetProperties() {
  setText(panel.textField.getText());
  panel.applyAlignment();
  panel.applyTextPosition();
  setMnemonic(panel.mnemonicField.getChar());
  setAccelerator(panel.acceleratorChooser.getKeyStroke());
  setSelected(panel.initiallySelected.getState());
  // Restores the group choice from parentMenu, such as one set by readFrom, and adds the item to
  // that group.
  refreshGroup();
  setIcon(panel.iconChooser.getIcon());
  setDisabledIcon(panel.disabledIconChooser.getIcon());
  setDisabledSelectedIcon(panel.disabledSelectedIconChooser.getIcon());
  setPressedIcon(panel.pressedIconChooser.getIcon());
  setRolloverIcon(panel.rolloverIconChooser.getIcon());
  setRolloverSelectedIcon(panel.rolloverSelectedIconChooser.getIcon());
  setSelectedIcon(panel.selectedIconChooser.getIcon());
  }

/**
* Refresh the list of known button groups in this form.
* If the button group has changed since the last time the
* JRadioButtonMenuItem was added to form, then the RadioButtonMenuItem is
* moved to be in the new group.
*
* @see javax.swing.ButtonGroup
*/

public void refreshGroup() {
  // The choice is rebuilt as "none" followed by the form's group names, so choice index i + 1
  // stands for buttonGroups[i] and groupNames[i]. groupNames must be at least as long as
  // buttonGroups.
  panel.groupChoice.removeAllItems();
  panel.groupChoice.appendItem("none");
  for (int i = 0; i < group.buttonGroups.length; i++)
    panel.groupChoice.appendItem(group.groupNames[i]);
  // Reselects the current group by name. When parentMenu is null the exception is ignored and the
  // rebuilt choice keeps its own selection.
  try {
    panel.groupChoice.selectItem(parentMenu.name);
  } catch (Exception e) {}
  // Adopts whatever is selected. "none" at index 0 gives index -1, and the resulting exception
  // sets parentMenu to null.
  try {
    if (parentMenu != null)
      parentMenu.remove(this);
    parentMenu = group.buttonGroups[panel.groupChoice.getSelectedIndex() - 1];
    parentMenu.add(this);
  } catch (Exception e) { parentMenu = null; }
  // Relayout is best effort. An exception, for instance when the choice has no parent yet, is
  // ignored.
  try {
    panel.groupChoice.getParent().invalidate();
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
 * Return the tab container for editing the properties of this RadioButtonMenuItemComponent.
 *
 * @return the tab container for editing the properties of this RadioButtonMenuItemComponent.
 */

public TabPane getProperties() {
  return properties;
  }

/**
 * The panel for editing the visual properties of this RadioButtonMenuItemComponent.
 *
 * @return the panel for editing the visual properties of this RadioButtonMenuItemComponent.
 */

public VisualPanel getVisual() {
  return visual;
  }

/**
 * The panel for editing the events of this RadioButtonMenuItemComponent.
 *
 * @return the panel for editing the events of this RadioButtonMenuItemComponent.
 */

public EventListenerPanel getEvents() {
  return events;
  }

/**
 * Update the layout of the window for this RadioButtonMenuItemComponent.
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
  // With basic imports a CheckboxMenuItem declaration with the text is emitted, the same as for
  // the checkbox item. Alignment, mnemonic, accelerator, selection, icons and group are not
  // generated, but visual and listener code below is generated in both cases.
  if (out.usesBasicImports) {
    out.addConstructor(
      new StringBuffer("CheckboxMenuItem ").
      append(getName()).
      append(" = new CheckboxMenuItem(\"").
      append(panel.textField.getText()).
      append("\");").
      toString());
    }
  else {
    out.addImport("javax.swing.*");
    out.addImport("javax.swing.event.*");
    out.addConstructor(
      new StringBuffer("JRadioButtonMenuItem ").
      append(getName()).
      append(" = new JRadioButtonMenuItem(\"").
      append(panel.textField.getText()).
      append("\");").
      toString());
    // The alignment index runs row by row over a 3 by 3 grid: index / 3 picks Top, Center or
    // Bottom, and index % 3 picks Left, Center or Right. The Center row (3 to 5) emits no vertical
    // call.
    switch (panel.alignmentChoice.getSelectedIndex()) {
      case 0: case 1: case 2:
        out.addMethod(
          new StringBuffer(String.valueOf(getName())).
          append(".setVerticalAlignment(JRadioButtonMenuItem.TOP);").
          toString());
        break;
      case 6: case 7: case 8:
        out.addMethod(
          new StringBuffer(String.valueOf(getName())).
          append(".setVerticalAlignment(JRadioButtonMenuItem.BOTTOM);").
          toString());
        break;
      }
    // The Left column (0, 3, 6) emits no horizontal call, e.g. 3 "Center - Left" generates no
    // alignment code at all.
    switch (panel.alignmentChoice.getSelectedIndex()) {
      case 1: case 4: case 7:
        out.addMethod(
          new StringBuffer(String.valueOf(getName())).
          append(".setHorizontalAlignment(JRadioButtonMenuItem.CENTER);").
          toString());
        break;
      case 2: case 5: case 8:
        out.addMethod(
          new StringBuffer(String.valueOf(getName())).
          append(".setHorizontalAlignment(JRadioButtonMenuItem.RIGHT);").
          toString());
        break;
      }
    // The text position uses the same grid. The Center row (3 to 5) emits nothing here.
    switch (panel.textPositionChoice.getSelectedIndex()) {
      case 0: case 1: case 2:
        out.addMethod(
          new StringBuffer(String.valueOf(getName())).
          append(".setVerticalTextPosition(JRadioButtonMenuItem.TOP);").
          toString());
        break;
      case 6: case 7: case 8:
        out.addMethod(
          new StringBuffer(String.valueOf(getName())).
          append(".setVerticalTextPosition(JRadioButtonMenuItem.BOTTOM);").
          toString());
        break;
      }
    // Here the Right column (2, 5, 8) is the one that emits nothing, unlike alignment where Left
    // is skipped. Index 5 "Center - Right" therefore generates no text-position calls.
    switch (panel.textPositionChoice.getSelectedIndex()) {
      case 0: case 3: case 6:
        out.addMethod(
          new StringBuffer(String.valueOf(getName())).
          append(".setHorizontalTextPosition(JRadioButtonMenuItem.LEFT);").
          toString());
        break;
      case 1: case 4: case 7:
        out.addMethod(
          new StringBuffer(String.valueOf(getName())).
          append(".setHorizontalTextPosition(JRadioButtonMenuItem.CENTER);").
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
    if (panel.acceleratorChooser.isSet())
      out.addMethod(
        new StringBuffer(String.valueOf(getName())).
        append(".setAccelerator(").
        append(panel.acceleratorChooser.toCode()).
        append(");").
        toString());
    if (panel.initiallySelected.getState())
      out.addMethod(
        new StringBuffer(String.valueOf(getName())).
        append(".setSelected(true);").
        toString());
    if (panel.iconChooser.hasImage())
      out.addMethod(
        new StringBuffer(String.valueOf(getName())).
        append(".setIcon(").
        append(panel.iconChooser.getIconCode()).
        append(");").
        toString());
    if (panel.disabledIconChooser.hasImage())
      out.addMethod(
        new StringBuffer(String.valueOf(getName())).
        append(".setDisabledIcon(").
        append(panel.disabledIconChooser.getIconCode()).
        append(");").
        toString());
    if (panel.disabledSelectedIconChooser.hasImage())
      out.addMethod(
        new StringBuffer(String.valueOf(getName())).
        append(".setDisabledSelectedIcon(").
        append(panel.disabledSelectedIconChooser.getIconCode()).
        append(");").
        toString());
    if (panel.pressedIconChooser.hasImage())
      out.addMethod(
        new StringBuffer(String.valueOf(getName())).
        append(".setPressedIcon(").
        append(panel.pressedIconChooser.getIconCode()).
        append(");").
        toString());
    if (panel.rolloverIconChooser.hasImage())
      out.addMethod(
        new StringBuffer(String.valueOf(getName())).
        append(".setRolloverIcon(").
        append(panel.rolloverIconChooser.getIconCode()).
        append(");").
        toString());
    if (panel.rolloverSelectedIconChooser.hasImage())
      out.addMethod(
        new StringBuffer(String.valueOf(getName())).
        append(".setRolloverSelectedIcon(").
        append(panel.rolloverSelectedIconChooser.getIconCode()).
        append(");").
        toString());
    if (panel.selectedIconChooser.hasImage())
      out.addMethod(
        new StringBuffer(String.valueOf(getName())).
        append(".setSelectedIcon(").
        append(panel.selectedIconChooser.getIconCode()).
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
 * Reports JRadioButtonMenuItem, the Swing superclass, as the class of the part instead of this
 * class.
 */
public Class getClazz() {
  return getClass().getSuperclass();
  }

public Object getPart() {
  return this;
  }

}
