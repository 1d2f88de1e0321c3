/*
 * Lightweight Adjustable scrollbar drawn with two arrow buttons and a thumb. applyValues clamps
 * value, visible amount and range, and updateLayout turns them into pixel positions that both
 * paint and mouse hit-testing read; repaint and validate call updateLayout, so setters that
 * repaint keep the geometry current. A press on an arrow or on the track moves the value by a unit
 * or a block, a press on the thumb starts a drag that maps pixels back to a value, and each move
 * fires an AdjustmentEvent directly to the listener chain. Setting values through the API fires no
 * event.
 */
package datarep.lawt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;

public class ScrollBar
    extends BevelComponent
    implements Adjustable
{
    /**
     * Package-visible so code in the package can read the state without the getters; writes should
     * go through setValues or applyValues to keep the clamping.
     */
    int orientation;
    int value;
    int visibleAmount;
    int minimum;
    int maximum;
    int unitIncrement = 1;
    int blockIncrement = 10;

    private transient AdjustmentListener adjustmentListener;

    private int dragOffset;                // mouse anchor for dragging
    private int arrowSize;                 // size of up/down buttons in pixels
    private int thumbStart;                // pixel coordinate of the thumb start
    private int thumbEnd;                  // pixel coordinate of the thumb end
    private int arrowEnd;                  // pixel coordinate of beginning of second arrow
    private boolean liveUpdate = true;     // accept value changes while the thumb is dragged
    private boolean fireOnDrag = true;     // fire TRACK events while dragging instead of on release
    private boolean dragging = false;      // currently on drag mode?

    /**
     * Set only by updateLayout; paint and the paint helpers draw to this size, not to a fresh
     * getSize.
     */
    private Dimension trackSize;           // current size of the scrollbar.

    public ScrollBar()
    {
        // Vertical, range 0 to 100, with a visible amount of 10 at value 0.
        this(VERTICAL, 0, 10, 0, 100);
    }

    public ScrollBar(int orientation)
    {
        this(orientation, 0, 10, 0, 100);
    }

    /**
     * pagesize becomes the visible amount, which also sets the thumb length.
     */
    public ScrollBar(int orientation, int value, int pagesize, int minimum, int maximum)
    {
        setOrientation(orientation);
        setValues(value, pagesize, minimum, maximum);

        enableEvents(AWTEvent.MOUSE_EVENT_MASK |
                     AWTEvent.MOUSE_MOTION_EVENT_MASK);

        setForeground(Colors.foregroundColor);
        setBackground(Colors.backgroundColor);
    }

    public int getOrientation() { return (orientation); }

    public void setOrientation(int orientation)
    {
        switch (orientation)
        {
          case HORIZONTAL:
          case VERTICAL:
            this.orientation = orientation;
            // The overridden repaint also recomputes the layout, so the constructor's first call
            // here sets trackSize before any paint.
            repaint();
            return;
          default:
            throw (new IllegalArgumentException());
        }
    }

    public int getValue() { return (value); }

    /**
     * Routed through setValues so the new value is clamped to the range.
     */
    public void setValue(int value)
    {
        setValues(value, visibleAmount, minimum, maximum);
    }

    public int getMinimum() { return (minimum); }

    public void setMinimum(int minimum)
    {
        setValues(value, visibleAmount, minimum, maximum);
    }

    public int getMaximum() { return (maximum); }

    public void setMaximum(int maximum)
    {
        setValues(value, visibleAmount, minimum, maximum);
    }

    /**
     * Clamps and stores without recomputing the layout or repainting.
     */
    public void applyMaximum(int maximum)
    {
        applyValues(value, visibleAmount, minimum, maximum);
    }

    public int getVisibleAmount() { return (visibleAmount); }

    public void setVisibleAmount(int visibleAmount)
    {
        setValues(value, visibleAmount, minimum, maximum);
    }

    /**
     * Recomputes pixel positions but requests no repaint.
     */
    public void applyVisibleAmount(int visibleAmount)
    {
        applyValues(value, visibleAmount, minimum, maximum);
        updateLayout();
    }

    public synchronized void setValues(int value, int visibleAmount, int minimum, int maximum)
    {
        applyValues(value, visibleAmount, minimum, maximum);
        repaint();
    }

    public synchronized void applyValues(int value, int visibleAmount, int minimum, int maximum)
    {
        // While the thumb is dragged and liveUpdate is false, every value change is dropped,
        // including changes from the drag itself.
        if (dragging && !liveUpdate)
            return;

        // The order matters: the range is made positive first, then the visible amount fits inside
        // it, then the value fits. Example: (95, 20, 0, 100) keeps visible 20 and clamps value to
        // 80; (5, 10, 10, 10) gives maximum 11, visible 1 and value 10.
        if (maximum <= minimum) maximum = minimum + 1;
        if (visibleAmount > maximum - minimum) visibleAmount = maximum - minimum;
        if (visibleAmount < 1) visibleAmount = 1;
        if (value < minimum) value = minimum;
        if (value > maximum - visibleAmount) value = maximum - visibleAmount;

        this.value = value;
        this.visibleAmount = visibleAmount;
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public int getBlockIncrement() { return (blockIncrement); }

    public void setBlockIncrement(int blockIncrement)
    {
        this.blockIncrement = blockIncrement;
    }

    public int getUnitIncrement() { return (unitIncrement); }

    public void setUnitIncrement(int unitIncrement)
    {
        this.unitIncrement = unitIncrement;
    }

    /**
     * True fires a TRACK event on every drag step; false fires one TRACK event on release.
     */
    public void setFireOnDrag(boolean fireOnDrag)
    {
        this.fireOnDrag = fireOnDrag;
    }

    /**
     * Validates the component and recomputes the thumb and arrow positions.
     */

    public void validate()
    {
        super.validate();
        // Runs after super.validate so the positions use the size the layout just set.
        updateLayout();
    }

    /**
     * Lets code in the package feed mouse events straight into this component's handling.
     */
    void handleMouse(MouseEvent event)
    {
        processMouseEvent(event);
    }

    void handleMouseMotion(MouseEvent event)
    {
        processMouseMotionEvent(event);
    }

    /**
     * Handles presses on the arrows and the track and starts
     * thumb dragging; a release ends the drag.
     */

    protected void processMouseEvent(MouseEvent event)
    {
        super.processMouseEvent(event);

        if (!isEnabled()) return;

        int x;

        switch (event.getID())
        {
          case MouseEvent.MOUSE_PRESSED:
            // Coordinate along the track axis; tested in order: first arrow, second arrow, track
            // before the thumb, track after it, otherwise the thumb. Example: height 200 gives
            // arrowSize 16 and arrowEnd 184, so y 10 hits the first arrow and y 190 the second.
            x = orientation == VERTICAL ? event.getY() : event.getX();
            if (x < arrowSize)
            {
                // setValue clamps, so at a limit the value stays put but the event is still fired
                // with the clamped value.
                setValue(value - unitIncrement);
                repaint();
                fireAdjustment(AdjustmentEvent.UNIT_DECREMENT);
                return;
            }
            if (x >= arrowEnd)
            {
                setValue(value + unitIncrement);
                repaint();
                fireAdjustment(AdjustmentEvent.UNIT_INCREMENT);
                return;
            }
            if (x < thumbStart)
            {
                setValue(value - blockIncrement);
                repaint();
                fireAdjustment(AdjustmentEvent.BLOCK_DECREMENT);
                return;
            }
            if (x >= thumbEnd)
            {
                setValue(value + blockIncrement);
                repaint();
                fireAdjustment(AdjustmentEvent.BLOCK_INCREMENT);
                return;
            }

            // prepare for thumb dragging
            dragging = true;
            // Remembers where inside the thumb it was grabbed so the thumb does not jump to the
            // pointer on the first drag.
            dragOffset = x - thumbStart;
            break;

          case MouseEvent.MOUSE_RELEASED:
            // Any release ends the drag, whether or not one began on the thumb.
            dragging = false;
            repaint();
            if (!fireOnDrag)
                fireAdjustment(AdjustmentEvent.TRACK);
            break;
        }
    }

    protected void processMouseMotionEvent(MouseEvent event)
    {
        super.processMouseMotionEvent(event);

        if (!dragging) return;
        if (!isEnabled()) return;

        switch (event.getID())
        {
          case MouseEvent.MOUSE_DRAGGED:
            int x = orientation == VERTICAL ? event.getY() : event.getX();
            // x - dragOffset is the new thumb start in pixels, converted back to a value and
            // clamped by setValue.
            setValue(pixelToValue(x - dragOffset));
            repaint();
            if (fireOnDrag)
                fireAdjustment(AdjustmentEvent.TRACK);
        }
    }

    /**
     * Draws the track, the arrow buttons and the thumb.
     */

    public void paint(Graphics g)
    {
        g.setColor(Colors.highlight);
        // Colors.highlight fills the whole track before the buttons and thumb are drawn over it.
        g.fillRect(0, 0, trackSize.width, trackSize.height);

        if (orientation == VERTICAL)
        {
            paintVertical(g);
        }
        else
        {
            paintHorizontal(g);
        }
    }

    private void paintVertical(Graphics g)
    {
        // Below 32 pixels the height is split between two arrows and no thumb is drawn.
        if (trackSize.height < (2 * 16))
        {
            int half = trackSize.height / 2;

            drawSunkenFrame(g, 0, 0, trackSize.width, half);
            drawDownArrow(g, 0, 0, trackSize.width, half);
            drawSunkenFrame(g, 0, half, trackSize.width, trackSize.height - half);
            drawUpArrow(g, 0, half, trackSize.width, trackSize.height - half);
        }
        else
        {
            drawSunkenFrame(g, 0, 0, trackSize.width, 16);
            drawDownArrow(g, 0, 0, trackSize.width, 16);

            drawSunkenFrame(g, 0, trackSize.height - 16, trackSize.width, 16);
            drawUpArrow(g, 0, trackSize.height - 16, trackSize.width, 16);

            // When the thumb is hidden, thumbStart and thumbEnd are both -1, so this frame has
            // zero height.
            drawSunkenFrame(g, 0, thumbStart, trackSize.width, thumbEnd - thumbStart);
        }
    }

    private void paintHorizontal(Graphics g)
    {
        if (trackSize.width < (2 * 16))
        {
            int half = trackSize.width / 2;

            drawSunkenFrame(g, 0, 0, half, trackSize.height);
            drawRightArrow(g, 0, 0, half, trackSize.height);
            drawSunkenFrame(g, half, 0, trackSize.width - half, trackSize.height);
            drawLeftArrow(g, half, 0, trackSize.width - half, trackSize.height);
        }
        else
        {
            drawSunkenFrame(g, 0, 0, 16, trackSize.height);
            drawRightArrow(g, 0, 0, 16, trackSize.height);

            drawSunkenFrame(g, trackSize.width - 16, 0, 16, trackSize.height);
            drawLeftArrow(g, trackSize.width - 16, 0, 16, trackSize.height);

            // Same zero-width case as the vertical thumb when thumbStart and thumbEnd are -1.
            drawSunkenFrame(g, thumbStart, 0, thumbEnd - thumbStart, trackSize.height);
        }
    }

    /**
     * Recomputes the layout, then schedules a redraw.
     */

    public void repaint()
    {
        // Recomputed first so the frame drawn next matches the current size and values.
        updateLayout();
        super.repaint();
    }

    /*
     * Computes the pixel positions of the arrow buttons and
     * the thumb for the current size and values.
     */

    void updateLayout()
    {
        trackSize = getSize();

        int dim = orientation == VERTICAL ? trackSize.height : trackSize.width;

        // too short for two full arrow buttons
        if (dim < (2 * 16))
        {
            // split the space between the two arrow buttons
            thumbStart = thumbEnd = arrowEnd = dim / 2;
            arrowSize = thumbEnd;
            return;    // exit here
        }

        arrowSize = 16;

        // compute the thumb positions to match value and visibleAmount
        arrowEnd = dim - 16;
        // Example: height 200, range 0 to 100, visible 10, value 40: scale is (184 - 16) / 100 =
        // 1.68, so thumbStart is 16 + 67.2 = 83 and thumbEnd is 16 + 84 = 100.
        thumbStart = valueToPixel(value);
        thumbEnd = valueToPixel(value + visibleAmount);

        if (arrowEnd - arrowSize < 8          // track too small
            || visibleAmount == maximum - minimum)     // thumb fills whole track
        {
            // -1 marks the thumb as hidden; press hit-testing and painting both read these values.
            thumbStart = thumbEnd = -1;
        }
        else if (thumbEnd - thumbStart < 8)   // min thumb dim is 8 pixels
        {
            // Keeps the thumb at least 8 pixels long so it stays visible and grabbable for a large
            // range.
            thumbEnd = thumbStart + 8;
        }
    }

    private int valueToPixel(int value)
    {
        // Maps minimum to arrowSize and maximum to arrowEnd linearly; the cast truncates the
        // result.
        float scale = (float)(arrowEnd - arrowSize) / (float)(maximum - minimum);
        return (int)(scale * value + (arrowSize - scale * minimum));
    }

    private int pixelToValue(int pixel)
    {
        float scale = (float)(arrowEnd - arrowSize) / (float)(maximum - minimum);
        // Inverse of valueToPixel, truncated toward zero: with the scale 1.68 above, pixel 83
        // gives (83 - 16) / 1.68 ≈ 39.9, stored as 39.
        return (int)((pixel - (arrowSize - scale * minimum)) / scale);
    }

    public Dimension getPreferredSize() { return (getMinimumSize()); }

    public Dimension getMinimumSize()
    {
        // 16 pixels thick and eight arrow lengths, 128 pixels, long.
        return (orientation == VERTICAL ?
                new Dimension(16, 16 * 8) :
                new Dimension(16 * 8, 16));
    }

    /**
     * Notifies listeners of a value change of the given adjustment type.
     */

    private void fireAdjustment(int type)
    {
        // Reports the value after clamping, so listeners see where the bar actually ended up.
        fireAdjustmentEvent(new AdjustmentEvent(this, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, type, value));
    }

    public synchronized void addAdjustmentListener(AdjustmentListener listener)
    {
        adjustmentListener = AWTEventMulticaster.add(adjustmentListener, listener);
    }

    public synchronized void removeAdjustmentListener(AdjustmentListener listener)
    {
        adjustmentListener = AWTEventMulticaster.remove(adjustmentListener, listener);
    }

    protected void processEvent(AWTEvent e)
    {
        // AdjustmentEvents posted to this component go to the listeners and are not passed on to
        // the superclass.
        if (e instanceof AdjustmentEvent)
        {
            fireAdjustmentEvent((AdjustmentEvent)e);
            return;
        }

        super.processEvent(e);
    }

    protected void fireAdjustmentEvent(AdjustmentEvent e)
    {
        if (adjustmentListener != null)
            adjustmentListener.adjustmentValueChanged(e);
    }

    /**
     * Describes the current values and orientation.
     */

    protected String paramString()
    {
        return (super.paramString() +
                ",val=" + value +
                ",vis=" + visibleAmount +
                ",min=" + minimum +
                ",max=" + maximum +
                (orientation == VERTICAL ? ",vert" : ",horz"));
    }
}
