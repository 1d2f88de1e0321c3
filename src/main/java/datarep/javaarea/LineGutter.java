/*
 * Paints a gutter beside a JavaEditor, reading its firstLine, lastLine, caretLine, lineHeight,
 * font metrics and style on every paint. It draws one-based line numbers for the visible rows, a
 * red dot for each stored breakpoint line and a small triangle at the caret's row. Breakpoints are
 * Integer line numbers that other code adds and clears.
 */
package datarep.javaarea;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

public class LineGutter extends Component {
    JavaEditor editor;

    int charWidth;
    /**
     * Holds Integer line numbers; duplicates are allowed and each one paints its own dot at the
     * same spot.
     */
    Vector breakpoints = new Vector();

    public LineGutter(JavaEditor editor) {
        this.editor = editor;

        // The width of the digit 8 in the editor's font sizes the breakpoint dot, the arrow and
        // the gutter's preferred width.
        charWidth = editor.fontMetrics.charWidth('8');
    }

    public void addBreakpoint(int line) {
        breakpoints.addElement(new Integer(line));
    }

    public void clearBreakpoints() {
        breakpoints.removeAllElements();
    }

    public boolean hasBreakpoint(int line) {
        return (breakpoints.contains(new Integer(line)));
    }

    public void paint(Graphics g) {
        Dimension d = getSize();

        g.setColor(editor.style.backgroundColor);
        g.fillRect(0, 0, d.width, d.height);

        {
            // draw line numbers

            g.setFont(editor.style.codeFont);
            g.setColor(editor.style.textColor);

            int x = 1;
            int y = editor.fontMetrics.getAscent();

            // Row 0 shows firstLine + 1, so the numbers are one-based; they run through lastLine +
            // 2.
            for (int i = editor.firstLine + 1; i < editor.lastLine + 3; i++) {
                g.drawString(String.valueOf(i), x, y);
                y += editor.lineHeight;
            }

            // draw breakpoints

            int size = charWidth;
            int pos = 0;

            g.setColor(Color.red);

            for (int i = 0; i < breakpoints.size(); i++) {
                int line = ((Integer) breakpoints.elementAt(i)).intValue();
                int yPos = (line - editor.firstLine - 1) * editor.lineHeight;

                g.fillOval(
                        d.width - charWidth,
                        yPos + editor.fontMetrics.getAscent() - size,
                        size,
                        size);
            }

            // draw current line arrow

            g.setColor(editor.style.textColor);

            // caretLine is used zero-based here: a caretLine equal to firstLine puts the arrow on
            // row 0.
            int yPos = (editor.caretLine - editor.firstLine) * editor.lineHeight;

            drawArrow(g, d.width - charWidth, yPos + 2, charWidth, editor.lineHeight);
        }
    }

    /**
     * Draws a right-pointing triangle in a wid by hi box at (x, y): columns run from wid - 2 down
     * to 1, each one pixel longer at both ends, so with wid 8 the columns at x 6 to 1 are 1, 3, 5,
     * 7, 9 and 11 pixels tall, centred one pixel above hi / 2. The translation is undone so later
     * drawing is unaffected.
     */
    void drawArrow(Graphics g, int x, int y, int wid, int hi) {
        g.translate(x, y);
        int truePos = 0;
        for (int pos = wid - 2; pos >= 1; pos--) {
            g.drawLine(pos, (hi / 2) - truePos - 1, pos, (hi / 2) + truePos - 1);
            truePos++;
        }

        g.translate(-x, -y);
    }

    public Dimension getPreferredSize() {
        // Six digit widths wide, enough for the numbers and the marks at the right edge.
        return new Dimension(charWidth * 6, 40);
    }
}
