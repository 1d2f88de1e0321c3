/*
 * Lays out every child of the container in one horizontal row, in component order, at its
 * preferred width and separated by gap pixels. The row starts at the left inset, is centred, or
 * ends at the right edge, and each child is aligned to the bottom inset. preferredLayoutSize
 * measures the row, and layoutContainer uses that size to choose where the row starts.
 */
package datarep.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * Provides the equivalent of a flowed one line horizontal toolbar layout.
 * This supports left, center and right justified layouts.  The setFill
 * method will cause the components to be filled to the vertical height 
 * of their container.
 */
public class AlignedFlowLayout implements LayoutManager, Serializable {

   /**
    * Pixels between adjacent components. No gap is added after the last component.
    */
   int gap;
   // 0 = left, 1 = center, 2 = right
   int alignment = 0;
   /**
    * When true, every component is stretched to the container's inner height. When false, only
    * components taller than that height are clipped to it.
    */
   boolean fill = false;

   // ---------------------------------------------------------------------
   // Constructors
   // ---------------------------------------------------------------------


   public AlignedFlowLayout () {}

   public AlignedFlowLayout (int alignment) {
      this.alignment = alignment;
   }

   public AlignedFlowLayout (int alignment, int gap) {
      this.alignment = alignment;
      this.gap = gap;
   }

   public AlignedFlowLayout (int alignment, int gap, boolean fill) {
      this.alignment = alignment;
      this.gap = gap;
      this.fill = fill;
   }

   public void setAlignment (int alignment) {
      this.alignment = alignment;
   }

   public void setGap (int gap) {
      this.gap = gap;
   }

   public void setFill (boolean fill) {
      this.fill = fill;
   }

   public void addLayoutComponent (String name, Component comp) {}

   public void removeLayoutComponent (Component comp) {}

   public Dimension minimumLayoutSize (Container target) {
      return preferredLayoutSize(target);
   }

   public Dimension preferredLayoutSize (Container target) {
      int width = 0;
      int height = 0;

      int numComponents = target.getComponentCount();
      for (int i=0; i<numComponents; i++) {
         Component c = target.getComponent(i);
         Dimension d = c.getPreferredSize();
         // Each component adds its width plus one gap, and the one gap too many is taken off in
         // the return. For example, widths 30 and 40 with gap 5 give 35 + 45 - 5 = 75, plus the
         // insets.
         width += d.width + gap;
         if (d.height > height)
            height = d.height;
      }

      Insets insets = target.getInsets();
      int horizontalInsets = insets.left + insets.right;
      int verticalInsets = insets.top + insets.bottom;
      return new Dimension(width + horizontalInsets - gap, 
            height + verticalInsets);
   }

   public void layoutContainer (Container target) {
      Insets insets = target.getInsets();
      Dimension targetSize = target.getSize();
      Dimension idealLayout = preferredLayoutSize(target);
      int componentX = 0;

      // An alignment other than 0, 1 or 2 leaves componentX at 0.
      switch (alignment) {
         case 0: // left
            componentX = insets.left;
            break;

         case 1: // center
            // With a target 200 wide, zero insets and an ideal width of 75, the row starts at (200
            // - 75) / 2 = 62.
            componentX = (targetSize.width - insets.left - insets.right - 
                  idealLayout.width) / 2 + insets.left;
            break;

         case 2: // right
            // With zero insets, 200 - 75 = 125, so the last component ends at the container's
            // right edge.
            componentX = targetSize.width - idealLayout.width + insets.left;
            break;
      }

      int numComponents = target.getComponentCount();

      for (int i=0; i<numComponents; i++) {
         Component c = target.getComponent(i);
         Dimension d = c.getPreferredSize();
         int componentHeight = d.height;
         if (fill || componentHeight > (targetSize.height - insets.bottom - insets.top)) {
            componentHeight = targetSize.height - insets.bottom - insets.top;
         }
         // The y coordinate puts each component's bottom on the bottom inset, so shorter
         // components line up along the bottom.
         c.setBounds(componentX, targetSize.height - insets.bottom - componentHeight,
               d.width, componentHeight);
         componentX += d.width + gap;
      }
   }

}
