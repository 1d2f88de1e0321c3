/*
 * Drop-down of cursor names that maps the selected index to an AWT Cursor, and to the matching
 * Cursor constant name for generated code. Entry 0 stands for a custom cursor kept in
 * customCursor, while entries 1 to 14 map to predefined cursors. Both switch tables must stay
 * aligned with cursorNames.
 */
package datarep.simplicity;

import datarep.lawt.ChoiceBox;

import java.awt.Cursor;

public class CursorChooser extends ChoiceBox {

	/**
	 * This is null until set, so entry 0 then yields null, which BeanHolder.setCursor turns into
	 * the parent's cursor.
	 */
	Cursor customCursor;

	public void setCustomCursor(Cursor cursor) {

		customCursor = cursor;

	}

	static String[] cursorNames = {
		"default",
		"arrow","crosshair","hand","move","text","wait",
		"resize north","resize south","resize east",
		"resize west","resize northeast","resize northwest",
		"resize southeast","resize southwest"
	};

	public CursorChooser() {

		super(cursorNames);

	}

	public Cursor getSelectedCursor() {

		// Index 1 ("arrow") gives DEFAULT_CURSOR. Any index outside 1 to 14 returns the custom
		// cursor, like entry 0.
		switch (getSelectedIndex()) {
			case 0: {
				return customCursor;
			}	
			case 1: {
				return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
			}	
			case 2: {
				return Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
			}
			case 3: {
				return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
			}
			case 4: {
				return Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
			}
			case 5: {
				return Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
			}
			case 6: {
				return Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
			}
			case 7: {
				return Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
			}
			case 8: {
				return Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
			}
			case 9: {
				return Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
			}
			case 10: {
				return Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
			}
			case 11: {
				return Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
			}
			case 12: {
				return Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
			}
			case 13: {
				return Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
			}
			case 14: {
				return Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
			}
			default: {
				return customCursor;
			}
		}

	}

	/**
	 * Selects the entry whose cursor has the type of the given one; any other cursor becomes the
	 * custom cursor of entry 0.
	 */
	public void setSelectedCursor(Cursor cursor) {

		// Each candidate is selected before the comparison, so the first match stays selected;
		// e.g. a HAND_CURSOR stops at i = 3. A cursor of default type matches entry 1, not entry
		// 0.
		for (int i = 1; i < cursorNames.length; i++) {
			select(i);
			if (getSelectedCursor().getType() == cursor.getType()) return;
		}
		customCursor = cursor;
		select(0);

	}

	public String getCursorConstant() {

		// Entries 0 and 1 both reach the default branch and give DEFAULT_CURSOR; VisualPanel skips
		// entry 0 when it generates code.
		switch (getSelectedIndex()) {
			case 2: {
				return "CROSSHAIR_CURSOR";
			}
			case 3: {
				return "HAND_CURSOR";
			}
			case 4: {
				return "MOVE_CURSOR";
			}
			case 5: {
				return "TEXT_CURSOR";
			}
			case 6: {
				return "WAIT_CURSOR";
			}
			case 7: {
				return "N_RESIZE_CURSOR";
			}
			case 8: {
				return "S_RESIZE_CURSOR";
			}
			case 9: {
				return "E_RESIZE_CURSOR";
			}
			case 10: {
				return "W_RESIZE_CURSOR";
			}
			case 11: {
				return "NE_RESIZE_CURSOR";
			}
			case 12: {
				return "NW_RESIZE_CURSOR";
			}
			case 13: {
				return "SE_RESIZE_CURSOR";
			}
			case 14: {
				return "SW_RESIZE_CURSOR";
			}
			default: {
				return "DEFAULT_CURSOR";
			}
		}

	}

}
