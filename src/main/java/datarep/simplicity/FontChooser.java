/*
 * Lets the user pick a font by family, size and style, or keep a supplied default font by choosing
 * the "default" family. The family list is built once per class from the toolkit's font names,
 * with "default" placed first. Choosing a family re-runs refreshEnabled, so size and style can be
 * edited only for a real family. getFont2 builds the result from the three controls.
 */
package datarep.simplicity;

import datarep.common.TitledPanel;
import datarep.lawt.ChoiceBox;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class FontChooser extends TitledPanel implements ItemListener {

	static String[] familyNames;
	static String[] styleNames = { "Plain", "Bold", "Italic", "Bold-Italic" };

	static {
		// Index 0 is reserved for "default", so toolkit name i lands at index i + 1.
		String[] names = Toolkit.getDefaultToolkit().getFontList();
		familyNames = new String[names.length + 1];
		familyNames[0] = "default";
		System.arraycopy(names, 0, familyNames, 1, names.length);
	}

	private Font font;

	public void setDefaultFont(Font font) {
		this.font = font;
	}

	public ChoiceBox familyChoice = new ChoiceBox(familyNames);
	public MaskedTextField sizeField = new MaskedTextField(3, "12");
	public ChoiceBox styleChoice = new ChoiceBox(styleNames);

	public FontChooser(String title) {
		super(title);
		setLayout(new GridLayout(6, 1));
		add(new Label2("Name"));
		add(familyChoice);
		add(new Label2("Size"));
		add(sizeField);
		add(new Label2("Style"));
		add(styleChoice);
		familyChoice.addItemListener(this);
		// Brings the size and style controls in line with the family selected at start.
		refreshEnabled();
	}

	/** returns the chosen font, or the default font while "default" is selected */
	public Font getFont2() {
		if (familyChoice.getSelectedIndex() == 0)
			return font;
		int style = Font.PLAIN;
		switch (styleChoice.getSelectedIndex()) {
		case 0:
			style = Font.PLAIN;
			break;
		case 1:
			style = Font.BOLD;
			break;
		case 2:
			style = Font.ITALIC;
			break;
		case 3:
			style = Font.BOLD | Font.ITALIC;
			break;
		}
		int size = sizeField.getInt();
		// A size below 1, for example 0, falls back to 12 points.
		if (size < 1)
			size = 12;
		return new Font(familyChoice.getSelectedItem(), style, size);
	}

	public boolean refreshEnabled() {
		familyChoice.setEnabled(true);
		boolean enabled = !familyChoice.getSelectedItem().equals("default");
		sizeField.setEnabled(enabled);
		styleChoice.setEnabled(enabled);
		return enabled;
	}

	public void itemStateChanged(ItemEvent e) {
		refreshEnabled();
	}

	/**
	 * Applies to the three controls only; a later family change runs refreshEnabled, which enables
	 * the family choice again.
	 */
	public void setEnabled(boolean enabled) {
		familyChoice.setEnabled(enabled);
		sizeField.setEnabled(enabled);
		styleChoice.setEnabled(enabled);
	}
}
