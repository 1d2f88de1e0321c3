/*
 * Lets the user move and resize the entries of an absolute-layout editor with the mouse, changing
 * the Rectangles in the editor's bounds vector in place. A press hit-tests the entries and picks a
 * handle or the body. It records the drag mode and the pointer's offset from the dragged edge, and
 * selects the matching table row. Drags apply that mode until release resets it. mouseMoved only
 * sets the cursor, and drawHandles paints the outlines and handles these tests match.
 */
package datarep.simplicity;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;

//==========================================================================
class AbsoluteLayoutMouseHandler implements MouseListener, MouseMotionListener
{
	AbsolutePanel editor;
	/**
	 * Holds the Cursor constant for the current drag; DEFAULT_CURSOR means no drag is active, and
	 * mouseDragged then returns at once.
	 */
	int dragMode = Cursor.DEFAULT_CURSOR;
	Point dragOffset = new Point(0, 0);
	/**
	 * originalBounds is a copy taken at press and keeps the opposite edge fixed during a resize;
	 * currentBounds is the Rectangle stored in editor.bounds itself, so changing it changes the
	 * layout.
	 */
	Rectangle originalBounds;
	Rectangle currentBounds;
	int selectedIndex;

	//=======================================
	AbsoluteLayoutMouseHandler(AbsolutePanel editor)
	{
		this.editor = editor;
	}

	//=======================================
	public void mouseClicked(MouseEvent e)
	{
	}

	//=======================================
	public void mousePressed(MouseEvent e)
	{
		int x = e.getX();
		int y = e.getY();

		// Entries are tested from the first upward and the first hit wins, so where entries
		// overlap the earlier one in bounds is picked.
		selectedIndex = 0;
		while (selectedIndex < editor.bounds.size())
		{
			Rectangle r;
			if (editor.layout.usePreferredSizeBox.getState())
				r = editor.getComponent(selectedIndex).getBounds();
			else
				r = (Rectangle)editor.bounds.elementAt(selectedIndex);

			// The hit area runs from 5 pixels before the rectangle to 4 after it. That covers the
			// outline drawn at r.x - 3 with width r.width + 5, plus the 5-pixel handles centred on
			// it: for r = (10,10,40,40) it spans 5 to 54 on each axis.
			if (x >= r.x - 5 && x <= r.x - 5 + r.width + 9 && y >= r.y - 5 && y <= r.y - 5 + r.height + 9)
			{
				if (editor.layout.usePreferredSizeBox.getState())
				{
					editor.setCursor(Cursor.getPredefinedCursor(dragMode = Cursor.MOVE_CURSOR));
					dragOffset.x = x - r.x;
					dragOffset.y = y - r.y;
				}
				else
				{
					// Corners are tried before edge midpoints and the first match sets the mode.
					// isWithinHandle writes the offset from each tested handle into dragOffset
					// even when it fails, so the move branch resets it from the rectangle's
					// corner.
					if (isWithinHandle(x, y, r.x - 3, r.y - 3, 2, dragOffset))
						editor.setCursor(Cursor.getPredefinedCursor(dragMode = Cursor.NW_RESIZE_CURSOR));
					else if (isWithinHandle(x, y, r.x - 3 + r.width + 5, r.y - 3, 2, dragOffset))
						editor.setCursor(Cursor.getPredefinedCursor(dragMode = Cursor.NE_RESIZE_CURSOR));
					else if (isWithinHandle(x, y, r.x - 3, r.y - 3 + r.height + 5, 2, dragOffset))
						editor.setCursor(Cursor.getPredefinedCursor(dragMode = Cursor.SW_RESIZE_CURSOR));
					else if (isWithinHandle(x, y, r.x - 3 + r.width + 5, r.y - 3 + r.height + 5, 2, dragOffset))
						editor.setCursor(Cursor.getPredefinedCursor(dragMode = Cursor.SE_RESIZE_CURSOR));
					else if (isWithinHandle(x, y, r.x - 3, r.y - 3 + (r.height + 5) / 2, 2, dragOffset))
						editor.setCursor(Cursor.getPredefinedCursor(dragMode = Cursor.W_RESIZE_CURSOR));
					else if (isWithinHandle(x, y, r.x - 3 + (r.width + 5) / 2, r.y - 3, 2, dragOffset))
						editor.setCursor(Cursor.getPredefinedCursor(dragMode = Cursor.N_RESIZE_CURSOR));
					else if (isWithinHandle(x, y, r.x - 3 + (r.width + 5) / 2, r.y - 3 + (r.height + 5), 2, dragOffset))
						editor.setCursor(Cursor.getPredefinedCursor(dragMode = Cursor.S_RESIZE_CURSOR));
					else if (isWithinHandle(x, y, r.x - 3 + (r.width + 5), r.y - 3 + (r.height + 5) / 2, 2, dragOffset))
						editor.setCursor(Cursor.getPredefinedCursor(dragMode = Cursor.E_RESIZE_CURSOR));
					else
					{
						editor.setCursor(Cursor.getPredefinedCursor(dragMode = Cursor.MOVE_CURSOR));
						dragOffset.x = x - r.x;
						dragOffset.y = y - r.y;
					}
					// Measure the offset from the dragged edges rather than from the handle point.
					if (dragMode == Cursor.NW_RESIZE_CURSOR || dragMode == Cursor.SW_RESIZE_CURSOR || dragMode == Cursor.W_RESIZE_CURSOR)
						dragOffset.x -= 3;
					else if (dragMode == Cursor.NE_RESIZE_CURSOR || dragMode == Cursor.SE_RESIZE_CURSOR || dragMode == Cursor.E_RESIZE_CURSOR)
						dragOffset.x += 2;
					// With the x step above, this turns the offset from the handle centre into the
					// offset from the dragged edge: left and top handles sit 3 pixels outside the
					// edge, right and bottom ones 2. Example: r = (10,10,40,40) pressed at (8,6)
					// on the NW handle at (7,7) gives (1,-1), adjusted to (-2,-4), which is the
					// pointer minus (10,10).
					if (dragMode == Cursor.NW_RESIZE_CURSOR || dragMode == Cursor.NE_RESIZE_CURSOR || dragMode == Cursor.N_RESIZE_CURSOR)
						dragOffset.y -= 3;
					else if (dragMode == Cursor.SW_RESIZE_CURSOR || dragMode == Cursor.SE_RESIZE_CURSOR || dragMode == Cursor.S_RESIZE_CURSOR)
						dragOffset.y += 2;
				}

				editor.layout.table.setRowSelectionInterval(selectedIndex, selectedIndex);
				currentBounds = (Rectangle)editor.bounds.elementAt(selectedIndex);
				originalBounds = new Rectangle(currentBounds);
				editor.repaint();
				return;
			}
			selectedIndex ++;
		}

		// A press on empty canvas leaves dragMode at DEFAULT_CURSOR, so the drags that follow are
		// ignored.
		editor.setCursor(Cursor.getPredefinedCursor(dragMode = Cursor.DEFAULT_CURSOR));
		editor.repaint();
	}

	//=======================================
	public void mouseReleased(MouseEvent e)
	{
		// Resetting the mode here means a later drag without a new press changes nothing.
		editor.setCursor(Cursor.getPredefinedCursor(dragMode = Cursor.DEFAULT_CURSOR));
	}

	//=======================================
	public void mouseEntered(MouseEvent e)
	{
	}

	//=======================================
	public void mouseExited(MouseEvent e)
	{
	}

	//=======================================
	public void mouseMoved(MouseEvent e)
	{
		// In preferred-size mode no resize cursors are offered, matching the move-only behaviour
		// of mousePressed.
		if (editor.layout.usePreferredSizeBox.getState())
			return;

		int x = e.getX();
		int y = e.getY();

		Enumeration keys = editor.bounds.elements();
		Rectangle r;
		while (keys.hasMoreElements())
		{
			r = (Rectangle)keys.nextElement();
			if (x >= r.x - 5 && x <= r.x - 5 + r.width + 9 && y >= r.y - 5 && y <= r.y - 5 + r.height + 9)
			{
				// Same test order as mousePressed, so the cursor predicts the mode a press will
				// pick; over the body the default cursor is shown, not the move one. dragOffset is
				// only scratch here, since mousePressed recomputes it.
				if (isWithinHandle(x, y, r.x - 3, r.y - 3, 2, dragOffset))
					editor.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
				else if (isWithinHandle(x, y, r.x - 3 + r.width + 5, r.y - 3, 2, dragOffset))
					editor.setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
				else if (isWithinHandle(x, y, r.x - 3, r.y - 3 + r.height + 5, 2, dragOffset))
					editor.setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
				else if (isWithinHandle(x, y, r.x - 3 + r.width + 5, r.y - 3 + r.height + 5, 2, dragOffset))
					editor.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
				else if (isWithinHandle(x, y, r.x - 3, r.y - 3 + (r.height + 5) / 2, 2, dragOffset))
					editor.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
				else if (isWithinHandle(x, y, r.x - 3 + (r.width + 5) / 2, r.y - 3, 2, dragOffset))
					editor.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
				else if (isWithinHandle(x, y, r.x - 3 + (r.width + 5) / 2, r.y - 3 + (r.height + 5), 2, dragOffset))
					editor.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
				else if (isWithinHandle(x, y, r.x - 3 + (r.width + 5), r.y - 3 + (r.height + 5) / 2, 2, dragOffset))
					editor.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
				else
					editor.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
		}

		editor.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	//=======================================
	public void mouseDragged(MouseEvent e)
	{
		switch(dragMode)
		{
			case Cursor.DEFAULT_CURSOR:
				return;
			case Cursor.MOVE_CURSOR:
				// Subtracting the offset recorded at press keeps the pointer at the same spot
				// inside the rectangle.
				currentBounds.x = e.getX() - dragOffset.x;
				currentBounds.y = e.getY() - dragOffset.y;
				break;
			// Left and top edges are placed from the pointer, and the width or height is
			// recomputed from originalBounds so the opposite edge stays put. Right and bottom
			// edges only change width or height from the current x or y. Continuing the earlier
			// example, dragging NW to (4,2) gives x = y = 6 and width = height = 40 + 10 - 6 = 44.
			case Cursor.SW_RESIZE_CURSOR:
				currentBounds.height = e.getY() - dragOffset.y - currentBounds.y;
				currentBounds.x = e.getX() - dragOffset.x;
				currentBounds.width = originalBounds.width + originalBounds.x - currentBounds.x;
				break;
			case Cursor.SE_RESIZE_CURSOR:
				currentBounds.height = e.getY() - dragOffset.y - currentBounds.y;
				currentBounds.width = e.getX() - dragOffset.x - currentBounds.x;
				break;
			case Cursor.NW_RESIZE_CURSOR:
				currentBounds.y = e.getY() - dragOffset.y;
				currentBounds.height = originalBounds.height + originalBounds.y - currentBounds.y;
				currentBounds.x = e.getX() - dragOffset.x;
				currentBounds.width = originalBounds.width + originalBounds.x - currentBounds.x;
				break;
			case Cursor.NE_RESIZE_CURSOR:
				currentBounds.y = e.getY() - dragOffset.y;
				currentBounds.height = originalBounds.height + originalBounds.y - currentBounds.y;
				currentBounds.width = e.getX() - dragOffset.x - currentBounds.x;
				break;
			case Cursor.N_RESIZE_CURSOR:
				currentBounds.y = e.getY() - dragOffset.y;
				currentBounds.height = originalBounds.height + originalBounds.y - currentBounds.y;
				break;
			case Cursor.S_RESIZE_CURSOR:
				currentBounds.height = e.getY() - dragOffset.y - currentBounds.y;
				break;
			case Cursor.W_RESIZE_CURSOR:
				currentBounds.x = e.getX() - dragOffset.x;
				currentBounds.width = originalBounds.width + originalBounds.x - currentBounds.x;
				break;
			case Cursor.E_RESIZE_CURSOR:
				currentBounds.width = e.getX() - dragOffset.x - currentBounds.x;
				break;
		}

		// Dragging an edge past the opposite one gives a negative size, which is clamped to 0
		// while x or y still follows the pointer.
		if (currentBounds.width < 0)
			currentBounds.width = 0;
		if (currentBounds.height < 0)
			currentBounds.height = 0;

		// The component at the entry's index is invalidated so validate places it at the new
		// bounds; the row update refreshes that row's cells in the table.
		editor.getComponent(selectedIndex).invalidate();
		editor.validate();
		editor.layout.tableModel.fireTableRowsUpdated(selectedIndex, selectedIndex);
		editor.repaint();
	}

	//=======================================
	public void drawHandles(Graphics g)
	{
		Rectangle r;

		int index = 0;
		while (index < editor.bounds.size())
		{
			// In preferred-size mode the component's actual bounds are outlined with no handles,
			// since only moving is possible then.
			if (editor.layout.usePreferredSizeBox.getState())
			{
				r = editor.getComponent(index).getBounds();
				g.drawRect(r.x - 3, r.y - 3, r.width + 5, r.height + 5);
			}
			else
			{
				// Each handle point here is the same point tested in mousePressed and mouseMoved;
				// all three must change together.
				r = (Rectangle)editor.bounds.elementAt(index);

				// outline of object
				g.drawRect(r.x - 3, r.y - 3, r.width + 5, r.height + 5);
				// handles around object outline
				drawHandle(g, r.x - 3, r.y - 3, 2);	// top left
				drawHandle(g, r.x - 3 + r.width + 5, r.y - 3, 2); // top right
				drawHandle(g, r.x - 3, r.y - 3 + r.height + 5, 2); // bottom left
				drawHandle(g, r.x - 3 + r.width + 5, r.y - 3 + r.height + 5, 2); // bottom right
				drawHandle(g, r.x - 3, r.y - 3 + (r.height + 5) / 2, 2);	// center left
				drawHandle(g, r.x - 3 + (r.width + 5) / 2, r.y - 3, 2); // top center
				drawHandle(g, r.x - 3 + (r.width + 5) / 2, r.y - 3 + (r.height + 5), 2); // bottom center
				drawHandle(g, r.x - 3 + (r.width + 5), r.y - 3 + (r.height + 5) / 2, 2); // center right
			}

			index ++;
		}
	}

	//=======================================
	public static final void drawHandle(Graphics g, int x, int y, int size)
	{
		// Fills a square of side 2 * size + 1 centred on (x, y): with size 2 that is 5 by 5, the
		// same area isWithinHandle accepts.
		g.fillRect(x - size, y - size, size * 2 + 1, size * 2 + 1);
	}

	//=======================================
	public static final boolean isWithinHandle(int x, int y, int px, int py, int size, Point offset)
	{
		// The offset is written before the test, so callers get it whether or not the point is
		// inside; the test is inclusive, a square of 2 * size + 1 pixels per side.
		offset.x = x - px;
		offset.y = y - py;
		if (x >= px - size && x <= px + size && y >= py - size && y <= py + size)
			return true;
		return false;
	}

}
