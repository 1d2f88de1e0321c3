/*
 * Modal dialog that paints a fixed 442x316 image with a centred Continue button and two clickable
 * rectangles laid over it. The constructor blocks until the image has loaded and shifts the
 * rectangles and the button by the window insets so they line up with the image. It then centres
 * the dialog on screen, beeps and shows it; because the dialog is modal, the constructor does not
 * return until the dialog is closed. Moving the mouse over either rectangle gives a hand cursor,
 * and pressing there opens a browser. The button or the close box disposes the dialog.
 */
package datarep.simplicity;

import datarep.ide.BrowserLauncher;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

@SuppressWarnings("serial")
public class ErrorReporter extends TooltipDialog 
	implements MouseListener	, MouseMotionListener, 
						ActionListener	, WindowListener {
	//==========================================================================
	// [ FIELD ]
	Image tryoutImage=getToolkit().getImage(
						this.getClass().getResource("Buttons/Tryout.gif")
					);
	PushButton continueButton = new PushButton("Continue");
	/**
	 * Hot spots are given in image coordinates; the constructor adds the insets so they can be
	 * compared directly with mouse points, which are in window coordinates.
	 */
	Rectangle continueArea = new Rectangle(87, 186, 269, 22);
	Rectangle emailArea    = new Rectangle(113, 255, 215, 22);
                        			  
	//==========================================================================
	// [ CONSTRUCTOR ]
	public ErrorReporter(Frame owner) {
		super(owner,"Simplicity for Java", true);

		setLayout(null);
		setResizable(true);
		addMouseListener(this);
		addMouseMotionListener(this);
		addWindowListener(this);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		// wait for the image resource
		MediaTracker tracker=new MediaTracker(this);
		tracker.addImage(tryoutImage,0);
		try {
			// Blocking here means sizing and the first paint see a fully loaded image; a failed or
			// interrupted wait is ignored.
			tracker.waitForAll();
		}	catch (Exception e) {}
		
		// initial the components
		add(continueButton);
		
		// size and shape of the dialog
		pack();
		// Insets are only reliable once pack has created the native peer, so the offsets are
		// applied after the first pack.
		Insets insets = getInsets();
		continueArea.x += insets.left; continueArea.y += insets.top;
		emailArea.x += insets.left;    emailArea.y += insets.top;
		Dimension prefSize = continueButton.getPreferredSize();
		// Centres the button in a 36-pixel strip that starts 280 pixels down the image; for
		// example, an 80x24 button is placed at x = left+181, y = top+286.
		continueButton.setBounds(insets.left+(442-prefSize.width)/2,
						insets.top +280+(36-prefSize.height)/2,
						prefSize.width,prefSize.height);
		continueButton.addActionListener(this);
		// The second pack resizes the dialog to getPreferredSize, now that the insets are counted.
		pack();
		Dimension screenSize = getToolkit().getScreenSize();
		setLocation((screenSize.width  - getSize().width)  / 2,
		      		(screenSize.height - getSize().height) / 2);
		getToolkit().beep();
		// The dialog is modal, so this call blocks until dispose is called.
		setVisible(true);
		}

	public Dimension getPreferredSize() {
    // Preferred and minimum size are both the image size plus the insets, so pack always fits the
    // image exactly.
    return getMinimumSize();
  	}

	public Dimension getMinimumSize() {
		Insets insets=getInsets();
		return new Dimension(442+insets.left+insets.right, 
		                       316+insets.top +insets.bottom);
	}

	public void paint(Graphics g) {
		Insets insets=getInsets();
		g.drawImage(tryoutImage,insets.left,insets.top,this);
		// The image is drawn first so that super.paint draws the button on top of it.
		super.paint(g);
	}

	//==========================================================================
	// [ ActionListener Implementation ]
	public void actionPerformed(ActionEvent event) {
		dispose();
	}

	//==========================================================================
	// [ MouseListener Implementation ]
	public void mouseEntered(MouseEvent event) { }

	public void mouseExited(MouseEvent event) { }

	public void mousePressed(MouseEvent event) {
		// Event points are in window coordinates, which match the inset-adjusted rectangles; the
		// first rectangle opens a web page and the second opens a mail address.
		if (continueArea.contains(event.getPoint())) {
    	BrowserLauncher.openUrl("http://www.vendor.example/");
      return;
    }

		if (emailArea.contains(event.getPoint())) {
    	BrowserLauncher.openUrl("mailto:info@vendor.example");
      return;
    }
	}

	public void mouseReleased(MouseEvent event) {}

	public void mouseClicked(MouseEvent event) {}

	//==========================================================================
	// [ MouseMotionListener Implementation ]
	public void mouseMoved(MouseEvent event) {
		// A hand cursor over either hot spot shows that it can be clicked; any other point
		// restores the default cursor.
		if (continueArea.contains(event.getPoint())) {
    	setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      return;
    }

		if (emailArea.contains(event.getPoint())) {
    	setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      return;
    }
    
    // default
  	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public void mouseDragged(MouseEvent event) {}

	//==========================================================================
	// [ WindowListener Implementation ]
	public void windowActivated(WindowEvent event) {}

	public void windowClosed(WindowEvent event) {}

	public void windowClosing(WindowEvent event) {
		dispose();
	}

	public void windowDeactivated(WindowEvent event) {}

	public void windowDeiconified(WindowEvent event) {}

	public void windowIconified(WindowEvent event) {}

	public void windowOpened(WindowEvent event) {}

}
