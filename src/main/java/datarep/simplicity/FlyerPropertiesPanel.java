/*
 * Builds the Flyer tab of a FlyerPanel and passes each edit straight to the owning panel. The
 * panel listens to all of its own controls. Name edits go to the form designer; size, speed,
 * bounce and runoff edits go to the flyer; Start and Stop drive its animation. FlyerPanel also
 * reads these public fields directly when it saves, restores, resets and generates code, so they
 * are the stored state of a flyer.
 */
package datarep.simplicity;

import datarep.common.AlignedFlowLayout;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.PushButton;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class FlyerPropertiesPanel
    extends TitledPanel implements TextListener, ItemListener, ActionListener {

  private FlyerPanel parent;

  public MaskedTextField nameField = new MaskedTextField(18, "", 25);
  public Label2 nameLabel = new Label2("Object name");
  /**
   * These defaults (100, 100, 10, 0, 5) are what a new flyer's fields hold until they are edited.
   */
  public MaskedTextField widthField = new MaskedTextField(3, "100");
  public MaskedTextField heightField = new MaskedTextField(3, "100");
  public MaskedTextField hSpeedField = new MaskedTextField(7, "10");
  public MaskedTextField vSpeedField = new MaskedTextField(7, "0");
  public MaskedTextField fpsField = new MaskedTextField(7, "5");
  public Checkbox2 horizontalBounce = new Checkbox2("Horizontal bounce", true);
  public Checkbox2 verticalBounce = new Checkbox2("Vertical bounce", true);
  public Checkbox2 horizontalRunOff = new Checkbox2("Horizontal runoff", false);
  public Checkbox2 verticalRunOff = new Checkbox2("Vertical runoff", false);
  public PushButton startButton = new PushButton("Start");
  public PushButton stopButton = new PushButton("Stop");
  public FlyerPropertiesPanel(FlyerPanel parent) {
    super("Flyer Layout Properties");
    this.parent = parent;

    // Start and Stop sit side by side in a one-row grid with 5-pixel gaps.
    Container buttons = new ContainerPanel(new GridLayout(1, 2, 5, 5));
    buttons.add(startButton);
    buttons.add(stopButton);
    Container flyProps = new ContainerPanel(new StackLayout());
    flyProps.add(nameLabel);
    flyProps.add(nameField);
    flyProps.add(new FixedSizeComponent(5, 5));
    flyProps.add(horizontalBounce);
    flyProps.add(verticalBounce);
    flyProps.add(horizontalRunOff);
    flyProps.add(verticalRunOff);
    flyProps.add(new FixedSizeComponent(5, 5));
    flyProps.add(buttons);

    Container sizeProps = new TitledPanel("Size");
    sizeProps.setLayout(new GridLayout(2, 2));
    sizeProps.add(new Label2("Width"));
    sizeProps.add(widthField);
    sizeProps.add(new Label2("Height"));
    sizeProps.add(heightField);

    Container speedProps = new TitledPanel("Speed");
    speedProps.setLayout(new GridLayout(3, 2));
    speedProps.add(new Label2("H pixels/second"));
    speedProps.add(hSpeedField);
    speedProps.add(new Label2("V pixels/second"));
    speedProps.add(vSpeedField);
    speedProps.add(new Label2("frames/second"));
    speedProps.add(fpsField);

    Container rightSide = new ContainerPanel(new StackLayout());
    rightSide.add(sizeProps);
    rightSide.add(new FixedSizeComponent(5, 5));
    rightSide.add(speedProps);

    // Lays out the name, checkbox and button column, a 15-pixel spacer, then the size and speed
    // column.
    setLayout(new AlignedFlowLayout());
    add(flyProps);
    add(new FixedSizeComponent(15, 15));
    add(rightSide);

    // A single listener object handles every control; the handlers tell sources apart by identity.
    nameField.addTextListener(this);
    widthField.addTextListener(this);
    heightField.addTextListener(this);
    hSpeedField.addTextListener(this);
    vSpeedField.addTextListener(this);
    fpsField.addTextListener(this);
    horizontalBounce.addItemListener(this);
    verticalBounce.addItemListener(this);
    horizontalRunOff.addItemListener(this);
    verticalRunOff.addItemListener(this);
    startButton.addActionListener(this);
    stopButton.addActionListener(this);
  }

  ///////////////////
  // event methods //
  ///////////////////

  public void textValueChanged(TextEvent e) {
    // Name edits only notify the designer and return, so they never resize or restart anything.
    if (e.getSource() == nameField) {
      parent.design.nameChanged(nameField);
      return;
    }

    // A change to either dimension applies both fields, then repacks the window to fit the new
    // size.
    if (e.getSource() == widthField || e.getSource() == heightField) {
      parent.setSize(widthField.getInt(), heightField.getInt());
      parent.pack();
    }
    else if (e.getSource() == hSpeedField || e.getSource() == vSpeedField ||
             e.getSource() == fpsField) {
      // A change to any of the three speed fields resends all three values together.
      parent.setVelocity(hSpeedField.getFloat(), vSpeedField.getFloat(), fpsField.getFloat());
    }
  }
  public void itemStateChanged(ItemEvent e) {
    // Each checkbox pair is sent as a pair, so toggling one axis also resends the other axis's
    // current state.
    if (e.getSource() == horizontalBounce || e.getSource() == verticalBounce) {
      parent.setBounce2(horizontalBounce.getState(), verticalBounce.getState());
    }
    else if (e.getSource() == horizontalRunOff || e.getSource() == verticalRunOff) {
      parent.setOverflow(horizontalRunOff.getState(), verticalRunOff.getState());
    }
  }
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == startButton) {
      parent.start();
    }
    else if (e.getSource() == stopButton) {
      // Stop is followed by resetChild on the flyer.
      parent.stop();
      parent.resetChild();
    }
  }
}
