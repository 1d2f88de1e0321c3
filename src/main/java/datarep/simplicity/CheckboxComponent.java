/*
 * Wraps an AWT Checkbox as a form part that carries its own property tabs, saves and restores
 * itself on object streams, and emits Java source that recreates it. The CheckboxProperties tab
 * holds the name, label and initial state. resetProperties copies those values onto the live
 * checkbox, and writeTo, readFrom and generateCode all read the same fields. The panel is
 * therefore the stored state, and the checkbox only shows it.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Checkbox;
import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** An enhanced Checkbox component */
public class CheckboxComponent extends Checkbox implements SimplePart {

	public TabPane properties = new TabPane();
	public VisualPanel visual = new VisualPanel(this);
	public CheckboxProperties propertiesPanel = new CheckboxProperties(this);
	public EventListenerPanel events;
	public Form form;
	private int pos;

	public CheckboxComponent(Form form, int count) {
		this.form = form;
		// Built here rather than as a field initializer because it needs the form; the visual and
		// properties panels have already been built by the time this runs.
		events = new EventListenerPanel(this, form);
		String str = new StringBuffer("checkbox").append(count).toString();
		setLabel(str);
		setState(true);
		propertiesPanel.nameField.setText2(str);
		propertiesPanel.labelField.setText2(str);
		properties.addTab("Checkbox", propertiesPanel);
		properties.addTab("Visual", visual);
		properties.addTab("Listeners", events);
	}

	public void writeTo(ObjectOutputStream stream) throws Exception {
		// readFrom must read these in exactly this order: version, position, name, label, state
		// index, then the visual and listener panels.
		stream.writeInt(1); /* version */
		stream.writeInt(pos);
		stream.writeObject(propertiesPanel.nameField.getText2());
		stream.writeObject(propertiesPanel.labelField.getText2());
		stream.writeInt(propertiesPanel.stateChoice.getSelectedIndex());
		visual.writeProperties(stream);
		events.writeState(stream);
	}

	public void readFrom(ObjectInputStream stream) throws Exception {
		// The version is read only to keep the stream aligned; its value is not checked.
		stream.readInt(); /* version */
		pos = stream.readInt();
		propertiesPanel.nameField.setText2((String) stream.readObject());
		propertiesPanel.labelField.setText2((String) stream.readObject());
		propertiesPanel.stateChoice.select(stream.readInt());
		visual.readProperties(stream);
		events.readState(stream);
	}

	public void resetProperties() {
		setLabel(propertiesPanel.labelField.getText2());
		switch (propertiesPanel.stateChoice.getSelectedIndex()) {
		case 0:
			setState(true);
			break;
		case 1:
			setState(false);
			break;
		}
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public String getName() {
		return propertiesPanel.nameField.getText2();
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
			// Invalidating first makes the pack use the new preferred size. Any exception from
			// finding or packing the window is dropped.
			invalidate();
			AppUtils.getWindow(this).pack();
		} catch (Exception e) {
		}
	}

	public synchronized void setCursor(Cursor cursor) {
		if (cursor == null)
			cursor = getParent().getCursor();
		super.setCursor(cursor);
	}

	public void generateCode(JavaSourceWriter writer) {
		String str = "false";
		// State index 0 is Checked. For example, name checkbox3, label Hi and Checked produce
		// Checkbox checkbox3 = new Checkbox("Hi",true);
		if (propertiesPanel.stateChoice.getSelectedIndex() == 0)
			str = "true";
		writer.addConstructor(new StringBuffer("Checkbox ").append(getName()).append(" = new Checkbox(\"").append(JavaSourceWriter.escapeLiteral(propertiesPanel.labelField.getText2()))
				.append("\",").append(str).append(");").toString());
		visual.generateCode(writer);
		events.generateCode(writer);
	}

	public Class getClazz() {
		// Reports java.awt.Checkbox rather than this editor subclass.
		return getClass().getSuperclass();
	}

	public Object getPart() {
		return this;
	}

}
