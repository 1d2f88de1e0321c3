/*
 * Lays out a container's children in one vertical column, in add order. Each child gets its
 * preferred height, with gap pixels between children. The preferred size is the widest child plus
 * the side insets, by the summed heights and gaps plus the top and bottom insets. layoutContainer
 * reuses that height to put the column at the top, middle or bottom. A child keeps its preferred
 * width unless fill is set or it is wider than the inner width; in either case it is set to
 * exactly the inner width.
 */
package datarep.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

public class StackLayout implements LayoutManager, Serializable {

    // constructors:
    public StackLayout() { }
    public StackLayout(int alignment) { this.alignment = alignment; }
    public StackLayout(int alignment, int gap) { this.alignment = alignment;  this.gap = gap; }
    public StackLayout(boolean fill) { this.fill = fill; }
    public StackLayout(int alignment, int gap, boolean fill) { this.alignment = alignment;  this.gap = gap;  this.fill = fill; }

    // setters:
    public void setAlignment(int alignment) { this.alignment = alignment; }
    public void setGap(int gap) { this.gap = gap; }
    public void setFill(boolean fill) { this.fill = fill; }
    
    // implementations of LayoutManager methods:
    public void addLayoutComponent(String s, Component c) { }
    public void removeLayoutComponent(Component c) { }
    public Dimension minimumLayoutSize(Container c) { return preferredLayoutSize(c); }
    public Dimension preferredLayoutSize(Container c) {
        int width = 0, height = 0, count = c.getComponentCount();
        for (int i = 0;  i < count; i++) {
            Dimension d = c.getComponent(i).getPreferredSize();
            // A gap is added after every child, so one is taken off below; heights 20 and 30 with
            // gap 5 give 20+5+30+5-5 = 55 before insets.
            height += d.height + gap;
            if (d.width > width) {
                width = d.width;
            }
        }
        Insets insets = c.getInsets();
        return new Dimension(
            width + insets.left + insets.right,
            height + insets.top + insets.bottom - gap
        );
    }
    public void layoutContainer(Container c) {
        Insets insets = c.getInsets();
        Dimension size = c.getSize();
        Dimension d = preferredLayoutSize(c);
        int y = 0;
        // 0 = top, 1 = center, 2 = bottom
        switch (alignment) {
        // Any alignment other than 0, 1 or 2 leaves y at 0, which ignores the top inset.
        case 0:
            y = insets.top;
            break;
        case 1:
            // For example, container height 200, column height 55 and top inset 10 give y = 72 +
            // 10 = 82.
            y = (size.height - d.height) / 2 + insets.top;
            break;
        case 2:
            y = size.height - d.height + insets.top;
            break;
        }
        int count = c.getComponentCount();
        for (int i = 0;  i < count; i++) {
            Component comp = c.getComponent(i);
            Dimension csize = comp.getPreferredSize();
            int width = csize.width;
            if (fill || width > size.width - insets.left - insets.right)
                width = size.width - insets.left - insets.right;
            comp.setBounds(insets.left, y, width, csize.height);
            y += csize.height + gap;
        }
    }

    // fields:
    int gap;
    int alignment = 0;
    boolean fill = false;

}
