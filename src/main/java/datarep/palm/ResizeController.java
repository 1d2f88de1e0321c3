/*
 * Lets the user select, move and resize form parts with the mouse on the emulator display. The
 * constructor registers this object as mouse listener, motion listener and paintable, and detach
 * undoes all three. paint frames each part whose getPos() is 0, adding eight handles for focusable
 * parts. mousePressed picks the first such part under the pointer and stores a drag mode,
 * mouseDragged turns pointer positions into new bounds, and mouseReleased ends the drag. Mouse
 * coordinates are halved when scaling is on and then shifted by the screen origin, reversing the
 * drawing helpers.
 */
package datarep.palm;

import datarep.simplicity.Form;
import datarep.simplicity.SimplePart;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;

public class ResizeController implements MouseListener, MouseMotionListener, Paintable {

    PalmEmulator emulator;
    Form form;
    /**
     * Holds the Cursor constant of the current drag; 0 equals Cursor.DEFAULT_CURSOR, so before any
     * press mouseDragged does nothing.
     */
    int dragMode = 0;
    /**
     * Pointer position minus the grabbed point, which is the part's top-left for moves and the
     * handle centre for resizes, in form coordinates.
     */
    Point dragOffset = new Point(0, 0);
    /**
     * bounds is edited during a drag, while originalBounds keeps the press-time bounds so edges
     * not being dragged stay fixed.
     */
    Rectangle originalBounds;
    Rectangle bounds;
    /**
     * Index into form.parts of the pressed part, set by the loop in mousePressed and read by
     * mouseDragged.
     */
    int selectedIndex;

    public ResizeController(PalmEmulator emulator, Form form) {
        this.emulator = emulator;
        this.form = form;
        emulator.addMouseListener(this);
        emulator.addMouseMotionListener(this);
        emulator.addPaintable(this);
        emulator.repaint();
    }

    public void detach() {
        emulator.removeMouseListener(this);
        emulator.removeMouseMotionListener(this);
        emulator.removePaintable(this);
        // emulator is cleared, so every later event or paint call on this controller would
        // dereference null.
        emulator = null;
    }

    public void paint(Graphics g) {
        g.setColor(Color.red);
        for (Enumeration e = form.parts.elements(); e.hasMoreElements();) {
            Object element = e.nextElement();
            // Only parts whose getPos() is 0 get a frame, drawn 3 pixels outside the part: for a
            // part at (10,20) sized 30x12 it starts at (7,17) and is 35x17.
            if (element instanceof PalmPart && ((SimplePart) element).getPos() == 0) {
                PalmPart part = (PalmPart) element;
                if (part.isFocusable()) {
                    Rectangle rect = part.getBounds();
                    drawScaledRect(g, rect.x - 3, rect.y - 3, rect.width + 5, rect.height + 5);
                    // Four corner handles, then the left, top, bottom and right midpoints;
                    // mousePressed and mouseMoved test the same centres in the same order.
                    fillHandle(g, rect.x - 3, rect.y - 3, 2);
                    fillHandle(g, rect.x - 3 + rect.width + 5, rect.y - 3, 2);
                    fillHandle(g, rect.x - 3, rect.y - 3 + rect.height + 5, 2);
                    fillHandle(g, rect.x - 3 + rect.width + 5, rect.y - 3 + rect.height + 5, 2);
                    fillHandle(g, rect.x - 3, rect.y - 3 + (rect.height + 5) / 2, 2);
                    fillHandle(g, rect.x - 3 + (rect.width + 5) / 2, rect.y - 3, 2);
                    fillHandle(g, rect.x - 3 + (rect.width + 5) / 2, rect.y - 3 + (rect.height + 5), 2);
                    fillHandle(g, rect.x - 3 + (rect.width + 5), rect.y - 3 + (rect.height + 5) / 2, 2);
                } else {
                    Rectangle rect = part.getBounds();
                    drawScaledRect(g, rect.x - 3, rect.y - 3, rect.width + 5, rect.height + 5);
                }
            }
        }
    }

    public final void drawScaledRect(Graphics g, int x, int y, int width, int height) {
        // The screen origin is added before doubling, so in scaled mode both offset and size are
        // doubled; the mouse handlers halve first and subtract second to reverse this.
        x += emulator.screenRectangle.x;
        y += emulator.screenRectangle.y;
        if (emulator.scale.getState()) {
            x *= 2;
            y *= 2;
            width *= 2;
            height *= 2;
        }

        g.drawRect(x, y, width, height);
    }

    public final void fillHandle(Graphics g, int x, int y, int d) {
        x += emulator.screenRectangle.x;
        y += emulator.screenRectangle.y;
        if (emulator.scale.getState()) {
            x *= 2;
            y *= 2;
        }

        // The square is 2d+1 screen pixels wide whether scaled or not, so d 2 gives 5x5.
        g.fillRect(x - d, y - d, d * 2 + 1, d * 2 + 1);
    }

    // Stores the offset of (x, y) from the handle centre and tells whether it lies within r of it.
    public final boolean isOnHandle(int x, int y, int cx, int cy, int r, Point offset) {
        // The offset is taken before scaling, so it stays in form coordinates. In scaled mode
        // point and centre are doubled but r is not, so the hit range shrinks to r/2 form pixels
        // and matches the fixed-size handle on screen: with r 2, a point hits when it is at most 1
        // form pixel from the centre.
        offset.x = x - cx;
        offset.y = y - cy;
        if (emulator.scale.getState()) {
            x *= 2;
            y *= 2;
            cx *= 2;
            cy *= 2;
        }

        if (x < cx - r || x > cx + r || y < cy - r || y > cy + r) {
            return false;
        }
        return true;
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        int x = e.getX(), y = e.getY();
        // Integer division drops the remainder, so in scaled mode odd screen coordinates map to
        // the form pixel before them.
        if (emulator.scale.getState()) {
            x /= 2;
            y /= 2;
        }
        x -= emulator.screenRectangle.x;
        y -= emulator.screenRectangle.y;

        // The loop leaves selectedIndex at the hit part; with no hit it ends at form.parts.size(),
        // which mouseDragged never reads because dragMode is then DEFAULT_CURSOR.
        for (selectedIndex = 0; selectedIndex < form.parts.size(); selectedIndex++) {
            Object element = form.parts.elementAt(selectedIndex);
            if (element instanceof PalmPart && ((SimplePart) element).getPos() == 0) {
                // For a part at (10,20) sized 30x12 the hit area is x 5 to 44 and y 15 to 36: the
                // frame plus the 2-pixel handle radius.
                Rectangle rect = ((PalmPart) element).getBounds();
                // hit area includes the margin around the part where the handles are drawn
                if (x >= rect.x - 5 && x <= rect.x - 5 + rect.width + 9
                        && y >= rect.y - 5 && y <= rect.y - 5 + rect.height + 9) {
                    // The first part in form order whose area contains the point wins.
                    form.select((SimplePart) element);
                    if (!((PalmPart) element).isFocusable()) {
                        emulator.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                        dragMode = Cursor.MOVE_CURSOR;
                        // Offset from the part's top-left, used by MOVE_CURSOR drags; for the
                        // handle cases isOnHandle fills dragOffset itself.
                        dragOffset.x = x - rect.x;
                        dragOffset.y = y - rect.y;
                    } else if (isOnHandle(x, y, rect.x - 3, rect.y - 3, 2, dragOffset)) {
                        emulator.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
                        dragMode = Cursor.NW_RESIZE_CURSOR;
                    } else if (isOnHandle(x, y, rect.x - 3 + rect.width + 5, rect.y - 3, 2, dragOffset)) {
                        emulator.setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
                        dragMode = Cursor.NE_RESIZE_CURSOR;
                    } else if (isOnHandle(x, y, rect.x - 3, rect.y - 3 + rect.height + 5, 2, dragOffset)) {
                        emulator.setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
                        dragMode = Cursor.SW_RESIZE_CURSOR;
                    } else if (isOnHandle(x, y, rect.x - 3 + rect.width + 5, rect.y - 3 + rect.height + 5, 2, dragOffset)) {
                        emulator.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
                        dragMode = Cursor.SE_RESIZE_CURSOR;
                    } else if (isOnHandle(x, y, rect.x - 3, rect.y - 3 + (rect.height + 5) / 2, 2, dragOffset)) {
                        emulator.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
                        dragMode = Cursor.W_RESIZE_CURSOR;
                    } else if (isOnHandle(x, y, rect.x - 3 + (rect.width + 5) / 2, rect.y - 3, 2, dragOffset)) {
                        emulator.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
                        dragMode = Cursor.N_RESIZE_CURSOR;
                    } else if (isOnHandle(x, y, rect.x - 3 + (rect.width + 5) / 2, rect.y - 3 + (rect.height + 5), 2, dragOffset)) {
                        emulator.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
                        dragMode = Cursor.S_RESIZE_CURSOR;
                    } else if (isOnHandle(x, y, rect.x - 3 + (rect.width + 5), rect.y - 3 + (rect.height + 5) / 2, 2, dragOffset)) {
                        emulator.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
                        dragMode = Cursor.E_RESIZE_CURSOR;
                    } else {
                        emulator.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                        dragMode = Cursor.MOVE_CURSOR;
                        dragOffset.x = x - rect.x;
                        dragOffset.y = y - rect.y;
                    }

                    // bounds is a copy of rect, and originalBounds is a second copy that
                    // mouseDragged reads but never changes.
                    bounds = new Rectangle(rect);
                    originalBounds = new Rectangle(bounds);
                    emulator.repaint();
                    // Returning here stops the search at the first hit part.
                    return;
                }
            }
        }
        // A press on empty area clears dragMode so the following drag is ignored.
        emulator.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        dragMode = Cursor.DEFAULT_CURSOR;
        emulator.repaint();
    }

    public void mouseReleased(MouseEvent e) {
        emulator.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // Ending the drag resets dragMode; bounds keeps its last value until the next press.
        dragMode = Cursor.DEFAULT_CURSOR;
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
        int x = e.getX(), y = e.getY();
        if (emulator.scale.getState()) {
            x /= 2;
            y /= 2;
        }
        x -= emulator.screenRectangle.x;
        y -= emulator.screenRectangle.y;

        // Only the cursor changes on hover; isOnHandle overwrites dragOffset here, and
        // mousePressed sets it again before any drag.
        for (Enumeration enm = form.parts.elements(); enm.hasMoreElements();) {
            Object element = enm.nextElement();
            if (element instanceof PalmPart && ((SimplePart) element).getPos() == 0) {
                Rectangle rect = ((PalmPart) element).getBounds();
                if (x >= rect.x - 5 && x <= rect.x - 5 + rect.width + 9
                        && y >= rect.y - 5 && y <= rect.y - 5 + rect.height + 9) {
                    // A non-focusable part under the pointer does not stop the loop; later parts
                    // are still checked, and the cursor ends as default unless one of them shows a
                    // handle.
                    if (((PalmPart) element).isFocusable()) {
                        if (isOnHandle(x, y, rect.x - 3, rect.y - 3, 2, dragOffset)) {
                            emulator.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
                            return;
                        } else if (isOnHandle(x, y, rect.x - 3 + rect.width + 5, rect.y - 3, 2, dragOffset)) {
                            emulator.setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
                            return;
                        } else if (isOnHandle(x, y, rect.x - 3, rect.y - 3 + rect.height + 5, 2, dragOffset)) {
                            emulator.setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
                            return;
                        } else if (isOnHandle(x, y, rect.x - 3 + rect.width + 5, rect.y - 3 + rect.height + 5, 2, dragOffset)) {
                            emulator.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
                            return;
                        } else if (isOnHandle(x, y, rect.x - 3, rect.y - 3 + (rect.height + 5) / 2, 2, dragOffset)) {
                            emulator.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
                            return;
                        } else if (isOnHandle(x, y, rect.x - 3 + (rect.width + 5) / 2, rect.y - 3, 2, dragOffset)) {
                            emulator.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
                            return;
                        } else if (isOnHandle(x, y, rect.x - 3 + (rect.width + 5) / 2, rect.y - 3 + (rect.height + 5), 2, dragOffset)) {
                            emulator.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
                            return;
                        } else if (isOnHandle(x, y, rect.x - 3 + (rect.width + 5), rect.y - 3 + (rect.height + 5) / 2, 2, dragOffset)) {
                            emulator.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
                            return;
                        } else {
                            // Inside a focusable part's area but off every handle the cursor is
                            // default, although a press there starts a move.
                            emulator.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                            return;
                        }
                    }
                }
            }
        }

        emulator.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public void mouseDragged(MouseEvent e) {
        int x = e.getX(), y = e.getY();
        if (emulator.scale.getState()) {
            x /= 2;
            y /= 2;
        }
        x -= emulator.screenRectangle.x;
        y -= emulator.screenRectangle.y;

        switch (dragMode) {
            case Cursor.DEFAULT_CURSOR:
                // No part is being dragged.
                return;
            case Cursor.NW_RESIZE_CURSOR:
                // dragOffset was measured from the handle centre 3 pixels above the top edge, so y
                // - offset + 3 is the new top, and height changes so the bottom stays put.
                // Example: a part at (10,20) sized 30x12, pressed at (8,17), gets offset (1,0);
                // dragging to (4,15) sets y 18 and height 14, then the W case sets x 6 and width
                // 34.
                bounds.y = y - dragOffset.y + 3;
                bounds.height = originalBounds.height + originalBounds.y - bounds.y;
            //fall through
            case Cursor.W_RESIZE_CURSOR:
                bounds.x = x - dragOffset.x + 3;
                bounds.width = originalBounds.width + originalBounds.x - bounds.x;
                break;
            case Cursor.NE_RESIZE_CURSOR:
                // Same top-edge computation as NW, then falls into E for the right edge.
                bounds.y = y - dragOffset.y + 3;
                bounds.height = originalBounds.height + originalBounds.y - bounds.y;
            //fall through
            case Cursor.E_RESIZE_CURSOR:
                // The right edge follows the pointer while x stays: width = pointer x - offset -
                // 2 - x.
                bounds.width = x - dragOffset.x - 2 - bounds.x;
                break;
            case Cursor.SW_RESIZE_CURSOR:
                // The bottom handle centre is 2 pixels below the bottom edge, so y - offset - 2 is
                // the new bottom and height is that minus the top.
                bounds.height = y - dragOffset.y - 2 - bounds.y;
                bounds.x = x - dragOffset.x + 3;
                bounds.width = originalBounds.width + originalBounds.x - bounds.x;
                break;
            case Cursor.S_RESIZE_CURSOR:
                bounds.height = y - dragOffset.y - 2 - bounds.y;
                break;
            case Cursor.SE_RESIZE_CURSOR:
                bounds.height = y - dragOffset.y - 2 - bounds.y;
                bounds.width = x - dragOffset.x - 2 - bounds.x;
                break;
            case Cursor.N_RESIZE_CURSOR:
                bounds.y = y - dragOffset.y + 3;
                bounds.height = originalBounds.height + originalBounds.y - bounds.y;
                break;
            case Cursor.MOVE_CURSOR:
                // A move keeps width and height and puts the top-left at the pointer minus the
                // grab offset.
                bounds.x = x - dragOffset.x;
                bounds.y = y - dragOffset.y;
                break;
            default:
                break;
        }

        // Dragging an edge past the opposite one clamps the size at 0, but the position is not
        // clamped, so the part can keep moving while its size stays 0.
        if (bounds.width < 0) {
            bounds.width = 0;
        }
        if (bounds.height < 0) {
            bounds.height = 0;
        }
        ((PalmPart) form.parts.elementAt(selectedIndex)).setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
        // New bounds are applied on every drag event, not only on release.
        form.refresh();
    }
}
