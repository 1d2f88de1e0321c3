/*
 * Property panel for a value selector, with an object name, a label, and minimum, maximum and
 * start values. Each edit is passed at once to the owner's selector through its setters, then the
 * form is refreshed, so the preview follows typing. Name edits go to the form's nameChanged
 * instead and skip the refresh.
 */
package datarep.palm;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.LineEditor;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class ValueSelectorDialog extends TitledPanel implements TextListener
{
  public MaskedTextField nameField = new MaskedTextField(18, "", 25);
  public MaskedTextField minField = new MaskedTextField(3);
  public MaskedTextField maxField = new MaskedTextField(3);
  public MaskedTextField initField = new MaskedTextField(3);
  public LineEditor labelField = new LineEditor(25);
  private ValueSelectorPart owner;

  public ValueSelectorDialog(ValueSelectorPart owner)
  {
    super("ValueSelector Properties");
    this.owner = owner;

    Container valuePanel = new TitledPanel("Values");
    // Two rows of three: the captions on top and each field under its caption.
    valuePanel.setLayout(new GridLayout(2, 3, 10, 0));
    valuePanel.add(new Label2("Minimum"));
    valuePanel.add(new Label2("Maximum"));
    valuePanel.add(new Label2("Start at"));
    valuePanel.add(minField);
    valuePanel.add(maxField);
    valuePanel.add(initField);

    setLayout(new StackLayout(2));
    add(new Label2("Object name"));
    add(nameField);
    add(new FixedSizeComponent(5,5));
    add(new Label2("Label text"));
    add(labelField);
    add(new FixedSizeComponent(10,10));
    add(valuePanel);

    nameField.addTextListener(this);
    labelField.addTextListener(this);
    maxField.addTextListener(this);
    minField.addTextListener(this);
    initField.addTextListener(this);
  }

  public void textValueChanged(TextEvent e)
  {
    // Tested first and returns early, so a name edit reaches neither the selector setters nor
    // refresh.
    if (e.getSource() == nameField)
    {
      owner.form.nameChanged(nameField);
      return;
    }

    // The sources are distinct fields, so at most one of these setters runs for any event.
    if (e.getSource()==labelField)
      owner.selector._Datarep_setLabel(labelField.getText());
    if (e.getSource()==maxField)
      owner.selector._Datarep_setMax(maxField.getIntValue());
    if (e.getSource()==minField)
      owner.selector._Datarep_setMin(minField.getIntValue());
    if (e.getSource()==initField)
      owner.selector._Datarep_setInit(initField.getIntValue());

    owner.form.refresh();
  }
}
