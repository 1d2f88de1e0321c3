/*
 * Compound AWT control with three numeric fields for corner diameter, shadow and width, laid out
 * in a 2-by-3 grid with the labels in the top row and the fields beneath. It listens to its own
 * fields and, on each text change, resets any out-of-range value to "0". getValue joins the three
 * integers into one comma-separated string.
 */
package datarep.palm.sourcerer;

import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class BorderTypeChooser extends Container implements TextListener
{
	public MaskedTextField cornerField = new MaskedTextField(3, "0", 5);
	public MaskedTextField shadowField = new MaskedTextField(3, "0", 5);
	public MaskedTextField widthField = new MaskedTextField(3, "1", 5);

	public BorderTypeChooser()
	{
		this("Corner Diameter", "Shadow", "Width");
	}

	public BorderTypeChooser(
		String cornerDesc,
		String shadowDesc,
		String widthDesc
	)
	{
		super();

		setLayout(new GridLayout(2, 3, 0, 0));
		add(new Label2(cornerDesc));
		add(new Label2(shadowDesc));
		add(new Label2(widthDesc));
		add(cornerField);
		add(shadowField);
		add(widthField);
		
		cornerField.addTextListener(this);
		shadowField.addTextListener(this);
		widthField.addTextListener(this);
	}

	public void textValueChanged(TextEvent e)
	{
		// Allowed ranges are 0–38 for corner and 0–3 for shadow and width. A value outside the
		// range, such as a width of 5, is replaced with "0" rather than clamped to the limit.
		if(cornerField.getInt() < 0 || cornerField.getInt() > 38) cornerField.setText2("0");
		if(shadowField.getInt() < 0 || shadowField.getInt() > 3) shadowField.setText2("0");
		if(widthField.getInt() < 0 || widthField.getInt() > 3) widthField.setText2("0");
	}

	/**
	 * The fields are read in corner, shadow, width order; the defaults yield "0, 0, 1".
	 */
	public String getValue()
	{
		String ret = new StringBuffer()
			.append(cornerField.getInt())
			.append(", ")
			.append(shadowField.getInt())
			.append(", ")
			.append(widthField.getInt())
			.toString();

		return ret;
	}

	/**
	 * Passes the setting to the three fields only, without calling the superclass, so the labels
	 * and the container's own enabled state are left unchanged.
	 */
	public void setEnabled(boolean setting)
	{
		cornerField.setEnabled(setting);
		shadowField.setEnabled(setting);
		widthField.setEnabled(setting);
	}
}
