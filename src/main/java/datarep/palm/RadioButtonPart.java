/*
 * Wraps a designer-side radio button that the form builder places, edits, saves and turns into
 * Java source. A properties tab and a pen-down tab hold the editable state. resetProperties
 * rebuilds the button from those controls, and writeTo and readFrom move the same control values
 * through an object stream. Group membership lives in the KaSpotlet stored as the form's first
 * part: refreshRadioGroups reloads its group names into the choice, and attachToGroup moves the
 * button into the chosen group.
 */
package datarep.palm;

import datarep.common.TabPane;
import datarep.palm.kjava.KPartFactory;
import datarep.palm.kjava.RadioButton;
import datarep.simplicity.Form;
import datarep.simplicity.JavaSourceWriter;
import datarep.simplicity.EventListenerPanel;
import datarep.simplicity.SimplePart;
import datarep.simplicity.VisualPanel;

import java.awt.Rectangle;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class RadioButtonPart extends PalmPart implements SimplePart {

    public TabPane properties = new TabPane();
    public RadioButtonPropertiesEditor controls;
    private PenDownHandler penDownHandler;
    public Form form;
    /**
     * pos starts at -2 and changes only through setPos or readFrom.
     */
    int pos = -2;
    RadioButton radioButton;
    /**
     * The location is cached because resetProperties replaces radioButton and must put the new one
     * back at the same place.
     */
    int locationX, locationY;

    public RadioButtonPart(Form form, int number) {
        this.form = form;
        radioButton = KPartFactory.createNewRadioButton(form.classLoader);
        properties.add("RadioButton", controls = new RadioButtonPropertiesEditor(this));
        properties.add("penDown", penDownHandler = new PenDownHandler(form));
        // With number 3 the name is "radioButton3", used as the button's text, the object name and
        // the text field.
        String name = "radioButton" + number;
        radioButton.setText(name);
        controls.nameField.setText(name);
        controls.textField.setText(name);
        // Runs last so the group choice is filled and the new button joins a group; if the choice
        // has no selection, group 0 is used.
        refreshRadioGroups();
    }

    public void paint() {
        radioButton.paint();
    }

    public void penDown(int x, int y) {
        // The designer reacts only when the tap lands on this button; the button handles it before
        // the user's pen-down actions run, the same order emitPenDownCode writes.
        if (radioButton.pressed(x, y)) {
            radioButton.handlePenDown(x, y);
            penDownHandler.firePenDown(x, y);
        }
    }

    public void writeTo(ObjectOutputStream s) throws Exception {
        // Layout: version 1, pos, name, text, state index, group index, x, y, then the pen-down
        // handler's own data; readFrom reads in exactly this order.
        s.writeInt(1);
        s.writeInt(pos);
        s.writeObject(controls.nameField.getText());
        s.writeObject(controls.textField.getText());
        s.writeInt(controls.stateChoice.getSelectedIndex());
        s.writeInt(controls.groupChoice.getSelectedIndex());
        s.writeInt(locationX);
        s.writeInt(locationY);
        penDownHandler.writeTo(s);
    }

    public void readFrom(ObjectInputStream s) throws Exception {
        // The version number is read and discarded.
        s.readInt();
        pos = s.readInt();
        controls.nameField.setText((String) s.readObject());
        controls.textField.setText((String) s.readObject());
        controls.stateChoice.select(s.readInt());
        controls.groupChoice.select(s.readInt());
        // Java evaluates arguments left to right, so the first int is x and the second y, matching
        // writeTo. Text, state and group are only set on the controls here; they reach the button
        // through resetProperties.
        setLocation(s.readInt(), s.readInt());
        penDownHandler.readFrom(s);
    }

    public void resetProperties() {
        // Builds a fresh button from the current control values; refreshRadioGroups must run after
        // the new button is assigned, because attachToGroup adds whatever radioButton holds at
        // that moment.
        penDownHandler.clearChanges();
        radioButton = KPartFactory.createNewRadioButton(form.classLoader);
        radioButton._Datarep_setLocation(locationX, locationY);
        radioButton.setText(controls.textField.getText());
        // State choice index 1 means checked; any other index leaves the button unchecked.
        radioButton.setState(controls.stateChoice.getSelectedIndex() == 1);
        refreshRadioGroups();
    }

    public void refreshRadioGroups() {
        int selectedItem = controls.groupChoice.getSelectedIndex();
        controls.groupChoice.removeAllItems();
        // Assumes the form's first part is the KaSpotlet; any other type makes this cast fail.
        KaSpotlet spotlet = (KaSpotlet) form.parts.elementAt(0);
        for (int i = 0; i < spotlet.radioGroupNames.length; i++) {
            controls.groupChoice.addItem(spotlet.radioGroupNames[i]);
        }
        // Re-selects the index remembered before the choice was emptied, so the rebuilt list keeps
        // the same position selected.
        controls.groupChoice.select(selectedItem);
        // A negative index means nothing was selected, and group 0 is used then, so the spotlet
        // needs at least one group.
        attachToGroup(selectedItem < 0 ? 0 : selectedItem);
    }

    public void attachToGroup(int index) {
        KaSpotlet spotlet = (KaSpotlet) form.parts.elementAt(0);
        // Removes the button from every group first so it ends up in only the chosen one.
        for (int j = 0; j < spotlet.radioGroups.length; j++) {
            spotlet.radioGroups[j]._Datarep_remove(radioButton);
        }
        spotlet.radioGroups[index]._Datarep_add(radioButton);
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
        // For name radioButton3 at (10,20) with text Hi this emits RadioButton radioButton3 = new
        // RadioButton( 10,20,"Hi" ); the name is inserted as is, and only the text is escaped.
        out.addConstructor(new StringBuffer("RadioButton ").append(getName()).append(" = new RadioButton( ").append(bounds.x).append(",").append(bounds.y).append(",\"").append(JavaSourceWriter.escapeLiteral(controls.textField.getText())).append("\" );").toString());
        out.addMethod(new StringBuffer().append(getName()).append(".setState(").append(controls.stateChoice.getSelectedIndex() == 1).append(");").toString());
        // Emits a call that adds the button to the group variable named by the selected choice
        // item.
        out.addMethod(new StringBuffer().append(controls.groupChoice.getSelectedItem()).append(".add(").append(getName()).append(");").toString());
    }

    public void emitPenDownCode(JavaSourceWriter out) {
        // The emitted block mirrors penDown: a hit test, the button's own handlePenDown, the
        // handler's generated code, then the closing brace.
        out.addEventMethod(new StringBuffer("if (").append(controls.nameField.getText()).append(".pressed(x,y)) {").toString());
        out.addEventMethod(new StringBuffer().append(controls.nameField.getText()).append(".handlePenDown(x,y);").toString());
        penDownHandler.generateCode(out);
        out.addEventMethod("}");
    }

    public Class getClazz() {
        return radioButton.getClass();
    }

    public Object getPart() {
        return radioButton;
    }

    public Rectangle getBounds() {
        return radioButton._Datarep_getBounds();
    }

    public void setLocation(int x, int y) {
        this.locationX = x;
        this.locationY = y;
        radioButton._Datarep_setLocation(x, y);
    }
}
