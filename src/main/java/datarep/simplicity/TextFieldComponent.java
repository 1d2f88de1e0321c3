/*
 * Puts a JTextField on a Form with a three-tab editor: text field settings, visual settings and
 * listeners. The editor holds the text, editable flag, column count, alignment index and four
 * colour choices. writeTo and readFrom stream these in one fixed order. resetProperties applies
 * them to the field, and generateCode writes a JTextField constructor plus calls only for settings
 * that differ from the defaults.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JTextField;

public class TextFieldComponent extends JTextField implements SimplePart {
	public TabPane properties;
	public VisualPanel visual;
	public TextFieldProperties propertyEditor;
	public EventListenerPanel events;
	public Form form;
	/**
	 * Position value, read and written only through getPos, setPos and the stream methods.
	 */
	private int pos;

	public TextFieldComponent(Form form, int counter) {
		super();

		properties = new TabPane();
		visual = new SwingVisualPanel(this);
		propertyEditor = new TextFieldProperties(this);
		this.form = form;
		this.events = new EventListenerPanel(this, form);
		// With a counter of 2, the shown text, the name field and the editor's text field all
		// start as jTextField2.
		String n = "jTextField" + counter;
		setText(n);
		propertyEditor.nameField.setText(n);
		propertyEditor.textField.setText(n);
		properties.add("JTextField", propertyEditor);
		properties.add("Visual", visual);
		properties.add("Listeners", events);
	}

	public void writeTo(ObjectOutputStream out) throws Exception {
		// A leading int 1, discarded by readFrom; the name, text, flag, columns and alignment
		// follow in the order readFrom expects.
		out.writeInt(1);
		out.writeInt(pos);
		out.writeObject(propertyEditor.nameField.getText());
		out.writeObject(propertyEditor.textField.getText());
		out.writeBoolean(propertyEditor.editableBox.getState());
		out.writeInt(propertyEditor.columnsField.getInt());
		out.writeInt(propertyEditor.alignmentChoice.getSelectedIndex());
		// Colours are stored as ColorChoice indexes and restored through select.
		out.writeInt(propertyEditor.caretColorField.getSelectedIndex());
		out.writeInt(propertyEditor.disabledTextColorField.getSelectedIndex());
		out.writeInt(propertyEditor.selectionColorField.getSelectedIndex());
		out.writeInt(propertyEditor.selectedTextColorField.getSelectedIndex());
		visual.writeProperties(out);
		events.writeState(out);
	}

	public void readFrom(ObjectInputStream in) throws Exception {
		in.readInt();
		pos = in.readInt();
		propertyEditor.nameField.setText((String) in.readObject());
		propertyEditor.textField.setText((String) in.readObject());
		propertyEditor.editableBox.setState(in.readBoolean());
		// Restored values go only into the editor widgets; resetProperties is what applies them to
		// the field.
		propertyEditor.columnsField.setText(String.valueOf(in.readInt()));
		propertyEditor.alignmentChoice.select(in.readInt());
		propertyEditor.caretColorField.select(in.readInt());
		propertyEditor.disabledTextColorField.select(in.readInt());
		propertyEditor.selectionColorField.select(in.readInt());
		propertyEditor.selectedTextColorField.select(in.readInt());
		visual.readProperties(in);
		events.readState(in);
	}

	public void resetProperties() {
		// Text, columns and editable flag are applied before alignment and colours.
		setText(propertyEditor.textField.getText());
		setColumns(propertyEditor.columnsField.getInt());
		setEditable(propertyEditor.editableBox.getState());
		// Index 0 maps to LEFT, 1 to RIGHT and 2 to CENTER; any other index leaves the alignment
		// unchanged.
		switch (propertyEditor.alignmentChoice.getSelectedIndex()) {
			case 0: setHorizontalAlignment(LEFT); break;
			case 1: setHorizontalAlignment(RIGHT); break;
			case 2: setHorizontalAlignment(CENTER);
		}
		// Each colour comes from its ColorChoice's getColor and is applied directly.
		setCaretColor(propertyEditor.caretColorField.getColor());
		setDisabledTextColor(propertyEditor.disabledTextColorField.getColor());
		setSelectionColor(propertyEditor.selectionColorField.getColor());
		setSelectedTextColor(propertyEditor.selectedTextColorField.getColor());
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
		// The text is placed between quotes with backslashes and quotes escaped, followed by the
		// column count, to match JTextField(String, int).
		jsw.addConstructor("JTextField " + getName() + " = new JTextField(\"" + JavaSourceWriter.escapeLiteral(propertyEditor.textField.getText())
			+ "\"," + propertyEditor.columnsField.getInt() + ");");

		// Only a non-editable field produces a call, since editable is the Swing default.
		if (!propertyEditor.editableBox.getState())
			jsw.addMethod(getName() + ".setEditable(false);");
		// Index 0 emits nothing. Any later index appends the uppercased item text to
		// "JTextField.", so that text must name a JTextField constant.
		if (propertyEditor.alignmentChoice.getSelectedIndex() > 0)
			jsw.addMethod(getName() + ".setHorizontalAlignment(JTextField."
				+ propertyEditor.alignmentChoice.getSelectedItem().toUpperCase() + ");");

		// Each colour call is emitted only when its ColorChoice is not at its default. The
		// ColorChoice's getName supplies the expression placed in the call.
		if (!propertyEditor.caretColorField.isDefault())
			jsw.addMethod(getName() + ".setCaretColor(" + propertyEditor.caretColorField.getName() + ");");
		if (!propertyEditor.disabledTextColorField.isDefault())
			jsw.addMethod(getName() + ".setDisabledTextColor(" + propertyEditor.disabledTextColorField.getName() + ");");
		if (!propertyEditor.selectionColorField.isDefault())
			jsw.addMethod(getName() + ".setSelectionColor(" + propertyEditor.selectionColorField.getName() + ");");
		if (!propertyEditor.selectedTextColorField.isDefault())
			jsw.addMethod(getName() + ".setSelectedTextColor(" + propertyEditor.selectedTextColorField.getName() + ");");

		// Visual and listener code are written after the field's own calls.
		visual.generateCode(jsw);
		events.generateCode(jsw);
	}

	public Class getClazz() {
		// For an instance of this class this is JTextField.class, the type the generated code
		// declares.
		return this.getClass().getSuperclass();
	}

	public Object getPart() {
		return this;
	}
}
