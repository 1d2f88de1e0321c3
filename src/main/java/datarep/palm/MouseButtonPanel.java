/*
 * Shows three toggles that choose, per mouse button, whether painting sets or clears pixels; the
 * editor calls isButtonOn at each press. A filled box means on and an empty box means off. Clicks
 * are matched to rows by font line height, the same spacing paint uses, and each click flips one
 * row's toggle.
 */
package datarep.palm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class MouseButtonPanel extends Component implements MouseListener
{
  /**
   * Button 1 starts on and the others off, so by default the first button sets pixels and the
   * others clear them.
   */
  boolean button1On=true;
  boolean button2On=false;
  boolean button3On=false;

  MouseButtonPanel()
  {
    addMouseListener(this);
  }

  public boolean isButtonOn(int which)
  {
    switch (which)
    {
      case 1:
        return button1On;
      case 2:
        return button2On;
      case 3:
        return button3On;
    }
    // Any index other than 1 to 3, such as the sum from two buttons pressed at once, reads as on.
    return true;
  }

  public void paint(Graphics gfx)
  {
    FontMetrics fm = gfx.getFontMetrics();
    gfx.drawString("Color Selection", 3, fm.getAscent());
    gfx.drawString("Mouse Button 1:", 3, 4+fm.getAscent()+fm.getHeight());
    gfx.drawString("Mouse Button 2:", 3, 4+fm.getAscent()+2*fm.getHeight());
    gfx.drawString("Mouse Button 3:", 3, 4+fm.getAscent()+3*fm.getHeight());

    if (button1On)
      gfx.fillRect(6+fm.stringWidth("Mouse Button 3:"),
        4+fm.getHeight(), fm.stringWidth("Mou")+1, fm.getHeight()-2);
    else
      gfx.drawRect(6+fm.stringWidth("Mouse Button 3:"),
        4+fm.getHeight(), fm.stringWidth("Mou"), fm.getHeight()-3);

    if (button2On)
      gfx.fillRect(6+fm.stringWidth("Mouse Button 3:"),
        4+2*fm.getHeight(), fm.stringWidth("Mou")+1, fm.getHeight()-2);
    else
      gfx.drawRect(6+fm.stringWidth("Mouse Button 3:"),
        4+2*fm.getHeight(), fm.stringWidth("Mou"), fm.getHeight()-3);

    if (button3On)
      gfx.fillRect(6+fm.stringWidth("Mouse Button 3:"),
        4+3*fm.getHeight(), fm.stringWidth("Mou")+1, fm.getHeight()-2);
    else
      gfx.drawRect(6+fm.stringWidth("Mouse Button 3:"),
        4+3*fm.getHeight(), fm.stringWidth("Mou"), fm.getHeight()-3);
  }

  public Dimension getPreferredSize()
  {
    FontMetrics fm = getFontMetrics(getFont());
    return new Dimension(fm.stringWidth(" Mouse Button 3:  Mou "),
                         4+4*fm.getHeight());
  }

  public void mousePressed(MouseEvent e)
  {
    FontMetrics fm = getFontMetrics(getFont());
    // Rows are tested from the bottom up, so a click in the title area, within 4 plus one line
    // height from the top, changes nothing.
    if (e.getY()>4+3*fm.getHeight()) button3On=!button3On;
    else if (e.getY()>4+2*fm.getHeight()) button2On=!button2On;
    else if (e.getY()>4+fm.getHeight()) button1On=!button1On;
    repaint();
  }

  public void mouseReleased(MouseEvent e) {}
  public void mouseClicked(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}


}
