/*
 * Property page for a SliderPart: an object-name field and a grid of width, minimum, maximum and
 * start fields, added in order under a StackLayout. Every edit lands in textValueChanged: a name
 * edit is reported to the form, and an edit to any of the four numbers resends all four to the
 * slider through setRange and refreshes the form.
 */
package datarep.palm;

import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.MaskedTextField;
import datarep.lawt.Label2;

import java.awt.GridLayout;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class SliderProperties extends TitledPanel implements TextListener {
  private SliderPart   owner;
  public MaskedTextField   nameField   = new MaskedTextField(18, "", 25);
  public MaskedTextField   widthField  = new MaskedTextField(3);
  public MaskedTextField   maximumField = new MaskedTextField(3);
  public MaskedTextField   minimumField = new MaskedTextField(3);
  public MaskedTextField   startField   = new MaskedTextField(3);

  public SliderProperties(SliderPart owner) {
    super("Slider Properties");
    this.owner = owner;
    // Slider range
    TitledPanel sliderValues = new TitledPanel("Slider Values");
    // Labels fill the first row and fields the second, so each field sits under its label.
    sliderValues.setLayout(new GridLayout(2,4,10,0));
    sliderValues.add(new Label2("Width"));
    sliderValues.add(new Label2("Minimum"));
    sliderValues.add(new Label2("Maximum"));
    sliderValues.add(new Label2("Start at"));
    sliderValues.add(widthField);
    sliderValues.add(minimumField);
    sliderValues.add(maximumField);
    sliderValues.add(startField);

    setLayout(new StackLayout(2));
    add(new Label2("Object name"));
    add(nameField);
    add(new FixedSizeComponent(5, 5));
    add(sliderValues);
    add(new FixedSizeComponent(5, 5));
    nameField.addTextChangeListener(this);
    widthField.addTextChangeListener(this);
    maximumField.addTextChangeListener(this);
    minimumField.addTextChangeListener(this);
    startField.addTextChangeListener(this);
  }

  public void textValueChanged(TextEvent e) {
    if (e.getSource() == nameField) {
        // No return here, unlike the text-box pages; the name field matches none of the range
        // tests below, so no refresh follows a rename.
        owner.owner.nameChanged(nameField);
    }
    if (e.getSource() == widthField || e.getSource() ==
        maximumField || e.getSource() == minimumField || e.getSource()
        == startField) {
      owner.setRange(widthField.getInt(),
          minimumField.getInt(),
          maximumField.getInt(),
          startField.getInt());  
      owner.owner.refresh();
    }
  }
}
