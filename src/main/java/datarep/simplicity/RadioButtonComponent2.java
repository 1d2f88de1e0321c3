/*
 * Wraps a JRadioButton as an editable form part. It has the same three-tab property sheet, stream
 * persistence of editor values, resetProperties and generateCode as the label part. It also tracks
 * membership in one of the form's named button groups through the group field. updateGroup keeps
 * that field in step with the editor's group choice, and both the constructor and resetProperties
 * call it. readFrom only records which group was saved; the button actually joins the group when
 * updateGroup next runs.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JRadioButton;

public class RadioButtonComponent2 extends JRadioButton implements SimplePart,
		Toggleable {
	public TabPane properties;
	public VisualPanel visual;
	public EventListenerPanel events;
	public RadioButtonProperties editor;
	public Form form;
	private int pos;
	/**
	 * Current button group, or null for none. In editor.groupChoice, index 0 is none and index i
	 * stands for form.buttonGroups[i - 1].
	 */
	public NamedButtonGroup group;

	public RadioButtonComponent2(Form f, int n) {
		properties = new TabPane();
		visual = new SwingVisualPanel(this);
		editor = new RadioButtonProperties(this);
		form = f;
		events = new EventListenerPanel(this, f);
		String nn = new StringBuffer().append("jRadioButton").append(n)
				.toString();
		setText(nn);
		editor.objectName.setText2(nn);
		editor.buttonText.setText2(nn);
		properties.add("JRadioButton", editor);
		properties.add("Visual", visual);
		properties.add("Listeners", events);
		// Builds the group list from the form's groups. group is still null here, so selecting it
		// by name throws, and the exception is caught.
		updateGroup();
	}

	/**
	 * Layout is a leading 1, then the position, then the fields in an order that readFrom must
	 * mirror. The group is saved as its choice index, so 0 means none, and a positive value
	 * depends on the form's group order when the file is loaded.
	 */
	public void writeTo(ObjectOutputStream io) throws Exception {
		io.writeInt(1);
		io.writeInt(pos);
		io.writeObject(editor.objectName.getText2());
		io.writeObject(editor.buttonText.getText2());
		io.writeInt(editor.alignment.getSelectedIndex());
		io.writeInt(editor.textPosition.getSelectedIndex());
		io.writeObject(editor.mnemonic.getText2());
		io.writeBoolean(editor.selected.getState());
		io.writeInt(editor.groupChoice.getSelectedIndex());
		editor.icon.writeTo(io);
		editor.disabledIcon.writeTo(io);
		editor.disabledSelectedIcon.writeTo(io);
		editor.pressedIcon.writeTo(io);
		editor.rolloverIcon.writeTo(io);
		editor.rolloverSelectedIcon.writeTo(io);
		editor.selectedIcon.writeTo(io);
		visual.writeProperties(io);
		events.writeState(io);
	}

	public void readFrom(ObjectInputStream io) throws Exception {
		io.readInt();
		pos = io.readInt();
		editor.objectName.setText2((String) io.readObject());
		editor.buttonText.setText2((String) io.readObject());
		editor.alignment.select(io.readInt());
		editor.textPosition.select(io.readInt());
		editor.mnemonic.setText2((String) io.readObject());
		editor.selected.setState(io.readBoolean());
		// A saved index gg above 0 maps to form.buttonGroups[gg - 1], so 2 gives the second group.
		// An index of 0 leaves group unchanged, and the button is not added to the group here.
		int gg = io.readInt();
		if (gg > 0)
			group = form.buttonGroups[gg - 1];
		editor.icon.readFrom(io);
		editor.disabledIcon.readFrom(io);
		editor.disabledSelectedIcon.readFrom(io);
		editor.pressedIcon.readFrom(io);
		editor.rolloverIcon.readFrom(io);
		editor.rolloverSelectedIcon.readFrom(io);
		editor.selectedIcon.readFrom(io);
		visual.readProperties(io);
		events.readState(io);
	}

	/**
	 * Applies editor values to the live button; updateGroup runs before setSelected, so the
	 * selection is set after group membership is in place.
	 */
	public void resetProperties() {
		setText(editor.buttonText.getText2());
		editor.updateAlignment();
		editor.updateTextPosition();
		setMnemonic(editor.mnemonic.getChar());
		updateGroup();
		setSelected(editor.selected.getState());
		setIcon(editor.icon.getIcon());
		setDisabledIcon(editor.disabledIcon.getIcon());
		setDisabledSelectedIcon(editor.disabledSelectedIcon.getIcon());
		setPressedIcon(editor.pressedIcon.getIcon());
		setRolloverIcon(editor.rolloverIcon.getIcon());
		setRolloverSelectedIcon(editor.rolloverSelectedIcon.getIcon());
		setSelectedIcon(editor.selectedIcon.getIcon());
	}

	/**
	 * Rebuilds the group list and reselects the current group by name. It then moves the button
	 * from its old group into the group at the selected index. Each step sits in its own try, so a
	 * null group or a failed selection does not stop the steps after it.
	 */
	public void updateGroup() {
		editor.groupChoice.removeAllItems();
		editor.groupChoice.appendItem("none");
		for (int i = 0; i < form.buttonGroups.length; i++) {
			editor.groupChoice.appendItem(form.buttonGroupNames[i]);
		}
		try {
			editor.groupChoice.selectItem(group.name);
		} catch (Exception ex) {
		}
		// entry 0 is "none", so group indexes are shifted by one
		try {
			if (group != null) group.remove(this);
			// Selecting none gives index -1; the resulting exception lands in the catch, which
			// sets group to null.
			group = form.buttonGroups[editor.groupChoice.getSelectedIndex() - 1];
			group.add(this);
		} catch (Exception ex) {
			group = null;
		}
		try {
			// Lays out the editor again after its list has changed; this is skipped silently if
			// the choice has no parent yet.
			editor.groupChoice.getParent().invalidate();
			editor.validate();
		} catch (Exception ex) {
		}
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int p) {
		pos = p;
	}

	public String getName() {
		return editor.objectName.getText2();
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
	 * Follows the label's generator: a setter only for non-default values, with the alignment and
	 * text-position indexes read as a row-major 3 by 3 grid (row = index / 3, column = index % 3).
	 */
	public void generateCode(JavaSourceWriter w) {
		w.addImport("javax.swing.*");
		w.addImport("javax.swing.event.*");
		w.addConstructor("JRadioButton " + getName()
				+ " = new JRadioButton();");
		if (!editor.buttonText.getText2().equals(""))
			w.addMethod(getName() + ".setText(\""
					+ JavaSourceWriter.escapeLiteral(editor.buttonText.getText2()) + "\");");
		switch (editor.alignment.getSelectedIndex()) {
		case 0:
		case 1:
		case 2:
			w.addMethod(getName()
					+ ".setVerticalAlignment(JRadioButton.TOP);");
			break;
		case 6:
		case 7:
		case 8:
			w.addMethod(getName()
					+ ".setVerticalAlignment(JRadioButton.BOTTOM);");
			break;
		}
		switch (editor.alignment.getSelectedIndex()) {
		case 2:
		case 5:
		case 8:
			w.addMethod(getName()
					+ ".setHorizontalAlignment(JRadioButton.RIGHT);");
			break;
		case 1:
		case 4:
		case 7:
			w.addMethod(getName()
					+ ".setHorizontalAlignment(JRadioButton.CENTER);");
			break;
		}
		switch (editor.textPosition.getSelectedIndex()) {
		case 0:
		case 1:
		case 2:
			w.addMethod(getName()
					+ ".setVerticalTextPosition(JRadioButton.TOP);");
			break;
		case 6:
		case 7:
		case 8:
			w.addMethod(getName()
					+ ".setVerticalTextPosition(JRadioButton.BOTTOM);");
			break;
		}
		switch (editor.textPosition.getSelectedIndex()) {
		case 0:
		case 3:
		case 6:
			w.addMethod(getName()
					+ ".setHorizontalTextPosition(JRadioButton.LEFT);");
			break;
		case 1:
		case 4:
		case 7:
			w.addMethod(getName()
					+ ".setHorizontalTextPosition(JRadioButton.CENTER);");
			break;
		}
		if (!editor.mnemonic.getText2().equals(""))
			w.addMethod(getName() + ".setMnemonic('"
					+ editor.mnemonic.getText2() + "');");
		// Only true is emitted, because a new JRadioButton starts out unselected.
		if (editor.selected.getState())
			w.addMethod(getName() + ".setSelected(true);");
		if (editor.icon.hasImage())
			w.addMethod(getName() + ".setIcon("
					+ editor.icon.getIconCode() + ");");
		if (editor.disabledIcon.hasImage())
			w.addMethod(getName() + ".setDisabledIcon("
					+ editor.disabledIcon.getIconCode() + ");");
		if (editor.disabledSelectedIcon.hasImage())
			w.addMethod(getName() + ".setDisabledSelectedIcon("
					+ editor.disabledSelectedIcon.getIconCode() + ");");
		if (editor.pressedIcon.hasImage())
			w.addMethod(getName() + ".setPressedIcon("
					+ editor.pressedIcon.getIconCode() + ");");
		if (editor.rolloverIcon.hasImage())
			w.addMethod(getName() + ".setRolloverIcon("
					+ editor.rolloverIcon.getIconCode() + ");");
		if (editor.rolloverSelectedIcon.hasImage())
			w.addMethod(getName() + ".setRolloverSelectedIcon("
					+ editor.rolloverSelectedIcon.getIconCode() + ");");
		if (editor.selectedIcon.hasImage())
			w.addMethod(getName() + ".setSelectedIcon("
					+ editor.selectedIcon.getIconCode() + ");");
		// The group is declared by name through addButtonGroup and the button is added to it, so
		// all buttons in one group use the same generated variable.
		if (group != null) {
			w.addButtonGroup(group.name);
			w.addMethod(group.name + ".add(" + getName() + ");");
		}
		visual.generateCode(w);
		events.generateCode(w);
	}

	/**
	 * Returns JRadioButton.class, not the wrapper class.
	 */
	public Class getClazz() {
		return getClass().getSuperclass();
	}

	public Object getPart() {
		return this;
	}
}
