/*
 * Implements a form-designer part for a progress bar built on a slider. Its tab holds the name,
 * minimum, maximum and current value. writeTo and readFrom save and restore these as ints,
 * resetProperties applies the range and then the value, and generateCode emits a ProgressBar
 * constructor and a setValue call built from the field text.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;
import datarep.common.Slider2;

import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ProgressBarPanel extends Slider2 implements SimplePart {

  public TabPane properties = new TabPane();

  public VisualPanel visual = new VisualPanel(this);
  public ProgressPropertiesPanel progressProperties = new ProgressPropertiesPanel(this);
  public EventListenerPanel events;

  public Form design;
  private int pos;

  public ProgressBarPanel(Form formDesigner, int suffix) {
    // The 1 and 100 match the "1" and "100" the constructor writes into the minimum and maximum
    // fields, and 50 matches the value field.
    super(1, 100);
    this.design = formDesigner;
    events = new EventListenerPanel(this, formDesigner);

    String name = "progress" + suffix;
    setValue2(50);
    progressProperties.nameField.setText2(name);
    progressProperties.minValueField.setText2("1");
    progressProperties.maxValueField.setText2("100");
    progressProperties.valueField.setText2("50");

    properties.addTab("Label", progressProperties);
    properties.addTab("Visual", visual);
    properties.addTab("Listeners", events);
  }

  public void writeTo(ObjectOutputStream out) throws Exception {
    // Writes format number 1, pos, the name, then minimum, maximum and value as ints, followed by
    // the visual and listener data; readFrom reads them in this order.
    out.writeInt(1);
    out.writeInt(pos);

    out.writeObject(progressProperties.nameField.getText2());
    out.writeInt(progressProperties.minValueField.getInt());
    out.writeInt(progressProperties.maxValueField.getInt());
    out.writeInt(progressProperties.valueField.getInt());
    visual.writeProperties(out);
    events.writeState(out);
  }

  public void readFrom(ObjectInputStream in) throws Exception {
    // Reads and drops the format number.
    in.readInt();
    pos = in.readInt();
    progressProperties.nameField.setText2( (String) in.readObject());
    progressProperties.minValueField.setText2(String.valueOf(in.readInt()));
    progressProperties.maxValueField.setText2(String.valueOf(in.readInt()));
    progressProperties.valueField.setText2(String.valueOf(in.readInt()));
    visual.readProperties(in);
    events.readState(in);
  }

  /**
   * Applies the range before the value, the same order the properties panel uses on each edit.
   */
  public void resetProperties() {
    setRange(progressProperties.minValueField.getInt(), progressProperties.maxValueField.getInt());
    setValue2(progressProperties.valueField.getInt());
  }

  ///////////////
  // bean data //
  ///////////////
  public int getPos() {
    return pos;
  }
  public void setPos(int pos) {
    this.pos = pos;
  }
  public String getName() {
    return progressProperties.nameField.getText2();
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
    try {
      invalidate();
      AppUtils.getWindow(this).pack();
    }
    catch (Exception e) {}
  }

  public synchronized void setCursor(Cursor cursor) {
    // A null cursor is replaced by the parent's cursor, so a null argument needs a parent.
    if (cursor == null) {
      cursor = getParent().getCursor();
    }
    super.setCursor(cursor);
  }

  public void generateCode(JavaSourceWriter writer) {
    writer.addImport("datarep.common.*");

    // Uses the fields' raw text rather than their parsed ints. Defaults give "ProgressBar
    // progress1 = new ProgressBar(1,100);" and "progress1.setValue(50);".
    writer.addConstructor(new StringBuffer("ProgressBar ").
                          append(getName()).append(" = new ProgressBar(").
                          append(progressProperties.minValueField.getText2()).
                          append(",").append(progressProperties.maxValueField.getText2()).
                          append(");").toString());
    writer.addMethod(new StringBuffer(String.valueOf(getName())).append(".setValue(").
                     append(progressProperties.valueField.getText2()).append(");").toString());
    visual.generateCode(writer);
    events.generateCode(writer);
  }

  public Class getClazz() {
    return getClass().getSuperclass();
  }

  public Object getPart() {
    return this;
  }
}
