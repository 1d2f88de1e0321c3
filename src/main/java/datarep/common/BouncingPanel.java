package datarep.common;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
* Allows child components within a container to be completely free form.
* Imagine this container holding one component.  And that component is
* free to float from left to right and top to bottom.  A bouncing panel can create this
* effect.
*/
public class BouncingPanel extends Container implements Runnable, ComponentListener {
	private double velocityX;
	private double velocityY;
	private double frameRate;
	private double posX;
	private double posY;
	/**
	 * Placeholder so child is never null before add() is called. It is never added to this
	 * container, so the first add() has nothing real to remove.
	 */
	private Component child  = new Canvas();
	private boolean bounceX = true; //if true, bounce at edges; otherwise, wrap to other side
	private boolean bounceY = true; //if true, bounce at edges; otherwise, wrap to other side
	private boolean overflowX = false; //if true, allow outside boundaries
	private boolean overflowY = false; //if true, allow outside boundaries
	private Dimension size;
	private boolean running=false;
	/**
	 * Bounds stay at 1 until updateBounds runs on a resize or a setOverflow call.
	 */
	int maxX=1;
	int maxY=1;
	int minX=1;
	int minY=1;
	transient Thread thread;

/**
* Create bouncing panel with preferrededSize (width, height) and
* default velocity (10 pixels/second, heading East,
*/
public BouncingPanel(int preferredWidth, int preferredHeight) {
	// Defaults are 10 px/s along x, 0 along y and 10 frames per second, so the child moves 1 pixel
	// per frame.
	this(preferredWidth, preferredHeight, 10, 0, 10);
}
/**
* Create bouncing panel with preferrededSize (width, height) and
* the specified velocity vector.
* @param	preferredWidth		preferredWidth of this container
* @param	preferredHeight	preferredHeight of this container
* @param	velocityX			velocity along the x axis in pixels/second
* @param	velocityY			velocity along the y axis in pixels/second
* @param	frameRate			number of times to move this compinent per second
*/
public BouncingPanel(int preferredWidth, int preferredHeight, int velocityX, int velocityY, int frameRate) {
	size = new Dimension(preferredWidth, preferredHeight);

	this.velocityX = velocityX;
	this.velocityY = velocityY;
	this.frameRate = frameRate;

	// Listens to its own resizes so the bounds follow the panel size.
	this.addComponentListener(this);

	//no layout manager; the child is positioned manually
	super.setLayout(null);
}
/**
 * Ignored so the null layout set in the constructor stays; only run() positions the child.
 */
public void setLayout(LayoutManager lm) {}
public Dimension getPreferredSize() {
	return size;
}
public Dimension getMinimumSize() {
	return size;
}

/**
 * frameRate is a divisor for both the sleep time and the step size in run(), so it must be
 * positive.
 */
public synchronized void setVelocity(double vx, double vy, double frameRate) {
	this.velocityX = vx;
	this.velocityY = vy;
	this.frameRate = frameRate;
}
public synchronized void setBounce2(boolean bounceX, boolean bounceY) {
	this.bounceX=bounceX;
	this.bounceY=bounceY;
	//reset position to the origin (0) if out of bounds
	if(posX<minX || posX>maxX) posX=0;
	if(posY<minY || posY>maxY) posY=0;
}
public synchronized void setOverflow(boolean overflowX, boolean overflowY) {
	this.overflowX=overflowX;
	this.overflowY=overflowY;
	//update bounds based on new setting
	updateBounds();
}
public void componentHidden(ComponentEvent e) {}
public void componentMoved(ComponentEvent e) {}
public void componentShown(ComponentEvent e) {}
/**
* Recompute bounds and reset posX and posY as needed to stay in bounds
*/
public void componentResized(java.awt.event.ComponentEvent e) {
	updateBounds();
}
/**
 * Worked example for a 200-wide panel and a 50-wide child: without overflow x ranges 0..150; with
 * overflow it ranges -50..201, so the child can leave the panel completely.
 */
private void updateBounds() {
	//update boundaries of panel
	if(overflowX) {
		minX = -child.getSize().width;
		maxX = this.getSize().width+1;
	} else {
		minX = 0;
		maxX = this.getSize().width-child.getSize().width;
	}
	if(overflowY) {
		minY = -child.getSize().height;
		maxY = this.getSize().height+1;
	} else {
		minY = 0;
		maxY = this.getSize().height-child.getSize().height;
	}
	//reset position to the origin (0) if out of bounds
	if(posX<minX || posX>maxX) posX=0;
	if(posY<minY || posY>maxY) posY=0;
}
/**
 * Adds the specified component to this container.  If any component has
 * previously been added, it is first removed and then Component will
 * be added as the new child component.
 * @param comp the component to be added
 *
 */
 public Component add(Component comp) {
 	remove(child);  //remove previous
 	child = comp;
	super.add(child);
 	// Also listens to the child's resizes, so the setSize call in run() recomputes the bounds
 	// whenever the child's size changes.
 	child.addComponentListener(this);
	return this;
}

/**
* Resets the child back to the starting position
*/
public void resetChild() {
	child.setLocation(0,0);
}
public void run() {
	try {
		while(true) {
			// At 10 frames per second this sleeps 100 ms, and each step moves velocity/frameRate
			// pixels.
			Thread.sleep((long)(1000/frameRate));
			synchronized(this) {
				// After stop() the thread waits here, holding no AWT lock, until start() wakes it.
				while(!running) wait();
				posX+=velocityX/frameRate;
				posY+=velocityY/frameRate;
				// Bouncing reverses the velocity and clamps to the edge. Wrapping jumps to the
				// opposite bound and keeps the velocity.
				if(posX<minX) {
					if(bounceX) {
						velocityX*=-1;
						posX=minX;
					} else {
						posX=maxX;
					}
				} else if(posX>maxX) {
					if(bounceX) {
						velocityX*=-1;
						posX=maxX;
					} else {
						posX=minX;
					}
				}
				if(posY<minY) {
					if(bounceY) {
						velocityY*=-1;
						posY=minY;
					} else {
						posY=maxY;
					}
				} else if(posY>maxY) {
					if(bounceY) {
						velocityY*=-1;
						posY=maxY;
					} else {
						posY=minY;
					}
				}
			}
			// Positions are truncated to int, so fractional steps accumulate in posX and posY
			// between frames.
			child.setLocation((int)posX, (int)posY);
			child.setSize(child.getPreferredSize());
			validate();
		}
	} catch(Exception e) { e.printStackTrace(); }
}

public void update(Graphics g) { paint(g); }

public synchronized void start() {
	// The first call starts the thread. Later calls wake it after stop() has paused it.
	if(thread==null) thread = new Thread(this,"Flyer Thread");
	try {
		if(thread.isAlive())
			notifyAll();
		else
			thread.start();
		running=true;
	} catch(Exception e) { e.printStackTrace(); }
}
public synchronized void stop() {
	if(thread==null) return;
	running=false;
}
public void removeNotify() {
	// Pauses the thread when the peer goes away; start() must be called again to continue.
	stop();
	super.removeNotify();
}
}
