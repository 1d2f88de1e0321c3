/*
 * Second-step page for Swing properties. The selected checkbox decides which JComponent setter the
 * StatementBuilder receives, and the editor paired with it supplies the argument. The tool tip
 * choice has no editor here, so applyTo sets only the method name, isComplete reports the page as
 * unfinished, and nextPage always moves to a ComponentValueStep.
 */
package datarep.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.simplicity.Form;

/**
 * Wizard page shown when the common Swing properties were
 * requested in the set-a-property wizard sequence.
 * It sets properties of a JComponent such as double buffering,
 * maximum, minimum and preferred size, opacity, tool tip text
 * and auto scrolls.
 */
public class SwingPropertiesPanel extends WizardPage {

  Label2 title = new Label2("Choose a property to set");
  Label2 blankLabel = new Label2("");
  /**
   * Double buffering starts selected, so it is the choice applied unless the user picks another
   * box.
   */
  Checkbox2 doubleBufferBox = new Checkbox2("Double buffering", group, true);
  Checkbox2 maximumSizeBox = new Checkbox2("Maximum Size", group, false);
  Checkbox2 minimumSizeBox = new Checkbox2("Minimum Size", group, false);
  Checkbox2 preferredSizeBox = new Checkbox2("Preferred Size", group, false);
  Checkbox2 opacityBox = new Checkbox2("Opacity", group, false);
  Checkbox2 toolTipBox = new Checkbox2("Tool Tip Text...", group, false);
  Checkbox2 autoScrollsBox = new Checkbox2("Auto Scrolls", group, false);
  BooleanChoice doubleBufferChoice = new BooleanChoice("on", "off");
  DimensionPanel maximumSizeChooser = new DimensionPanel();
  DimensionPanel minimumSizeChooser = new DimensionPanel();
  DimensionPanel preferredSizeChooser = new DimensionPanel();
  BooleanChoice opacityChoice = new BooleanChoice("Opaque", "Not opaque");
  BooleanChoice autoScrollsChoice = new BooleanChoice("on", "off");

  public SwingPropertiesPanel(Form form) {
    super(form);

    addSimple(title, 5);
    addSimple(blankLabel, 5);
    addLabeled(doubleBufferBox, doubleBufferChoice);
    addLabeled(maximumSizeBox, maximumSizeChooser);
    addLabeled(minimumSizeBox, minimumSizeChooser);
    addLabeled(preferredSizeBox, preferredSizeChooser);
    addLabeled(opacityBox, opacityChoice);
    addSingle(toolTipBox);
    addLabeled(autoScrollsBox, autoScrollsChoice);
  }

  /**
   * The same kind of page is returned whichever box is selected.
   */
  public WizardPage nextPage() {
    return new ComponentValueStep(super.database);
  }

  public void applyTo(StatementBuilder builder) {
    Checkbox2 selected = group.getSelectedCheckbox();
    if (selected == doubleBufferBox) {
      builder.methodName = "setDoubleBuffered";
      // BooleanChoice yields "true" for its first option, so "on" gives setDoubleBuffered(true)
      // and "off" gives false.
      builder.argumentNames.addElement(doubleBufferChoice.toSql());
    }
    if (selected == maximumSizeBox) {
      builder.methodName = "setMaximumSize";
      builder.argumentNames.addElement(maximumSizeChooser.toExpression());
    }
    if (selected == minimumSizeBox) {
      builder.methodName = "setMinimumSize";
      builder.argumentNames.addElement(minimumSizeChooser.toExpression());
    }
    if (selected == preferredSizeBox) {
      builder.methodName = "setPreferredSize";
      builder.argumentNames.addElement(preferredSizeChooser.toExpression());
    }
    if (selected == opacityBox) {
      builder.methodName = "setOpaque";
      builder.argumentNames.addElement(opacityChoice.toSql());
    }
    if (selected == toolTipBox) {
      // No argument is added, because this page collects no value for the tool tip.
      builder.methodName = "setToolTipText";
    }
    if (selected == autoScrollsBox) {
      builder.methodName = "setAutoScrolls";
      builder.argumentNames.addElement(autoScrollsChoice.toSql());
    }
  }

  public boolean isComplete() {
    // Incomplete only when the tool tip box is checked; every other choice is fully specified on
    // this page.
    if (toolTipBox.getState()) {
      return false;
    } else {
      return true;
    }
  }
}
