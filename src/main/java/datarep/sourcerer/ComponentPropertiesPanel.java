/*
 * Offers one checkbox for each common component property, paired with an editor for its value, and
 * turns the selected pair into a method name plus a source-code argument on a StatementBuilder.
 * The constructor sets the choosers to their first item and lays out the checkbox and editor
 * pairs. applyTo reads only the editor that belongs to the selected box. Each branch compares the
 * one selected box with a different field, so at most one branch fires per call. Its argument is
 * appended to builder.argumentNames rather than replacing earlier entries.
 */
package datarep.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.ColorChoice;
import datarep.simplicity.CursorChooser;
import datarep.simplicity.FontChooser;
import datarep.simplicity.Form;

/**
 * Wizard page shown when the common properties were requested
 * in the set-a-property wizard sequence.
 * It sets common properties which apply to all components,
 * such as background and foreground color, font, cursor,
 * size, bounds, location, enabled, and visible.
 */
public class ComponentPropertiesPanel extends WizardPage {

  Label2 title = new Label2("Choose a property to set");
  Label2 blankLabel = new Label2("");
  /**
   * Background starts selected, so applyTo produces a setBackground call unless the user picks
   * another box.
   */
  Checkbox2 backgroundBox    = new Checkbox2("Background Color", group, true);
  ColorChoice backgroundChooser = new ColorChoice();
  Checkbox2 foregroundBox    = new Checkbox2("Foreground Color", group, false);
  ColorChoice foregroundChooser = new ColorChoice();
  Checkbox2 cursorBox        = new Checkbox2("Cursor",           group, false);
  CursorChooser cursorChooser   = new CursorChooser();
  Checkbox2 fontBox          = new Checkbox2("Font",             group, false);
  FontChooser fontChooser  = new FontChooser("Font");
  Checkbox2 sizeBox          = new Checkbox2("Size",             group, false);
  DimensionPanel sizeChooser   = new DimensionPanel();
  Checkbox2 boundsBox        = new Checkbox2("Bounds",           group, false);
  RectanglePanel boundsChooser = new RectanglePanel();
  Checkbox2 locationBox      = new Checkbox2("Location",         group, false);
  PointPanel locationChooser = new PointPanel();
  Checkbox2 enabledBox       = new Checkbox2("Enabled?",         group, false);
  BooleanChoice enabledChoice  = new BooleanChoice("Enabled", "Disabled");
  Checkbox2 visibleBox       = new Checkbox2("Visible?",         group, false);
  BooleanChoice visibleChoice  = new BooleanChoice("Visible", "Invisible");
  Checkbox2 revalidateBox    = new Checkbox2("Revalidate this Component", group, false);

  public ComponentPropertiesPanel(Form form) {
    // Starting each chooser on its first item means applyTo reads a defined item even if the user
    // never touches that chooser.
    super(form);
    backgroundChooser.select(0);
    foregroundChooser.select(0);
    cursorChooser.select(0);
    fontChooser.familyChoice.select(0);
    fontChooser.setEnabled(true);

    addSimple(title, 5);
    addSimple(blankLabel, 5);
    addPair(backgroundBox, 10, backgroundChooser, 20);
    addPair(  foregroundBox, 10, foregroundChooser, 20);
    addPair(        cursorBox, 10, cursorChooser, 20);
    addPair(          fontBox, 10, fontChooser, 20);
    addPair(          sizeBox, 10, sizeChooser, 20);
    addPair(        boundsBox, 10, boundsChooser, 20);
    addPair(      locationBox, 10, locationChooser, 20);
    addPair( enabledBox, 10, enabledChoice, 20);
    addPair( visibleBox, 10, visibleChoice, 20);
    addSingle(revalidateBox);
  }

  public boolean isComplete() {
    // Always true: every choice on this page is fully specified by its own editor.
    return true;
  }

  public void applyTo(StatementBuilder builder) {
    Checkbox2 selected = group.getSelectedCheckbox();
    if (selected == backgroundBox) {
      builder.methodName = "setBackground";
      String selectedColor = "";
      // Items at index 13 and above get a "System" prefix and produce SystemColor.<item>; lower
      // indices produce Color.<item>.
      if (backgroundChooser.getSelectedIndex() > 12) {
        selectedColor = new StringBuffer(selectedColor).append("System").toString();
      }
      builder.argumentNames.addElement(new StringBuffer(selectedColor).append("Color.").append(backgroundChooser.getSelectedItem()).toString());
    }
    if (selected == foregroundBox) {
      builder.methodName = "setForeground";
      String selectedColor = "";
      if (foregroundChooser.getSelectedIndex() > 12) {
        selectedColor = new StringBuffer(selectedColor).append("System").toString();
      }
      builder.argumentNames.addElement(new StringBuffer(selectedColor).append("Color.").append(foregroundChooser.getSelectedItem()).toString());
    }
    if (selected == cursorBox) {
      builder.methodName = "setCursor";
      // Example: a cursor constant name X yields "new Cursor(Cursor.X)".
      builder.argumentNames.addElement(new StringBuffer("new Cursor(Cursor.").append(cursorChooser.getCursorConstant()).append(")").toString());
    }
    if (selected == fontBox) {
      builder.methodName = "setFont";
      String fontFamily = fontChooser.familyChoice.getSelectedItem();
      String fontStyle;
      // The style index maps to Font constants. Index 3 combines bold and italic with a bitwise
      // or, and any other index falls back to plain.
      switch (fontChooser.styleChoice.getSelectedIndex()) {
        case 0:
          fontStyle = "Font.PLAIN";
          break;
        case 1:
          fontStyle = "Font.BOLD";
          break;
        case 2:
          fontStyle = "Font.ITALIC";
          break;
        case 3:
          fontStyle = "Font.BOLD|Font.ITALIC";
          break;
        default:
          fontStyle = "Font.PLAIN";
      }
      String fontSize = Integer.toString(fontChooser.sizeField.getInt());
      // Example: family Serif, style index 1 and size 12 give new Font("Serif",Font.BOLD,12).
      builder.argumentNames.addElement(new StringBuffer("new Font(\"").append(fontFamily).append("\",").append(fontStyle)
                                           .append(",").append(fontSize).append(")").toString());
    }
    if (selected == sizeBox) {
      builder.methodName = "setSize";
      builder.argumentNames.addElement(sizeChooser.toExpression());
    }
    if (selected == boundsBox) {
      builder.methodName = "setBounds";
      builder.argumentNames.addElement(boundsChooser.toExpression());
    }
    if (selected == locationBox) {
      builder.methodName = "setLocation";
      builder.argumentNames.addElement(locationChooser.toExpression());
    }
    if (selected == enabledBox) {
      builder.methodName = "setEnabled";
      // toSql gives "true" for the first option, so choosing "Enabled" yields setEnabled(true).
      builder.argumentNames.addElement(enabledChoice.toSql());
    }
    if (selected == visibleBox) {
      builder.methodName = "setVisible";
      builder.argumentNames.addElement(visibleChoice.toSql());
    }
    if (selected == revalidateBox) {
      // Revalidation adds no argument. The tail adds a second statement that validates the parent,
      // e.g. "button.getParent().validate();" when objectName is button.
      builder.methodName = "invalidate";
      builder.tail = new StringBuffer(String.valueOf(builder.objectName)).append(".getParent().validate();\n").toString();
    }
  }
}
