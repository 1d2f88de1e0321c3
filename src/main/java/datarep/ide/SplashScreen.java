package datarep.ide;

import datarep.lawt.TooltipFrame;
import datarep.lawt.TooltipWindow;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.MediaTracker;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Splash Screen
 **/
public class SplashScreen extends TooltipWindow implements Runnable, MouseListener, FocusListener {
	ProductInfo info;

	float frameRate = 15f;
	Image                logo;
	Image []             frames = new Image[48];
	int                  frameIndex;
	int                  frameCount = 48;

	Thread               thread; // timer thread

	/**
	 * SplashScreen constructor
	 * @param frame Owner frame
	 * @param clickToClose Whether a mouse press closes the splash screen
	 */
	public SplashScreen(TooltipFrame frame, boolean clickToClose) {
        	super(frame);
		// Setting the NoSplash property skips loading, showing and the timer thread, so thread
		// stays null and dispose relies on its catch.
		if(System.getProperty("NoSplash") != null) return;
		if(clickToClose) addMouseListener(this);

		MediaTracker tracker = new MediaTracker(this);

		logo = this.getToolkit().getImage(getClass().getResource("Splash/SplScreenPalmOS.gif"));
		tracker.addImage(this.logo, 0);

		for(int i = 0; i < frameCount; i++) {
			frames[i] = this.getToolkit().getImage(getClass().getResource("Splash/Frame" + (i + 1) + ".jpg"));
			if(frames[i] != null) tracker.addImage(frames[i], 0);
		}

		// Blocks until every image has loaded or failed, so pack and the first paint see finished
		// images.
		try { tracker.waitForAll(); } catch(Exception exception) {}

		this.pack();

		//start the dialog in the center of the screen
		Dimension screen = this.getToolkit().getScreenSize();
		this.setLocation((screen.width - this.getSize().width) / 2, (screen.height -this.getSize().height) / 2);
	
		this.show();

		//Only make thread if we can.
		try {
			thread = new Thread(this, "Splash Screen Thread");
			thread.start(); // acquire timer
		} catch(Exception exception) { }
	}
	/**
	 * Fixed size that the text and frame coordinates in paint are laid out for.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(417, 280);
	}
	public Dimension getMinimumSize() {
		return new Dimension(417, 280);
	}
	public void setLayout(LayoutManager manager) {}
	public void paint(Graphics graphics) {
		FontMetrics metrics = graphics.getFontMetrics();
		int         height  = metrics.getHeight() - 1;

		graphics.drawImage(this.logo, 0, 0, this);

		graphics.setColor(Color.black);

		// Product info is fetched lazily. The paint that fetches it draws no text, so the text
		// first appears on the next timer repaint.
		if(info == null) {
			try { info = SimplicityIDE.settings.getIDE().ideState; } catch(NullPointerException exception) {}
		} else {
			graphics.drawString(info.productName, 183, 143);
			graphics.drawString(info.version, 183, 143 + height);
			graphics.drawString(info.licensee, 183, 143 + (height * 2));
			graphics.drawString(info.licenseCompany, 183, 143 + (height * 3));
			graphics.drawString(info.copyright, 183, 252);
			graphics.drawString(info.website, 183, 252 + height);
		}

		if(this.frames[this.frameIndex] != null)
			graphics.drawImage(this.frames[this.frameIndex], 22, 133, this);
	}
	public void run() {
		try {
			// At 15 fps each step sleeps 66 ms (1000/15, truncated). Frames 0 to 47 play once,
			// then 24 to 47 repeat until an exception, such as the interrupt in dispose, ends the loop.
			while(true) {
				//wait
				Thread.sleep((long)(1000.0/frameRate));

				//increment frame, looping back to frame 24 after the last one
				if(this.frameIndex == (this.frameCount - 1)) this.frameIndex = 24;
				else ++this.frameIndex;

				this.repaint();
			}
		} catch(Exception exception) { }
	}
	public void dispose() {
		this.removeFocusListener(this);

		this.setVisible(false);
		try { thread.interrupt(); } catch(Exception e) {}
		super.dispose();
	}
	public void mouseEntered(MouseEvent event) {}
	public void mouseExited(MouseEvent event) {}
	public void mousePressed(MouseEvent event) { this.dispose(); }
	public void mouseReleased(MouseEvent event) {}
	public void mouseClicked(MouseEvent event) {}
	public void focusGained(FocusEvent event) {}
	public void focusLost(FocusEvent event) {
		this.requestFocus();
		this.toFront();
		this.repaint();
	}
}
