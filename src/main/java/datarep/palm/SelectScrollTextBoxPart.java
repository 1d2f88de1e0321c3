/*
 * Puts a SelectScrollTextBox gadget on a form as an editable part, holding the live box, a
 * properties pane and pen-down and pen-move code editors. Name, text, width, height and the
 * page-key flag are kept in SelectScrollTextBoxProperties; left and top are kept here and combined
 * with the dialog size whenever the box is placed. The same state is streamed by writeTo and
 * readFrom and turned into Java source by generateCode, emitPenDownCode and emitPenMoveCode.
 */
package datarep.palm;

import datarep.common.TabPane;
import datarep.palm.kjava.KPartFactory;
import datarep.palm.kjava.SelectScrollTextBox;
import datarep.simplicity.Form;
import datarep.simplicity.EventListenerPanel;
import datarep.simplicity.JavaSourceWriter;
import datarep.simplicity.SimplePart;
import datarep.simplicity.VisualPanel;

import java.awt.Rectangle;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;

/**
 * A part class for the SelectScrollTextBox class.
 */
public class SelectScrollTextBoxPart extends PalmPart implements SimplePart {
  public TabPane           properties = new TabPane();
  public SelectScrollTextBoxProperties propertiesDialog;

  // Let user declare response to pen down
  private PenDownHandler   penDownHandler;

  // Let user declare response etc.
  private PenMoveHandler   penMoveHandler;

  public Form      owner;
  // track position number in the child array

  int                      pos = -2;

  /**
   * Replaced by a new instance on every resetProperties call, so the properties page reaches it
   * through this field each time.
   */
  SelectScrollTextBox            textBox;

  int                      left;
  int                      top;

  /**
   * For part 5 the defaults are name selectScrollTextBox5, text select5, width 60 and height 50;
   * resetProperties then creates the box shown in the designer at 0,0.
   */
  public SelectScrollTextBoxPart(Form owner, int partNumber) {
    this.owner = owner;
    textBox = (SelectScrollTextBox) KPartFactory.createNewSelectScrollTextBox(
        owner.classLoader);
    properties.add("SelectScrollTextBox", propertiesDialog = new SelectScrollTextBoxProperties(
        this));
    properties.add("penDown", penDownHandler = new PenDownHandler(owner));
    properties.add("penMove", penMoveHandler = new PenMoveHandler(owner));
    String name = new StringBuffer("selectScrollTextBox").append(partNumber)
        .toString();
    textBox.setText(name);
    propertiesDialog.nameField.setValue(name);
    propertiesDialog.textArea.setText(new StringBuffer("select").append(
        partNumber).toString());
    propertiesDialog.heightField.setValue("50");
    propertiesDialog.widthField.setValue("60");
    resetProperties();
  }

  /**
   * Presses outside the box are ignored; inside, the box handles the press before the pen-down
   * handler fires.
   */
  public void penDown(int x, int y) {
    if (textBox.contains(x, y)) {
      textBox.handlePenDown(x, y);
      penDownHandler.firePenDown(x, y);
    }
  }

  /** Let user respond */
  public void penMove(int x, int y) {
    // sendPenMove binds x and y and runs the user's compiled code, compiling new text first and
    // returning at once while the project lock count is positive.
    if (textBox.contains(x, y)) {
      textBox.handlePenMove(x, y);
      penMoveHandler.sendPenMove(x, y);
    }
  }

  public void keyDown(int c) {
    if (propertiesDialog.pageKeysCheckbox.getState())
        textBox.handleKeyDown(c);
  }

  public void paint() {
    textBox.paint();
  }

  /**
   * The order here is the file format: 1, pos, name, text, left, top, page-key flag, width,
   * height, pen-down handler, pen-move handler. Adding a field means changing readFrom in step.
   */
  public void writeTo(ObjectOutputStream os) throws Exception {
    os.writeInt(1);
    os.writeInt(pos);
    os.writeObject(propertiesDialog.nameField.getValue());
    os.writeObject(propertiesDialog.textArea.getText());
    os.writeInt(left);
    os.writeInt(top);
    os.writeBoolean(propertiesDialog.pageKeysCheckbox.getState());
    os.writeInt(propertiesDialog.widthField.getInt());
    os.writeInt(propertiesDialog.heightField.getInt());
    penDownHandler.writeTo(os);
    penMoveHandler.writeTo(os);
    // save handler's properties
  }

  public void readFrom(ObjectInputStream is) throws Exception {
    is.readInt();
    pos = is.readInt();
    propertiesDialog.nameField.setValue((String) is.readObject());
    propertiesDialog.textArea.setText((String) is.readObject());
    // Left is read first, top second, since Java evaluates the arguments in order.
    setLocation(is.readInt(), is.readInt());
    propertiesDialog.pageKeysCheckbox.setState(is.readBoolean());
    propertiesDialog.widthField.setValue(String.valueOf(is.readInt()));
    propertiesDialog.heightField.setValue(String.valueOf(is.readInt()));
    penDownHandler.readFrom(is);
    penMoveHandler.readFrom(is);
  }

  /**
   * Resets both handlers' change state and replaces the box with one built from the dialog values.
   */
  public void resetProperties() {
    penDownHandler.clearChanges();
    penMoveHandler.clearChanges();
    textBox = (SelectScrollTextBox) KPartFactory.createNewSelectScrollTextBox(
        owner.classLoader);
    textBox._Datarep_setLocation(left, top);
    textBox.setText(propertiesDialog.textArea.getText());
    textBox.setBounds(left, top, propertiesDialog.widthField.getInt(),
        propertiesDialog.heightField.getInt());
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
   * Builds the constructor line, for example SelectScrollTextBox list1 = new
   * SelectScrollTextBox("a\nb",0,0,60,50); for the text a and b on two lines.
   */
  public void generateCode(JavaSourceWriter w) {
    Rectangle r = getBounds();
    // Returning newline delimiters as tokens lets each be written as the escape \n, keeping the
    // literal on one source line.
    StringTokenizer st = new StringTokenizer(propertiesDialog.textArea
        .getText(), "\n", true);
    StringBuffer sb = new StringBuffer();
    while (st.hasMoreTokens()) {
      String s = st.nextToken();
      // escape each unescaped double quote
      if (s.indexOf("\"") > -1) {
        int i = 0;
        int quoteIndex = 0;
        // Each pass searches from i: an unescaped quote gets a backslash inserted before it, an
        // already escaped one is skipped, and i moves one past the quote either way; a search
        // returning -1 ends the loop.
        while (quoteIndex > -1) {
          quoteIndex = s.indexOf("\"", i);
          if (quoteIndex > 0 && s.charAt(quoteIndex - 1) != '\\') {
            s = new StringBuffer(s.substring(0, quoteIndex)).append("\\").append(
                s.substring(quoteIndex)).toString();
            i = quoteIndex + 1;
          } else if (quoteIndex == 0) {
            s = new StringBuffer("\\").append(s).toString();
            i = quoteIndex + 1;
          } else
            i = quoteIndex + 1;
        }
      }
      if (s.equals("\n")) {
        sb.append("\\n");
      } else
        sb.append(s);
    }
    w.addConstructor(new StringBuffer("SelectScrollTextBox ")
        .append(getName())
        .append(" = new SelectScrollTextBox(\"")
        .append(sb.toString())
        .append("\",")
        .append(r.x)
        .append(",")
        .append(r.y)
        .append(",")
        .append(propertiesDialog.widthField.getInt())
        .append(",")
        .append(propertiesDialog.heightField.getInt())
        .append(");")
        .toString());
    // Only with page keys enabled does the generated private method forward keyCode to this box.
    if (propertiesDialog.pageKeysCheckbox.getState())
        w.addPrivateMethod(new StringBuffer(String.valueOf(getName()))
            .append(".handleKeyDown(keyCode);").toString());
  }

  /**
   * The if line, the handlePenDown call, the handler's code and the closing brace must be emitted
   * in this order to form one block.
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
    // These lines go to the helper-method section because PenMoveHandler.generateCode adds the
    // user's pen-move lines there too.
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
    return textBox.getClass();
  }

  public Object getPart() {
    return textBox;
  }

  public Rectangle getBounds() {
    return textBox._Datarep_getBounds();
  }

  public int getLeft() {
    return left;
  }

  public int getTop() {
    return top;
  }

  public int getWidth() {
    return propertiesDialog.widthField.getInt();
  }

  public int getHeight() {
    return propertiesDialog.heightField.getInt();
  }

  public void setLocation(int x, int y) {
    left = x;
    top = y;
    textBox.setBounds(left, top, propertiesDialog.widthField.getInt(),
        propertiesDialog.heightField.getInt());
  }

  /**
   * Stores the new size in the dialog so saved and generated code match the resized box.
   */
  public void setBounds(int x, int y, int w, int h) {
    left = x;
    top = y;
    propertiesDialog.widthField.setValue(String.valueOf(w));
    propertiesDialog.heightField.setValue(String.valueOf(h));
    textBox.setBounds(x, y, w, h);
  }
}
