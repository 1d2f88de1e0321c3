package datarep.ide;

import datarep.common.ImageButton;
import datarep.common.BeepAudioClip;
import datarep.lawt.LineEditor;
import datarep.lawt.TooltipFrame;
import datarep.lawt.ContainerPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

/**
 * The SoundPlayerWindow class plays an audio file, with a stop and a play
 * button.
 */
class SoundPlayerWindow
	extends TooltipFrame
	implements ActionListener, WindowListener {
	// subcontrols
	LineEditor statusField = new LineEditor("", 0);
	ImageButton stopButton;
	ImageButton playButton;
	ContainerPanel buttonPanel = new ContainerPanel();
	ContainerPanel leftPanel = new ContainerPanel();
	ContainerPanel mainPanel = new ContainerPanel();
	// data
	BeepAudioClip player;

	/**
	 * Constructor
	 */
	public SoundPlayerWindow(File fileName) {
		super();
		// The window is built and shown before the player exists, so actionPerformed must handle a
		// null player.
		buildUi();
		// create the player
		player = new BeepAudioClip(fileName.toString());
	}

	private void buildUi() {
		// load play and stop icons
		stopButton =
			new ImageButton(
				getToolkit().getImage(this.getClass().getResource("Images/Stop.gif")),
				"Stop");
		playButton =
			new ImageButton(
				getToolkit().getImage(this.getClass().getResource("Images/Play.gif")),
				"Play");
		setResizable(false);
		setBackground(SystemColor.control);
		setForeground(SystemColor.controlText);
		statusField.setEditable(false);
		// add listeners
		stopButton.addActionListener(this);
		playButton.addActionListener(this);
		// create the layout
		buttonPanel.setLayout(new GridLayout(1, 2, 5, 0));
		buttonPanel.add(stopButton);
		buttonPanel.add(playButton);
		leftPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		leftPanel.add(buttonPanel);
		mainPanel.setLayout(new BorderLayout(0, 0));
		mainPanel.add("South", statusField);
		mainPanel.add("West", leftPanel);
		add("Center", mainPanel);
		pack();
		show();
	}

	// actions for the panel
	public void actionPerformed(ActionEvent e) {
		if (player == null)
			return;
		// process the play and stop buttons
		try {
			if (e.getSource() == stopButton)
				player.stop();
			// Stop returns here, so it never falls through to play. Any failure from the player is
			// shown in the status field.
			if (e.getSource() != playButton)
				return;
			player.play();
		}
		catch (Exception g) {
			statusField.setText(g.toString());
		}
	}

	// window events
	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
		// This runs only if a caller adds the window as its own listener. The constructor does
		// not.
		dispose();
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}
}
