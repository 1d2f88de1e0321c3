/*
 * Drop-down of seven sound names. soundConstant maps the selected index to the matching SOUND_
 * constant name, and any index outside 0–6 falls back to SOUND_ERROR.
 */
package datarep.palm.sourcerer;

import datarep.lawt.ChoiceBox;

public class SoundChoice extends ChoiceBox {

	static String[] soundNames = {
		"alarm",
		"click",
		"confirmation",
		"error",
		"info",
		"startup",
		"warning" };

	public SoundChoice() {
		super(soundNames);
	}
	
	
	public String soundConstant() {
	    // The cases follow the order of soundNames; reordering the array without changing the
	    // switch would pair names with the wrong constants.
	    switch(this.getSelectedIndex()) {
	        case 0:  return "SOUND_ALARM";
    		case 1:  return "SOUND_CLICK";
    		case 2:  return "SOUND_CONFIRMATION";
    		case 3:  return "SOUND_ERROR";
    		case 4:  return "SOUND_INFO";
    		case 5:  return "SOUND_STARTUP";
    		case 6:  return "SOUND_WARNING";
    		default: return "SOUND_ERROR";
	    }
	}
}
