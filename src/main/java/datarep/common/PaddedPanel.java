/*
 * Holds at most one child in a BorderLayout that callers cannot replace. The setters fix the
 * insets and the preferred and minimum size, and invalidate the panel so the next layout uses the
 * new values; until they are called, the inherited values apply.
 */
package datarep.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Panel with full control over insets and preferred size.
 */
 
public class PaddedPanel extends Container {
    Dimension preferredSize;
	Insets insets;
    
    public PaddedPanel() { super.setLayout( new BorderLayout() ); }
    /**
     * Ignored so the BorderLayout stays in place; the constructor calls super.setLayout to get
     * past this override.
     */
    public void setLayout( LayoutManager mgr ) { }

    public Component add(Component comp) {
        removeAll(); //force: keep only 1
        // In the centre, the child fills all the space inside the insets.
        return super.add("Center", comp);
    }
	public void setPreferredSize2(int width, int height) { preferredSize = new Dimension(width,height); invalidate(); }
	public void setPreferredSize3(Dimension preferredSize) { this.preferredSize = preferredSize; invalidate(); }
	public void setInsets2(int top, int left, int bottom, int right) { insets = new Insets(top,left,bottom,right); invalidate(); }
	public Insets getInsets() { if(insets!=null) return insets; else return super.getInsets(); }
    public Dimension getPreferredSize() { if(preferredSize!=null) return preferredSize; else return super.getPreferredSize(); }
    /**
     * Once a preferred size is set, the minimum is the same size, so layouts cannot shrink the
     * panel below it.
     */
    public Dimension getMinimumSize() { if(preferredSize!=null) return preferredSize; else return super.getMinimumSize(); }
}
