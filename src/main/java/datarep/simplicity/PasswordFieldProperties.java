/*
 * Property editor panel bound to one PasswordFieldComponent. It lays out two stacked columns, one
 * for name, text, columns, alignment, echo character and editability, the other for four colors,
 * and registers itself on every input. Each edit is then applied straight to the target field by
 * the two handlers. The component also reads these public widgets directly when saving, restoring
 * and generating code, so they act as the part's stored state.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.common.AlignedFlowLayout;
import datarep.lawt.LineEditor;
import datarep.lawt.Checkbox2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JTextField;

/**
** The property panel for JPasswordField form components
*/

class PasswordFieldProperties extends TitledPanel implements TextListener, ItemListener
{
/**
 * The field that every edit is applied to, fixed at construction.
 */
private PasswordFieldComponent target;

public MaskedTextField nameField=new MaskedTextField(18,"",25);
public LineEditor textField=new LineEditor(25);
public MaskedTextField columnsField=new MaskedTextField(3,"",5);
public Checkbox2 editableBox=new Checkbox2("Editable",true);
/**
 * Its item order and item text both matter: indexes drive the alignment switches, and the text is
 * upper-cased into constant names in generated code.
 */
public ChoiceBox alignmentChoice=new ChoiceBox();
public MaskedTextField echoCharField=new MaskedTextField(5,"",3);
public ColorChoice caretColorField=new ColorChoice();
public ColorChoice disabledTextColorField=new ColorChoice();
public ColorChoice selectionColorField=new ColorChoice();
public ColorChoice selectedTextColorField=new ColorChoice();

public PasswordFieldProperties (PasswordFieldComponent ptarget)
  {
  super("JPasswordField Properties");
  target=ptarget;

  // The order of these items sets the indexes that the switches here and in resetProperties map to
  // LEFT, RIGHT and CENTER.
  alignmentChoice.appendItem("Left");
  alignmentChoice.appendItem("Right");
  alignmentChoice.appendItem("Center");
  // Seeds each color choice with the field's current color so the editor starts out matching it;
  // ptarget is still running its field initializers here, but its JPasswordField part is already
  // built.
  caretColorField.setColor(ptarget.getCaretColor());
  disabledTextColorField.setColor(ptarget.getDisabledTextColor());
  selectionColorField.setColor(ptarget.getSelectionColor());
  selectedTextColorField.setColor(ptarget.getSelectedTextColor());

  Container c=new ContainerPanel(new StackLayout());
  c.add(new Label2("Object name"));
  c.add(nameField);
  c.add(new FixedSizeComponent(5,5));
  c.add(new Label2("JPasswordField text"));
  c.add(textField);
  c.add(new FixedSizeComponent(5,5));
  c.add(new Label2("Number of columns"));
  c.add(columnsField);
  c.add(new FixedSizeComponent(5,5));
  c.add(new Label2("Alignment"));
  c.add(alignmentChoice);
  c.add(new FixedSizeComponent(5,5));
  c.add(new Label2("Echo Character"));
  c.add(echoCharField);
  c.add(new FixedSizeComponent(5,5));
  c.add(editableBox);

  Container f=new ContainerPanel(new StackLayout());
  f.add(new Label2("Caret Color"));
  f.add(caretColorField);
  f.add(new FixedSizeComponent(5,5));
  f.add(new Label2("Disabled Text Color"));
  f.add(disabledTextColorField);
  f.add(new FixedSizeComponent(5,5));
  f.add(new Label2("Selection Color"));
  f.add(selectionColorField);
  f.add(new FixedSizeComponent(5,5));
  f.add(new Label2("Selected Text Color"));
  f.add(selectedTextColorField);

  setLayout(new AlignedFlowLayout());
  add(c);
  add(new FixedSizeComponent(15,15));
  add(f);

  // Every input routes back to this panel's textValueChanged or itemStateChanged.
  textField.addTextListener(this);
  echoCharField.addTextListener(this);
  nameField.addTextListener(this);
  columnsField.addTextListener(this);
  editableBox.addItemListener(this);
  alignmentChoice.addItemListener(this);
  caretColorField.addItemListener(this);
  disabledTextColorField.addItemListener(this);
  selectionColorField.addItemListener(this);
  selectedTextColorField.addItemListener(this);
  }

public void textValueChanged (TextEvent e)
  {
  // A name edit is only reported to the form and returns early, skipping pack because the name
  // does not change how the field looks.
  if (e.getSource()==nameField)
    {
    target.owner.nameChanged(nameField);
    return;
    }

  // Each text source updates one property of the target; the checks are independent, so exactly
  // the matching one runs.
  if (e.getSource()==textField) target.setText(textField.getText2());
  if (e.getSource()==columnsField) target.setColumns(columnsField.getInt());
  if (e.getSource()==echoCharField)
    {
    target.setEchoChar(echoCharField.getChar());
    target.setText(textField.getText2());
    }

  // Text, columns and echo changes can alter the field's preferred size, so the window is
  // repacked.
  target.pack();
  }

public void itemStateChanged (ItemEvent e)
  {
  if (e.getSource()==editableBox) target.setEditable(editableBox.getState());
  // Index 0 gives LEFT, 1 RIGHT, 2 CENTER; any other index changes nothing.
  if (e.getSource()==alignmentChoice)
    switch (alignmentChoice.getSelectedIndex())
      {
      case 0:
        target.setHorizontalAlignment(JTextField.LEFT);
        break;
      case 1:
        target.setHorizontalAlignment(JTextField.RIGHT);
        break;
      case 2:
        target.setHorizontalAlignment(JTextField.CENTER);
        break;
      }

  if (e.getSource()==caretColorField) target.setCaretColor(caretColorField.getColor());
  if (e.getSource()==disabledTextColorField) target.setDisabledTextColor(disabledTextColorField.getColor());
  if (e.getSource()==selectionColorField) target.setSelectionColor(selectionColorField.getColor());
  if (e.getSource()==selectedTextColorField) target.setSelectedTextColor(selectedTextColorField.getColor());

  // Item changes relayout only the parent instead of repacking the window; when the target has no
  // parent yet the NullPointerException is ignored.
  target.invalidate();
  try
    {
    target.getParent().validate();
    }
  catch (NullPointerException n) {}
  }
}
