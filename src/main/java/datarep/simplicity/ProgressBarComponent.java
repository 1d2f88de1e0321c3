/*
 * Puts a JProgressBar on a Form along with a tabbed editor for it. The constructor builds three
 * tabs: a ProgressBarProperties tab, a visual tab and a listener tab. The editor widgets hold the
 * part's state. writeTo and readFrom stream them in one fixed order, resetProperties copies them
 * onto the bar, and generateCode turns them into Java statements for a JavaSourceWriter. Edits
 * typed into the editor reach the bar straight away through the listeners that
 * ProgressBarProperties registers.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JProgressBar;

public class ProgressBarComponent extends JProgressBar implements SimplePart {
	public TabPane properties;
	public VisualPanel visual;
	public ProgressBarProperties propertyEditor;
	public EventListenerPanel events;
	public Form form;
	/**
	 * Position value, read and written only through getPos, setPos and the two stream methods.
	 */
	private int pos;

	public ProgressBarComponent(Form form, int counter) {
		super();

		properties = new TabPane();
		visual = new SwingVisualPanel(this);
		propertyEditor = new ProgressBarProperties(this);
		this.form = form;
		events = new EventListenerPanel(this, form);
		// The counter gives each new bar its own default name; a counter of 3 gives jProgressBar3.
		propertyEditor.nameField.setText("jProgressBar" + counter);
		properties.add("JProgressBar", propertyEditor);
		properties.add("Visual", visual);
		properties.add("Listeners", events);
	}

	public void writeTo(ObjectOutputStream out) throws Exception {
		// A leading int 1 that readFrom reads and discards. Every later value must be read back in
		// exactly this order, with the visual and listener panels last.
		out.writeInt(1);
		out.writeInt(pos);
		out.writeObject(propertyEditor.nameField.getText());
		out.writeInt(propertyEditor.minimumField.getInt());
		out.writeInt(propertyEditor.maximumField.getInt());
		out.writeInt(propertyEditor.valueField.getInt());
		out.writeInt(propertyEditor.orientation.getSelectedIndex());
		out.writeBoolean(propertyEditor.paintString.getState());
		out.writeBoolean(propertyEditor.paintBorder.getState());
		out.writeObject(propertyEditor.customString.getText());
		visual.writeProperties(out);
		events.writeState(out);
	}

	public void readFrom(ObjectInputStream in) throws Exception {
		in.readInt();
		pos = in.readInt();
		propertyEditor.nameField.setText((String) in.readObject());
		// Numbers come back as text in the editor fields; the bar itself is not touched until
		// resetProperties runs.
		propertyEditor.minimumField.setText(String.valueOf(in.readInt()));
		propertyEditor.maximumField.setText(String.valueOf(in.readInt()));
		propertyEditor.valueField.setText(String.valueOf(in.readInt()));
		propertyEditor.orientation.select(in.readInt());
		propertyEditor.paintString.setState(in.readBoolean());
		propertyEditor.paintBorder.setState(in.readBoolean());
		propertyEditor.customString.setText((String) in.readObject());
		visual.readProperties(in);
		events.readState(in);
	}

	public void resetProperties() {
		// Any item other than "Vertical" gives a horizontal bar. Minimum and maximum are set
		// before the value, so the value is placed within the new range.
		if (propertyEditor.orientation.getSelectedItem().equals("Vertical")) {
			setOrientation(JProgressBar.VERTICAL);
		}
		else setOrientation(JProgressBar.HORIZONTAL);
		setMinimum(propertyEditor.minimumField.getInt());
		setMaximum(propertyEditor.maximumField.getInt());
		setValue(propertyEditor.valueField.getInt());
		setBorderPainted(propertyEditor.paintBorder.getState());
		setStringPainted(propertyEditor.paintString.getState());
		setString(propertyEditor.customString.getText());
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	/**
	 * Returns the text of the editor's name field, so generated code uses the name the user typed.
	 */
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
	 * Invalidates the bar and repacks its window so a size change shows; any exception is
	 * discarded.
	 */
	public void pack() {
		try {
			invalidate();
			AppUtils.getWindow(this).pack();
		} catch (Exception e) {
		}
	}

	public synchronized void setCursor(Cursor cursor) {
		// A null cursor is replaced by the parent's cursor, so the bar shows the same cursor as
		// its container.
		if (cursor == null) cursor = getParent().getCursor();
		super.setCursor(cursor);
	}

	public void generateCode(JavaSourceWriter jsw) {
		jsw.addImport("javax.swing.*");
		jsw.addImport("javax.swing.event.*");
		// With name jProgressBar3, "Horizontal", minimum 0 and maximum 100 this writes
		// "JProgressBar jProgressBar3 = new JProgressBar(JProgressBar.HORIZONTAL,0,100);". The
		// uppercased choice text must match a JProgressBar constant.
		jsw.addConstructor("JProgressBar " + getName() + " = new JProgressBar(JProgressBar."
			+ propertyEditor.orientation.getSelectedItem().toUpperCase() + ","
			+ propertyEditor.minimumField.getInt() + ","
			+ propertyEditor.maximumField.getInt() + ");");
		// The value is emitted only when its field has text, and the custom string only when it is
		// non-empty and escaped. String painting is emitted only when on and border painting only
		// when off, matching the Swing defaults.
		if (!propertyEditor.valueField.getText().equals(""))
			jsw.addMethod(getName() + ".setValue(" + propertyEditor.valueField.getInt() + ");");
		if (!propertyEditor.customString.getText().equals("")) 
			jsw.addMethod(getName() + ".setString(\"" + JavaSourceWriter.escapeLiteral(propertyEditor.customString.getText()) + "\");" );
		if (propertyEditor.paintString.getState())
			jsw.addMethod(getName()+".setStringPainted(true);");
		if (!propertyEditor.paintBorder.getState())
			jsw.addMethod(getName() + ".setBorderPainted(false);");
		visual.generateCode(jsw);
		events.generateCode(jsw);
	}

	public Class getClazz() {
		// For an instance of this class this is JProgressBar.class, the type the generated code
		// declares.
		return this.getClass().getSuperclass();
	}

	public Object getPart() {
		return this;
	}
}
