/*
 * Paints one line of status text on the control background, at a fixed size thirty spaces wide and
 * one pixel high.
 */
package datarep.javaarea;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.SystemColor;

/**
 * A one-line status label drawn in a monospaced font.
 *
 */
public class MessageLabel
    extends Component
{
    String text;
    Font font = new Font("Courier", Font.PLAIN, 12);
    Dimension preferredSize = new Dimension(getFontMetrics(font).charWidth(' ') * 30, 1);


    public MessageLabel()
    {
	text = "";
    }


    public void setText(String newText)
    {
	// Unchanged text causes no repaint.
	if (text.equals(newText))
	    return;
	text = newText;

	repaint();
    }


    public void paint(Graphics g)
    {
	g.setColor(SystemColor.control);
	g.fillRect(0, 0, getSize().width, getSize().height);
	g.setColor(SystemColor.controlText);
	g.setFont(font);
	// Putting the baseline at the font ascent places the top of the text at the label's top edge,
	// 4 pixels in from the left.
	g.drawString(text, 4, getFontMetrics(font).getAscent());
    }


    public Dimension getPreferredSize()
    {
	return preferredSize;
    }


    public Dimension getMinimumSize()
    {
	return preferredSize;
    }
}
