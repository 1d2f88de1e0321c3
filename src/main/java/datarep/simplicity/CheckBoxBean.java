/*
 * Wraps a Swing check box as a form part, with its three property panels held in one TabPane and
 * the editor holding the settings. Settings leave the editor in three ways: writeTo and readFrom
 * stream them in one fixed order, resetProperties pushes them onto the live check box, and
 * generateCode turns them into Java source lines. The button group is state shared by this part,
 * the editor's choice list and the form's buttonGroups array, and updateButtonGroup keeps the
 * three lined up.
 */
package datarep.simplicity;

import datarep.common.AppUtils;
import datarep.common.TabPane;

import java.awt.Cursor;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JCheckBox;

public class CheckBoxBean 
extends JCheckBox
implements SimplePart, Toggleable
{
	// Shared variables
	public TabPane					properties = new TabPane();
	/**
	 * Field initializers run before the constructor body, so visual and editor are built while
	 * form is still null; only the events panel, which needs the form, is created in the
	 * constructor.
	 */
	public VisualPanel				visual = new SwingVisualPanel(this);
	public CheckBoxPropertiesEditor	editor = new CheckBoxPropertiesEditor(this);
	public EventListenerPanel		events;
	public Form				form;
	private int						pos;
	public NamedButtonGroup			group;

	/**
	 * The form must already hold buttonGroups and buttonGroupNames, because updateButtonGroup
	 * reads both at the end; with count 3 the caption, object name and text field all start as
	 * jCheckBox3.
	 */
	public CheckBoxBean(Form form, int count)
	{
		this.form = form;
		this.events = new EventListenerPanel(this, form);

		// Setup default preferences
		this.setText("jCheckBox"+count);
		editor.objectName.setText("jCheckBox"+count);
		editor.text5.setText("jCheckBox"+count);

		// Add properties
		properties.add("JCheckBox", editor);
		properties.add("Visual", visual);
		properties.add("Listeners", events);

		// Get the list of button groups
		updateButtonGroup();
	}

	/**
	 * Writes a version int of 1, then each setting in the exact order readFrom reads them back;
	 * the group is stored as its choice index, where 0 is none and k stands for
	 * form.buttonGroups[k-1].
	 */
	public void writeTo(ObjectOutputStream out)
	throws Exception
	{
		out.writeInt(1);
		out.writeInt(pos);
		out.writeObject(editor.objectName.getText());
		out.writeObject(editor.text5.getText());
		out.writeInt(editor.alignment.getSelectedIndex());
		out.writeInt(editor.textIconPosition.getSelectedIndex());
		out.writeObject(editor.mnemonic.getText());
		out.writeBoolean(editor.initiallySelected.getState());
		out.writeInt(editor.buttonGroup.getSelectedIndex());
		editor.icon.writeTo(out);
		editor.disabledIcon.writeTo(out);
		editor.disabledSelectedIcon.writeTo(out);
		editor.pressedIcon.writeTo(out);
		editor.rolloverIcon.writeTo(out);
		editor.rolloverSelectedIcon.writeTo(out);
		editor.selectedIcon.writeTo(out);
		visual.writeProperties(out);
		events.writeState(out);
	}

	public void readFrom(ObjectInputStream in)
	throws Exception
	{
		in.readInt(); // format version
		pos = in.readInt();
		editor.objectName.setText((String)in.readObject());
		editor.text5.setText((String)in.readObject());
		editor.alignment.select(in.readInt());
		editor.textIconPosition.select(in.readInt());
		editor.mnemonic.setText((String)in.readObject());
		editor.initiallySelected.setState(in.readBoolean());
		// A stored index of 2 selects form.buttonGroups[1], while 0 leaves group as it was; only
		// the field is set here, and the editor choice follows when resetProperties calls
		// updateButtonGroup.
		int grp = in.readInt();
		if (grp > 0) {
			group = form.buttonGroups[grp-1];
		}
		editor.icon.readFrom(in);
		editor.disabledIcon.readFrom(in);
		editor.disabledSelectedIcon.readFrom(in);
		editor.pressedIcon.readFrom(in);
		editor.rolloverIcon.readFrom(in);
		editor.rolloverSelectedIcon.readFrom(in);
		editor.selectedIcon.readFrom(in);
		visual.readProperties(in);
		events.readState(in);
	}

	public void resetProperties()
	{
		setText(editor.text5.getText());
		editor.applyAlignment();
		editor.applyTextPosition();
		setMnemonic(editor.mnemonic.getChar());
		setSelected(editor.initiallySelected.getState());
		updateButtonGroup();
		setIcon(editor.icon.getIcon());
		setDisabledIcon(editor.disabledIcon.getIcon());
		setDisabledSelectedIcon(editor.disabledSelectedIcon.getIcon());
		setPressedIcon(editor.pressedIcon.getIcon());
		setRolloverIcon(editor.rolloverIcon.getIcon());
		setRolloverSelectedIcon(editor.rolloverSelectedIcon.getIcon());
		setSelectedIcon(editor.selectedIcon.getIcon());
	}

	/**
	 * Rebuilds the choice as none plus one entry per form group, so choice index i maps to
	 * form.buttonGroups[i-1]; selecting group.name keeps the current group chosen, and with no
	 * group that lookup throws and is ignored.
	 */
	public void updateButtonGroup()
	{
		editor.buttonGroup.removeAllItems();
		editor.buttonGroup.appendItem("none");
		for (int i=0; i<form.buttonGroups.length; i++) {
			editor.buttonGroup.appendItem(form.buttonGroupNames[i]);
		}
		try {
			editor.buttonGroup.selectItem(group.name);
		} catch (Exception ec) {
		}
		try {
			if (group != null) group.remove(this);
			// With none chosen the index becomes -1, the array access throws, and the catch sets
			// group to null, so the part ends up in no group.
			group = form.buttonGroups[editor.buttonGroup.getSelectedIndex()-1];
			group.add(this);
		} catch (Exception ec2) {
			group = null;
		}
		try {
			editor.buttonGroup.getParent().invalidate();
			editor.validate();
		} catch (Exception ec3) {
		}
	}

	public int getPos()
	{
		return pos;
	}

	public void setPos(int pos)
	{
		this.pos = pos;
	}

	public String getName()
	{
		return editor.objectName.getText();
	}

	public TabPane getProperties() 
	{
		return properties;
	}

	public VisualPanel getVisual()
	{
		return visual;
	}

	public EventListenerPanel getEvents() 
	{
		return events;
	}

	/**
	 * Invalidates the check box and repacks its window so a new caption or icon can resize it; any
	 * exception is swallowed, leaving only the invalidate.
	 */
	public void pack()
	{
		try
		{
			this.invalidate();
			AppUtils.getWindow(this).pack();
		}
		catch (Exception e)
		{
			// Do nothing just invalidate it!
		}
	}

	/**
	 * A null cursor means inherit: the parent's cursor is used instead.
	 */
	public synchronized void setCursor(Cursor cursor)
	{
		if (cursor == null) cursor = this.getParent().getCursor();
		super.setCursor(cursor);
	}
	public void generateCode(JavaSourceWriter code) 
	{
		code.addImport("javax.swing.*");
		code.addImport("javax.swing.event.*");
		code.addConstructor("JCheckBox" + " " + getName() + " = new JCheckBox();");
		if (!editor.text5.getText().equals("")) {
			code.addMethod(getName() + ".setText(\"" + JavaSourceWriter.escapeLiteral(editor.text5.getText()) + "\");");
		}
		// The nine choices run row by row, index = row*3 + column; the middle row and left column
		// emit nothing, so index 3, Center - Left, produces no alignment call.
		switch (editor.alignment.getSelectedIndex())
		{
			case 0: case 1: case 2: // Top alignments
				code.addMethod(getName() + ".setVerticalAlignment(JCheckBox.TOP);");
				break;
			case 6: case 7: case 8: // Bottom alignments
				code.addMethod(getName() + ".setVerticalAlignment(JCheckBox.BOTTOM);");
				break;
		}
		switch (editor.alignment.getSelectedIndex())
		{
			case 1: case 4: case 7: // Center alignments
				code.addMethod(getName() + ".setHorizontalAlignment(JCheckBox.CENTER);");
				break;
			case 2: case 5: case 8: // Right alignments
				code.addMethod(getName() + ".setHorizontalAlignment(JCheckBox.RIGHT);");
				break;
		}
		// Text position uses the same grid, but here the right column emits nothing, so the
		// default 5, Center - Right, produces no calls while 0 gives TOP and LEFT.
		switch (editor.textIconPosition.getSelectedIndex())
		{
			case 0: case 1: case 2: // Top alignments
				code.addMethod(getName() + ".setVerticalTextPosition(JCheckBox.TOP);");
				break;
			case 6: case 7: case 8: // Bottom alignments
				code.addMethod(getName() + ".setVerticalTextPosition(JCheckBox.BOTTOM);");
				break;
		}
		switch (editor.textIconPosition.getSelectedIndex())
		{
			case 0: case 3: case 6: // Left alignments
				code.addMethod(getName() + ".setHorizontalTextPosition(JCheckBox.LEFT);");
				break;
			case 1: case 4: case 7: // Center alignments
				code.addMethod(getName() + ".setHorizontalTextPosition(JCheckBox.CENTER);");
				break;
		}
		if (!editor.mnemonic.getText().equals("")) {
			code.addMethod(getName() + ".setMnemonic('" + editor.mnemonic.getText() + "');");
		}
		if (editor.initiallySelected.getState()) {
			code.addMethod(getName() + ".setSelected(true);");
		}

		if (editor.icon.hasImage()) {
			code.addMethod(getName() + ".setIcon(" + editor.icon.getIconCode() + ");");
		}

		if (editor.disabledIcon.hasImage()) {
			code.addMethod(getName() + ".setDisabledIcon(" + editor.disabledIcon.getIconCode() + ");");
		}

		if (editor.disabledSelectedIcon.hasImage()) {
			code.addMethod(getName() + ".setDisabledSelectedIcon(" + editor.disabledSelectedIcon.getIconCode() + ");");
		}

		if (editor.pressedIcon.hasImage()) {
			code.addMethod(getName() + ".setPressedIcon(" + editor.pressedIcon.getIconCode() + ");");
		}

		if (editor.rolloverIcon.hasImage()) {
			code.addMethod(getName() + ".setRolloverIcon(" + editor.rolloverIcon.getIconCode() + ");");
		}

		if (editor.rolloverSelectedIcon.hasImage()) {
			code.addMethod(getName() + ".setRolloverSelectedIcon(" + editor.rolloverSelectedIcon.getIconCode() + ");");
		}

		if (editor.selectedIcon.hasImage()) {
			code.addMethod(getName() + ".setSelectedIcon(" + editor.selectedIcon.getIconCode() + ");");
		}
		// The group is declared through addButtonGroup before the emitted add call refers to it by
		// name.
		if (group != null) {
			code.addButtonGroup(group.name);
			code.addMethod(group.name + ".add(" + getName() + ");");
		}
		visual.generateCode(code);
		events.generateCode(code);
	}

	/**
	 * Returns the immediate superclass, JCheckBox for a plain CheckBoxBean, so the Swing type is
	 * reported rather than this wrapper.
	 */
	public Class getClazz() { 
		return getClass().getSuperclass(); 
	}

	public Object getPart() { 
		return this; 
	}

}
