package datarep.common;

import java.applet.AudioClip;
import java.awt.Toolkit;

public class BeepAudioClip implements AudioClip {

	/** 
	 * AudioClip that generates a system beep instead of playing an audio clip.
	 * The AudioClip interface requires that you specify a sound resource file,
	 * which this clip ignores.
	 */
	public BeepAudioClip(String soundFile) {
	}

	public void play() { 
		Toolkit.getDefaultToolkit().beep();
	}

	/**
	 * Beeps once rather than repeating; stop() has nothing to stop.
	 */
	public void loop() { 
		Toolkit.getDefaultToolkit().beep();
	}

	public void stop() { }


}
