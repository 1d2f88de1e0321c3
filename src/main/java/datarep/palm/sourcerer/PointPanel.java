/*
 * A two-by-two grid with X and Y labels on the top row and their integer fields below; formatValue
 * joins the values as "x, y" for use as one argument string, and setEnabled switches both fields.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.Container;
import java.awt.GridLayout;

public class PointPanel extends Container {
	public MaskedTextField xField = new MaskedTextField(3, "0", 5);
	public MaskedTextField yField = new MaskedTextField(3, "0", 5);

	public PointPanel() {
		setLayout(new GridLayout(2, 2, 0, 0));
		add(new Label2("X"));
		add(new Label2("Y"));
		add(xField);
		add(yField);
	}

	public String formatValue() {
		return xField.getInt() + ", " + yField.getInt();
	}

	/**
	 * Forwards only to the two fields; this override does not call the inherited setEnabled for
	 * the panel itself.
	 */
	public void setEnabled(boolean enable) {
		xField.setEnabled(enable);
		yField.setEnabled(enable);
	}
}
