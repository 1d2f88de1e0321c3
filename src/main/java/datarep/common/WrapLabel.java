/*
 * Draws text in the component's font. Lines break at explicit newlines and also before any word
 * that would run past the available width. With the default wrapWidth of -1, the reported size
 * comes from the explicit lines only. A wrapWidth of 0 measures wrapped text against a third of
 * the screen width, and a positive value measures it against that many pixels. Inside ScrollPanes
 * the label listens to their scrollbars and repaints as they move.
 */
package datarep.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ScrollPane;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.StringTokenizer;

/** A text (single line) or multi-line (word wrapped) heading, with no frills.*/
public class WrapLabel extends Component implements AdjustmentListener {

    // private fields:
    private String text;
    private int wrapWidth = -1;

    // constructors:
    public WrapLabel() {
        this.text = "";
    }

    public WrapLabel(String text) {
        this.text = text;
    }

    public WrapLabel(String text, int wrapWidth) {
        this.text = text;
        this.wrapWidth = wrapWidth;
    }

      // public methods:
    public synchronized void setText(String text) {
        this.text = text;
        // invalidate marks this label and its ancestors as needing layout, so the size of the new
        // text can be taken up before the repaint.
        invalidate();
        validate();
        repaint();
    }

    public void paint(Graphics g) {
        Font f = getFont();
        if (f == null)  f = new Font("Dialog", Font.PLAIN, 12);
        FontMetrics fm = getFontMetrics(f);
        Dimension d = getSize();
        g.setFont(getFont());
        g.setColor(getForeground());

        // set up metrics:
        int vSep = fm.getHeight();
        // The width of one space is the left and right margin and also the gap after every word;
        // the first baseline sits one ascent plus that margin below the top.
        int hSep = fm.stringWidth(" ");
        int currLeft = hSep;
        int hMax = d.width - hSep;
        int currTop = fm.getAscent() + hSep;
        
        // output text, word-wrapping on the fly:
        StringTokenizer st = new StringTokenizer(text, "\n ", true);
        while (st.hasMoreTokens()) {
            String str = st.nextToken();
            
            if (str.equals("\n")) {
                currLeft = hSep;
                currTop += vSep;
            }
            else if (!str.equals(" ")) {
                // display current word:
                int wordLen = fm.stringWidth(str);
                // A word that does not fit moves to the next line; a word wider than the whole
                // line is still drawn there and runs past the right margin.
                if (currLeft + wordLen > hMax) {
                    currLeft = hSep;  currTop += vSep;
                }
                g.drawString(str, currLeft, currTop);
                // Space tokens are never drawn, and each word is followed by exactly one space
                // width, so runs of spaces collapse to one.
                currLeft += wordLen + hSep;
            }
        }
    }

    public Dimension getPreferredSize() {
        return getMinimumSize();
    }

    public Dimension getMinimumSize() {
        Font f = getFont();
        if (f == null)  f = new Font("Dialog", Font.PLAIN, 12);
        FontMetrics fm = getFontMetrics(f);
        Dimension d = new Dimension(0, 0);

        // no wrapping; use user-explicit newlines and field width
        if (wrapWidth < 0) {
            StringTokenizer st = new StringTokenizer(text, "\n", true);  // find size of text box
            while (st.hasMoreTokens()) {
                String str = st.nextToken();
                if (str.equals("\n"))  d.height += fm.getHeight();
                else {
                    int x = fm.stringWidth(str);
                    if (x > d.width) d.width = x;
                }
            }
            // Each newline adds a line height, and the last line is added here with a one-space
            // margin top and bottom; with line height 15 and space 4, "ab\ncd" is 15 + 8 + 15 = 38
            // high.
            d.height += 2*fm.stringWidth(" ") + fm.getHeight();
            d.width += 2*fm.stringWidth(" ");
            return d;
        }
        else {
            if (wrapWidth == 0)  d.width = 	getToolkit().getScreenSize().width / 3;
            else  d.width = wrapWidth;

            // set up metrics:
            int hSep = fm.stringWidth(" ");
            int currLeft = hSep;
            int hMax = d.width - hSep;
            // This loop repeats the wrapping in paint, but it tracks the top of each line instead
            // of its baseline.
            int currTop = hSep;

            // measure text, word-wrapping on the fly:
            StringTokenizer st = new StringTokenizer(text, "\n ", true);
            while (st.hasMoreTokens()) {
                String str = st.nextToken();                
                if (str.equals("\n")) {
                    currLeft = hSep;
                    currTop += fm.getHeight();
                }
                else if (!str.equals(" ")) {
                    // measure current word:
                    int wordLen = fm.stringWidth(str);
                    if (currLeft + wordLen > hMax) {
                        currLeft = hSep;  currTop += fm.getHeight();
                    }
                    currLeft += wordLen + hSep;
                }
            }
            // The last line and a bottom margin are added; two lines with line height 15 and space
            // 4 give currTop 4 + 15 = 19, so the height is 19 + 15 + 4 = 38.
            d.height = currTop + fm.getHeight() + hSep;
            return d;
        }
    }

    public void addNotify() {
        super.addNotify();
        Component c = this;
        // The walk visits every ancestor, not only the nearest, so nested scroll panes all trigger
        // repaints; it ends when getParent returns null at the root.
        while (c != null) {
            c = c.getParent();
            if (c instanceof ScrollPane) {  // listen to enclosing scroll panes so scrolling repaints the text
                ((ScrollPane)c).getHAdjustable().addAdjustmentListener(this);
                ((ScrollPane)c).getVAdjustable().addAdjustmentListener(this);
            }
        }
    }

    /**
     * Removes the listeners that addNotify added from every enclosing ScrollPane, so scrolling no
     * longer repaints a detached label.
     */
    public void removeNotify() {
        Component c = this;
        while (c != null) {
            c = c.getParent();
            if (c instanceof ScrollPane) {
                ((ScrollPane)c).getHAdjustable().removeAdjustmentListener(this);
                ((ScrollPane)c).getVAdjustable().removeAdjustmentListener(this);
            }
        }
        super.removeNotify();
    }

    public void adjustmentValueChanged(AdjustmentEvent evt) {  // repaint when an enclosing scroll pane scrolls
        repaint();
    }

    public String toString() {
        return getClass().getName() + " text=" + text;
    }

}
