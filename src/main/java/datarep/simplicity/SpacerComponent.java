/*
 * Provides an empty fixed-size form part used for spacing, whose name, width and height are edited
 * in SpacerProperties. writeTo and readFrom persist those values, resetProperties applies the
 * stored size, and generateCode emits a Spacer construction with the same width and height.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.FixedSizeComponent;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SpacerComponent extends FixedSizeComponent implements SimplePart {
	public TabPane properties;
	public VisualPanel visual;
	public EventListenerPanel events;
	public SpacerProperties editor;
	public Form form;
	private int pos;

	public SpacerComponent(Form f, int n) {
		// Starts at 10 by 10, which matches the initial text of the size fields.
		super(10, 10);
		properties = new TabPane();
		visual = new VisualPanel(this);
		editor = new SpacerProperties(this);
		form = f;
		events = new EventListenerPanel(this, f);
		// No text is set, because the spacer shows nothing; the name lives only in the editor.
		String nn = new StringBuffer().append("spacer").append(n).toString();
		editor.nameField.setText2(nn);
		properties.add("Spacer", editor);
		properties.add("Visual", visual);
		properties.add("Listeners", events);
	}

	/**
	 * Width and height are saved as ints from getInt but read back into the text fields, so
	 * resetProperties has to run to resize the component.
	 */
	public void writeTo(ObjectOutputStream io) throws Exception {
		io.writeInt(1);
		io.writeInt(pos);
		io.writeObject(editor.nameField.getText2());
		io.writeInt(editor.widthField.getInt());
		io.writeInt(editor.heightField.getInt());
		visual.writeProperties(io);
		events.writeState(io);
	}

	public void readFrom(ObjectInputStream io) throws Exception {
		io.readInt();
		pos = io.readInt();
		editor.nameField.setText2((String) io.readObject());
		editor.widthField.setText2(String.valueOf(io.readInt()));
		editor.heightField.setText2(String.valueOf(io.readInt()));
		visual.readProperties(io);
		events.readState(io);
	}

	public void resetProperties() {
		setFixedSize(editor.widthField.getInt(), editor.heightField.getInt());
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int p) {
		pos = p;
	}

	public String getName() {
		return editor.nameField.getText2();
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
		} catch (Exception ex) {
		}
	}

	public synchronized void setCursor(Cursor c) {
		if (c == null)
			c = getParent().getCursor();
		super.setCursor(c);
	}

	/**
	 * The width and height text is pasted into the constructor call as is; no setter calls are
	 * emitted for the spacer itself.
	 */
	public void generateCode(JavaSourceWriter w) {
		w.addImport("datarep.common.*");
		w.addConstructor("Spacer " + getName() + " = new Spacer("
				+ editor.widthField.getText2() + ","
				+ editor.heightField.getText2() + ");");
		visual.generateCode(w);
		events.generateCode(w);
	}

	/**
	 * Returns FixedSizeComponent.class, the superclass.
	 */
	public Class getClazz() {
		return getClass().getSuperclass();
	}

	public Object getPart() {
		return this;
	}
}
