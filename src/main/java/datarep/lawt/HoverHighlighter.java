/*
 * Shows and hides tooltips for bevel components by reacting to the mouse. One shared listener is
 * registered on each component. On mouse entry it walks up the parent chain to the nearest
 * Attachable, hands it the hovered component and repaints it so that it draws the label. Leaving
 * the component or pressing a button on it clears the attachment and repaints again.
 */
package datarep.lawt;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Watches for the cursor hovering over {@link BevelComponent} objects and
 * maintains the correct state on tool tips (by passing the hovered
 * {@link BevelComponent} to the enclosing {@link Attachable} so that it
 * paints the tool tip label).
 *
 */
public class HoverHighlighter implements MouseListener
{
   /**
    * One instance serves every registered component and keeps no per-component state, because each
    * handler reads its component from the event source.
    */
   private static HoverHighlighter INSTANCE = new HoverHighlighter();

   private HoverHighlighter()
      {	/* empty */ }

   public final static void addHoverListener(BevelComponent c)
      {
         // Removing before adding means that registering the same component twice still leaves
         // only one listener, so events are not handled twice.
         c.removeMouseListener(INSTANCE);
         c.addMouseListener(INSTANCE);
      }

   public final static void removeHoverListener(BevelComponent c)
      { c.removeMouseListener(INSTANCE); }

   /**
    * Climbs getParent until an Attachable is found. Past the top of the hierarchy the component
    * becomes null, the instanceof test fails, and getParent then throws a NullPointerException,
    * which is turned into a null result.
    */
   private Attachable findHoverTarget(Component theComp)
      {
         try
            {
               while (! (theComp instanceof Attachable))
                  theComp = theComp.getParent();
               return (Attachable) theComp;
            }
         catch (NullPointerException e)
            { return null; }
      }

   public void mouseEntered(MouseEvent evt)
      {
         // The cast relies on the listener being attached through addHoverListener, which accepts
         // only BevelComponent.
         BevelComponent src = (BevelComponent)(evt.getSource());
         Attachable hoverTarget = findHoverTarget(src);
         if (hoverTarget != null)
            {
               hoverTarget.attachTo(src);
               hoverTarget.repaint();
            }
      }

   public void mouseExited(MouseEvent evt)
      {
         BevelComponent from = (BevelComponent)(evt.getSource());
         Attachable hoverTarget = findHoverTarget(from);
         if (hoverTarget != null)
            {
               hoverTarget.attachTo(null);
               hoverTarget.repaint();
            }
      }

   public void mouseClicked(MouseEvent e)
      { /* empty */	}

   public void mouseReleased(MouseEvent e)
      { /* empty */	}

   public void mousePressed(MouseEvent e)
      {
         BevelComponent from = (BevelComponent)(e.getSource());
         Attachable hoverTarget = findHoverTarget(from);
         if (hoverTarget != null)
            {
               // A press clears the tooltip just as leaving does, so the label disappears once the
               // component is clicked.
               hoverTarget.attachTo(null);
               hoverTarget.repaint();
            }
      }
}
