/*
 * Wraps an AWT Label as a form part with its own property tabs, stream persistence and Java source
 * generation. The LabelProperties tab holds the name, text and alignment. resetProperties copies
 * these onto the live label, while writeTo and readFrom save and restore them along with the
 * visual and listener panels. generateCode writes a declaration from the same values.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.awt.Label;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** A simple label, an extension of the AWT Label component */
public class LabelComponent extends Label implements SimplePart {

	public TabPane properties = new TabPane();
	public VisualPanel visual = new VisualPanel(this);
	public LabelProperties propertiesPanel = new LabelProperties(this);
	public EventListenerPanel events;
	public Form form;
	private int pos;

	public LabelComponent(Form form, int count) {
		this.form = form;
		// Built here because it needs the form; the field initializers, including the panels that
		// take this, have already run.
		events = new EventListenerPanel(this, form);
		{
			String str = new StringBuffer("label").append(count).toString();
			setText(str);
			setAlignment(LEFT);
			propertiesPanel.nameField.setText2(str);
			propertiesPanel.labelField.setText2(str);
		}
		properties.addTab("Label", propertiesPanel);
		properties.addTab("Visual", visual);
		properties.addTab("Listeners", events);
	}

	public void writeTo(ObjectOutputStream out) throws Exception {
		// readFrom reads these in the same order; the leading version is written as 1 and ignored
		// on read.
		out.writeInt(1); /* version */
		out.writeInt(pos);
		out.writeObject(propertiesPanel.nameField.getText2());
		out.writeObject(propertiesPanel.labelField.getText2());
		out.writeInt(propertiesPanel.alignmentChoice.getSelectedIndex());
		visual.writeProperties(out);
		events.writeState(out);
	}

	public void readFrom(ObjectInputStream in) throws Exception {
		in.readInt(); /* version */
		pos = in.readInt();
		propertiesPanel.nameField.setText2((String) in.readObject());
		propertiesPanel.labelField.setText2((String) in.readObject());
		propertiesPanel.alignmentChoice.select(in.readInt());
		visual.readProperties(in);
		events.readState(in);
	}

	public void resetProperties() {
		setText(propertiesPanel.labelField.getText2());
		// Index 0 is Left, 1 Right and 2 Center, the order the properties tab appends them; any
		// other index leaves the alignment unchanged.
		switch (propertiesPanel.alignmentChoice.getSelectedIndex()) {
		case 0:
			setAlignment(LEFT);
			break;
		case 1:
			setAlignment(RIGHT);
			break;
		case 2:
			setAlignment(CENTER);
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
			// Invalidating first makes the pack see the new preferred size; a failure to find or
			// pack the window is silently ignored.
			invalidate();
			AppUtils.getWindow(this).pack();
		} catch (Exception e) {
		}
	}

	public synchronized void setCursor(Cursor cursor) {
		// A null cursor means inherit: the parent's current cursor is used instead.
		if (cursor == null)
			cursor = getParent().getCursor();
		super.setCursor(cursor);
	}

	public void generateCode(JavaSourceWriter writer) {
		String str = "Label.LEFT";
		switch (propertiesPanel.alignmentChoice.getSelectedIndex()) {
		case 0:
			str = "Label.LEFT";
			break;
		case 1:
			str = "Label.RIGHT";
			break;
		case 2:
			str = "Label.CENTER";
			break;
		}
		// For example, name label2, text Total and Center give Label label2 = new
		// Label("Total",Label.CENTER); the text is escaped before it is quoted.
		writer.addConstructor(new StringBuffer("Label ").append(getName()).append(" = new Label(\"").append(JavaSourceWriter.escapeLiteral(propertiesPanel.labelField.getText2()))
				.append("\",").append(str).append(");").toString());
		visual.generateCode(writer);
		events.generateCode(writer);
	}

	public Class getClazz() {
		// Reports java.awt.Label rather than this subclass.
		return getClass().getSuperclass();
	}

	public Object getPart() {
		return this;
	}

}
