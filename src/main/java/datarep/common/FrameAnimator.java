package datarep.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.ScrollPane;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.File;

/**
 * Show frame-animation effect by flashing between a bunch of frames.
 * Optimized for smallish images, or at least images that fit within
 * in the screen size.  Hopefully, things won't look to jumbley if the 
 * dial is bigger than the screen.
 */
public class FrameAnimator extends Component implements Runnable, AdjustmentListener {
	/**
	 * At 10 frames per second each frame shows for 100 ms.
	 */
	double framesPerSecond = 10;
	int width;
	int height;
	Image[] frames;
	int currentFrame;
	int frameCount;
	transient Thread thread; //don't persist on serialzation
	boolean running=false;
/**
 * Create animator sample.  This animator simply builds and displays
 * a sample of a rotating set of numbers.
 */
public FrameAnimator(int nframes, int size, Component source) {
	// The frames play at the default rate. Their size comes from the font height, so that each
	// number fits; size is not used.
	generateFrames(nframes, framesPerSecond, source);
}
/**
 * Create empty animator
 */
public FrameAnimator() {
}
/**
 * Load frames from the name of filenames specified
 * Each filename is tested in the following order: absolute path,
 * relative path, relative path to user's dir, relative path to
 * the class of the containing window or applet.
 */
public void loadFiles(String[] filenames) {
	//calls stop() to ensure that thread doesn't die in middle of image load
	stop();

	frameCount = filenames.length;
	this.frames = new Image[frameCount];
	for(int i=0; i<frameCount; i++) {
		//try absolute path
		try {
			File srcFile = new File( filenames[i] );
			// Each lookup swallows its exceptions so the next one is tried. If all of them fail,
			// frames[i] stays null, which awaitFrames skips and paint ignores.
			if (srcFile.exists()) {
				frames[i] = getToolkit().getImage(srcFile.getAbsolutePath());
				continue;
			}
		} catch (Exception e) { }
		//assume relative path; try user's dir
		try {
			File srcFile = new File( System.getProperty("user.dir") + File.separator + filenames[i] );
			if (srcFile.exists()) {
				frames[i] = getToolkit().getImage(srcFile.getAbsolutePath());
				continue;
			}
		} catch (Exception e) { }
		//load as a resource relative to the containing window or applet class
		try {
			Class classPath = AppUtils.getWindowOrApplet(this).getClass();
			frames[i] = getToolkit().getImage(classPath.getResource(filenames[i]));
		} catch (Exception e) { }
	}
	this.currentFrame = 0;
	awaitFrames(); //validates and repaints too, using AWT binding
}
/**
 * Set the frames to display.  Unlike the frames in generateFrame(), frames currently
 * do not resize themselves based on the size of objects passed in here.
 */
public void setFrames(Image[] frames) {
	stop();
	this.frames = frames;
	this.currentFrame = 0;
	frameCount = frames.length;
	awaitFrames(); //this will validate and repaint, but relies on AWT binding
}
/**
 * Waits until all frames are loaded, then updates the size and repaints.
 */
private void awaitFrames() {
	//make sure itmages are all loaded before displaying
	MediaTracker tracker = new MediaTracker(this);
	for(int i=0; i<frameCount; i++) {
		// Null frames are skipped so that one failed load doesn't stall the tracker.
		if(frames[i]!=null) tracker.addImage(frames[i], 0);
	}
	// Blocks the calling thread until every image is loaded or has failed; an interrupt is
	// ignored.
	try { tracker.waitForAll(); } catch(Exception e) { /*ignore*/ }

	//now that image size is known, revalidate and repaint
	try {
		// The size comes from the first frame only. If that frame is null or there is no parent,
		// the exception is swallowed and the previous size stays.
		height = frames[0].getHeight(this); //need component's image observer
		width = frames[0].getWidth(this);
		invalidate();            	//recalc this component
		getParent().validate();		//recalc this component's parent container, to adjust graphics sizes w/i controls panel
		repaint();
	} catch(Exception e) { }

}
public Dimension getPreferredSize() {
	return new Dimension(width, height);
}
public Dimension getMinimumSize() {
	return new Dimension(width, height);
}
public synchronized void setFrameRate(double framesPerSecond) {
	// Zero or negative rates are ignored and the current rate is kept.
	if(framesPerSecond<=0) return; //if <=0, it's probably a bad parse, so don't stop thread!
	this.framesPerSecond=framesPerSecond;
	// A suspended thread is also alive, so this replaces it with a running thread. generateFrames
	// calls setFrames afterwards, and that call suspends it again.
	if(thread!=null && thread.isAlive()) {  //reset thread
		try {
			thread.stop();
			thread = new Thread(this);
			thread.start();
		} catch(Exception e) { /*ignore*/ }
	}
}

/**
 * Manually set the current frame
 */
public synchronized void setCurrentFrame(int frame) {
	// Out-of-range frames are ignored; with no frames, every call is ignored.
	if(frame<0 || frame>frameCount-1) return;
	currentFrame = frame;
	repaint();
}

/**
 * Draws without clearing first; each frame covers the previous one.
 */
public void update(Graphics g) { paint(g); }
public void paint(Graphics g) { 
	try {
		g.drawImage(frames[currentFrame], 0, 0, this);
	} catch(Exception e) { /*ignore*/ }
}
public void run() {
	try {
		while(true) {
			Thread.sleep((long)(1000/framesPerSecond));
			// Wraps to frame 0 after the last frame. With no frames it stays at 0.
			if(currentFrame>=frameCount-1)
				currentFrame=0;
			else
				currentFrame++;
			repaint();
		}
	} catch(Exception e) {/*ignore*/ }
}

public synchronized void start() {
	if(thread==null) thread = new Thread(this,"FrameAnimator Thread");
	try {
		if(thread.isAlive())
			thread.resume();
		else
			thread.start();
		running=true;
	} catch(Exception e) { /*ignore*/ }
}
public synchronized void stop() {
	if(thread==null) return;
	try {
		thread.suspend();
		running=false;
	} catch(Exception e) { /*ignore*/ }
}
/**
* Generates a set of animation frames of size x size to demonstrate the animation.
* Used as the default sample.  Override this to create other sample sets.
* @param nframes		how many frames to generate
* @param framesPerSecond	speed of animation
* @param source		component to bind images to
*/
public void generateFrames(int nframes, double framesPerSecond, Component source) {
	validate();
	Image[] frames = new Image[nframes];
	Font font = new Font("SanSerif",Font.BOLD,150);
	FontMetrics fm = source.getFontMetrics(font);
	// Frames are square, with sides equal to the font height of the 150-point font.
	int size = fm.getHeight();
	//draw the frame number on each frame
	for(int i=0; i<nframes; i++) {
		frames[i] = source.createImage(size,size);  //!!!DANGER: should allocate size big enough for text!
		Graphics g = frames[i].getGraphics();
		g.setFont(font);
		//clear to brackground color
		g.setColor(Color.blue);
		g.fillRect(0,0,size,size);
		g.setColor(Color.red);
		//center align text; assumes frame size is same as font height
		int offsetX = (size-fm.stringWidth(String.valueOf(i)))/2;
		// The baseline sits at the ascent plus half the spare height. Example: size 180, ascent
		// 140, descent 30 gives 140+5=145.
		int offsetY = fm.getAscent()+(size-(fm.getAscent()+fm.getDescent()))/2;
		g.drawString(String.valueOf(i),offsetX,offsetY);
		g.dispose();
	}
	// The rate is set before setFrames, which suspends whatever thread setFrameRate left running.
	setFrameRate(framesPerSecond);
	setFrames(frames);
}
public void addNotify() {
	super.addNotify();

	//Listen to any containing scroll panes so that as they scroll,
	//we can update the display of the graph immediate, rather than
	//waiting until the next time we're repainted, since we blit out
	//of buffers
	//check for scroll pane on the parent hierarchy
	Component com = this;
	// Walks every ancestor, so each enclosing ScrollPane gets the listener, not only the nearest
	// one.
	while(com!=null) {
		com=com.getParent();
		if(com instanceof java.awt.ScrollPane) {
			((java.awt.ScrollPane)com).getHAdjustable().addAdjustmentListener(this);
			((java.awt.ScrollPane)com).getVAdjustable().addAdjustmentListener(this);
		}
	}
}
public void removeNotify() {
	//remove listender to scroll pane
	Component com = this;
	// Mirrors addNotify so that enclosing scroll panes stop calling this component.
	while(com!=null) {
		com=com.getParent();
		if(com instanceof java.awt.ScrollPane) {
			((java.awt.ScrollPane)com).getHAdjustable().removeAdjustmentListener(this);
			((java.awt.ScrollPane)com).getVAdjustable().removeAdjustmentListener(this);
		}
	}
	super.removeNotify();
}
/**
* Override method to serve as listener when component's
* physical location changes (or host container's).
* Repaint everything.
*/
public void adjustmentValueChanged(AdjustmentEvent e) { repaint(); }
}
