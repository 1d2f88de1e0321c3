/*
 * Wraps a Slider gadget as a form part, keeping the live slider, a properties pane and pen-down
 * and pen-move code editors. Width, minimum, maximum and start value live in the SliderProperties
 * fields and reach the slider through setSizeRange, while left and top live here and reach it
 * through _Datarep_setLocation. writeTo and readFrom persist that state in one fixed order, and
 * generateCode and the emit methods write it out as Java source.
 */
package datarep.palm;

import datarep.common.TabPane;
import datarep.palm.kjava.KPartFactory;
import datarep.palm.kjava.Slider;
import datarep.simplicity.Form;
import datarep.simplicity.EventListenerPanel;
import datarep.simplicity.JavaSourceWriter;
import datarep.simplicity.SimplePart;
import datarep.simplicity.VisualPanel;

import java.awt.Rectangle;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A part class for Slider object.
 */
public class SliderPart extends PalmPart implements SimplePart {
  public TabPane           properties = new TabPane();

  public SliderProperties  propertiesDialog;

  // Let user declare response to pen down
  private PenDownHandler   penDownHandler;

  // Let user declare response etc.
  private PenMoveHandler   penMoveHandler;

  public Form      owner;

  int                      pos = -2;

  Slider                   slider;

  int                      left;
  int                      top;

  /**
   * Defaults for part 2: name slider2, width 100, range 0 to 40, starting at 10; unlike the
   * text-box parts, the constructor sizes the existing slider directly instead of calling
   * resetProperties.
   */
  public SliderPart(Form owner, int partNumber) {
    this.owner = owner;
    slider = KPartFactory.createNewSlider(owner.classLoader);
    properties.add("Slider", propertiesDialog = new SliderProperties(
        this));
    properties.add("penDown", penDownHandler = new PenDownHandler(owner));
    properties.add("penMove", penMoveHandler = new PenMoveHandler(owner));
    String name = new StringBuffer("slider").append(partNumber).toString();
    propertiesDialog.nameField.setValue(name);
    propertiesDialog.widthField.setValue("100");
    propertiesDialog.maximumField.setValue("40");
    propertiesDialog.minimumField.setValue("0");
    propertiesDialog.startField.setValue("10");
    slider.setSizeRange(propertiesDialog.widthField.getInt(),
        propertiesDialog.minimumField.getInt(),
        propertiesDialog.maximumField.getInt(),
        propertiesDialog.startField.getInt());
  }

  public void penDown(int x, int y) {
    if (slider.contains(x, y)) {
      slider.handlePenDown(x, y);
      penDownHandler.firePenDown(x, y);
    }
  }

  /** Let user respond */
  public void penMove(int x, int y) {
    // Pen moves inside the slider first move it, then run the user's pen-move code through
    // PenMoveHandler, which returns at once while the project is locked.
    if (slider.contains(x, y)) {
      slider.handlePenMove(x, y);
      penMoveHandler.sendPenMove(x, y);
    }
  }

  public void paint() {
    slider.paint();
  }

  /**
   * Layout: format number 1, pos, name, width, minimum, maximum, start, left, top, then both
   * handlers; readFrom mirrors it field for field.
   */
  public void writeTo(ObjectOutputStream os) throws Exception {
    os.writeInt(1);
    os.writeInt(pos);
    os.writeObject(propertiesDialog.nameField.getValue());
    os.writeInt(propertiesDialog.widthField.getInt());
    os.writeInt(propertiesDialog.minimumField.getInt());
    os.writeInt(propertiesDialog.maximumField.getInt());
    os.writeInt(propertiesDialog.startField.getInt());
    os.writeInt(left);
    os.writeInt(top);
    penDownHandler.writeTo(os); // save handler's properties
    penMoveHandler.writeTo(os);
  }

  public void readFrom(ObjectInputStream is) throws Exception {
    // The format number is read and ignored.
    is.readInt();
    pos = is.readInt();
    propertiesDialog.nameField.setValue((String) is.readObject());
    propertiesDialog.widthField.setValue(String.valueOf(is.readInt()));
    propertiesDialog.minimumField.setValue(String.valueOf(is.readInt()));
    propertiesDialog.maximumField.setValue(String.valueOf(is.readInt()));
    propertiesDialog.startField.setValue(String.valueOf(is.readInt()));
    // Arguments are evaluated left to right, so left comes before top as written.
    setLocation(is.readInt(), is.readInt());
    penDownHandler.readFrom(is); // restore handler's properties
    penMoveHandler.readFrom(is);
  }

  /**
   * Clears handler change state and builds a new slider at the stored position with the dialog's
   * width and range.
   */
  public void resetProperties() {
    penDownHandler.clearChanges();
    penMoveHandler.clearChanges();
    slider = KPartFactory.createNewSlider(owner.classLoader);
    slider._Datarep_setLocation(left, top);
    slider.setSizeRange(propertiesDialog.widthField.getInt(),
        propertiesDialog.minimumField.getInt(),
        propertiesDialog.maximumField.getInt(),
        propertiesDialog.startField.getInt());
  }

  /*------------------- This section goes at end of SimplePart class def ------*/

  public int getPos() {
    return pos;
  }

  public void setPos(int newPos) {
    pos = newPos;
  }

  public String getName() {
    return propertiesDialog.nameField.getValue();
  }

  public TabPane getProperties() {
    return properties;
  }

  public VisualPanel getVisual() {
    return null;
  }

  public EventListenerPanel getEvents() {
    return null;
  }

  public void pack() {
  }

  public boolean isFocusable() {
    return true;
  }

  /**
   * Example: slider2 at 10,20 with the defaults emits Slider slider2 = new
   * Slider(10,20,100,0,40,10); the arguments are x, y, width, minimum, maximum, start.
   */
  public void generateCode(JavaSourceWriter w) {
    Rectangle r = getBounds();
    w.addConstructor(new StringBuffer("Slider ")
        .append(getName())
        .append(" = new Slider(")
        .append(r.x)
        .append(",")
        .append(r.y)
        .append(",")
        .append(propertiesDialog.widthField.getInt())
        .append(",")
        .append(propertiesDialog.minimumField.getInt())
        .append(",")
        .append(propertiesDialog.maximumField.getInt())
        .append(",")
        .append(propertiesDialog.startField.getInt())
        .append(");")
        .toString());
  }

  /**
   * The pen-down handler's code is wrapped in a contains test on the named slider, so it runs only
   * for presses inside it.
   */
  public void emitPenDownCode(JavaSourceWriter w) {
    w.addEventMethod(new StringBuffer("if (")
        .append(propertiesDialog.nameField.getValue()).append(".contains(x,y)) {")
        .toString());
    w.addEventMethod(new StringBuffer(String
        .valueOf(propertiesDialog.nameField.getValue())).append(
        ".handlePenDown(x,y);").toString());
    penDownHandler.generateCode(w);
    w.addEventMethod("}");
  }

  // Generate call for gadget response to Pen Move
  public void emitPenMoveCode(JavaSourceWriter w) {
    // The helper-method section is where PenMoveHandler.generateCode also writes, keeping the
    // user's lines inside this block.
    w.addHelperMethod(new StringBuffer("if (")
        .append(propertiesDialog.nameField.getValue()).append(".contains(x,y)) {")
        .toString());
    w.addHelperMethod(new StringBuffer(String
        .valueOf(propertiesDialog.nameField.getValue()))
        .append(".handlePenMove(x,y);").toString());
    penMoveHandler.generateCode(w);
    w.addHelperMethod("}");
  }

  public Class getClazz() {
    return slider.getClass();
  }

  public Object getPart() {
    return slider;
  }

  public Rectangle getBounds() {
    return slider._Datarep_getBounds();
  }

  /** Set left and top location */
  public void setLocation(int x, int y) {
    // Only the position changes; the size range set earlier stays.
    left = x;
    top = y;
    slider._Datarep_setLocation(left, top);
  }

  /** Set location and width; height is ignored */
  public void setBounds(int x, int y, int w, int h) {
    left = x;
    top = y;
    // Only the width is stored in the dialog, since the slider has no height field.
    propertiesDialog.widthField.setValue(String.valueOf(w));
    slider._Datarep_setLocation(left, top);
    slider.setSizeRange(w, propertiesDialog.minimumField.getInt(),
        propertiesDialog.maximumField.getInt(),
        propertiesDialog.startField.getInt());
  }

  /**
   * Called by SliderProperties on each range edit; it changes the live slider only, as the dialog
   * fields already hold the values.
   */
  public void setRange(int w, int min, int max, int start) {
    slider.setSizeRange(w, min, max, start);
  }
}
