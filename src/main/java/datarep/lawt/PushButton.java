/*
 * A bevelled push button that draws an optional centred image and an optional centred label, and
 * fires an action event when a press is completed. The byte state drives both painting and firing.
 * A mouse press or a space key press arms the button. Moving the pointer out while it is held
 * disarms it, and moving back in re-arms it. A release fires an action only while armed. Focus
 * events keep a flag that adds a focus ring while the button is idle. Subclasses supply an image
 * through loadImage, which records its size for their layout.
 */
package datarep.lawt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * A pushbutton implementation which supports labels and images.
 *
 */
public class PushButton extends BevelComponent
{
   protected transient Image image;
   /**
    * Set by loadImage. This class only uses them to centre the image, and subclasses use them for
    * sizing.
    */
   protected int imageHeight, imageWidth;
   /**
    * getLabel prefers labelOverride when it is non-null. Painting and sizing always use label.
    */
   String label, labelOverride;
   transient ActionListener actionListener;
   /**
    * 0 is idle, 1 is pressed with the pointer inside (or space held), and 2 is pressed with the
    * pointer outside.
    */
   byte state;
   boolean focused = false;

   /**
    * Create a PushButton with no label.
    */
   public PushButton()
      { this(""); }

   /**
    * Create a PushButton with a label.
    */
   public PushButton(String labelStr)
      {
         this.setLabel(labelStr);
         state = 0;
         // Enabling these masks routes key, focus and mouse events to the process methods below
         // without any listener.
         enableEvents(AWTEvent.KEY_EVENT_MASK);
         enableEvents(AWTEvent.FOCUS_EVENT_MASK);
         enableEvents(AWTEvent.MOUSE_EVENT_MASK);
         setBackground(Colors.backgroundColor);
         setForeground(Colors.foregroundColor);
      }

   protected void processFocusEvent(FocusEvent evt)
      {
         super.processFocusEvent(evt);

         if (this.isEnabled())
            {
               // The flag is updated only while the button is enabled, so a button disabled while
               // focused keeps its previous value.
               focused = (evt.getID() == FocusEvent.FOCUS_GAINED);
               repaint();
            }
      }

   protected void processKeyEvent(KeyEvent evt)
      {
         super.processKeyEvent(evt);

         if (evt.isConsumed() || !this.isEnabled()) return;

         if (evt.getKeyCode() == KeyEvent.VK_SPACE)
            {
              switch (evt.getID())
                 {
                 case KeyEvent.KEY_PRESSED:
                    // Auto-repeated presses just re-arm. The release fires once and returns to
                    // idle.
                    state = 1;
                    repaint();
                    break;

                 case KeyEvent.KEY_RELEASED:
                    if (state == 1)
                       fireAction(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,
                                                  getLabel()));
                    state = 0;
                    repaint();

                 }
            }
      }

   protected void processMouseEvent(MouseEvent evt)
      {
         super.processMouseEvent(evt);

         // A repaint follows every unconsumed event of an enabled button, including ones no case
         // handles.
         if (evt.isConsumed() || !this.isEnabled()) return;

         switch (evt.getID())
            {
            case MouseEvent.MOUSE_PRESSED:
               this.requestFocus();
               state = 1;
               break;
            case MouseEvent.MOUSE_RELEASED:
               // Releasing after the pointer has left (state 2) resets without firing, which
               // cancels the press.
               if (state == 1)
                  fireAction(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,
                                             getLabel()));
               state = 0;
               break;
            case MouseEvent.MOUSE_ENTERED:
               // Only a button already held is affected. Entering while idle leaves state 0, so
               // hovering never arms it.
               if (state != 0)
                  state = 1;
               break;
            case MouseEvent.MOUSE_EXITED:
               if (state != 0)
                  state = 2;
            }
         repaint();
      }

   public void paint(Graphics g)
      {
         // The frame shows the state: etched when disabled, inset when armed, and sunken
         // otherwise.
         if (!isEnabled())
            drawEtchedFrame(g, 0, 0, getSize().width, getSize().height);
         else if (state == 1)
            drawInsetFrame(g, 0, 0, getSize().width, getSize().height);
         else
            drawSunkenFrame(g, 0, 0, getSize().width, getSize().height);
    
         if (image != null)
            {
               // While armed, the image and label shift one pixel right and down to look pushed
               // in.
               if (state == 1)
                  g.drawImage(image, 
                              (getSize().width-imageWidth)/2 + 1, 
                              (getSize().height-imageHeight)/2 + 1,
                              this);
               else
                  g.drawImage(image, 
                              (getSize().width-imageWidth)/2, 
                              (getSize().height-imageHeight)/2, this);
            }

         // The focus ring is drawn only while idle, so it disappears during a press.
         if (focused && state == 0)
            {
               g.setColor(this.getBackground().darker());
               g.drawRoundRect(3, 3, getSize().width-7, getSize().height-7, 2, 2);
            }

         if (label != null)
            {
               g.setFont(getFont());
               g.setColor(this.isEnabled() ? getForeground() : Colors.darkBackground);
               FontMetrics metrics = this.getFontMetrics(this.getFont());
               // Centres the text box vertically. Example: height 24, ascent 12 and descent 4 give
               // a baseline at 12+(24-16)/2 = 16.
               int ypos = metrics.getAscent()
                  + (getSize().height-(metrics.getAscent()+metrics.getDescent()))/2;

               if (state == 1)
                  g.drawString(label, 
                               (getSize().width-metrics.stringWidth(label))/2+1, ypos+1);
               else
                  g.drawString(label, 
                               (getSize().width-metrics.stringWidth(label))/2, ypos);
            }
      }

   public boolean isFocusTraversable()
      {   return true;    }

   public Dimension getPreferredSize()
      { return getMinimumSize(); }

   public Dimension getMinimumSize()
      {
         FontMetrics metrics = this.getFontMetrics(this.getFont());
         // Leaves 14 pixels of horizontal padding and 8 of vertical padding around the text. A
         // null label still gets the padding.
         if (label == null)
            return new Dimension(14, metrics.getHeight()+8);
         else
            return new Dimension(metrics.stringWidth(label)+14, 
                                 metrics.getHeight()+8);
      }

   /**
    * Set the label on this button.
    */
   public void setLabel(String str)
      {
         this.label = str;
         this.repaint();
      }

   /**
    * Returns the current label for this button.
    * @return the label for this button
    */
   public String getLabel()
      {
         return labelOverride == null ? label : labelOverride;
      }

   /**
    * (Re-) loads the image for this button.
    * This method blocks until the image has been loaded.
    *
    * @param theImage the new image to display, or null for none (the size of a 20x20 image is then used)
    */
   protected void loadImage(Image theImage)
      {
         // The field keeps the argument, so null means no image is drawn. The size is still
         // measured from a blank 20x20 image.
         image = theImage;

         if (theImage == null)
            theImage = this.createImage(20, 20);
         // createImage gives null when the component has no native peer yet, so the 20x20 size is
         // set directly.
         if (theImage == null)
            {
               imageHeight = imageWidth = 20;
               return;
            }
 
         MediaTracker  imageTracker = new MediaTracker(this);
         imageTracker.addImage( theImage, 0);
         try
            {
               // Blocks until the image is loaded. If the wait throws, the method returns and the
               // previous size stays.
               imageTracker.waitForAll();
            }
         catch (Exception e)
            { return; }
         imageHeight = theImage.getHeight(this);
         imageWidth = theImage.getWidth(this);
      }

   /**
    * Add a listener to the notification list for this button.
    */
   public synchronized void addActionListener(ActionListener l)
      {
         actionListener = AWTEventMulticaster.add(actionListener, l);
      }

   protected void processEvent(AWTEvent e)
      {
         // Posted action events reach the listeners directly, as in LineEditor.
         if (e instanceof ActionEvent) {
            fireAction((ActionEvent)e);
            return;
         }
         super.processEvent(e);
      }

   /**
    * Fire an action event to this button's listeners.
    */
   protected void fireAction(ActionEvent e)
      {
         if (actionListener != null)
            actionListener.actionPerformed(e);
      }

   protected String paramString()
      {
         return super.paramString() + ",label=" + label;
      }
}
