/*
 * A two-row grid of four labels over four integer fields, used for bounds by default and
 * relabelled by callers such as the slider page. formatValue joins the four values in grid order
 * as "a, b, c, d", and setEnabled forwards to all four fields.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.Container;
import java.awt.GridLayout;

public class RectanglePanel extends Container {
	public MaskedTextField xField = new MaskedTextField(3, "0", 5);
	public MaskedTextField yField = new MaskedTextField(3, "0", 5);
	public MaskedTextField widthField = new MaskedTextField(3, "0", 5);
	public MaskedTextField heightField = new MaskedTextField(3, "0", 5);

	public RectanglePanel() {
		// The default captions suit an x, y, width, height rectangle.
		this("X", "Y", "Width", "Height");
	}

	/**
	 * Custom labels change only the captions; the values still come from xField, yField,
	 * widthField and heightField in that order.
	 */
	public RectanglePanel(String firstLabel, String secondLabel, String thirdLabel, String fourthLabel) {
		setLayout(new GridLayout(2, 4, 0, 0));
		add(new Label2(firstLabel));
		add(new Label2(secondLabel));
		add(new Label2(thirdLabel));
		add(new Label2(fourthLabel));
		add(xField);
		add(yField);
		add(widthField);
		add(heightField);
	}

	public String formatValue() {
		// Values 1, 2, 30 and 40 give "1, 2, 30, 40", passed on as one argument string.
		return xField.getInt() + ", " + yField.getInt() + ", " + widthField.getInt()
				+ ", " + heightField.getInt();
	}

	public void setEnabled(boolean enable) {
		xField.setEnabled(enable);
		yField.setEnabled(enable);
		widthField.setEnabled(enable);
		heightField.setEnabled(enable);
	}
}
