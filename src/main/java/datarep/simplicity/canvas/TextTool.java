/*
 * Places a drawString call in three steps tracked by state. The first release opens a LineEditor
 * at the clicked point, pulled back so it fits the canvas. Pressing Enter in it, or pressing the
 * mouse on the canvas, takes its text, removes it and starts a preview that follows the mouse. The
 * next release emits the call with the escaped text and the scaled position, and resets to state
 * 0.
 */
package datarep.simplicity.canvas;

import datarep.lawt.LineEditor;
import datarep.simplicity.CanvasHost;
import datarep.simplicity.JavaSourceWriter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public class TextTool extends DrawTool implements ActionListener {
        int state;

    String text;
    int x, y;
        LineEditor textField;

    public TextTool(CanvasHost c) {
        super(c);
        text = new String();
        methodName = "drawString";
                state = 0;
        textField = new LineEditor(10);
        text = new String("Your text here");
                      textField.addActionListener(this);
    }

    public void drawPreview(Graphics g) {
        if (!dragging) return;
                g.drawString(text, x, y);
    }

/* The first mouse release opens a text field at the mouse position.
 * The next mouse press takes its text and closes the field; the preview
 * follows the mouse and the following release places the text there.
 */
    public void mousePressed(MouseEvent e) {

        // A press in state 0 does nothing; only the release opens the field.
        if (state == 1) {
            x = e.getX();
            y = e.getY();
            text = textField.getText2();
            // Removing the field and revalidating the content pane takes it off screen;
            // actionPerformed does the same on Enter, so either route leads to the preview.
            canvas.dialog.getContentPane().remove(textField);
            canvas.dialog.getContentPane().validate();
            dragging = true;
            canvas.repaint();
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (state == 0) {
            x = e.getX();
            y = e.getY();

            Point corner = new Point(x, y);
            Rectangle textFieldBounds = new Rectangle(corner, textField.getPreferredSize());
            Rectangle canvasBounds = new Rectangle(canvas.getSize());
            Rectangle fittedBounds = new Rectangle(clampToBounds(corner, textField.getPreferredSize(), canvasBounds));

            x = fittedBounds.x;
            y = fittedBounds.y;
            // Index 0 puts the field in front of the content pane's other children.
            canvas.dialog.getContentPane().add(textField, fittedBounds, 0);
            canvas.dialog.getContentPane().validate();

            state ++;
            textField.requestFocus();
        } else if (state == 1) {
            x = e.getX();
            y = e.getY();
            relative = e.isShiftDown(); // SHIFT means use relative coordinates.
            args[1] = scaleX(x);
            args[2] = scaleY(y);
            // The text is escaped and wrapped in double quotes so that it becomes a Java string
            // literal, the first drawString argument.
            args[0] = new StringBuffer().append('"').append(JavaSourceWriter.escapeLiteral(text)).append('"').toString();
            canvas.insertCode(buildCode());
            finish();

            x = y = 0;
            state = 0;
            dragging = false;
            canvas.repaint();
        }

    }

    public void mouseDragged(MouseEvent e) {
        x = e.getX();
        y = e.getY();
        canvas.repaint();
    }

    public void mouseMoved(MouseEvent e) {
        x = e.getX();
        y = e.getY();
        canvas.repaint();
    }

    public void actionPerformed(ActionEvent e) {

        text = textField.getText2();
        canvas.dialog.getContentPane().remove(textField);
        canvas.dialog.getContentPane().validate();
        dragging = true;
        canvas.repaint();

    }

    // Moves the corner left and up until a box of the given size fits inside the bounds.
    static Rectangle clampToBounds(Point corner, Dimension dim, Rectangle bounds) {
        int x = 0, y = 0;
        x = corner.x;
        y = corner.y;

        // If the bounds do not contain the origin, an empty rectangle is returned, so the field is
        // placed at 0, 0 with zero size.
        if (!bounds.contains(0, 0)) return new Rectangle();
        // Example: with bounds 200 by 100, a corner at (190, 50) and a 40 by 20 box, x steps down
        // to 159, the first value with x + 40 inside, and y stays 50 because 70 is inside. Both
        // loops stop at 0 when the box is larger than the bounds.
        while (!bounds.contains(x + dim.width, 0)) {
            x--;
            if (x <= 0) {
                x = 0;
                break;
            }
        }

        while (!bounds.contains(x, y + dim.height)) {
            y--;
            if (y <= 0) {
                y = 0;
                break;
            }
        }
        return new Rectangle(new Point(x, y), dim);
    }
}
