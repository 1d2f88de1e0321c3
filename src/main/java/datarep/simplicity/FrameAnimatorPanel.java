/*
 * Implements a form-designer part for a frame animator. Its FrameAnimator tab holds the object
 * name, a list of frame file names and a frame rate. writeTo and readFrom save and restore these
 * values. readFrom only fills the fields; resetProperties must follow it to set the rate and load
 * the frames, and it generates 10 frames when the list is empty. generateCode writes Java source
 * that rebuilds the animator with "Images/"-prefixed paths.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;
import datarep.common.FrameAnimator;

import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;

public class FrameAnimatorPanel extends FrameAnimator implements SimplePart {

  public TabPane properties = new TabPane();

  public VisualPanel visual = new VisualPanel(this);
  public FrameAnimatorProperties animatorProperties = new FrameAnimatorProperties(this);
  /**
   * Created in the constructor because it needs the Form passed in.
   */
  public EventListenerPanel events;

  public Form design;
  private int pos;

  public FrameAnimatorPanel(Form formDesigner, int suffix) {
    super(10, 10, formDesigner);
    this.design = formDesigner;
    events = new EventListenerPanel(this, formDesigner);

    String name = "frameAnimator" + suffix;
    animatorProperties.objectName.setText2(name);

    properties.addTab("FrameAnimator", animatorProperties);
    properties.addTab("Visual", visual);
    properties.addTab("Listeners", events);
  }

  public void writeTo(ObjectOutputStream out) throws Exception {
    // Format number 2 stores the frame list as a String array; readFrom also reads the older
    // layout.
    out.writeInt(2);
    out.writeInt(pos);
    out.writeObject(animatorProperties.objectName.getText2());
    out.writeObject(animatorProperties.frameList.getItems());
    out.writeFloat(animatorProperties.framesPerSecond.getFloat());
    visual.writeProperties(out);
    events.writeState(out);
  }

  public void readFrom(ObjectInputStream in) throws Exception {
    // Version 1 stored frames as one string; every other version is read as the String array that
    // writeTo writes.
    int version = in.readInt();
    pos = in.readInt();
    animatorProperties.objectName.setText2( (String) in.readObject());
    if (version == 1) {
      // version 1 stored the frame list as one line-separated string
      String tmp = (String) in.readObject();
      // Splits on newline and carriage return with no empty tokens, so "a.gif\r\nb.gif" gives two
      // items. In both branches, items are appended to whatever the list already holds.
      StringTokenizer st = new StringTokenizer(tmp, "\n\r", false);
      while (st.hasMoreTokens()) {
        animatorProperties.frameList.addItem(st.nextToken());
      }
    }
    else {
      String[] items = (String[]) in.readObject();
      for (int i = 0; i < items.length; i++) {
        animatorProperties.frameList.addItem(items[i]);
      }
    }
    animatorProperties.framesPerSecond.setText2(String.valueOf(in.readFloat()));
    visual.readProperties(in);
    events.readState(in);
  }

  public void resetProperties() {
    // The rate is applied first. An empty list then generates 10 frames at that rate; otherwise
    // the listed files are loaded from "Images/", and any loading exception is ignored.
    setFrameRate(animatorProperties.framesPerSecond.getFloat());
    if (animatorProperties.frameList.getItemCount() == 0) {
      generateFrames(10, animatorProperties.framesPerSecond.getFloat(), design);
    }
    else {
      try {
        loadFiles(toImagePaths(animatorProperties.frameList.getItems()));
      }
      catch (Exception e) {}
    }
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
    return animatorProperties.objectName.getText2();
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

  /**
   * Prefixes each name with "Images/" by writing into the array it is given and returning that
   * same array. For example, {"a.gif"} becomes {"Images/a.gif"}.
   */
  public String[] toImagePaths(String[] filenames) {
    String[] paths = filenames;
    for (int i = 0; i < paths.length; i++) {
      paths[i] = new StringBuffer("Images/").
          append(paths[i]).toString();
    }
    return paths;
  }

  public void generateCode(JavaSourceWriter writer) {
    writer.addImport("datarep.common.*");

    // With frames, the constructor spans several lines: a header, one quoted path per line with a
    // trailing comma, and a last line that closes the array and adds the rate. Frames a.gif and
    // b.gif at 5 end with "\t\"Images/b.gif\" }, 5.0);".
    if (animatorProperties.frameList.getItemCount() >= 1) {
      writer.addConstructor(new StringBuffer("FrameAnimator ").
                            append(getName()).
                            append(" = new FrameAnimator( new String[] {").toString());
      String[] filenames = toImagePaths(animatorProperties.frameList.getItems());
      for (int i = 0; i < filenames.length - 1; i++) {
        writer.addConstructor(new StringBuffer("\t\"").append(filenames[i]).append("\",").
                              toString());
      }
      writer.addConstructor(new StringBuffer("\t\"").
                            append(filenames[filenames.length - 1]).
                            append("\" }, ").
                            append(animatorProperties.framesPerSecond.getDouble()).
                            append(");").toString());
    }
    else {
      // With no frames, the no-argument constructor is emitted.
      writer.addConstructor(new StringBuffer("FrameAnimator ").
                            append(getName()).
                            append(" = new FrameAnimator();").
                            toString());
    }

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
