/*
 * Lays out child components side by side, horizontally or stacked vertically, with a fixed-width
 * bar between each pair, and lets the user drag a bar to resize its two neighbours. Each child has
 * a float weight in ratios, kept at one entry per child by addImpl, remove and removeAll. doLayout
 * and paint both turn those weights into pixel sizes. The mouse handlers find the bar under a
 * press, and on each drag they move weight between the two children beside it. Each change then
 * goes through validate, which calls doLayout.
 */
package datarep.lawt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.MouseEvent;

/**
 * Container that divides its area between child components
 * according to given ratios, with draggable divider bars.
 *
 */
public class
SplitContainer extends
Container
{
	/**
	 * One weight per child, in child order. Only the relative sizes matter, because layout divides
	 * each weight by the sum of all weights.
	 */
	float[] ratios;
	int dividerSize = 8;
	boolean horizontal = true;

	{
		// Starts empty so that the first add grows it to length one.
		ratios = new float[0];
	}

	/**
	 * Index of the child just after the bar being dragged; -1 means no drag. Bar i sits between
	 * child i-1 and child i, so a real drag index is always at least 1.
	 */
	int dragIndex = -1;
	/**
	 * Distance from the bar's leading edge to the press point, so the bar does not jump to the
	 * cursor when a drag starts.
	 */
	int dragOffset;

	public
	SplitContainer()
	{
		this(true);
	}

	public
	SplitContainer(boolean horz)
	{
		// No layout manager. setLayout is overridden as a no-op below, so doLayout alone places
		// the children.
		super.setLayout(null);
		// Enabling these masks makes AWT call processMouseEvent and processMouseMotionEvent even
		// when no listeners are registered.
		enableEvents(MouseEvent.MOUSE_EVENT_MASK);
		enableEvents(MouseEvent.MOUSE_MOTION_EVENT_MASK);
		setHorizontal(horz);
		setBackground(Colors.backgroundColor);
		setForeground(Colors.foregroundColor);
	}

	public void
	setLayout(LayoutManager layout)
	{ } // no-op

	public void
	setHorizontal(boolean horz)
	{
		horizontal = horz;
		setCursor(Cursor.getPredefinedCursor(horz ? Cursor.E_RESIZE_CURSOR : Cursor.N_RESIZE_CURSOR));
	}

	public void
	setRatios(float[] ratios)
	{
		if (dragIndex > 0)
		{
			throw new IllegalStateException("cannot set ratios while user is moving bar");
		}

		// The array must hold one weight per child. It is stored by reference, so later drags
		// write into the caller's array.
		if (this.ratios.length != ratios.length)
		{
			throw new IllegalArgumentException("incorrect array length");
		}

		this.ratios = ratios;
		validate();
	}

	protected void
	addImpl(Component comp, Object constraints, int index)
	{
		super.addImpl(comp, constraints, index);

		float[] newRatios = new float[ratios.length + 1];
		System.arraycopy(ratios, 0, newRatios, 0, ratios.length);
		// A new child gets weight 1, so equal weights give equal shares.
		newRatios[ratios.length] = 1;
		ratios = newRatios;
	}

	public void
	remove(int index)
	{
		super.remove(index);

		// The child's weight goes with it, so there is still one weight per child.
		float[] newRatios = new float[ratios.length - 1];
		System.arraycopy(ratios, 0, newRatios, 0, index);
		System.arraycopy(ratios, index + 1, newRatios, index, newRatios.length - index);
		ratios = newRatios;
	}

	public void
	removeAll()
	{
		super.removeAll();
		ratios = new float[0];
	}

	public Dimension
	getPreferredSize()
	{
		if (horizontal)
		{
			// Starting at minus one bar counts only n-1 bars for n children. For example, widths
			// 50 and 70 with 8-pixel bars give -8+58+78 = 128.
			int width = -dividerSize;
			int height = 0;

			for (int i = 0; i < ratios.length; i++)
			{
				Dimension d = getComponent(i).getPreferredSize();

				if (d.height > height)
				{
					height = d.height;
				}

				width += d.width + dividerSize;
			}

			// With no children the sum stays at -dividerSize, so it is clamped to 0.
			if (width < 0)
			{
				width = 0;
			}

			return new Dimension(width, height);
		}
		else
		{
			int width = 0;
			int height = -dividerSize;

			for (int i = 0; i < ratios.length; i++)
			{
				Dimension d = getComponent(i).getPreferredSize();

				if (d.width > width)
				{
					width = d.width;
				}

				height += d.height + dividerSize;
			}

			if (height < 0)
			{
				height = 0;
			}

			return new Dimension(width, height);
		}
	}

	public void
	doLayout()
	{
		float ratiosSum = 0;

		for (int i = 0; i < ratios.length; i++)
		{
			ratiosSum += ratios[i];
		}

		if (horizontal)
		{
			int x = 0;

			for (int i = 0; i < ratios.length; i++)
			{
				// Each child gets its weight's share of the space left after n-1 bars. With a
				// width of 208 and two weights of 1, (208-8)*1/2 = 100, so the second child starts
				// at x=108. Truncation can leave a few unused pixels at the far edge.
				int width = (int) ((getSize().width - dividerSize * (ratios.length - 1)) * ratios[i] / ratiosSum);
				getComponent(i).setBounds(x, 0, width, getSize().height);
				x += width + dividerSize;
			}
		}
		else
		{
			int y = 0;

			for (int i = 0; i < ratios.length; i++)
			{
				int height = (int) ((getSize().height - dividerSize * (ratios.length - 1)) * ratios[i] / ratiosSum);
				getComponent(i).setBounds(0, y, getSize().width, height);
				y += height + dividerSize;
			}
		}
	}

	public void
	paint(Graphics g)
	{
		// The children are painted first and the bars on top of them. The positions must match
		// doLayout exactly, so the formula is repeated here, and the loop stops one short because
		// bars only go between children.
		super.paint(g);

		float ratiosSum = 0;

		for (int i = 0; i < ratios.length; i++)
		{
			ratiosSum += ratios[i];
		}

		if (horizontal)
		{
			int x = 0;

			for (int i = 0; i < ratios.length - 1; i++)
			{
				int width = (int) ((getSize().width - dividerSize * (ratios.length - 1)) * ratios[i] / ratiosSum);
				drawVerticalDivider(g, x + width);
				x += width + dividerSize;
			}
		}
		else
		{
			int y = 0;

			for (int i = 0; i < ratios.length - 1; i++)
			{
				int height = (int) ((getSize().height - dividerSize * (ratios.length - 1)) * ratios[i] / ratiosSum);
				drawHorizontalDivider(g, y + height);
				y += height + dividerSize;
			}
		}
	}

	void
	drawVerticalDivider(Graphics g, int x)
	{
		// Fills the bar with the background, then draws two light lines on its leading edge and
		// two dark lines on its trailing edge.
		g.setColor(Colors.backgroundColor);
		g.fillRect(x, 0, dividerSize, getSize().height);
		g.setColor(Colors.highlight);
		g.drawLine(x, 0, x, getSize().height - 1);
		g.setColor(Colors.lightHighlight);
		g.drawLine(x+1, 0, x+1, getSize().height - 1);
		g.setColor(Colors.shadow);
		g.drawLine(x + dividerSize - 2, 0, x + dividerSize - 2, getSize().height - 1);
		g.setColor(Colors.darkShadow);
		g.drawLine(x + dividerSize - 1, 0, x + dividerSize - 1, getSize().height - 1);
	}

	void
	drawHorizontalDivider(Graphics g, int y)
	{
		g.setColor(Colors.backgroundColor);
		g.fillRect(0, y, getSize().width, dividerSize);
		g.setColor(Colors.highlight);
		g.drawLine(0, y, getSize().width - 1, y);
		g.setColor(Colors.lightHighlight);
		g.drawLine(0, y + 1, getSize().width - 1, y + 1);
		g.setColor(Colors.shadow);
		g.drawLine(0, y + dividerSize - 2, getSize().width - 1, y + dividerSize - 2);
		g.setColor(Colors.darkShadow);
		g.drawLine(0, y + dividerSize - 1, getSize().width - 1, y + dividerSize - 1);
	}

	protected void
	processMouseEvent(MouseEvent evt)
	{
		super.processMouseEvent(evt);

		if (!isEnabled())
		{
			return;
		}

		switch (evt.getID())
		{
			case MouseEvent.MOUSE_PRESSED:
			if (horizontal)
			{
				int x = evt.getX();

				// The first child whose start lies past the press decides the outcome. The press
				// is a hit only within the dividerSize pixels just before that child; otherwise it
				// landed inside a child and no drag starts.
				for (int i = 1; i < ratios.length; i++)
				{
					if (x < getComponent(i).getLocation().x)
					{
						if (x >= getComponent(i).getLocation().x - dividerSize)
						{
							dragIndex = i;
							dragOffset = x - (getComponent(i).getLocation().x - dividerSize);
						}
						return;
					}
				}
			}
			else
			{
				int y = evt.getY();

				for (int i = 1; i < ratios.length; i++)
				{
					if (y < getComponent(i).getLocation().y)
					{
						if (y >= getComponent(i).getLocation().y - dividerSize)
						{
							dragIndex = i;
							dragOffset = y - (getComponent(i).getLocation().y - dividerSize);
						}
						return;
					}
				}
			}
			return;

			case MouseEvent.MOUSE_RELEASED:
			// Ends any drag. The repaint covers bars drawn during the drag.
			dragIndex = -1;
			repaint();
			return;
		}
	}

	protected void
	processMouseMotionEvent(MouseEvent evt)
	{
		super.processMouseMotionEvent(evt);

		if (dragIndex > 0 && evt.getID() == MouseEvent.MOUSE_DRAGGED)
		{
			int newFirstSize, oldCompSize;

			if (horizontal)
			{
				// newFirstSize is the width the earlier child would have with the bar under the
				// cursor. oldCompSize is both children together, without the bar between them.
				newFirstSize = evt.getX() - dragOffset - getComponent(dragIndex - 1).getLocation().x;
				oldCompSize = getComponent(dragIndex).getLocation().x +
				              getComponent(dragIndex).getSize().width - dividerSize -
				              getComponent(dragIndex - 1).getLocation().x;
			}
			else
			{
				newFirstSize = evt.getY() - dragOffset - getComponent(dragIndex - 1).getLocation().y;
				oldCompSize = getComponent(dragIndex).getLocation().y +
				              getComponent(dragIndex).getSize().height - dividerSize -
				              getComponent(dragIndex - 1).getLocation().y;
			}

			// Each of the two children keeps at least 1 pixel. For example, with weights 1 and 1,
			// children at 0 and 108 each 100 wide, oldCompSize is 108+100-8-0 = 200. Dragging to
			// newFirstSize 50 gives weights 2*50/200 = 0.5 and 1.5.
			if (newFirstSize >= 1 && newFirstSize < oldCompSize)
			{
				// The pair's combined weight is kept, so the other children keep their sizes.
				float totalRatio = ratios[dragIndex - 1] + ratios[dragIndex];
				ratios[dragIndex - 1] = totalRatio * newFirstSize / oldCompSize;
				ratios[dragIndex] = totalRatio - ratios[dragIndex - 1];
				getComponent(dragIndex).invalidate();
				getComponent(dragIndex - 1).invalidate();
				validate();
				repaint();
			}
		}
	}
}
