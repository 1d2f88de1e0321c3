/*
 * Stacks a container's children top to bottom at their preferred sizes and starts a new column to
 * the right whenever the next child would cross the bottom inset less the spacing.
 * preferredLayoutSize runs the same walk to add up the column widths. layoutContainer places and
 * shows children, hides the first pageOffset columns and starts the first visible one at the left
 * inset. It also records pageCount and visiblePageCount.
 */
package datarep.ide;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * AWT Panel Layout class
 */

public class ColumnLayout implements LayoutManager, Serializable {

    /**
     * Gap in pixels above the first child of each column, between children and between columns.
     */
    int spacing;
    /**
     * pageOffset is only read, by layoutContainer; the two counts are only written there.
     */
    int pageOffset, pageCount, visiblePageCount;

    public ColumnLayout() { }

    public ColumnLayout(int spacing) { this.spacing = spacing; }

    public void addLayoutComponent(String str, Component comp) { }

    public void removeLayoutComponent(Component comp) { }

    public Dimension minimumLayoutSize(Container target) {
        // Minimum and preferred sizes are always the same.
        return preferredLayoutSize(target);
    }

    public Dimension preferredLayoutSize(Container target) {
        Insets insets = target.getInsets();
        Dimension size = target.getSize();
        int totalWidth = insets.left;
        int currypos = insets.top + spacing;
        int count = target.getComponentCount();
        int currColumnWidth = 0;
        for (int i = 0; i < count; i++) {
            Dimension s = target.getComponent(i).getPreferredSize();
            // Example: height 100, zero insets, spacing 5, children 40 high. The first sits at y=5
            // and the second at y=50, but the third would end at 135, which is past 95, so it
            // starts a new column.
            if (currypos + s.height > size.height - insets.bottom - spacing) {
                currypos = insets.top + spacing;
                totalWidth += currColumnWidth + spacing;
                currColumnWidth = 0;
            }
            if (s.width > currColumnWidth) currColumnWidth = s.width;
            currypos += spacing + s.height;
        }
        totalWidth += currColumnWidth + insets.right;
        // The height comes from the container's current height plus insets and two spacings, not
        // from the children.
        return new Dimension(totalWidth, 
                             size.height + insets.top + insets.bottom + 2 * spacing);
    }

    public void layoutContainer(Container target) {
        Insets insets = target.getInsets();
        Dimension size = target.getSize();
        int totalWidth = insets.left;
        int currypos = insets.top + spacing;
        int count = target.getComponentCount();
        int currColumnWidth = 0;
        // The page number starts at minus the offset, so earlier columns are laid out hidden. With
        // pageOffset 2, columns 0 and 1 are hidden, and column 2 resets x to the left inset.
        int pageNumber = -pageOffset;
        boolean isVisible = pageNumber >= 0;
        pageCount = 0;
        visiblePageCount = 0;
        for (int i = 0; i < count; i++) {
            Component comp = target.getComponent(i);
            Dimension s = comp.getPreferredSize();
            if (currypos + s.height > size.height - insets.bottom - spacing) {
                currypos = insets.top + spacing;
                totalWidth += currColumnWidth + spacing;
                pageNumber++;
                if (pageNumber == 0) {
                    totalWidth = insets.left;
                    isVisible = true;
                    visiblePageCount = 0;
                }
                pageCount++;
                // Counts the new column when its x plus the width of the column just closed is
                // still less than the container width.
                if (totalWidth + currColumnWidth < size.width) visiblePageCount++;
                currColumnWidth = 0;
            }
            if (s.width > currColumnWidth) currColumnWidth = s.width;
            comp.setBounds(totalWidth, currypos, s.width, s.height);
            // Hidden children still get bounds; only their visibility changes.
            comp.setVisible(isVisible);
            currypos += spacing + s.height;
        }
    }
}
