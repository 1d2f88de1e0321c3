/*
 * A single-line editor built on EditField that scrolls its text sideways, keeps a caret and a
 * selection, and fires an action event when Enter is pressed. Mouse presses and drags are turned
 * into character indices by xToIndex, which binary-searches the pixel offsets computed by
 * indexToX. Those offsets are measured from scrollOffset, the first visible character, and only
 * paint changes scrollOffset, nudging it toward the caret. Hit-testing therefore uses the scroll
 * position from the last paint. The caret and selection fields, text2 and the editable flag are
 * shared with EditField.
 */
package datarep.lawt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextListener;

/**
 * A single-line editor.
 *
 */
public class LineEditor extends EditField
{
   /**
    * Sets the preferred width in characters: width of 'n' times columns, plus padding.
    */
   int               columns;
   /**
    * Reported by paramString only when it is nonzero.
    */
   char              echoChar;
   transient ActionListener actionListener;
   /**
    * Index of the first character drawn. Both indexToX and the text drawing measure from it.
    */
   int scrollOffset;

   /**
    * Create an empty editor.
    */
   public LineEditor()
      { this("", 0); }

   /**
    * Create an editor with the specified text.
    */
   public LineEditor(String str)
      { this(str, str.length()); }

   /**
    * Create an empty editor with the specified length.
    */
   public LineEditor(int columns)
      { this("", columns); }

   /**
    * Create an editor with the specified text and length.
    */
   public LineEditor(String str, int columns)
      {
         super(str);
         this.columns = columns;
         // Enabling these masks makes processMouseEvent and processMouseMotionEvent run even when
         // no listener is registered.
         enableEvents(AWTEvent.MOUSE_EVENT_MASK);
         enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
      }

   /**
    * Add a listener to the notification list for this editor.
    * Notifications only occur when the return key is pressed.
    */
   public synchronized void addActionListener(ActionListener l)
      {
         actionListener = AWTEventMulticaster.add(actionListener, l);
      }

   // Other names callers use for the content and for addTextListener.
   public String getValue() { return getText(); }
   public void setValue(String text) { setText(text); }
   public String getContent() { return getText(); }
   public void setContent(String text) { setText(text); }
   public void addValueListener(TextListener l) { addTextListener(l); }
   public void addTextValueListener(TextListener l) { addTextListener(l); }
   public void addTextChangeListener(TextListener l) { addTextListener(l); }
   public void addContentListener(TextListener l) { addTextListener(l); }

   protected void processEvent(AWTEvent e)
      {
	    // Action events posted to this component go straight to its action listeners instead of
	    // through the superclass dispatch.
	    if (e instanceof ActionEvent) {
	      fireAction((ActionEvent)e);
	      return;
	    }
	    super.processEvent(e);
      }

   /**
    * Notify the listeners that the return key has been pressed.
    */
   protected void fireAction(ActionEvent e)
      {
         if (actionListener != null)
            actionListener.actionPerformed(e);
      }

   protected String paramString()
      {
         String result = super.paramString();
         if (echoChar != 0)
            result += ",echo=" + echoChar;
         return result;
      }

   protected void processKeyEvent(KeyEvent evt)
      {
         if (debug)
            System.out.println(evt);
         // Comparing getKeyChar with VK_ENTER and VK_TAB works because those codes equal '\n' and
         // '\t'. Tab returns without calling super, so it is never inserted into the text. A
         // non-editable field, or a consumed event, goes straight to EditField.
         if (!evt.isConsumed() && super.editable == true)
            switch (evt.getKeyChar())
               {
               case KeyEvent.VK_ENTER:
                  // The typed and released events of the same keystroke also carry '\n', so firing
                  // only on the press gives one action per Enter. The current text is the action
                  // command.
                  if (evt.getID() == KeyEvent.KEY_PRESSED)
                     fireAction(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,
                                                super.text2));
                  break;
               case KeyEvent.VK_TAB:
                  break;
               default:
                  super.processKeyEvent(evt);
               }
         else
            super.processKeyEvent(evt);
      }

   protected void processMouseEvent(MouseEvent evt)
      {
         if (debug)
            System.out.println(evt);
         super.processMouseEvent(evt);

         if (evt.isConsumed())
            return;

         if (!isEnabled())
            return;

         switch (evt.getID())
            {
            // A press moves both the selection anchor and the caret to the clicked character and
            // drops any selection. A later drag extends the selection from that anchor.
            case MouseEvent.MOUSE_PRESSED:
               if (!super.focused)
                  this.requestFocus();
               super.hasSelection = false;
               this.selectionStart = this.caretPosition = xToIndex(evt.getX());
               this.repaint();
               break;

            case MouseEvent.MOUSE_CLICKED:
                  // Any click count above one (a double-click, for example) selects the whole
                  // text.
                  if (evt.getClickCount() > 1)
                     {
                        this.selectAll();
                        this.repaint();
                     }
            }
      }

   protected void processMouseMotionEvent(MouseEvent evt)
      {
         super.processMouseMotionEvent(evt);

         if (evt.isConsumed())
            return;

         switch (evt.getID())
            {
            case MouseEvent.MOUSE_DRAGGED:
               // Moves the caret to the pointer and selects from the anchor set on the press. The
               // anchor may end up after the caret, which paint handles.
               setSelection(selectionStart, caretPosition = xToIndex(evt.getX()));
               this.repaint();
            }
      }

   private synchronized int xToIndex(int x)
      {   
         // Removes the 6-pixel left inset at which paint draws the text.
         x -= 6;

         if (x < 1)
            return 0;

         int first = 0;
         int last =  super.text2.length();
         
         if (x >= indexToX(last))
            return last;

         // Narrows first..last until they are adjacent, then returns whichever index is nearer by
         // the midpoint of their pixel offsets. Example: "abc" at 0/7/14/21 px with x=16 after the
         // inset. Guess 1 gives 7, so first=1. Guess 2 gives 14, so first=2. The midpoint of 14
         // and 21 is 17, and 16 is not above it, so the result is 2.
         while (last != first)
            if (last - first == 1)
               if (x > (indexToX(last) + indexToX(first)) / 2)
                  return last;
               else
                  return first;
            else
               {
                  // invariant:  indexToX(first) < x < indexToX(last)
                  
                  int guess = (first + last) / 2;
                  int curx = indexToX(guess);
                  if (curx == x)
                     return guess;
                  else if (curx > x)
                     last = guess;
                  else
                     first = guess;
               }

         return last;
      }

   /**
    * Pixel offset of index from the first visible character; -1 for indices scrolled off to the
    * left.
    */
   private synchronized int indexToX(int index)
      {
         // -1 marks a caret left of the view, and paint scrolls left when it sees a negative
         // value.
         if (index < scrollOffset)
            return -1;
         if (index == scrollOffset)
            return 0;

         FontMetrics metrics = this.getFontMetrics(this.getFont());
         return metrics.stringWidth(super.text2.substring(this.scrollOffset, index));
      }

   public Point getCaretLocation()
      {
         // Returns a screen point at the caret's pixel offset from the component origin, 3 pixels
         // above the bottom edge.
         Point inScreen = getLocationOnScreen();
         inScreen.x+=indexToX(this.caretPosition);
         inScreen.y+=getSize().height-3;
         return inScreen;
      }

   public synchronized void paint(Graphics g)
      {
         drawRaisedFrame(g, 0, 0, getSize().width, getSize().height);

         g.setFont(getFont());
         g.setColor(this.isEnabled() ? getForeground() : Colors.disabledForeground);
         FontMetrics metrics = this.getFontMetrics(this.getFont());

         // Scroll if necessary.

         int carLoc= indexToX(this.caretPosition);
         // Scrolls two characters per paint, left when the caret is off the left edge and right
         // when it is within 12 pixels of the right edge. The clamp to length-1 runs before the
         // clamp to zero, so empty text ends at offset 0 rather than -1, which substring would
         // reject.
         if (carLoc<0)
            this.scrollOffset-=2;
         if (carLoc>getSize().width-12)
            this.scrollOffset+=2;
         if (this.scrollOffset>=super.text2.length())
            this.scrollOffset=super.text2.length()-1;
         if (this.scrollOffset<0)
            this.scrollOffset=0;

         g.drawString(super.text2.substring(this.scrollOffset), 6, 
                       3+metrics.getAscent()+metrics.getLeading());

         if (this.isCaretVisible())
            paintCaret(g);

         if (super.hasSelection)
            {
               // XOR-filling with the background colour inverts the selected span. The ends are
               // swapped because a drag leftward leaves selectionEnd before selectionStart.
               g.setXORMode(this.isEnabled() ? getBackground() : Colors.disabledBackground);
               int startPix = indexToX(this.selectionStart);
               int endPix = indexToX(this.selectionEnd);
               if (endPix<startPix)
                  {
                     int temp = endPix;
                     endPix = startPix;
                     startPix = temp;
                  }
               // Uses the same 6-pixel inset as the text, with a 3-pixel margin top and bottom.
               g.fillRect(startPix+6, 3, endPix-startPix, getSize().height-6);
               g.setPaintMode();
            }
      }

   private void paintCaret(Graphics g)
      {
         int carLoc= indexToX(this.caretPosition);
         g.drawLine(carLoc+6, 3, carLoc+6, getSize().height-6);
      }

   /**
    * The colour depends on the editable flag, not on whether the component is enabled.
    */
   public Color getBackground()
      { if ( super.editable ) 
           return Colors.fieldBackground; 
        else 
           return Colors.disabledBackground;
      }

   public Dimension preferredSizeForColumns(int nCharacters)
      {
         FontMetrics metrics = this.getFontMetrics(this.getFont());
         // Example: with 'n' 7 pixels wide and 10 columns, the width is 7*10+24 = 94.
         return new Dimension(metrics.charWidth('n')*nCharacters+24, 
			      metrics.getHeight()+8);
      }

   public Dimension getPreferredSize()
      { return preferredSizeForColumns(columns); }

   public Dimension getMinimumSize()
      { return getPreferredSize(); }
}
