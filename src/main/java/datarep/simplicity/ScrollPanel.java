/*
 * Shows one component in a vertically scrolling view, placing the component and a vertical scroll
 * bar by hand in doLayout. Moving the scroll bar invalidates the content and revalidates the
 * panel. doLayout then runs again and shifts the content up by the scroll value.
 */
package datarep.simplicity;

import datarep.lawt.ContainerPanel;
import datarep.lawt.ScrollBar;

import java.awt.Adjustable;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class ScrollPanel extends ContainerPanel implements AdjustmentListener {

	ScrollBar scrollBar = new ScrollBar(Adjustable.VERTICAL);

	Component content;

	boolean useContentSize = false;
	boolean stretchContent = false;

	public ScrollPanel(Component content) {
		super(null);
		add(scrollBar);
		this.content = content;
		add(content);
		scrollBar.addAdjustmentListener(this);
		// Scroll values are pixel offsets, so one unit step moves 20 pixels and one block step
		// moves 60.
		scrollBar.setUnitIncrement(20);
		scrollBar.setBlockIncrement(60);
	}

	/** prevents layout from being changed */
	public void setLayout(LayoutManager mgr) {
	}

	/** re-lays out the content when the scroll bar value changes */
	public void adjustmentValueChanged(AdjustmentEvent evt) {
		content.invalidate();
		validate();
	}

	/** positions the scroll bar and the scrolled content */
	public void doLayout() {
		Dimension dim = getSize();
		Dimension contentSize = content.getPreferredSize();
		Dimension scrollBarSize = scrollBar.getPreferredSize();

		// The bar appears only when the content's preferred height exceeds the panel height. While
		// it is hidden, its value is reset to 0 so the content sits at the top.
		boolean showScrollBar = (contentSize.height > dim.height);
		scrollBar.setValues(showScrollBar ? scrollBar.getValue() : 0, dim.height, 0, contentSize.height);
		scrollBar.setBounds(dim.width - scrollBarSize.width, 0, scrollBarSize.width, dim.height);
		// Stretched content gets the panel width, and its height grows by the scroll value so its
		// bottom stays at the panel bottom; a panel height of 200 and a value of 60 give y -60 and
		// height 260.
		if (stretchContent)
			content.setBounds(0, -scrollBar.getValue(), dim.width, dim.height + scrollBar.getValue());
		else
			content.setBounds(0, -scrollBar.getValue(), contentSize.width, contentSize.height);
		scrollBar.setVisible(showScrollBar);
	}

	public Dimension getPreferredSize() {
		if (useContentSize)
			return content.getPreferredSize();
		else
			return super.getPreferredSize();
	}

	public Dimension getMinimumSize() {
		if (useContentSize)
			return content.getMinimumSize();
		else
			return super.getMinimumSize();
	}

	/** normally false; if true this panel reports the size of the contained component as its preferred and minimum size */
	public void setUseContentSize(boolean useContentSize) {
		this.useContentSize = useContentSize;
	}

	public void setStretchContent(boolean stretchContent) {
		this.stretchContent = stretchContent;
	}

}
