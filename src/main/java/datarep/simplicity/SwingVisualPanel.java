/*
 * Adds Swing-only settings (tool tip, auto-scroll, double buffering) to the common visual settings
 * panel for a JComponent bean. Changes are sent to the component through the listeners as they
 * happen, or all at once through applyAll; when the component is a BeanHolder they go to its
 * wrapped part. This panel's saved block and generated code come first, followed by those of
 * VisualPanel.
 */
package datarep.simplicity;

import datarep.common.TitledPanel;
import datarep.lawt.Checkbox2;
import datarep.lawt.LineEditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JComponent;

class SwingVisualPanel extends VisualPanel
	implements ItemListener, TextListener {

	public LineEditor tooltipField = new LineEditor(20);
	public Checkbox2 autoScrollBox = new Checkbox2("Auto-scroll",false);
	public Checkbox2 doubleBufferBox = new Checkbox2("Double Buffer",false);
	public Checkbox2 opaqueBox = new Checkbox2("Opaque Background",false);

	public SwingVisualPanel(Component component) {

		super(component);
		setText("Swing Visual Properties");
		// The choosers start from the component's current colors and font.
		backgroundChooser.setColor(component.getBackground());
		foregroundChooser.setColor(component.getForeground());
		fontChooser.setDefaultFont(component.getFont());

        Container container = new TitledPanel("Tool Tip");
        container.add(tooltipField);
		// The tool tip panel goes at the end of the check panel. Both checkboxes are inserted at
		// index 0, so they come before the inherited entries in the container's order, with double
		// buffer first.
		checkPanel.add(container);

		checkPanel.add(autoScrollBox,0);
		checkPanel.add(doubleBufferBox,0);

		tooltipField.addTextListener(this);
		autoScrollBox.addItemListener(this);
		doubleBufferBox.addItemListener(this);

	}

	// Persistence

	public void writeProperties(ObjectOutputStream out) throws Exception {

		// Version 2 layout: version, tool tip text, auto-scroll, double buffer, then the full
		// VisualPanel block with its own version int.
		out.writeInt(2); // version
		out.writeObject(tooltipField.getText2());
		out.writeBoolean(autoScrollBox.getState());
		out.writeBoolean(doubleBufferBox.getState());
		super.writeProperties(out);

	}

	public void readProperties(ObjectInputStream in) throws Exception {

		// Version 1 data holds only the common visual properties
		if (in.readInt() == 1) {
			// In version 1 the visual fields follow the outer version directly.
			// readVisualProperties is used here instead of readProperties, which would read one
			// more int.
			super.readVisualProperties(in);
			return;
		}

		tooltipField.setText2((String)in.readObject());
		autoScrollBox.setState(in.readBoolean());
		doubleBufferBox.setState(in.readBoolean());
		super.readProperties(in);

	}

	// Item listener

	public void itemStateChanged(ItemEvent event) {

		Component target = super.component;
		// The Swing settings are applied to the wrapped bean, not to the holder around it.
		if (target instanceof BeanHolder) target = ((BeanHolder)target).part;

		if (event.getSource() == autoScrollBox) {
			((JComponent)target).setAutoscrolls(autoScrollBox.getState());
		} else if (event.getSource() == doubleBufferBox) {
			((JComponent)target).setDoubleBuffered(doubleBufferBox.getState());
		} else {
			// Events from the inherited controls go to VisualPanel's handler.
			super.itemStateChanged(event);
		}

	}

	// Text listener

	public void textValueChanged(TextEvent event) {

		Component target = super.component;
		if (target instanceof BeanHolder) target = ((BeanHolder)target).part;

		if (event.getSource() == tooltipField) {
			// An empty field clears the tool tip by passing null rather than setting empty text.
			if (tooltipField.getText2().equals("")) {
				((JComponent)target).setToolTipText(null);
			} else {
				((JComponent)target).setToolTipText(tooltipField.getText2());
			}
		} else {
			super.textValueChanged(event);
		}

	}

	// Apply settings

	public void applyAll() {

		// Applies only the Swing settings; VisualPanel's applyAll is not called from here.
		Component target = super.component;
		if (target instanceof BeanHolder) target = ((BeanHolder)target).part;

		((JComponent)target).setAutoscrolls(autoScrollBox.getState());
		((JComponent)target).setDoubleBuffered(doubleBufferBox.getState());
		if (tooltipField.getText2().equals("")) {
			((JComponent)target).setToolTipText(null);
		} else {
			((JComponent)target).setToolTipText(tooltipField.getText2());
		}

	}

	// Code Generation

	public void generateCode(JavaSourceWriter out) {

		String n = super.component.getName();

		if (super.component instanceof EditablePart) {
			// For an EditablePart the statements target "this" instead of the component's name.
			n = "this";
		}

		// Only values that differ from the unchecked boxes and the empty tool tip are emitted.
		if (autoScrollBox.getState()) {
			out.addMethod(n+".setAutoscrolls(true);");
		}
		if (doubleBufferBox.getState()) {
			out.addMethod(n+".setDoubleBuffered(true);");
		}
		if (!tooltipField.getText2().equals("")) {
			// Backslashes are escaped before quotes, so the escapes added for quotes are not
			// doubled; e.g. say "hi" becomes say \"hi\".
			out.addMethod(n+".setToolTipText(\""+tooltipField.getText2().replace("\\","\\\\").replace("\"","\\\"")+"\");");
		}

		super.generateCode(out);

	}

}
