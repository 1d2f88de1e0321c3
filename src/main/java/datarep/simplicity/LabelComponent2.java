/*
 * Wraps a JLabel as an editable form part. The constructor builds a three-tab property sheet
 * (label editor, visual panel, listener panel) and names the part jLabelN. writeTo and readFrom
 * stream the editor's values, resetProperties copies those values onto the live label, and
 * generateCode emits Java source that rebuilds it. The name, text and other settings live in the
 * editor's fields, and getName reads the name from there. readFrom fills only the editor, so
 * resetProperties has to run afterwards for the visible label to match.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Component;
import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JLabel;

public class LabelComponent2 extends JLabel implements SimplePart {
	public TabPane properties;
	public VisualPanel visual;
	public EventListenerPanel events;
	public LabelPropertiesDialog editor;
	public Form form;
	/**
	 * Position of the part, read and written through getPos and setPos and saved as the second int
	 * in the stream.
	 */
	private int pos;
	public ReferenceComboModel labelTarget;

	public LabelComponent2(Form f, int n) {
		properties = new TabPane();
		visual = new SwingVisualPanel(this);
		editor = new LabelPropertiesDialog(this);
		form = f;
		events = new EventListenerPanel(this, f);
		// The model is kept in labelTarget so that resetProperties and generateCode can read the
		// chosen target component.
		editor.labeledPartCombo.setModel(labelTarget = new ReferenceComboModel(
				f, true));
		// With n = 3 this gives jLabel3, which seeds the visible text, the name field and the text
		// field.
		String nn = new StringBuffer().append("jLabel").append(n).toString();
		setText(nn);
		editor.nameField.setText2(nn);
		editor.labelTextField.setText2(nn);
		properties.add("JLabel", editor);
		properties.add("Visual", visual);
		properties.add("Listeners", events);
	}

	/**
	 * Writes a leading 1, then the position, then each editor value in a fixed order. readFrom
	 * reads exactly this sequence, so any field added here must be added at the same place there.
	 */
	public void writeTo(ObjectOutputStream io) throws Exception {
		io.writeInt(1);
		io.writeInt(pos);
		io.writeObject(editor.nameField.getText2());
		io.writeObject(editor.labelTextField.getText2());
		io.writeInt(editor.alignmentChoice.getSelectedIndex());
		io.writeInt(editor.textIconPositionChoice.getSelectedIndex());
		io.writeObject(editor.mnemonicField.getText2());
		io.writeObject(editor.iconGapField.getText2());
		io.writeObject(labelTarget.getSelectedItem());
		editor.iconField.writeTo(io);
		editor.disabledIconField.writeTo(io);
		visual.writeProperties(io);
		events.writeState(io);
	}

	public void readFrom(ObjectInputStream io) throws Exception {
		// The leading int is read and discarded; only its place in the stream matters.
		io.readInt();
		pos = io.readInt();
		editor.nameField.setText2((String) io.readObject());
		editor.labelTextField.setText2((String) io.readObject());
		editor.alignmentChoice.select(io.readInt());
		editor.textIconPositionChoice.select(io.readInt());
		editor.mnemonicField.setText2((String) io.readObject());
		editor.iconGapField.setText2((String) io.readObject());
		// The target was written as the combo's selected item and is restored by name through
		// selectByName.
		labelTarget.selectByName((String) io.readObject());
		editor.iconField.readFrom(io);
		editor.disabledIconField.readFrom(io);
		visual.readProperties(io);
		events.readState(io);
	}

	/**
	 * Copies every editor value onto the live label; alignment and text position go through the
	 * editor's own apply methods.
	 */
	public void resetProperties() {
		setText(editor.labelTextField.getText2());
		editor.applyAlignment();
		editor.applyTextPosition();
		setDisplayedMnemonic(editor.mnemonicField.getChar());
		// An empty gap field falls back to 4, the usual JLabel gap, so a blank field still yields
		// a valid gap.
		if (editor.iconGapField.getText2().equals(""))
			setIconTextGap(4);
		else
			setIconTextGap(editor.iconGapField.getInt());
		setLabelFor((Component) labelTarget.getSelectedComponent());
		setIcon(editor.iconField.getIcon());
		setDisabledIcon(editor.disabledIconField.getIcon());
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

	/**
	 * Invalidates the label and re-packs its window so the window can resize to new text or icons;
	 * any failure, such as the label having no window yet, is swallowed.
	 */
	public void pack() {
		try {
			invalidate();
			AppUtils.getWindow(this).pack();
		} catch (Exception ex) {
		}
	}

	/**
	 * A null cursor is replaced by the parent's cursor, so passing null needs the label to have a
	 * parent.
	 */
	public synchronized void setCursor(Cursor c) {
		if (c == null)
			c = getParent().getCursor();
		super.setCursor(c);
	}

	/**
	 * Emits the declaration, then a setter only for values that differ from a plain new JLabel();
	 * empty fields produce no line.
	 */
	public void generateCode(JavaSourceWriter w) {
		w.addImport("javax.swing.*");
		w.addImport("javax.swing.event.*");
		w.addConstructor("JLabel " + getName() + " = new JLabel();");
		if (!editor.labelTextField.getText2().equals(""))
			w.addMethod(getName() + ".setText(\""
					+ escapeJava(editor.labelTextField.getText2()) + "\");");
		// Alignment indexes form a row-major 3 by 3 grid: index / 3 is the row (top, center,
		// bottom) and index % 3 is the column. Index 5, for example, emits no vertical call and a
		// RIGHT horizontal call; the middle row and left column keep JLabel's defaults.
		switch (editor.alignmentChoice.getSelectedIndex()) {
		case 0:
		case 1:
		case 2:
			w.addMethod(getName() + ".setVerticalAlignment(JLabel.TOP);");
			break;
		case 6:
		case 7:
		case 8:
			w.addMethod(getName() + ".setVerticalAlignment(JLabel.BOTTOM);");
			break;
		}
		switch (editor.alignmentChoice.getSelectedIndex()) {
		case 2:
		case 5:
		case 8:
			w.addMethod(getName() + ".setHorizontalAlignment(JLabel.RIGHT);");
			break;
		case 1:
		case 4:
		case 7:
			w.addMethod(getName() + ".setHorizontalAlignment(JLabel.CENTER);");
			break;
		}
		// Same grid for text position, but the horizontal switch emits LEFT and CENTER and leaves
		// the right column (2, 5, 8) to JLabel's default.
		switch (editor.textIconPositionChoice.getSelectedIndex()) {
		case 0:
		case 1:
		case 2:
			w.addMethod(getName() + ".setVerticalTextPosition(JLabel.TOP);");
			break;
		case 6:
		case 7:
		case 8:
			w.addMethod(getName()
					+ ".setVerticalTextPosition(JLabel.BOTTOM);");
			break;
		}
		switch (editor.textIconPositionChoice.getSelectedIndex()) {
		case 0:
		case 3:
		case 6:
			w.addMethod(getName() + ".setHorizontalTextPosition(JLabel.LEFT);");
			break;
		case 1:
		case 4:
		case 7:
			w.addMethod(getName()
					+ ".setHorizontalTextPosition(JLabel.CENTER);");
			break;
		}
		if (!editor.mnemonicField.getText2().equals(""))
			w.addMethod(getName() + ".setDisplayedMnemonic('"
					+ editor.mnemonicField.getText2() + "');");
		if (editor.iconField.hasImage())
			w.addMethod(getName() + ".setIcon("
					+ editor.iconField.getIconCode() + ");");
		if (editor.disabledIconField.hasImage())
			w.addMethod(getName() + ".setDisabledIcon("
					+ editor.disabledIconField.getIconCode() + ");");
		if (!editor.iconGapField.getText2().equals(""))
			w.addMethod(getName() + ".setIconTextGap("
					+ editor.iconGapField.getText2() + ");");
		// The generated call names the target by its getName value.
		if (labelTarget.getSelectedComponent() != null)
			w.addMethod(getName() + ".setLabelFor("
					+ labelTarget.getSelectedComponent().getName() + ");");
		visual.generateCode(w);
		events.generateCode(w);
	}

	/**
	 * Escapes backslash, double quote, newline and carriage return so the text can sit inside a
	 * Java string literal; an input of a"b becomes a\"b, and every other character is copied
	 * unchanged.
	 */
	private static String escapeJava(String s) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\':
				b.append("\\\\");
				break;
			case '"':
				b.append("\\\"");
				break;
			case '\n':
				b.append("\\n");
				break;
			case '\r':
				b.append("\\r");
				break;
			default:
				b.append(c);
			}
		}
		return b.toString();
	}

	/**
	 * Returns JLabel.class, the superclass, instead of this wrapper class.
	 */
	public Class getClazz() {
		return getClass().getSuperclass();
	}

	public Object getPart() {
		return this;
	}
}
