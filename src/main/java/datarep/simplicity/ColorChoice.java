/*
 * Offers a fixed list of named colors in a choice box and converts between the selected entry, a
 * Color object and Java source text for it. Entry 0, "default", stands for a color supplied
 * through setColor. Entries 1 to 13 are java.awt.Color constants and 14 to 39 are SystemColor
 * constants, in colorNames order. getColor and getName turn the selection into a value or a source
 * name. describeColor works the other way, naming any Color.
 */
package datarep.simplicity;

import datarep.lawt.ChoiceBox;

import java.awt.Color;
import java.awt.SystemColor;

public class ColorChoice extends ChoiceBox {
	/**
	 * The color returned while "default" is selected; it is null until setColor is called.
	 */
	Color color;

	public void setColor(Color color) {
		this.color = color;
	}

	/**
	 * Positions matter here: getColor's case numbers and getName's index thresholds depend on this
	 * exact order, so a new name must be inserted together with matching changes there.
	 */
	static String[] colorNames = new String[] { "default", "black", "blue", "cyan", "darkGray", "gray", "green", "lightGray",
			"magenta", "orange", "pink", "red", "white", "yellow", "activeCaption", "activeCaptionBorder", "activeCaptionText", "control",
			"controlDkShadow", "controlHighlight", "controlLtHighlight", "controlShadow", "controlText", "desktop", "inactiveCaption",
			"inactiveCaptionBorder", "inactiveCaptionText", "info", "infoText", "menu", "menuText", "scrollbar", "text", "textHighlight",
			"textHighlightText", "textInactiveText", "textText", "window", "windowBorder", "windowText" };

	public ColorChoice() {
		super(colorNames);
	}

	public Color getColor() {
		// Each case returns the constant whose name sits at the same index in colorNames; for
		// example, 11 gives Color.red and 14 gives SystemColor.activeCaption.
		switch (getSelectedIndex()) {
		case 0:
			return color;
		case 1:
			return Color.black;
		case 2:
			return Color.blue;
		case 3:
			return Color.cyan;
		case 4:
			return Color.darkGray;
		case 5:
			return Color.gray;
		case 6:
			return Color.green;
		case 7:
			return Color.lightGray;
		case 8:
			return Color.magenta;
		case 9:
			return Color.orange;
		case 10:
			return Color.pink;
		case 11:
			return Color.red;
		case 12:
			return Color.white;
		case 13:
			return Color.yellow;
		case 14:
			return SystemColor.activeCaption;
		case 15:
			return SystemColor.activeCaptionBorder;
		case 16:
			return SystemColor.activeCaptionText;
		case 17:
			return SystemColor.control;
		case 18:
			return SystemColor.controlDkShadow;
		case 19:
			return SystemColor.controlHighlight;
		case 20:
			return SystemColor.controlLtHighlight;
		case 21:
			return SystemColor.controlShadow;
		case 22:
			return SystemColor.controlText;
		case 23:
			return SystemColor.desktop;
		case 24:
			return SystemColor.inactiveCaption;
		case 25:
			return SystemColor.inactiveCaptionBorder;
		case 26:
			return SystemColor.inactiveCaptionText;
		case 27:
			return SystemColor.info;
		case 28:
			return SystemColor.infoText;
		case 29:
			return SystemColor.menu;
		case 30:
			return SystemColor.menuText;
		case 31:
			return SystemColor.scrollbar;
		case 32:
			return SystemColor.text;
		case 33:
			return SystemColor.textHighlight;
		case 34:
			return SystemColor.textHighlightText;
		case 35:
			return SystemColor.textInactiveText;
		case 36:
			return SystemColor.textText;
		case 37:
			return SystemColor.window;
		case 38:
			return SystemColor.windowBorder;
		case 39:
			return SystemColor.windowText;
		// Any index outside 0 to 39, such as a negative one when nothing is selected, falls back
		// to the default color.
		default:
			return color;
		}
	}

	public int getColorIndex() {
		return getSelectedIndex();
	}

	public void setColorIndex(int index) {
		select(index);
	}

	public boolean isDefault() {
		// True only while entry 0, the default, is selected.
		if (getSelectedIndex() != 0)
			return false;
		return true;
	}

	public String getName() {
		// Builds the source expression from the entry's own text. Index 14 or above gives for
		// example SystemColor.desktop, and 1 to 13 give for example Color.blue. Index 0 or a
		// negative index returns null, so the default has no name.
		int index = getSelectedIndex();
		if (index > 13)
			return new StringBuffer("SystemColor.").append(getSelectedItem()).toString();
		if (index > 0)
			return new StringBuffer("Color.").append(getSelectedItem()).toString();
		return null;
	}

	/**
	 * Color.equals compares packed ARGB values, so a color that equals both a plain and a system
	 * constant takes the first match in this chain. Since the plain Color names are tested first,
	 * any color with RGB 255, 255, 255 and full alpha is named Color.white.
	 */
	public static String describeColor(Color color) {
		if (color == null)
			return "Color null";
		if (color.equals(Color.black))
			return "Color.black";
		if (color.equals(Color.blue))
			return "Color.blue";
		if (color.equals(Color.cyan))
			return "Color.cyan";
		if (color.equals(Color.darkGray))
			return "Color.darkGray";
		if (color.equals(Color.gray))
			return "Color.gray";
		if (color.equals(Color.green))
			return "Color.green";
		if (color.equals(Color.lightGray))
			return "Color.lightGray";
		if (color.equals(Color.magenta))
			return "Color.magenta";
		if (color.equals(Color.orange))
			return "Color.orange";
		if (color.equals(Color.pink))
			return "Color.pink";
		if (color.equals(Color.red))
			return "Color.red";
		if (color.equals(Color.white))
			return "Color.white";
		if (color.equals(Color.yellow))
			return "Color.yellow";
		if (color.equals(SystemColor.activeCaption))
			return "SystemColor.activeCaption";
		if (color.equals(SystemColor.activeCaptionBorder))
			return "SystemColor.activeCaptionBorder";
		if (color.equals(SystemColor.activeCaptionText))
			return "SystemColor.activeCaptionText";
		if (color.equals(SystemColor.control))
			return "SystemColor.control";
		if (color.equals(SystemColor.controlDkShadow))
			return "SystemColor.controlDkShadow";
		if (color.equals(SystemColor.controlHighlight))
			return "SystemColor.controlHighlight";
		if (color.equals(SystemColor.controlLtHighlight))
			return "SystemColor.controlLtHighlight";
		if (color.equals(SystemColor.controlShadow))
			return "SystemColor.controlShadow";
		if (color.equals(SystemColor.controlText))
			return "SystemColor.controlText";
		if (color.equals(SystemColor.desktop))
			return "SystemColor.desktop";
		if (color.equals(SystemColor.inactiveCaption))
			return "SystemColor.inactiveCaption";
		if (color.equals(SystemColor.inactiveCaptionBorder))
			return "SystemColor.inactiveCaptionBorder";
		if (color.equals(SystemColor.inactiveCaptionText))
			return "SystemColor.inactiveCaptionText";
		if (color.equals(SystemColor.info))
			return "SystemColor.info";
		if (color.equals(SystemColor.infoText))
			return "SystemColor.infoText";
		if (color.equals(SystemColor.menu))
			return "SystemColor.menu";
		if (color.equals(SystemColor.menuText))
			return "SystemColor.menuText";
		if (color.equals(SystemColor.scrollbar))
			return "SystemColor.scrollbar";
		if (color.equals(SystemColor.text))
			return "SystemColor.text";
		if (color.equals(SystemColor.textHighlight))
			return "SystemColor.textHighlight";
		if (color.equals(SystemColor.textHighlightText))
			return "SystemColor.textHighlightText";
		if (color.equals(SystemColor.textInactiveText))
			return "SystemColor.textInactiveText";
		if (color.equals(SystemColor.textText))
			return "SystemColor.textText";
		if (color.equals(SystemColor.window))
			return "SystemColor.window";
		if (color.equals(SystemColor.windowBorder))
			return "SystemColor.windowBorder";
		if (color.equals(SystemColor.windowText))
			return "SystemColor.windowText";
		// A color that matches no constant is spelled out by component, so RGB 10, 20, 30 gives
		// Color [r=10,g=20,b=30]; alpha is not shown.
		return new StringBuffer("Color [r=").append(color.getRed()).append(",g=").append(color.getGreen()).append(",b=")
				.append(color.getBlue()).append("]").toString();
	}

}
