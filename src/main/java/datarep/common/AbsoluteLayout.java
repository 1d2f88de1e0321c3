package datarep.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * Implements an absolute positioning layout.  The constraints object fed 
 * to the addLayoutComponent method must be
 * a Rectangle that contains both the location and the size of the component
 * in the absolute coordinate space.  When the container is resized the 
 * component is scaled if the scale flags are set, unless the 'absolute'
 * flag is set.  If the 'absolute' flag is set then it will be placed at the
 * specified location, using its preferred size.
 */
public class AbsoluteLayout implements LayoutManager2, Serializable {

   /**
    * Value returned from preferredLayoutSize.  This class makes no effort
    * to resize the control to meet this value.  Set this by using
    * setPreferredSize().
    */
   protected Dimension preferredSize;

   /**
    * If this is true then the component is scaled to fit the width 
    * of the parent container
    */
   protected boolean horizontalScale;

   /**
    * If this is true then the component is scaled to fit the height of
    * the parent container
    */
   protected boolean verticalScale;

   /**
    * If true then the contained components are not scaled, but instead are
    * placed at the position specified by the constraint value with their
    * preferred size.  Use setAbsolute() to set this.
    */
   protected boolean absolute;

   /**
    * Maps Component objects to Rectangles of their position and size.
    */
   protected Hashtable constraints;


   // ---------------------------------------------------------------------
   // Constructors
   // ---------------------------------------------------------------------


   public AbsoluteLayout () {
      // The default 400x200 size is also the reference space that scaling divides by.
      this(new Dimension(400, 200), false, false);
   }

   public AbsoluteLayout (Dimension preferredSize, boolean horizontalScale, 
         boolean verticalScale) {
      this.preferredSize = preferredSize;
      this.horizontalScale = horizontalScale;
      this.verticalScale = verticalScale;
      constraints = new Hashtable();
   }

   /**
    * Doesn't mean anything.
    */
   public void addLayoutComponent (String name, Component comp) {
   }

   /**
    * Adds a component using the object constraints to determine where
    * to put it.  Constraints must be a Rectangle with the position and
    * size coordinates of the target.
    */
   public void addLayoutComponent (Component comp, Object constraints) {
      // Only Rectangles are accepted; adding a component with no constraint reaches here with null
      // and throws.
      if (constraints instanceof Rectangle)
         setConstraint(comp, (Rectangle)constraints);
      else
         throw new IllegalArgumentException("cannot add to layout: "+
               "constraint must be a Rectangle");
   }
   

   public void setConstraint (Component comp, Rectangle constraint) {
      // Keyed by component, so setting a constraint again replaces the old one;
      // removeLayoutComponent is empty, so an entry stays after its component is removed.
      constraints.put(comp, constraint);
   }

   public void setHorizontalScale (boolean scale) {
      horizontalScale = scale;
   }

   public void setVerticalScale (boolean scale) {
      verticalScale = scale;
   }

   public void setAbsolute (boolean absolute) {
      this.absolute = absolute;
   }

   /**
    * Doesn't mean anything.
    */
   public void removeLayoutComponent (Component comp) {
   }

   public float getLayoutAlignmentX (Container target) {
      return 0.5f;
   }

   public float getLayoutAlignmentY (Container target) {
      return 0.5f;
   }

   public void invalidateLayout (Container target) {
   }

   public void setPreferredSize (int width, int height) {
      preferredSize = new Dimension(width, height);
   }

   /**
    * @return the value set by setPreferredSize()
    */
   public Dimension minimumLayoutSize (Container target) {
      return preferredSize;
   }

   /**
    * @return the value set by setPreferredSize()
    */
   public Dimension preferredLayoutSize (Container target) {
      // Also the reference size in layoutContainer(); a width or height of 0 there divides by zero
      // when scaling.
      return preferredSize;
   }

   /**
    * Always returns a large size.
    */
   public Dimension maximumLayoutSize (Container target) {
      // No upper bound on size.
      return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
   }

   /**
    * Position the container.  The specified constraint is multiplied by
    * the fraction containerSize/preferredSize if the scale flags are set.
    * This scales the target to fit into the parent container.  Otherwise it
    * places them absolutely.
    */
   public void layoutContainer (Container target) {
      Component[] components = target.getComponents();

      for (int i=0; i<components.length; i++) {
         // Copied so scaling never changes the stored constraint; every child must have one, or
         // the copy constructor gets null.
         Rectangle d = new Rectangle( (Rectangle)constraints.get(components[i]));

         // Absolute mode ignores both scale flags and the constraint size; only the location is
         // used.
         if (absolute) {
            components[i].setBounds(new Rectangle(new Point(d.x, d.y), 
                  components[i].getPreferredSize()));
         }
         else {
            if (horizontalScale) {
               // Factor is container size over preferred size: 800 wide over 400 gives 2.0, so x
               // 50 becomes 100 and width 100 becomes 200; results are truncated toward zero.
               d.x = (int)(((float)target.getSize().width/preferredSize.width) * d.x);
               d.width = (int)(((float)target.getSize().width/preferredSize.width) * d.width);
            }
            if (verticalScale) {
               // Same scaling as the horizontal case, using heights.
               d.y = (int)(((float)target.getSize().height/preferredSize.height) * d.y);
               d.height = (int)(((float)target.getSize().height/
                     preferredSize.height) * d.height);
            }
            components[i].setBounds(d);
         }
      }
   }
   
}
