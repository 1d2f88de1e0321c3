/*
 * Draws the editor's pixel grid, with a black cell for each set pixel scaled by cellSize, then a
 * blue preview of the overlay cells that a drag would change. The editor keeps two of these over
 * the same array: one at one screen pixel per cell, and one zoomed with grid lines.
 */
package datarep.palm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

class BitmapCanvas extends Component
{
  BitmapEditor editor;
  short cellSize;
  boolean gridLines;
  int[][] overlay;

  BitmapCanvas(BitmapEditor ed, int size, boolean grid)
  {
    editor=ed;
    cellSize=(short)size;
    gridLines=grid;
  }

  public void paint(Graphics gfx)
  {
    if (editor.pixels==null) return;
    gfx.setColor(Color.black);
    for (int row=0; row<editor.pixels.length; ++row)
    {
      for (int col=0; col<editor.pixels[0].length; ++col)
      {
        if (editor.pixels[row][col])
          gfx.fillRect(col*cellSize,row*cellSize,cellSize,cellSize);
        // Grid outlines are drawn only above four pixels per cell, so the one-pixel view shows
        // just the bitmap.
        if (gridLines && cellSize > 4)
          gfx.drawRect(col*cellSize,row*cellSize,cellSize,cellSize);
      }
    }

    if (overlay!=null)
    {
      gfx.setColor(Color.blue);
      for (int i=0; i<overlay.length; ++i)
      {
        int x=overlay[i][0];
        int y=overlay[i][1];
        // Cells off the grid, such as the -1 padding from the disc and ring shapes, are not drawn.
        if (x<0 || y<0 || x>=editor.pixels[0].length || y >=editor.pixels.length)
          ;
        else
          gfx.fillRect(x*cellSize,y*cellSize,cellSize,cellSize);
      }
    }
  }

  public Dimension getPreferredSize()
  {
    if (editor.pixels==null) return new Dimension(16,16);
    // The extra pixel leaves room for the right and bottom edges of the last grid outlines.
    return new Dimension(editor.pixels[0].length*cellSize+1,
                         editor.pixels.length*cellSize+1);
  }
}
