/*
 * Shows a yellow tooltip label next to any registered TipProvider component while the mouse hovers
 * over it. Mouse enter and exit events record the target and the event times, then interrupt a
 * background thread that otherwise sleeps forever. After waking, the thread waits, shows the tip
 * through showTip, and hides it again. A single shared instance is the listener for every
 * provider. On Mac systems no label or thread is created and no listeners are added, so tips never
 * appear there.
 */
package datarep.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * This class implements pop-out help messages.  Tips are registered by
 * using the registerProvider() method. This class manages the popup window
 * that displays the tooltip message.
 */
public class FlyoutHelpManager implements MouseListener, Runnable {

   private static FlyoutHelpManager instance = new FlyoutHelpManager();
   Window tipWindow;
   Frame frame;
   Label label;
   Thread thread;
   Component target;
   /**
    * Both times come from MouseEvent.getWhen in milliseconds. run compares them to decide how long
    * to wait before showing a tip.
    */
   long enterTime;      
   long exitTime;

   private static boolean isMac = System.getProperty("os.name").
         startsWith("Mac");


   private FlyoutHelpManager () {
      if (isMac)
         return;

      label = new Label();
      thread = new Thread(this, "FlyoutHelpManager Thread");
      thread.setPriority(Thread.MIN_PRIORITY+1);
      thread.start();
   }


   public static void registerProvider (TipProvider c) {
      if (!isMac && c instanceof Component)
         ((Component)c).addMouseListener(instance);
   }


   /**
    * Thread helper that displays and hides the tooltip message based on
    * the promptings of the mouse entered events and exited events.
    */
   public void run () {
      while (true) {
         try {
            while (true) {
               // The thread stays parked here until mouseEntered or mouseExited interrupts it.
               Thread.sleep(Long.MAX_VALUE);
            }
         } catch (InterruptedException e) {
         }
         if (target != null) {
            try {
               // The 2 second delay applies only when the mouse entered more than 200 ms after the
               // last exit. Moving quickly from one provider to another shows the new tip at once.
               // Another interrupt during either sleep cuts the wait short.
               if (enterTime - exitTime > 200) {
                  Thread.sleep(2000);
               }
               showTip(true);
               Thread.sleep(4000);
            } catch (InterruptedException e1) {
            }
         }
         // The tip stays visible only when the entry and exit times are equal. Otherwise the 4
         // second display or the mouse exit ends by hiding it.
         showTip((enterTime == exitTime));
      }
   }

   
   /**
    * Does the actual window popup that shows and hides the tooltip.
    */
   public synchronized void showTip (boolean b) {
      try {
         // Any exception in this block hides the tip. This includes the NullPointerException
         // thrown when mouseExited has already cleared target, and a ClassCastException from a
         // component that is not a TipProvider.
         if ( ((TipProvider)target).getTip().equals(""))
            b = false;
         if (b) {
            Frame f = AppUtils.getFrame(target);
            if (f == null)
               return;
            // The tip window belongs to one Frame, so it is rebuilt only when the target sits in a
            // different frame. The single label is then moved into the new window.
            if (f != frame) {
               frame = f;
               tipWindow = new Window(frame);
               tipWindow.add("North", label);
               label.setAlignment(Label.CENTER);
               label.setFont(frame.getFont());
               label.setBackground(Color.yellow);
               label.setForeground(Color.black);
            }

            Point p = target.getLocationOnScreen();
            Dimension targetSize = target.getSize();
            // The tip is placed one pixel past the target's bottom-right corner, in screen
            // coordinates.
            tipWindow.setLocation(p.x + targetSize.width + 1, 
                  p.y + targetSize.height + 1);
            label.setText(((TipProvider)target).getTip());
            label.invalidate();
            tipWindow.pack();
         }
      } catch (Exception e) {
         b = false;
      }
      if (tipWindow != null)
         tipWindow.setVisible(b);
   }


   public void mouseEntered (MouseEvent e) {
      target = (Component)e.getSource();
      enterTime = e.getWhen();
      thread.interrupt();
   }


   public void mouseExited (MouseEvent e) {
      target = null;
      exitTime = e.getWhen();
      thread.interrupt();
   }


   public void mouseClicked (MouseEvent e) { }
   /**
    * Pressing or releasing a mouse button hides the tip at once, without waiting for the thread.
    */
   public void mouseReleased (MouseEvent e) {
      showTip(false);
   }
   public void mousePressed (MouseEvent e) {
      showTip(false);
   }

}
