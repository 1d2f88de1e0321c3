/*
 * Wraps a designer-side value selector with a properties dialog and a pen-down tab, saves both to
 * an object stream and emits one constructor line of Java source. Label, minimum, maximum and
 * initial value live as text in the dialog's fields. The constructor and resetProperties parse
 * them back with getInt when they build the selector, and resetProperties also restores the cached
 * location on the replacement.
 */
package datarep.palm;

import datarep.common.TabPane;
import datarep.palm.kjava.KPartFactory;
import datarep.palm.kjava.ValueSelector;
import datarep.simplicity.Form;
import datarep.simplicity.JavaSourceWriter;
import datarep.simplicity.EventListenerPanel;
import datarep.simplicity.SimplePart;
import datarep.simplicity.VisualPanel;

import java.awt.Rectangle;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ValueSelectorPart extends PalmPart implements SimplePart {

    public TabPane properties = new TabPane();
    public ValueSelectorDialog controls;
    private PenDownHandler penDownHandler;
    public Form form;
    int pos = -2;
    ValueSelector selector;
    int locationX, locationY;

    public ValueSelectorPart(Form form, int number) {
        this.form = form;
        selector = KPartFactory.createNewValueSelector(form.classLoader);
        properties.add("ValueSelector", controls = new ValueSelectorDialog(this));
        properties.add("penDown", penDownHandler = new PenDownHandler(form));
        String name = "valueSelector" + number;
        controls.nameField.setText(name);
        // For number 1 this gives name valueSelector1 and label "valueSelector1: ", with range 0
        // to 10 starting at 0.
        controls.labelField.setText(name + ": ");
        controls.maxField.setText("10");
        controls.minField.setText("0");
        controls.initField.setText("0");
        // The defaults are read back through the fields, so the selector holds the same parsed
        // values the dialog shows.
        selector._Datarep_setMin(controls.minField.getInt());
        selector._Datarep_setMax(controls.maxField.getInt());
        selector._Datarep_setInit(controls.initField.getInt());
        selector._Datarep_setLabel(controls.labelField.getText());
    }

    public void penDown(int x, int y) {
        // The selector is not asked to handle the tap itself; only the user's pen-down actions
        // run, and emitPenDownCode writes the same.
        if (selector.pressed(x, y)) {
            penDownHandler.firePenDown(x, y);
        }
    }

    public void paint() {
        selector.paint();
    }

    public void writeTo(ObjectOutputStream s) throws Exception {
        // Layout: version 1, pos, name, label, x, y, min, max, initial value, then the pen-down
        // handler data; location comes before the numbers here, so readFrom follows this order
        // rather than RadioButtonPart's.
        s.writeInt(1);
        s.writeInt(pos);
        s.writeObject(controls.nameField.getText());
        s.writeObject(controls.labelField.getText());
        s.writeInt(locationX);
        s.writeInt(locationY);
        s.writeInt(controls.minField.getInt());
        s.writeInt(controls.maxField.getInt());
        s.writeInt(controls.initField.getInt());
        penDownHandler.writeTo(s);
    }

    public void readFrom(ObjectInputStream s) throws Exception {
        // The version number is read and ignored.
        s.readInt();
        pos = s.readInt();
        controls.nameField.setText((String) s.readObject());
        controls.labelField.setText((String) s.readObject());
        // Arguments are evaluated left to right, so x is read before y.
        setLocation(s.readInt(), s.readInt());
        // Numbers are stored back in the dialog as decimal text, such as 10 becoming "10"; the
        // selector gets them only when resetProperties runs.
        Integer value = new Integer(s.readInt());
        controls.minField.setText(value.toString());
        value = new Integer(s.readInt());
        controls.maxField.setText(value.toString());
        value = new Integer(s.readInt());
        controls.initField.setText(value.toString());
        penDownHandler.readFrom(s);
    }

    public void resetProperties() {
        penDownHandler.clearChanges();
        // The order is: a new selector from the factory, the cached location, then min, max,
        // initial value and label from the dialog.
        selector = KPartFactory.createNewValueSelector(form.classLoader);
        selector._Datarep_setLocation(locationX, locationY);
        selector._Datarep_setMin(controls.minField.getInt());
        selector._Datarep_setMax(controls.maxField.getInt());
        selector._Datarep_setInit(controls.initField.getInt());
        selector._Datarep_setLabel(controls.labelField.getText());
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int i) {
        this.pos = i;
    }

    public String getName() {
        return controls.nameField.getText();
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

    public void generateCode(JavaSourceWriter out) {
        Rectangle bounds = getBounds();
        // With label "valueSelector1: ", range 0 to 10 from 0 at (5,40) this emits ValueSelector
        // valueSelector1 = new ValueSelector("valueSelector1: ",0,10,0,5,40); only the label is
        // escaped.
        out.addConstructor(new StringBuffer("ValueSelector ").append(getName()).append(" = new ValueSelector(\"").append(JavaSourceWriter.escapeLiteral(controls.labelField.getText())).append("\",").append(controls.minField.getInt()).append(",").append(controls.maxField.getInt()).append(",").append(controls.initField.getInt()).append(",").append(bounds.x).append(",").append(bounds.y).append(");").toString());
    }

    public void emitPenDownCode(JavaSourceWriter out) {
        // Wraps the handler's generated code in a hit test on the selector, matching penDown.
        out.addEventMethod(new StringBuffer("if (").append(controls.nameField.getText()).append(".pressed(x,y)) {").toString());
        penDownHandler.generateCode(out);
        out.addEventMethod("}");
    }

    public Class getClazz() {
        return selector.getClass();
    }

    public Object getPart() {
        return selector;
    }

    public Rectangle getBounds() {
        return selector._Datarep_getBounds();
    }

    public void setLocation(int x, int y) {
        // Cached so resetProperties can place the replacement selector at the same point.
        this.locationX = x;
        this.locationY = y;
        selector._Datarep_setLocation(x, y);
    }
}
