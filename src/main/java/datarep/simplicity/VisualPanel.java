/*
 * Editor for the common visual settings of a component: font, foreground and background colors,
 * cursor, enabled and visible. Each control's listener applies its setting to the component at
 * once and repacks the window through SimplePart.pack for colors, visibility and font. The apply
 * methods send the current control state to the component without any event. The same settings can
 * be saved, restored and turned into Java statements, each in a fixed order that readers and
 * writers must share.
 */
package datarep.simplicity;

import datarep.common.AlignedFlowLayout;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class VisualPanel extends TitledPanel
	implements ItemListener, TextListener {

	/**
	 * BeanHolder passes itself here, and its setters forward to the wrapped bean. The casts to
	 * SimplePart below assume the component implements it.
	 */
	protected Component component;
	public ColorChoice backgroundChooser = new ColorChoice();
	public ColorChoice foregroundChooser = new ColorChoice();
	public CursorChooser cursorChooser = new CursorChooser();
	public Checkbox2 enabledBox = new Checkbox2("Enabled",true);
	public Checkbox2 visibleBox = new Checkbox2("Visible",true);
	public FontChooser fontChooser = new FontChooser("Font");
 	/**
 	 * Holds the checkboxes and the cursor panel; it is protected so SwingVisualPanel can add its
 	 * own entries.
 	 */
 	protected ContainerPanel checkPanel = new ContainerPanel();

	public VisualPanel(Component component) {

		super("Visual Properties");
		this.component = component;

		// Four rows, each a label followed by its color chooser.
		Container colors = new TitledPanel("Color", new GridLayout(4,1));

		colors.add(new Label2("Foreground"));
		colors.add(foregroundChooser);
		colors.add(new Label2("Background"));
		colors.add(backgroundChooser);

        Container cursor = new TitledPanel("Cursor");
        cursor.add(cursorChooser);

		checkPanel.setLayout(new StackLayout());
		checkPanel.add(visibleBox);
		checkPanel.add(enabledBox);
		checkPanel.add(cursor);

		setLayout(new AlignedFlowLayout());
		add(fontChooser);
		add(new FixedSizeComponent(5,5));
		add(colors);
		add(new FixedSizeComponent(5,5));
		add(checkPanel);

		backgroundChooser.addItemListener(this);
		foregroundChooser.addItemListener(this);
		fontChooser.familyChoice.addItemListener(this);
		fontChooser.styleChoice.addItemListener(this);
		fontChooser.sizeField.addTextListener(this);
		cursorChooser.addItemListener(this);
		enabledBox.addItemListener(this);
		visibleBox.addItemListener(this);

	}

	// Persistence

	public void writeProperties(ObjectOutputStream out) throws Exception {

		// Order: version, font family, size, style index, background index, foreground index,
		// cursor index, enabled, visible. Colors and cursor are stored as list indexes, so
		// reordering those lists changes the meaning of saved data.
		out.writeInt(1); // version
		out.writeObject(fontChooser.familyChoice.getSelectedItem());
		out.writeInt(fontChooser.sizeField.getInt());
		out.writeInt(fontChooser.styleChoice.getSelectedIndex());
		out.writeInt(backgroundChooser.getSelectedIndex());
		out.writeInt(foregroundChooser.getSelectedIndex());
		out.writeInt(cursorChooser.getSelectedIndex());
		out.writeBoolean(enabledBox.getState());
		out.writeBoolean(visibleBox.getState());

	}

	public void readProperties(ObjectInputStream in) throws Exception {

		in.readInt(); // version
		// Kept apart from readProperties so SwingVisualPanel can read version 1 data, which has no
		// inner version int.
		readVisualProperties(in);

	}

	public void readVisualProperties(ObjectInputStream in) throws Exception {

		fontChooser.familyChoice.selectItem((String)in.readObject());
		fontChooser.sizeField.setText2(String.valueOf(in.readInt()));
		fontChooser.styleChoice.select(in.readInt());
		fontChooser.refreshEnabled();
		backgroundChooser.select(in.readInt());
		foregroundChooser.select(in.readInt());
		// These calls set the controls; applyAll sends their state to the component.
		cursorChooser.select(in.readInt());
		enabledBox.setState(in.readBoolean());
		visibleBox.setState(in.readBoolean());

	}

	// Item listener

	public void itemStateChanged(ItemEvent event) {

		// Each source is tested separately. Colors, visibility and font repack the window; cursor
		// and enabled changes do not.
		if (event.getSource() == backgroundChooser) {
			applyBackground();
			((SimplePart)component).pack();
		}
		if (event.getSource() == foregroundChooser) {
			applyForeground();
			((SimplePart)component).pack();
		}
		if (event.getSource() == cursorChooser) {
			component.setCursor(cursorChooser.getSelectedCursor());
		}
		if (event.getSource() == enabledBox) component.setEnabled(enabledBox.getState());
		if (event.getSource() == visibleBox) {
			component.setVisible(visibleBox.getState());
			((SimplePart)component).pack();
		}
		if ((event.getSource() == fontChooser.familyChoice) | (event.getSource() == fontChooser.styleChoice)) {
			applyFont();
			((SimplePart)component).pack();
		}

	}

	// Text listener

	public void textValueChanged(TextEvent event) {

		// The font size is typed in, so it arrives as a text event rather than an item event.
		if (event.getSource() == fontChooser.sizeField) {
			applyFont();
			((SimplePart)component).pack();
		}

	}

	// Apply settings

	public void applyBackground() {

		component.setBackground(backgroundChooser.getColor());
		// Invalidating marks the layout for recalculation, so a following pack picks up the new
		// size.
		component.invalidate();

	}

	public void applyForeground() {

		component.setForeground(foregroundChooser.getColor());
		component.invalidate();

	}

	public void applyFont() {

		component.setFont(fontChooser.getFont2());
		component.invalidate();

	}

	public void applyCursor() {

		component.setCursor(cursorChooser.getSelectedCursor());

	}

	public void applyEnabled() {

		component.setEnabled(enabledBox.getState());

	}

	public void applyVisible() {

		component.setVisible(visibleBox.getState());

	}

	public void applyAll() {

		// Sends every control's current state to the component in one pass.
		applyBackground();
		applyForeground();
		applyFont();
		applyCursor();
		applyEnabled();
		applyVisible();

	}

	// Code Generation

	public void generateCode(JavaSourceWriter out) {

		String n = component.getName();

		if (component instanceof EditablePart) {
			n = "this";
		}

		// Only non-default colors are emitted, with the text of the chooser's getName() inserted
		// as the argument expression.
		if (!backgroundChooser.isDefault()) {
			out.addMethod(n+".setBackground("+backgroundChooser.getName()+");");
		}

		if (!foregroundChooser.isDefault()) {
			out.addMethod(n+".setForeground("+foregroundChooser.getName()+");");
		}

		// Entry 0 (custom cursor) emits nothing, while entry 1 emits DEFAULT_CURSOR.
		if (cursorChooser.getSelectedIndex() != 0) {
			out.addMethod(n+".setCursor(Cursor.getPredefinedCursor(Cursor."+cursorChooser.getCursorConstant()+"));");
		}

		// Family entry 0 produces no setFont line. E.g. family Serif, style 3 and size 12 give
		// "setFont(new Font("Serif",Font.BOLD|Font.ITALIC,12));".
		if (fontChooser.familyChoice.getSelectedIndex() != 0) {
			String family = fontChooser.familyChoice.getSelectedItem();
			String style;
			switch (fontChooser.styleChoice.getSelectedIndex()) {
				case 0:
					style = "Font.PLAIN";
					break;
				case 1:
					style = "Font.BOLD";
					break;
				case 2:
					style = "Font.ITALIC";
					break;
				case 3:
					style = "Font.BOLD|Font.ITALIC";
					break;
				default:
					style = "Font.PLAIN";
			}
			String size = Integer.toString(fontChooser.sizeField.getInt());

			out.addMethod(n+".setFont(new Font(\""+family+"\","+style+","+size+"));");
		}

		// Enabled and visible start checked, so a statement is written only when one is false.
		if (!enabledBox.getState()) {
			out.addMethod(n+".setEnabled(false);");
		}

		if (!visibleBox.getState()) {
			out.addMethod(n+".setVisible(false);");
		}

	}

}
