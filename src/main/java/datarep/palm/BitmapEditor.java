/*
 * Edits a monochrome bitmap held as pixels[row][column] and stored as a byte-list declaration with
 * eight pixels per byte. load parses that text into pixels, save writes it back, and create writes
 * a blank file of a given size. Freehand presses and drags on the zoomed canvas set single cells.
 * The shape tools record the press cell, rebuild a preview list on each drag and apply it on
 * release. The tool comes from the palette, the painted value from the mouse-button panel, and
 * modified drives the save prompt when the window is disposed.
 */
package datarep.palm;

import datarep.common.OptionDialog;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.TooltipFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.StringTokenizer;

/**
* The BitmapEditor class provides the ability to create and edit bitmap files.
*/

public class BitmapEditor extends TooltipFrame
  implements MouseListener, MouseMotionListener, WindowListener
{
  /**
   * True marks a set pixel, drawn black; both canvases read this array when painting.
   */
  boolean[][] pixels = new boolean[16][16];
  BitmapCanvas actualSizeCanvas = new BitmapCanvas(this, 1, false);
  BitmapCanvas canvas = new BitmapCanvas(this, 10, true);
  ToolPalette palette = new ToolPalette();
  MouseButtonPanel colorSelector = new MouseButtonPanel();
  static String lineSeparator=System.getProperty("line.separator");
  /**
   * Only x and y are used, holding the cell where a shape drag started.
   */
  Rectangle dragRect = new Rectangle(0,0,0,0);
  /**
   * Set on each press from the mouse-button panel and written by every cell of that stroke.
   */
  boolean paintValue = true;
  /**
   * Set when Ctrl is held at the press; it makes disc and ring shapes use equal radii.
   */
  boolean constrain = false;
  private File file;
  private boolean modified = false;
  /**
   * Cleared once the window is really disposed, after which confirmDiscard no longer prompts.
   */
  public boolean active = true;

  /**
   * Constructs a new bitmap editor.
   *
   * @param file the file to do the editing in
   */
  public BitmapEditor(File file)
  {
    super("Bitmap Editor");

    this.file=file;
    setLayout(new BorderLayout(15,15));
    setResizable(true);
    setBackground(SystemColor.control);
    setForeground(SystemColor.controlText);

    Container actualSizePanel = new ContainerPanel(
        new FlowLayout(FlowLayout.LEFT, 5, 5));
    actualSizePanel.add(new Label2("Actual Size:"));
    actualSizePanel.add(actualSizeCanvas);

    add("North", actualSizePanel);
    add("Center", canvas);
    add("West",palette);
    add("East", colorSelector);

    canvas.addMouseListener(this);
    canvas.addMouseMotionListener(this);
    addWindowListener(this);

    this.pack();
    Dimension d = getToolkit().getScreenSize();
    setLocation((d.width-getSize().width)/2, (d.height-getSize().height)/2);
    this.show();
  }

  public void load()
  {
    try
    {
      FileReader reader = new FileReader(file);
      char buffer[] = new char[(int)file.length()];
      reader.read(buffer);
      String chars=String.valueOf(buffer);
      reader.close();

      // Fields are found by position: the row width in bytes sits between the first ')' and the
      // first comma, so "new Bitmap((short)2, new byte[] {" yields 2, and the byte list lies
      // between the first '{' and '}'.
      int firstpar = chars.indexOf(')');
      int comma = chars.indexOf(',');
      int firstbrace=chars.indexOf('{');
      int lastbrace=chars.indexOf('}');
      String trimmed=chars.substring(firstpar+1,comma).trim();
      int numbytes=Integer.parseInt(trimmed);

      if (numbytes==0)
      {
        pixels=new boolean[16][16];
        pack();
        return;
      }

      // Because "()" are delimiters, each "(byte)0x81" entry splits into the two tokens "byte" and
      // "0x81".
      StringTokenizer tokenizer=
        new StringTokenizer(chars.substring(firstbrace+1, lastbrace),
            " \n\r\t,()",false);
      // Two tokens per byte, so 24 tokens at 2 bytes per row gives 24/2/2 = 6 rows.
      int numrows=tokenizer.countTokens()/numbytes/2;

      // If there are fewer tokens than one row needs, a blank 16-row grid of the declared width is
      // made instead.
      if (numrows==0)
      {
        pixels=new boolean[16][numbytes*8];
        pack();
        return;
      }

      pixels=new boolean[numrows][numbytes*8];

      for (int row=0; row<numrows; ++row)
      {
        for (int col=0; col<numbytes; ++col)
        {
          tokenizer.nextToken();  // skip "byte"
          // decode accepts the "0x" prefix, and byteValue keeps the low eight bits. Pixel i of a
          // byte takes bit 7-i, so the first pixel is the high bit and 0x81 sets pixels 0 and 7.
          byte value=Integer.decode(tokenizer.nextToken()).byteValue();
          // store each bit
          for (int i=7; i>=0; --i)
            this.pixels[row][col*8+i]=(value & (0x1 << 7-i)) > 0;
        }
      }
    }
    catch (Exception e) {System.err.println("Problem reading "+file);}
    // Also reached after a read error, resizing the window to whatever pixels now holds.
    pack();
  }

  public boolean save()
  {
    try
    {
      int numrows=pixels.length;
      // The width is counted in whole bytes, and create rounds widths up to a multiple of 16.
      int numbytes=pixels[0].length/8;

      StringBuffer buf=new StringBuffer();
      // Writes a declaration that load can parse back. The variable name is the file name with
      // dots turned into underscores, so "logo.bitmap" becomes "logo_bitmap".
      buf.append("\tBitmap ").append(file.getName().replace('.','_')).append(" = new Bitmap(");
      buf.append("(short)").append(String.valueOf(numbytes));
      buf.append(", new byte[] {").append(lineSeparator);
      for (int row=0; row<numrows; ++row)
      {
        buf.append("\t\t");
        for (int col=0; col<numbytes; ++col)
        {
          // Mirrors load: pixel i sets bit 7-i, so pixels 0 and 7 give 0x81. toHexString adds no
          // leading zero, so 5 is written as 0x5.
          short  value=0;  // pack eight pixels into one byte
          for (int i=7; i>=0; --i)
            if (this.pixels[row][col*8+i])
              value |= (0x1 <<7-i);
          buf.append("(byte)0x").append(Integer.toHexString(value)).append(", ");
        }
        buf.append(lineSeparator);
      }
      buf.append("\t});").append(lineSeparator);

      FileWriter writer=new FileWriter(file);
      writer.write(buf.toString());
      writer.close();

      // Only a successful write clears modified; on failure false is returned, and confirmDiscard
      // then keeps the window open.
      modified=false;
      return true;
    }
    catch (Exception e)
    {
      System.err.println("Problem writing "+file);
      return false;
    }
  }

  public static void create(File newfile, int numrows, int width)
  {
    // Rounds up to a multiple of 16, so 20 becomes 32 and 32 stays 32. The new file gets an
    // all-clear grid, and since modified is false, dispose closes without asking.
    if (width % 16 !=0) width=16*(width/16+1);
    BitmapEditor editor = new BitmapEditor(newfile);
    editor.pixels=new boolean[numrows][width];
    editor.save();
    editor.dispose();
  }

  public void mousePressed(MouseEvent e)
  {
    // Integer division maps canvas pixels to cells: with 10-pixel cells, x=37 is column 3.
    int x = e.getX()/canvas.cellSize;
    int y = e.getY()/canvas.cellSize;
    // A single button gives index 1, 2 or 3. Other sums, such as two buttons pressed together,
    // make isButtonOn return true.
    paintValue=colorSelector.isButtonOn(
        1 * (((e.getModifiers() & InputEvent.BUTTON1_MASK)!=0) ? 1 : 0) +
        2 * (((e.getModifiers() & InputEvent.BUTTON2_MASK)!=0) ? 1 : 0) +
        3 * (((e.getModifiers() & InputEvent.BUTTON3_MASK)!=0) ? 1 : 0));
    constrain=((e.getModifiers() & InputEvent.CTRL_MASK)!=0);

    // Presses off the grid change no pixel, but the paint value and constrain above are still
    // recorded.
    if (x<0 || y<0 || x>=pixels[0].length || y >=pixels.length) return;
    switch (palette.selected)
    {
      case 0:
        pixels[y][x]=paintValue;
        break;
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
        // Shape tools only remember the start cell here; their pixels change on release.
        dragRect.x=x;
        dragRect.y=y;
    }
    modified=true;
    repaint();
  }

  public void mouseReleased(MouseEvent e)
  {
    int x = e.getX()/canvas.cellSize;
    int y = e.getY()/canvas.cellSize;
    switch (palette.selected)
    {
      case 0:
        if (x<0 || y<0 || x>=pixels[0].length || y >=pixels.length) return;
        pixels[y][x]=paintValue;
        break;
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
        // Writes the drag preview into pixels, then clears it. A release with no drag leaves
        // overlay null, and applyCells then does nothing.
        applyCells(canvas.overlay);
        canvas.overlay=null;
    }
    modified=true;
    repaint();
  }

  public void mouseClicked(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
  public void mouseMoved(MouseEvent e) {}

  public void mouseDragged(MouseEvent e)
  {
    int x = e.getX()/canvas.cellSize;
    int y = e.getY()/canvas.cellSize;
    switch (palette.selected)
    {
      case 0:
        if (x<0 || y<0 || x>=pixels[0].length || y >=pixels.length) return;
        pixels[y][x]=paintValue;
        break;
      case 1:
        // Each drag event replaces the preview with one from the start cell to the current cell,
        // so only the last shape is applied on release.
        canvas.overlay=lineCells(dragRect.x, dragRect.y, x, y);
        break;
      case 2:
        canvas.overlay=ringCells(dragRect.x, dragRect.y, x, y);
        break;
      case 3:
        canvas.overlay=discCells(dragRect.x, dragRect.y, x, y);
        break;
      case 4:
        canvas.overlay=rectOutlineCells(dragRect.x, dragRect.y, x, y);
        break;
      case 5:
        canvas.overlay=rectCells(dragRect.x, dragRect.y, x, y);
        break;
    }
    modified=true;
    repaint();
  }

  public void windowActivated(WindowEvent e) {}
  public void windowClosed(WindowEvent e) {}
  public void windowClosing(WindowEvent e) {dispose();}
  public void windowDeactivated(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {}
  public void windowIconified(WindowEvent e) {}
  public void windowOpened(WindowEvent e) {}

  public void dispose()
  {
    // If the user cancels or the save fails, the window stays open; windowClosing also comes
    // through here.
    if (!confirmDiscard()) return;
    super.dispose();
    active=false;
  }

  /**
   * Returns true when the window may close: nothing changed, the editor is already inactive, the
   * answer was No, or Yes was chosen and save succeeded.
   */
  public boolean confirmDiscard()
  {
    if (!modified || !active)
    {
      return true;
    }
    else
    {
      String result[] = {"result", "Yes", "No", "Cancel"};
      OptionDialog dialog = new OptionDialog(this,
          "Simplicity Bitmap Editor", "The bitmap in " +
          (file==null?"Untitled":file.toString())+
          " has changed.\n\nDo you want to save the changes?", result);
      // The answer is read from result[0] once the dialog constructor returns.
      if (result[0].equals("Yes"))
        return save();
      else if (result[0].equals("Cancel"))
        return false;
      return true;
    }
  }

  private int[][] lineCells(int x1, int y1, int x2, int y2)
  {
    int l[][];
    // Vertical lines are handled on their own because the slope below divides by x2-x1.
    if (x1==x2)
    {
      l=new int[Math.abs(y1-y2)+1][2];
      for (int i=0; i<l.length; ++i)
      {
        l[i][0]=x1;
        l[i][1]=Math.round(y1+i*(y2>y1?1:-1));
      }
      return l;
    }

    // Steps one cell at a time along the longer axis and rounds the other from the line equation,
    // so no cell is skipped. For example, (0,0) to (4,2) gives y = 0, 1, 1, 2, 2, since Math.round
    // rounds 0.5 up.
    if (Math.abs(x1-x2)>Math.abs(y1-y2))
    {
      float slope = ((float)y2-y1)/(x2-x1);
      float intercept = y1 - slope*x1;
      l=new int[Math.abs(x1-x2)+1][2];
      l[0][0]=x1;
      l[0][1]=y1;

      for (int i=1; i<l.length; ++i)
      {
        l[i][0]=x1+i*(x2>x1?1:-1);
        l[i][1]=Math.round(slope*l[i][0]+intercept);
      }
    }
    else
    {
      float slope = ((float)y2-y1)/(x2-x1);
      float intercept = y1 - slope*x1;
      l=new int[Math.abs(y1-y2)+1][2];
      l[0][0]=x1;
      l[0][1]=y1;

      // In the steep case y steps by one and x is solved from y. For example, (0,0) to (1,3) has
      // slope 3 and gives x = 0, 0, 1, 1.
      for (int i=1; i<l.length; ++i)
      {
        l[i][1]=y1+i*(y2>y1?1:-1);
        l[i][0]=Math.round((l[i][1]-intercept)/slope);
      }
    }
    return l;
  }

  private int[][] discCells(int x1, int y1, int x2, int y2)
  {
    // Each radius is the drag distance plus one, so a press with no movement still gives radius 1.
    int xradius=Math.abs(x2-x1)+1;
    int yradius=Math.abs(y2-y1)+1;
    if (constrain) xradius=yradius=Math.max(xradius, yradius);

    int l[][] = new int[4*xradius*yradius][2];
    int numcells=0;
    for (int x=x1-xradius; x<=x1+xradius; ++x)
    for (int y=y1-yradius; y<=y1+yradius; ++y)
    {
      // Keeps cells whose normalised squared distance is below 0.5. Dragging from (5,5) to (7,5)
      // gives radii 3 and 1, and keeps only the five cells (3,5) through (7,5).
      if (
        ((double)(x-x1)*(x-x1))/xradius/xradius+
        ((double)(y-y1)*(y-y1))/yradius/yradius < 0.5)
      {
        l[numcells][0]=x;
        l[numcells][1]=y;
        ++numcells;
      }
    }

    // Unused slots get -1, which the canvas skips and applyCells drops as off-grid.
    while (numcells<l.length)
    {
      l[numcells][0]=-1;
      l[numcells++][1]=-1;
    }

    return l;
  }

  private int[][] ringCells(int x1, int y1, int x2, int y2)
  {
    int xradius=Math.abs(x2-x1)+1;
    int yradius=Math.abs(y2-y1)+1;
    if (constrain) xradius=yradius=Math.max(xradius, yradius);

    int l[][] = new int[4*xradius*yradius][2];
    int numcells=0;
    for (int x=x1-xradius; x<=x1+xradius; ++x)
    for (int y=y1-yradius; y<=y1+yradius; ++y)
    {
      double dist=((double)(x-x1)*(x-x1))/xradius/xradius+
                   ((double)(y-y1)*(y-y1))/yradius/yradius;
      // Only the narrow band from 0.45 to 0.55 around the disc edge is kept, which gives an
      // outline.
      if (dist< 0.55 && dist >0.45)
      {
        l[numcells][0]=x;
        l[numcells][1]=y;
        ++numcells;
      }
    }

    while (numcells<l.length)
    {
      l[numcells][0]=-1;
      l[numcells++][1]=-1;
    }

    return l;
  }

  private int[][] rectCells(int x1, int y1, int x2, int y2)
  {
    // Covers every cell of the dragged box, both end cells included, so the array is filled
    // exactly.
    int l[][] = new int[(Math.abs(y2-y1)+1)*(Math.abs(x2-x1)+1)][2];
    int numcells=0;
    for (int x=Math.min(x1,x2); x<=Math.max(x1,x2); ++x)
    for (int y=Math.min(y1,y2); y<=Math.max(y1,y2); ++y)
    {
      l[numcells][0]=x;
      l[numcells][1]=y;
      ++numcells;
    }

    return l;
  }

  private int[][] rectOutlineCells(int x1, int y1, int x2, int y2)
  {
    int l[][] = new int[2*(Math.max(1,Math.abs(y2-y1)) + Math.abs(x2-x1))][2];
    int numcells=0;
    // The top and bottom rows are written in full, then the side columns only for the rows
    // strictly between them.
    for (int x=Math.min(x1,x2); x<=Math.max(x1,x2); ++x)
    {
      l[numcells][0]=x;
      l[numcells][1]=y1;
      ++numcells;
      l[numcells][0]=x;
      l[numcells][1]=y2;
      ++numcells;
    }
    for (int y=Math.min(y1,y2)+1; y<Math.max(y1,y2); ++y)
    {
      l[numcells][0]=x1;
      l[numcells][1]=y;
      ++numcells;
      l[numcells][0]=x2;
      l[numcells][1]=y;
      ++numcells;
    }

    return l;
  }

  private void applyCells(int[][] l)
  {
    if (l==null) return;
    for (int i=0; i<l.length; ++i)
    {
      try
      {
        // Entries are (x, y), so y picks the row. Off-grid cells, including the -1 padding, throw
        // and are skipped.
        pixels[l[i][1]][l[i][0]]=paintValue;
      }
      catch (ArrayIndexOutOfBoundsException aioobe) {}
    }
  }
}
