package datarep.common;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.ScrollPane;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Vector;

/**
 * Supplies an image button control.  This is a button that draws an
 * image in the center.  Trigger the action by pressing the Enter key or 
 * by clicking with the mouse.
 */
public class ImageButton extends Component implements MouseListener, 
      AdjustmentListener, FocusListener, TipProvider {

   /**
    * Image displayed in the button
    */
   private transient Image image;

   /**
    * Tooltip text displayed by this component and fed to the FlyoutHelpManager
    */
   String tip;
   
   /**
    * Command string given to the action event fired when the user clicks on
    * this control.
    */
   String actionCommand;
   
   /**
    * Collection of ActionListener objects
    */
   Vector listeners = new Vector(2, 1);

   /**
    * Width and height of the loaded image, read in loadImage(); they set the preferred size and
    * the centring offsets in paint(), and are 0 until an image is loaded.
    */
   int imageWidth;
   int imageHeight;
   
   /**
    * True if the button is currently pressed by the user
    */
   boolean pressed = false;

   /**
    * True if this button has the keyboard focus
    */
   boolean focused = false;

   /**
    * True if the image should be loaded from resourcePath on the next update
    */
   boolean pendingLoad = false;

   /**
    * Resource name looked up against the class of the enclosing window or applet, read by update()
    * only while pendingLoad is true.
    */
   String resourcePath;

   // ---------------------------------------------------------------------
   // Constructors
   // ---------------------------------------------------------------------


   /**
    * Constructs a new button
    */
   public ImageButton () {
      // The help manager adds itself as a mouse listener here, so tooltips follow the mouse
      // entering and leaving this button.
      FlyoutHelpManager.registerProvider(this);
      addMouseListener(this);
      addFocusListener(this);
      // Key events are enabled so that processKeyEvent sees Enter even when no KeyListener is
      // registered.
      enableEvents(AWTEvent.KEY_EVENT_MASK);
   }

   public ImageButton(Image image) {
      this();
      setImage2(image);
   }

   public ImageButton (Image image, String tip) {
     this();
      setImage2(image);
      setTip(tip);
   }

   /**
    * Alternative method of specifying the image displayed in the control
    */
   public void setImage2 (Image image) {
      this.image = image;
      loadImage();
      // Cleared after loading so that a later update() does not replace this image with one loaded
      // from resourcePath.
      pendingLoad = false;
   }

   private void loadImage () {
      if (image == null) {
         // With no image, a blank 20x20 image is used; addNotify() calls this again once the peer
         // exists and createImage can produce one.
         image = createImage(20, 20);
      }

      MediaTracker mt = new MediaTracker(this);
      mt.addImage(image, 0);
      try {
         // Blocks until the image is fully loaded so the sizes read below are real; if the wait is
         // interrupted, the old sizes and layout are kept.
         mt.waitForAll();
      } catch (Exception e) {return;}
      imageHeight = image.getHeight(this);
      imageWidth = image.getWidth(this);

      setSize(getPreferredSize());
      try {
         invalidate();
         // Any failure here is swallowed, for example when there is no parent yet, and then
         // repaint() is skipped as well.
         getParent().validate();
         repaint();
      } catch (Exception e) {
      }
   }

   public void setEnabled (boolean flag) {
      super.setEnabled(flag);
      repaint();
   }

   /**
    * Returns true, indicating that this component can have the keyboard focus.
    */
   public boolean isFocusTraversable () {
      return true;
   }

   /**
    * Displays the focus rectangle
    */
   public void focusGained (FocusEvent e) {
      focused = true;
      repaint();
   }

   /**
    * Removes the focus rectangle
    */
   public void focusLost (FocusEvent e) {
      focused = false;
      repaint();
   }

   /**
    * Overridden to register self as a watcher of the scroll pane's scrolling
    * event so that we can redisplay ourself when the scroll pane changes
    * values.
    */
   public void addNotify () {
      super.addNotify();
      if (image == null)
         loadImage();
      // Walks every ancestor, so each enclosing scroll pane, nested or not, repaints the button
      // when it scrolls.
      Component c = this;
      while (c != null) {
         c = c.getParent();
         if (c instanceof ScrollPane) {
            ((ScrollPane)c).getHAdjustable().addAdjustmentListener(this);
            ((ScrollPane)c).getVAdjustable().addAdjustmentListener(this);
         }
      }
   }

   /**
    * Remove the scrolling listener that we added in addNotify()
    */
   public void removeNotify () {
      // Same walk as addNotify(), so each listener added there is removed again.
      Component c = this;
      while (c != null) {
         c = c.getParent();
         if (c instanceof ScrollPane) {
            ((ScrollPane)c).getHAdjustable().removeAdjustmentListener(this);
            ((ScrollPane)c).getVAdjustable().removeAdjustmentListener(this);
         }
      }

      super.removeNotify();
   }

   /**
    * Repaints the button when an enclosing scroll pane scrolls
    */
   public void adjustmentValueChanged (AdjustmentEvent e) {
      repaint();
   }

   public void update (Graphics g) {
      if (pendingLoad) {
         try {
            // A failure anywhere before pendingLoad is cleared leaves it set, so the load is tried
            // again on the next update.
            Object parent = AppUtils.getWindowOrApplet(this);
            URL url = parent.getClass().getResource(resourcePath);
            image = getToolkit().getImage(url);
            // Cleared before loadImage(), because loadImage() calls repaint(), which leads back
            // into update().
            pendingLoad = false;
            loadImage();
         } catch (Exception e) {
         }
      }
      super.update(g);
   }

   /**
    * Paints the button.  If the button is not enabled, then paint an etched
    * rectangle around the image.  If the button is enabled, paint it normally.
    */
   public void paint (Graphics g) {
      int width = getSize().width;
      int height = getSize().height;
      
      // A disabled button draws the image unshifted inside an etched outline, with no bevel and no
      // focus rectangle.
      if (!isEnabled()) {
         // Image centred: for example, a 24-pixel-wide button and a 20-pixel image give x = (24 -
         // 20) / 2 = 2.
         g.drawImage(image, (width - imageWidth) / 2, 
               (height - imageHeight) / 2, this);

         g.setColor(getBackground().brighter());
         g.drawRect(1, 1, width - 1, height - 2);
         g.setColor(getBackground().darker());
         g.drawRect(0, 0, width-1, height-2);
         return;
      }

      if (pressed) {
         // When pressed, the image moves 2 pixels down and right and the bevel colours swap, so
         // the button looks sunken; no focus rectangle is drawn.
         g.drawImage(image, (width - imageWidth) / 2 + 2, 
               (height - imageHeight) / 2 + 2, this);

         g.setColor(SystemColor.controlDkShadow);
         g.drawLine(0, 0, width, 0);
         g.drawLine(0, 0, 0, height);

         g.setColor(SystemColor.controlShadow);
         g.drawLine(1, 1, width, 1);
         g.drawLine(1, 1, 1, height);

         g.setColor(SystemColor.controlLtHighlight);
         g.drawLine(width - 1, 0, width - 1, height - 1);
         g.drawLine(0, height - 1, width - 1, height - 1);

         g.setColor(SystemColor.controlHighlight);
         g.drawLine(width - 2, 1, width - 2, height - 2);
         g.drawLine(1, height - 2, width - 2, height - 2);

         return;
      }
      else {
         g.drawImage(image, (width - imageWidth) / 2, 
               (height - imageHeight) / 2, this);
      }

      g.setColor(SystemColor.controlLtHighlight);
      g.drawLine(0, 0, width, 0);
      g.drawLine(0, 0, 0, height);

      g.setColor(SystemColor.controlHighlight);
      g.drawLine(1, 1, width, 1);
      g.drawLine(1, 1, 1, height);

      g.setColor(SystemColor.controlDkShadow);
      g.drawLine(width - 1, 0, width - 1, height - 1);
      g.drawLine(0, height - 1, width - 1, height - 1);

      g.setColor(SystemColor.controlShadow);
      g.drawLine(width - 2, 1, width - 2, height - 2);
      g.drawLine(1, height - 2, width - 2, height - 2);

      // Draw focus rectangle
      if ( focused) {
         // XOR mode keeps the focus rectangle visible over any image colours; the paint mode is
         // restored afterwards for later drawing.
         g.setXORMode(Color.white);
         g.drawRoundRect(2, 2, width - 5, height - 5, 5, 5);
         g.setPaintMode();
      }
   }
   
      
   /**
    * Returns the component's preferred size for layout purposes.  This is
    * calculated as the image size plus two pixels around the image.
    */
   public Dimension getPreferredSize () {
      // Adds 2 pixels on each side for the bevel: a 16x16 image gives 20x20.
      return new Dimension(imageWidth + 4, imageHeight + 4);
   }
   
   public Dimension getMinimumSize () {
      return new Dimension(imageWidth + 4, imageHeight + 4);
   }

   public void mouseEntered (MouseEvent e) { }

   /**
    * If the button is depressed, pop it out and leave the mouse
    */
   public void mouseExited (MouseEvent e) {
      if (pressed) {
         pressed = false;
         repaint();
      }
   }

   /**
    * Clicks do nothing; the action fires from mouseReleased().
    */
   public void mouseClicked (MouseEvent e) { 
      if (!isEnabled())
         return;
   }

   public void mouseReleased (MouseEvent e) {
      if (!isEnabled())
         return;
      // Fires only when the press began on this button and the mouse has not left it, since
      // mouseExited() clears pressed.
      if (pressed) {
         fireAction(e.getModifiers());
      }
      pressed = false;
      repaint();
   }

   /**
    * When the user presses the button, paint a depressed button
    */
   public void mousePressed (MouseEvent e) {
      if (!isEnabled())
         return;
      pressed = true;
      requestFocus();
      repaint();
   }

   /**
    * Respond to a key typed.  Pressing enter is the same as pressing the
    * button.
    */
   protected void processKeyEvent (KeyEvent e) {
      super.processKeyEvent(e);
      // Enter fires on KEY_PRESSED, and the focus requested in mousePressed() lets keys reach this
      // button.
      if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ENTER)
         fireAction(e.getModifiers());
   }

   /**
    * Send an action event to each of the registered listeners
    */
   private void fireAction (int modifiers) {
      for (int i = 0; i < listeners.size(); i++) {
         ActionListener al = (ActionListener)listeners.elementAt(i);
         // Each listener gets its own ActionEvent carrying the command string and the key or mouse
         // modifiers.
         al.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
               actionCommand, modifiers));
      }
   }

   /**
    * Adds a listener to this image button
    */
   public synchronized void addActionListener (ActionListener l) {
      // Null and duplicate listeners are ignored, so each listener is notified once per action.
      if (l != null && !listeners.contains(l))
         listeners.addElement(l);
   }

   /**
    * Sets the tooltip text.
    */
   public void setTip (String tip) {
      this.tip = tip;
   }

   /**
    * Returns the tooltip text set with the previous method.
    */
   public String getTip () {
      return tip;
   }

}
