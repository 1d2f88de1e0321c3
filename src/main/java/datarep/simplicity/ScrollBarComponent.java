/*
 * Puts a JScrollBar on a Form with a three-tab editor: scroll bar settings, visual settings and
 * listeners. The editor widgets are the saved state. writeTo and readFrom stream the minimum,
 * maximum, value, visible amount, unit increment, orientation index and fire-while-adjusting flag
 * in one fixed order. resetProperties copies those fields onto the scroll bar. generateCode writes
 * a five-argument constructor plus optional calls. Edits reach the bar live through
 * ScrollBarProperties.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JScrollBar;

public class ScrollBarComponent extends JScrollBar implements SimplePart {
	public TabPane properties;
	public VisualPanel visual;
	public ScrollBarProperties propertyEditor;
	public EventListenerPanel events;
	public Form form;
	/**
	 * Position value, read and written only through getPos, setPos and the stream methods.
	 */
	private int pos;

	public ScrollBarComponent(Form form, int counter) {
		super();

		properties = new TabPane();
		visual = new SwingVisualPanel(this);
		propertyEditor = new ScrollBarProperties(this);
		this.form = form;
		this.events = new EventListenerPanel(this, form);
		// Default name from the counter; a counter of 1 gives jScrollBar1.
		propertyEditor.nameField.setText("jScrollBar" + counter);
		properties.add("JScrollBar", propertyEditor);
		properties.add("Visual", visual);
		properties.add("Listeners", events);
	}

	public void writeTo(ObjectOutputStream out) throws Exception {
		// A leading int 1 that readFrom discards. readFrom must read the following values in this
		// same order.
		out.writeInt(1);
		out.writeInt(pos);
		out.writeObject(propertyEditor.nameField.getText());
		out.writeInt(propertyEditor.minimumField.getInt());
		out.writeInt(propertyEditor.maximumField.getInt());
		out.writeInt(propertyEditor.valueField.getInt());
		out.writeInt(propertyEditor.visibleAmountField.getInt());
		out.writeInt(propertyEditor.unitIncrementField.getInt());
		out.writeInt(propertyEditor.orientation.getSelectedIndex());
		out.writeBoolean(propertyEditor.fireEventsWhileAdjusting.getState());
		visual.writeProperties(out);
		events.writeState(out);
	}

	public void readFrom(ObjectInputStream in) throws Exception {
		in.readInt();
		pos = in.readInt();
		propertyEditor.nameField.setText((String) in.readObject());
		// Values are restored as editor text; nothing reaches the scroll bar until
		// resetProperties.
		propertyEditor.minimumField.setText(String.valueOf(in.readInt()));
		propertyEditor.maximumField.setText(String.valueOf(in.readInt()));
		propertyEditor.valueField.setText(String.valueOf(in.readInt()));
		propertyEditor.visibleAmountField.setText(String.valueOf(in.readInt()));
		propertyEditor.unitIncrementField.setText(String.valueOf(in.readInt()));
		propertyEditor.orientation.select(in.readInt());
		propertyEditor.fireEventsWhileAdjusting.setState(in.readBoolean());
		visual.readProperties(in);
		events.readState(in);
	}

	public void resetProperties() {
		if (propertyEditor.orientation.getSelectedItem().equals("Vertical")) {
			setOrientation(JScrollBar.VERTICAL);
		}
		else setOrientation(JScrollBar.HORIZONTAL);
		// The range is set before the value and visible amount, so those two are fitted against
		// the new minimum and maximum.
		setMinimum(propertyEditor.minimumField.getInt());
		setMaximum(propertyEditor.maximumField.getInt());
		setValue(propertyEditor.valueField.getInt());
		setVisibleAmount(propertyEditor.visibleAmountField.getInt());
		setUnitIncrement(propertyEditor.unitIncrementField.getInt());
		// The checkbox state is applied as the value-is-adjusting flag.
		setValueIsAdjusting(propertyEditor.fireEventsWhileAdjusting.getState());
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public String getName() {
		return propertyEditor.nameField.getText();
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

	/**
	 * Invalidates and repacks the enclosing window; any exception is discarded.
	 */
	public void pack() {
		try {
			invalidate();
			AppUtils.getWindow(this).pack();
		} catch (Exception e) {
		}
	}

	/**
	 * A null cursor falls back to the parent's cursor.
	 */
	public synchronized void setCursor(Cursor cursor) {
		if (cursor == null) cursor = getParent().getCursor();
		super.setCursor(cursor);
	}

	public void generateCode(JavaSourceWriter jsw) {
		jsw.addImport("javax.swing.*");
		jsw.addImport("javax.swing.event.*");
		// Arguments follow JScrollBar(orientation, value, extent, min, max). With "Horizontal",
		// value 0, visible amount 10, minimum 0 and maximum 100 this writes "new
		// JScrollBar(JScrollBar.HORIZONTAL,0,10,0,100)".
		jsw.addConstructor("JScrollBar " + getName() + " = new JScrollBar(JScrollBar."
			+ propertyEditor.orientation.getSelectedItem().toUpperCase() + ","
			+ propertyEditor.valueField.getInt() + ","
			+ propertyEditor.visibleAmountField.getInt() + ","
			+ propertyEditor.minimumField.getInt()+ ","
			+ propertyEditor.maximumField.getInt() + ");");

		// The unit increment is copied as raw field text and emitted only when non-empty.
		if (!propertyEditor.unitIncrementField.getText().equals(""))
			jsw.addMethod(getName() + ".setUnitIncrement(" + propertyEditor.unitIncrementField.getText() + ");");
		// Only an unchecked box produces a call.
		if (!propertyEditor.fireEventsWhileAdjusting.getState())
			jsw.addMethod(getName() + ".setValueIsAdjusting(false);");
		visual.generateCode(jsw);
		events.generateCode(jsw);
	}

	public Class getClazz() {
		// For an instance of this class this is JScrollBar.class.
		return this.getClass().getSuperclass();
	}

	public Object getPart() {
		return this;
	}
}
