package datarep.simplicity;

import datarep.lawt.ContainerPanel;
import datarep.lawt.ScrollBar;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * A panel of buttons with a scrollbar on the side.
 */
public class FlowPanel extends ContainerPanel
implements AdjustmentListener
{
    /**
     * Always child 0. Its value is the index of the first tile shown, so 1 means no scrolling.
     */
    ScrollBar scrollBar = new ScrollBar(Scrollbar.VERTICAL);
    int gap;

    public FlowPanel () {
        this(0);
    }

    public FlowPanel (int gap) {
        // No layout manager; doLayout places every child, and setLayout is ignored so this stays.
        super(null);
        add(scrollBar);
        this.gap = gap;
        scrollBar.addAdjustmentListener(this);
        // Value 1, visible 2, range 1 to 2: starts at the first tile, index 1.
        scrollBar.setValues(1,2,1,2);
    }

    public void setGap (int newValue) {
        this.gap = newValue;
    }

    protected void addImpl (Component comp, Object constraints, int index) {
        super.addImpl(comp, constraints, index);
        // The count includes the scrollbar, so the maximum reaches the last tile's index.
        scrollBar.setMaximum(getComponentCount());
    }

    /** Prevent an user from interfering with our layout manager. */
    public void setLayout (LayoutManager layout) {
    }

    public Dimension getPreferredSize () {
        return new Dimension(550,180);
    }

    public Dimension getMinimumSize () {
        return getPreferredSize();
    }

    public void adjustmentValueChanged (AdjustmentEvent ev) {
        invalidate();
        // Relayout the parent so tiles before the new scroll value get hidden.
        getParent().validate();
        repaint();
    }


    public void paint (Graphics g) {
        // Tiles placed past the bottom edge are not drawn outside the panel.
        g.setClip(0,0,getSize().width,getSize().height);
        super.paint(g);
    }

    public void doLayout () {
        if (getComponentCount() < 1) {
            return;
        }
        Dimension siz = getSize();

        /*
         * This layout is similar to FlowLayout, but it respects the visibility
         * flag.
         */
        int x = 0;
        int y = 0;
        int maxRowHeight = 0;
        int visibleParts = 0;
        int partsInLastRow = 0;

        // Ensure the scrollbar is the first component.
        if (getComponent(0) != scrollBar) {
            // Restores the scrollbar after removeAll. Adding an existing child just moves it to
            // index 0.
            add(scrollBar, 0);
        }

        // These bars should not stretch, so use preferredSize. Stick it
        // at the right edge of the panel.
        Dimension barSize = scrollBar.getPreferredSize();
        scrollBar.setBounds(siz.width - barSize.width, 0, barSize.width, siz.height);

        Component kids[] = getComponents();
        for (int i = 1; i < kids.length; i++) {
            // Tiles before the scroll value are hidden, and so is everything after a row starts
            // below the bottom.
            if (i < scrollBar.getValue() || y > siz.height) {
                kids[i].setVisible(false);
                continue;
            }

            kids[i].setVisible(true);
            Dimension s = kids[i].getPreferredSize();
            // Wrap when the tile would reach the scrollbar. Width 550, bar 16, gap 10, x 470 and a
            // tile 60 wide give 540 > 534, so it wraps.
            if (x + s.width + gap > siz.width - barSize.width) {
                // Move to next row.
                y += maxRowHeight + gap;
                maxRowHeight = 0;
                x = 0;
                partsInLastRow = 0;
            }
            kids[i].setBounds(x,y,s.width,s.height);
            x += s.width + gap;
            if (s.height > maxRowHeight) {
                maxRowHeight = s.height;
            }
            // Only tiles whose bottom edge lies inside the panel count as visible.
            if (y + s.height < siz.height) {
                visibleParts++;
            }
            partsInLastRow++;
        }

        // Visible amount is the number of fully shown parts plus one.
        scrollBar.setVisibleAmount(visibleParts + 1);
    }

}
