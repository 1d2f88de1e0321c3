/*
 * Shows one component above a scrollbar and scrolls it sideways by shifting it left by the
 * scrollbar's value. Requests to change the layout manager are ignored, and doLayout positions
 * both children itself. doLayout is rerun on every adjustment event and by resetScroll, which
 * first zeroes the bar. When delegateSize is set, the preferred and minimum sizes come from the
 * view.
 */
package datarep.ide;

import datarep.lawt.ContainerPanel;
import datarep.lawt.ScrollBar;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * A Panel that panel that keeps a scrollbar in the bottom.  If the
 * scrollbar is needed, scrolls the contents (doesn't wrap).  
 */

public class ScrollPanel extends ContainerPanel
    implements AdjustmentListener {
    
    ScrollBar scrollBar = new ScrollBar(0);  // keep the scrollbar
    Component view;
    /**
     * False by default and never set here; when true, sizing requests pass through to the view.
     */
    boolean delegateSize = false;
    
    public ScrollPanel(Component component) {
        // A null layout is passed up, and setLayout below ignores later calls, so the bounds set
        // in doLayout are never overridden.
        super(null);
        
        // add the scrollbar
        add(scrollBar);
        
        // add the component
        view = component;
        add(view);
        
        // react to events on the scrollbar
        scrollBar.addAdjustmentListener(this);
        
        scrollBar.setUnitIncrement(20);
        scrollBar.setBlockIncrement(60);
        scrollBar.setFireOnDrag(false);
    }
    
    public void setLayout(LayoutManager manager) {
        // do nothing
    }
    
    public void adjustmentValueChanged(AdjustmentEvent e) {
        doLayout();
        
        validate();
    }
    
    public void resetScroll() {
        // Zeroing the bar first means doLayout sees value 0 and puts the view back at x=0.
        scrollBar.applyValues(0, 0, 0, 0);
        
        doLayout();
        
        validate();
        repaint();
    }
    
    public void doLayout() {
        Dimension size = getSize();
        
        Dimension viewPreferredSize = view.getPreferredSize();
        
        Dimension scrollBarPreferredSize = scrollBar.getPreferredSize();
        
        int setBarSize = 0;
        
        // The current value is kept only while the view is wider than the panel; otherwise it is
        // reset to 0.
        if (viewPreferredSize.width > size.width) {
            setBarSize = scrollBar.getValue();
        }
        
        // The bar receives the kept value, the panel width, 0 and the view's preferred width.
        scrollBar.setValues(setBarSize, size.width, 0, viewPreferredSize.width);
        
        scrollBar.setBounds(0, size.height - scrollBarPreferredSize.height, 
                            size.width, scrollBarPreferredSize.height);
        
        // The view moves left by the value and grows by the same amount. With value 120 and width
        // 300, it is placed at x=-120 with width 420, so its right edge stays at the panel's edge.
        view.setBounds(-scrollBar.getValue(), 0, 
                       size.width + scrollBar.getValue(), 
                       size.height - scrollBarPreferredSize.height);
        
        // The scrollbar is shown even when nothing needs scrolling.
        scrollBar.setVisible(true);
    }
    
    public Dimension getPreferredSize() {
        if (delegateSize) {
            return view.getPreferredSize();
        } else {
            return super.getPreferredSize();
        }
    }
    
    public Dimension getMinimumSize() {
        if (delegateSize) {
            return view.getMinimumSize();
        } else {
            return super.getMinimumSize();
        }
    }
}
