/*
 * Shows the tool image as a two-column grid of 40-pixel cells and stores the clicked cell in
 * selected, which the editor reads to choose its tool.
 */
package datarep.palm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class ToolPalette extends Component implements MouseListener
{
  int selected=0;
  Image image;

  ToolPalette()
  {
    image=getToolkit().getImage(getClass().getResource("BitmapEditor.gif"));
    addMouseListener(this);
  }

  public void paint(Graphics gfx)
  {
    gfx.setPaintMode();
    gfx.drawImage(image, 0, 0, this);
    gfx.setColor(Color.white);
    gfx.setXORMode(Color.blue);
    // XOR drawing inverts the chosen cell over the image to mark it.
    gfx.fillRect(40*(selected%2), 40*(selected/2), 40, 40);
  }

  public Dimension getPreferredSize()
  {
    return new Dimension(80,200);
  }

  public void mousePressed(MouseEvent e)
  {
    // The index is column plus twice the row: a click at (50, 90) is column 1, row 2, giving tool
    // 5.
    selected=e.getX()/40+2*(e.getY()/40);
    repaint();
  }

  public void mouseReleased(MouseEvent e) {}
  public void mouseClicked(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
}
