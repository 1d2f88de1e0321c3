/*
 * Wraps an AWT Checkbox as a radio-button form part that belongs to one of the form's checkbox
 * groups, with property tabs, stream persistence and Java source generation. The group is kept by
 * name in groupName. It is turned into a CheckboxGroup through the group choice's index, which
 * rebuildGroupChoice keeps in step with form.groupNames. For that index to pick the right group,
 * form.checkboxGroups must run parallel to form.groupNames.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Checkbox;
import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** An enhanced Checkbox component, used as a radio button */
public class RadioButtonComponent extends Checkbox implements SimplePart {

	public TabPane properties = new TabPane();
	public VisualPanel visual = new VisualPanel(this);
	public RadioButtonEditor radioButton = new RadioButtonEditor(this);
	public EventListenerPanel events;
	public Form form;
	private int pos;
	/**
	 * Name of the chosen group; it stays empty until rebuildGroupChoice sets it from the
	 * selection.
	 */
	String groupName = "";

	public RadioButtonComponent(Form form, int count) {
		this.form = form;
		events = new EventListenerPanel(this, form);
		String str = new StringBuffer("radio").append(count).toString();
		setLabel(str);
		setState(false);
		// Starts in the form's first group until rebuildGroupChoice, at the end of this
		// constructor, applies the selected group.
		setCheckboxGroup(form.checkboxGroups[0]);
		radioButton.nameField.setText2(str);
		radioButton.labelField.setText2(str);
		properties.addTab("Radio Button", radioButton);
		properties.addTab("Visual", visual);
		properties.addTab("Listeners", events);
		rebuildGroupChoice();
	}

	public void writeTo(ObjectOutputStream stream) throws Exception {
		stream.writeInt(1); /* version */
		stream.writeInt(pos);
		stream.writeObject(radioButton.nameField.getText2());
		stream.writeObject(radioButton.labelField.getText2());
		stream.writeInt(radioButton.stateChoice.getSelectedIndex());
		// The group is saved by name, not by index, so rebuildGroupChoice can find it by name on
		// load.
		stream.writeObject(radioButton.groupChoice.getSelectedItem());
		visual.writeProperties(stream);
		events.writeState(stream);
	}

	public void readFrom(ObjectInputStream stream) throws Exception {
		stream.readInt(); /* version */
		pos = stream.readInt();
		radioButton.nameField.setText2((String) stream.readObject());
		radioButton.labelField.setText2((String) stream.readObject());
		radioButton.stateChoice.select(stream.readInt());
		groupName = (String) stream.readObject();
		// Rebuilding right after the name is read attaches the button to the restored group before
		// the remaining fields are read.
		rebuildGroupChoice();
		visual.readProperties(stream);
		events.readState(stream);
	}

	public void resetProperties() {
		setLabel(radioButton.labelField.getText2());
		// The group is set first so that setSelectedCheckbox accepts this button, because AWT
		// ignores a checkbox that belongs to another group.
		setCheckboxGroup(form.checkboxGroups[radioButton.groupChoice.getSelectedIndex()]);
		groupName = radioButton.groupChoice.getSelectedItem();
		if (radioButton.stateChoice.getSelectedIndex() == 1)
			form.checkboxGroups[radioButton.groupChoice.getSelectedIndex()].setSelectedCheckbox(this);
	}

	public void rebuildGroupChoice() {
		radioButton.groupChoice.removeAllItems();
		for (int i = 0; i < form.groupNames.length; i++)
			radioButton.groupChoice.appendItem(form.groupNames[i]);
		radioButton.groupChoice.selectItem(groupName);
		// The group name is read back from the selection, so it ends up naming the entry actually
		// selected.
		groupName = radioButton.groupChoice.getSelectedItem();
		setCheckboxGroup(form.checkboxGroups[radioButton.groupChoice.getSelectedIndex()]);
		// Resizing to the preferred size lets the choice fit the new item names.
		radioButton.groupChoice.setSize(radioButton.groupChoice.getPreferredSize());
		radioButton.groupChoice.invalidate();
		radioButton.groupChoice.validate();
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public String getName() {
		return radioButton.nameField.getText2();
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
		if (radioButton.stateChoice.getSelectedIndex() == 1)
			str = "true";
		// The group is registered before the declaration that refers to it. For example, name
		// radio2, label Small, state index 0 and group sizes emit Checkbox radio2 = new
		// Checkbox("Small",false,sizes);
		writer.addCheckboxGroup(groupName);
		writer.addConstructor(new StringBuffer("Checkbox ").append(getName()).append(" = new Checkbox(\"").append(JavaSourceWriter.escapeLiteral(radioButton.labelField.getText2()))
				.append("\",").append(str).append(",").append(groupName).append(");").toString());
		visual.generateCode(writer);
		events.generateCode(writer);
	}

	public Class getClazz() {
		return getClass().getSuperclass();
	}

	public Object getPart() {
		return this;
	}

}
