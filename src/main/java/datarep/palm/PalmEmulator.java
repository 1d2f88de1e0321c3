/*
 * Shows a Palm device skin in an AWT frame with a 160x160 screen image, and turns mouse and
 * keyboard input into int records written to an in-process pipe. The constructor loads the images,
 * shows the frame, then passes the screen image's Graphics, the pipe's reading end and the frame
 * to a static setAWTGraphics method on a DeviceConnector class loaded through the ActClassLoader.
 * The loaded code draws into that image and reads the records. Pen records are type, x, y relative
 * to the screen's top-left; key records are type, code. Double-size view is read from settings at
 * start and saved on dispose.
 */
package datarep.palm;

import datarep.AppServices;
import datarep.classact.ActClassLoader;
import datarep.ide.AppPaths;
import datarep.simplicity.Form;
import datarep.simplicity.PalettePanel;

import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

/**
 * Hit tests run in unscaled window coordinates: event points are halved in double-size mode before
 * being compared with screenRectangle.
 */
public class PalmEmulator extends Frame implements MouseListener,
		MouseMotionListener, KeyListener, WindowListener, ItemListener,
		ActionListener {

	/**
	 * Blocks the constructor until images load, so getWidth and getHeight return real sizes rather
	 * than -1 before scaling and sizing.
	 */
	MediaTracker mt = new MediaTracker(this);
	/**
	 * Back buffer for update; invalidate drops it so it is re-created at the frame's current size.
	 */
	Image offscreen;
	Image scaledskin;
	Image skin;
	Image alert;
	Image scaledscreen;
	/**
	 * Target of the loaded device code's drawing; paint copies it onto the skin at
	 * screenRectangle.
	 */
	Image screen;
	/**
	 * Starts in skin coordinates; the constructor adds the frame insets, so afterwards it is in
	 * window coordinates.
	 */
	Rectangle screenRectangle;
	/**
	 * In skin coordinates; mousePressed subtracts the insets before testing them.
	 */
	Rectangle[] hotSpots;
	int[] keyCodes;

	CheckboxMenuItem scale = new CheckboxMenuItem("View double size", false);
	MenuItem sendBeam = new MenuItem("Send Beam Event");
	MenuItem viewBeam = new MenuItem("Edit Beam Clipboard");

	/**
	 * The handlers write records to dataOutput; the loaded code reads them from dataInput. If
	 * nothing reads, writes block once the pipe buffer fills.
	 */
	PipedInputStream pipedInput;
	DataInputStream dataInput;
	DataOutputStream dataOutput;

	ActClassLoader loader;
	Class deviceConnector;

	EmulatorInputHandler dndListener;

	/**
	 * Extra overlays, painted after the skin and screen in the order they were added.
	 */
	Vector paintableVector = new Vector(4);

	BeamClipboardEditor clipboard = new BeamClipboardEditor(this);

	/**
	 * When non-null, an alert icon is drawn at the top-left; clicking it prints the text and
	 * clears it.
	 */
	String warningString;

	/**
	 * Set by a press inside the screen, so a release outside it still produces a matching pen-up.
	 */
	boolean penDown;

	public static final int PAGEUP = 0x000B;
	public static final int PAGEDOWN = 0x000C;
	public static final int KEY_HARD1 = 0x0204;
	public static final int KEY_HARD2 = 0x0205;
	public static final int KEY_HARD3 = 0x0206;
	public static final int KEY_HARD4 = 0x0207;
	public static final int KEY_POWER = 0x0208;
	public static final int CALCICON = 0x010B;
	public static final int MENUICON = 0x0105;

	public static final int NO_EVENT_OPTIONS = 0;
	public static final int WANT_SYSTEM_KEYS = 1 << 0;

	/**
	 * Type tags, written as the first int of each record.
	 */
	private static final int beamReceiveEvent = 0;
	private static final int penDownEvent = 1;
	private static final int penUpEvent = 2;
	private static final int penMoveEvent = 3;
	private static final int keyDownEvent = 4;
	private static final int killEventThreadEvent = 9999;

	public PalmEmulator(ActClassLoader loader) {
		super("Palm Emulator");
		MenuBar mb = new MenuBar();
		Menu m = new Menu("Options");
		mb.add(m);
		m.add(scale);
		m.addSeparator();
		m.add(sendBeam);
		m.add(viewBeam);
		this.setMenuBar(mb);
		scale.addItemListener(this);
		sendBeam.addActionListener(this);
		viewBeam.addActionListener(this);
		// If the settings lookup fails, the menu item keeps its default of false.
		try {
			scale.setState(AppServices.getSettings().doublepalm);
		} catch (Throwable e) {
		}
		// With insets left 4 and top 23, the constructor later moves this to (47, 68, 160, 160).
		screenRectangle = new Rectangle(43, 45, 160, 160);
		hotSpots = new Rectangle[] { new Rectangle(31, 281, 32, 27), new Rectangle(71, 288, 32, 27),
				new Rectangle(144, 288, 32, 27), new Rectangle(184, 281, 32, 27), new Rectangle(111, 284, 25, 22),
				new Rectangle(111, 309, 25, 22), new Rectangle(46, 209, 20, 20), new Rectangle(46, 237, 20, 20),
				new Rectangle(180, 209, 20, 20), new Rectangle(180, 237, 20, 20), new Rectangle(72, 247, 15, 15),
				new Rectangle(160, 247, 15, 15), new Rectangle(175, 4, 33, 15) };
		// Palm key code sent for each skin hot spot, in the order of hotSpots
		keyCodes = new int[] { KEY_HARD1, KEY_HARD2, KEY_HARD3, KEY_HARD4, PAGEUP, PAGEDOWN, 264,
				MENUICON, CALCICON, 266, 272, 273, KEY_POWER };
		alert = this.getToolkit().getImage(this.getClass().getResource("alert.gif"));
		skin = this.getToolkit().getImage(this.getClass().getResource("palm.gif"));
		mt.addImage(alert, 0);
		mt.addImage(skin, 0);
		try {
			mt.waitForAll();
		} catch (Exception e) {
		}
		// Needs the skin's real size, hence the earlier wait; SCALE_REPLICATE doubles each pixel.
		scaledskin = skin.getScaledInstance(2 * skin.getWidth(this), 2 * skin.getHeight(this), Image.SCALE_REPLICATE);
		mt.addImage(scaledskin, 0);
		try {
			mt.waitForAll();
		} catch (Exception e) {
		}
		addMouseListener(this);
		addMouseMotionListener(this);
		addWindowListener(this);
		addKeyListener(this);
		// The frame is shown before createImage, which gives null until the frame is displayable,
		// and before the insets are read.
		pack();
		show();
		screen = createImage(screenRectangle.width, screenRectangle.height);
		screenRectangle.x += this.getInsets().left;
		screenRectangle.y += this.getInsets().top;
		// A null loader, as from main, makes a fresh one with createLoader.
		if (loader == null)
			createLoader();
		else
			this.loader = loader;
		try {
			pipedInput = new PipedInputStream();
			dataInput = new DataInputStream(pipedInput);
			dataOutput = new DataOutputStream(new PipedOutputStream(pipedInput));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Any failure is only printed; the frame stays open but nothing draws into the screen.
			deviceConnector = this.loader.loadClass("com.datarp.cldc.io.events.DeviceConnector");
			Method setAWTGraphics = deviceConnector.getMethod("setAWTGraphics",
					new Class[] { Graphics.class, DataInputStream.class, Component.class });
			setAWTGraphics.invoke(null, new Object[] {
					this.screen.getGraphics(), this.dataInput, this });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks system classes first, then the listed source locations, one of them the drkjem.jar
	 * under the install directory's lib folder.
	 */
	private void createLoader() {
		loader = new ActClassLoader();
		loader.setSystemFirst(true);
		File install = AppPaths.getInstallDir(); 
		loader.findSource("C:\\jdoe\\src\\palm");
		loader.findSource(new File(new File(install,"lib"), "drkjem.jar").getAbsolutePath());
		loader.findSource("C:\\j2me_cldc\\bin\\samples\\classes");
	}
	
	public ActClassLoader getLoader() {
		return loader;
	}

	/**
	 * Runs className's main on the caller's thread with an empty argument array. A main that is
	 * not public, static and void raises a plain Exception, which is printed. For an exception
	 * thrown inside main, the underlying cause is printed, and for a static initializer failure,
	 * the initializer's own exception.
	 */
	public void run(String className) {
		try {
			Method m = loader.loadClass(className).getMethod("main", new Class[] { String[].class });
			if (m.getReturnType() != Void.TYPE)
				throw new Exception();
			if (!Modifier.isPublic(m.getModifiers()))
				throw new Exception();
			if (!Modifier.isStatic(m.getModifiers()))
				throw new Exception();
			m.invoke(null, new Object[] { new String[0] });
		} catch (InvocationTargetException t) {
			Throwable target = t.getTargetException();
			if (target instanceof ExceptionInInitializerError) {
				((ExceptionInInitializerError) target).getException().printStackTrace();
			} else {
				target.printStackTrace();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * Doubling includes the insets, matching paint, which draws the scaled skin at twice the
	 * insets. A 200-pixel-wide skin with 4-pixel side insets gives 208, or 416 in double size.
	 */
	public Dimension getPreferredSize() {
		Dimension d = new Dimension(this.skin.getWidth(this) + this.getInsets().left + this.getInsets().right,
				this.skin.getHeight(this) + this.getInsets().top + this.getInsets().bottom);
		if (this.scale.getState()) {
			d.width *= 2;
			d.height *= 2;
		}
		return d;
	}

	public void invalidate() {
		if (offscreen != null) {
			offscreen.flush();
			offscreen = null;
		}
		super.invalidate();
	}

	/**
	 * Paints into the back buffer with the caller's clip, then copies it to the screen in one
	 * step. A NullPointerException, such as from a missing buffer, drops that frame silently.
	 */
	public void update(Graphics g) {
		if (offscreen == null)
			offscreen = createImage(getSize().width, getSize().height);
		try {
			Graphics offgraphics = offscreen.getGraphics();
			offgraphics.setClip(g.getClip());
			super.update(offgraphics);
			offgraphics.dispose();
			g.drawImage(offscreen, 0, 0, this);
		} catch (NullPointerException npe) {
		}
	}

	/**
	 * In double size, the screen image is stretched to 320x320 at twice screenRectangle's
	 * position. The alert icon is always drawn unscaled at the insets.
	 */
	public void paint(Graphics g) {
		if (screen == null)
			screen = createImage(screenRectangle.width, screenRectangle.height);
		if (this.scale.getState()) {
			g.drawImage(scaledskin, this.getInsets().left * 2, this.getInsets().top * 2, this);
			g.drawImage(screen, screenRectangle.x * 2, screenRectangle.y * 2, 2 * screen.getWidth(this), 2
					* screen.getHeight(this), this);
		} else {
			g.drawImage(skin, this.getInsets().left, this.getInsets().top, this);
			g.drawImage(screen, screenRectangle.x, screenRectangle.y, this);
		}
		for (int i = 0; i < paintableVector.size(); i++) {
			((Paintable) paintableVector.elementAt(i)).paint(g);
		}
		if (warningString != null)
			g.drawImage(alert, this.getInsets().left, this.getInsets().top, this);
	}

	public void addPaintable(Paintable paintable) {
		paintableVector.addElement(paintable);
	}

	public void removePaintable(Paintable paintable) {
		paintableVector.removeElement(paintable);
	}

	/**
	 * The alert test uses raw coordinates, not halved ones. In double size, a press at (150, 200)
	 * becomes (75, 100). Against a screenRectangle of (47, 68) that lies inside, so the record is
	 * penDown, 28, 32.
	 */
	public void mousePressed(MouseEvent event) {
		if ((this.warningString != null)
				&& (event.getX() < this.getInsets().left + this.alert.getWidth(this))
				&& (event.getY() < this.getInsets().top + this.alert.getHeight(this))) {
			System.out.println(warningString);
			warningString = null;
			this.repaint();
		}
		Point mousePoint = event.getPoint();
		if (this.scale.getState()) {
			mousePoint.x /= 2;
			mousePoint.y /= 2;
		}
		if (screenRectangle.contains(mousePoint)) {
			penDown = true;
			try {
				dataOutput.writeInt(penDownEvent);
				dataOutput.writeInt(mousePoint.x - screenRectangle.x);
				dataOutput.writeInt(mousePoint.y - screenRectangle.y);
				dataOutput.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			mousePoint.x -= this.getInsets().left;
			mousePoint.y -= this.getInsets().top;
			// Only the first matching hot spot is handled.
			for (int i = 0; i < hotSpots.length; i++) {
				if (hotSpots[i].contains(mousePoint)) {
					try {
						// MENUICON, PAGEUP and PAGEDOWN are always sent. Other keys are dropped
						// when the loaded EventThread's eventOptions equals NO_EVENT_OPTIONS; the
						// break leaves the loop without writing. If the field can't be read, a
						// message is printed and the key is still sent.
						if ((keyCodes[i] == 0x0105) || (keyCodes[i] == PAGEUP) || (keyCodes[i] == PAGEDOWN)) {

						} else {
							try {
								if (loader.loadClass("com.sun.kjava.EventThread").getField("eventOptions").getInt(null) == NO_EVENT_OPTIONS)
									break;
							} catch (Throwable t) {
								System.out
										.println("Could not find currently registered Spotlet for event dispatching.");
							}
						}
						dataOutput.writeInt(keyDownEvent);
						dataOutput.writeInt(keyCodes[i]);
						dataOutput.flush();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
		}
	}

	/**
	 * A release outside the screen after an inside press gives coordinates below 0 or above 159.
	 */
	public void mouseReleased(MouseEvent event) {
		Point mousePoint = event.getPoint();
		if (this.scale.getState()) {
			mousePoint.x /= 2;
			mousePoint.y /= 2;
		}
		if (penDown || screenRectangle.contains(mousePoint)) {
			penDown = false;
			try {
				dataOutput.writeInt(penUpEvent);
				dataOutput.writeInt(mousePoint.x - screenRectangle.x);
				dataOutput.writeInt(mousePoint.y - screenRectangle.y);
				dataOutput.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}

	public void mouseClicked(MouseEvent event) {
	}

	/**
	 * Moves are sent only while inside the screen, whatever penDown says.
	 */
	public void mouseDragged(MouseEvent event) {
		Point mousePoint = event.getPoint();
		if (scale.getState()) {
			mousePoint.x /= 2;
			mousePoint.y /= 2;
		}
		if (screenRectangle.contains(mousePoint)) {
			try {
				dataOutput.writeInt(penMoveEvent);
				dataOutput.writeInt(mousePoint.x - screenRectangle.x);
				dataOutput.writeInt(mousePoint.y - screenRectangle.y);
				dataOutput.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void mouseMoved(MouseEvent event) {
	}

	/**
	 * The beam event is a single int with no payload. The editor is shown before loadClipboard
	 * fills it.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == sendBeam) {
			try {
				dataOutput.writeInt(beamReceiveEvent);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (event.getSource() == viewBeam) {
			clipboard.show();
			clipboard.loadClipboard();
		}
	}

	/**
	 * invalidate discards the old-size buffer, and pack resizes the frame to the new preferred
	 * size.
	 */
	public void itemStateChanged(ItemEvent event) {
		if (event.getSource() == this.scale) {
			this.invalidate();
			this.pack();
			this.repaint();
		}
	}

	/**
	 * Maps desktop keys to the same codes as the hot spots and applies the same eventOptions
	 * filter. For example, F6 gives MENUICON and is always sent, while F1 gives KEY_HARD1 and is
	 * dropped when eventOptions is NO_EVENT_OPTIONS.
	 */
	public void keyPressed(KeyEvent event) {
		int jkey = -1;
		switch (event.getKeyCode()) {
		case KeyEvent.VK_HOME:
		case KeyEvent.VK_F5:
			jkey = 264;
			break;
		case KeyEvent.VK_PAGE_UP:
		case KeyEvent.VK_F11:
			jkey = PAGEUP;
			break;
		case KeyEvent.VK_PAGE_DOWN:
		case KeyEvent.VK_F12:
			jkey = PAGEDOWN;
			break;
		case KeyEvent.VK_F1:
			jkey = KEY_HARD1;
			break;
		case KeyEvent.VK_F2:
			jkey = KEY_HARD2;
			break;
		case KeyEvent.VK_F3:
			jkey = KEY_HARD3;
			break;
		case KeyEvent.VK_F4:
			jkey = KEY_HARD4;
			break;
		case KeyEvent.VK_F6:
			jkey = MENUICON;
			break;
		case KeyEvent.VK_F7:
			jkey = CALCICON;
			break;
		case KeyEvent.VK_F8:
			jkey = 266;
			break;
		case KeyEvent.VK_F9:
			jkey = 272;
			break;
		case KeyEvent.VK_F10:
			jkey = 273;
			break;
		}
		if (jkey != -1) {
			try {
				if ((jkey == MENUICON) || (jkey == PAGEUP) || (jkey == PAGEDOWN)) {
				} else {
					try {
						if (loader.loadClass("com.sun.kjava.EventThread").getField("eventOptions").getInt(null) == NO_EVENT_OPTIONS)
							return;
					} catch (Throwable t) {
						System.out.println("Could not find currently registered Spotlet for event dispatching.");
					}
				}
				dataOutput.writeInt(keyDownEvent);
				dataOutput.writeInt(jkey);
				dataOutput.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void keyReleased(KeyEvent event) {
	}

	/**
	 * Sends the typed character's code as a key code. AWT fires keyTyped only for keys that
	 * produce characters, so function keys reach the device only through keyPressed.
	 */
	public void keyTyped(KeyEvent event) {
		try {
			dataOutput.writeInt(keyDownEvent);
			dataOutput.writeInt(event.getKeyChar());
			dataOutput.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void windowActivated(WindowEvent event) {
	}

	public void windowClosed(WindowEvent event) {
	}

	public void windowClosing(WindowEvent event) {
		dispose();
	}

	public void windowDeactivated(WindowEvent event) {
	}

	public void windowDeiconified(WindowEvent event) {
	}

	public void windowIconified(WindowEvent event) {
	}

	public void windowOpened(WindowEvent event) {
	}
	
	/**
	 * Does the same as the Edit Beam Clipboard menu item.
	 */
	public void refreshBeamClipboard() {
		this.clipboard.show();
		this.clipboard.loadClipboard();
	}
	
	public void postWarning(String warningString) {
		this.warningString = warningString;
		this.repaint();
	}

	/**
	 * Saves the double-size state, then writes the kill record so the reading side can stop before
	 * the frame closes. A NullPointerException from detach, when no drag-and-drop listener was
	 * created, is ignored.
	 */
	public void dispose() {
		try {
			AppServices.getSettings().doublepalm = scale.getState();
		} catch (Throwable t) {}
		try {
			dataOutput.writeInt(killEventThreadEvent);
		} catch (IOException ioe) {}
		super.dispose();
		try {
			this.dndListener.detach();
		} catch (NullPointerException npe) {
		}
	}

	/**
	 * The handler is kept so dispose can detach it.
	 */
	public void createDragDropListener(PalettePanel palette, Form myForm) {
		dndListener = new EmulatorInputHandler(this, palette, myForm);
	}
	
	/**
	 * args[0] names the class whose main runs inside the emulator; a missing argument throws
	 * before run.
	 */
	public static void main(String args[]) 
	{
		PalmEmulator self = new PalmEmulator(null);
		self.run(args[0]);
	}

}
