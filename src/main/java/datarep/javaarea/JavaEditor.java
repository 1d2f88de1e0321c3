/*
 * Implements an editable, syntax-coloured text area as a plain AWT component, with its own caret,
 * selection, undo, clipboard, scrolling, completion and printing. The text is a Vector of
 * TokenLine objects, one per line. Keyboard, mouse and popup-menu handlers change the lines and
 * the caret and anchor fields, and push or extend NamedToggle records in the UndoHistory. undo and
 * redo replay those records through insertAndRecord and deleteRange without recording them again.
 * Most edits end by setting dirty and calling repaint. paint then scrolls the caret into view,
 * draws each token in its colour, XORs in the selection and caret, and updates the scroll bars,
 * gutter and status label. The inner printer walks the same lines onto a PrintJob, wrapping and
 * paginating.
 */
package datarep.javaarea;

import datarep.AppServices;
import datarep.common.AppUtils;
import datarep.lawt.ScrollBar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.PrintJob;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The editor registers itself as its own mouse, motion, key, focus and menu listener. Event
 * handlers and paint share the line vector and the caret, anchor and scroll fields, and many of
 * these methods are synchronized on the editor.
 */
public class JavaEditor extends Component
implements MouseListener, MouseMotionListener, KeyListener, FocusListener, ActionListener {

  // raw text split into lines by a tokenizer
  Vector lines;
  /**
   * Holds NamedToggle records. Typing, backspace and forward-delete runs extend the top record
   * obtained from peekUndo rather than pushing a new record for each key.
   */
  UndoHistory history = new UndoHistory ();
  /**
   * These are used only by getMinimumSize, where a value below 1 means half the screen size in
   * that direction.
   */
  int visibleRows = 20, visibleColumns = 80;
  // position of the caret
  int caretColumn, caretLine;
  /**
   * The pixel height of one row. Row r is drawn at y = (r - firstLine) * lineHeight, and mouse y
   * is divided by it to find the clicked line.
   */
  public int lineHeight;
  /**
   * The unit for horizontal scrolling: the view is shifted left by firstColumn * charWidth pixels.
   */
  int charWidth;
  /**
   * tabWidth is the tab stop spacing in pixels, e.g. indentStep 4 and an 'n' 7 px wide give 28 px.
   * maxLineWidth is the widest line seen so far; it is the horizontal scroll maximum, and nothing
   * here ever shrinks it.
   */
  int tabWidth, maxLineWidth;
  /**
   * Holds indentStep spaces and is written in place of every tab when style.wordWrap is set.
   */
  String tabSpaces;
  FontMetrics fontMetrics;
  /**
   * A width table indexed by character code, used for codes 0 to 255; measureWidth asks
   * fontMetrics directly for higher codes.
   */
  int [] charWidths;
  Clipboard clipboard;
  /**
   * Produces the completion text that the prompt menu item and F1 or Ctrl+Space insert at the
   * caret.
   */
  CompletionHandler inputDialog;

  /**
   * Shown by mousePressed for right, middle or modified presses; each item is dispatched in
   * actionPerformed.
   */
  PopupMenu popupMenu = new PopupMenu ("Java Editor");
  MenuItem undoItem = new MenuItem ("Undo");
  MenuItem redoItem = new MenuItem ("Redo");
  MenuItem cutItem = new MenuItem ("Cut");
  MenuItem copyItem = new MenuItem ("Copy");
  MenuItem pasteItem = new MenuItem ("Paste");
  MenuItem deleteItem = new MenuItem ("Delete");
  MenuItem selectAllItem = new MenuItem ("Select All");
  MenuItem promptItem = new MenuItem ("Sourcerer's Apprentice...");
  MenuItem gotoItem = new MenuItem ("Goto...");
  MenuItem searchItem = new MenuItem ("Search & Replace...");


  /**
   * Set by setStyle. It supplies fonts, colours, the indent step, the wordWrap flag that turns
   * tabs into spaces, and the print layout values read by JavaAreaPrinter.
   */
  StyleSettings style;
  /**
   * Repainted at the end of every paint so it follows the editor's scroll position.
   */
  LineGutter sibling;
  ClassLookup helpContext;


  /**
   * Tracks keyboard focus; the caret bar is drawn only while this is true.
   */
  private boolean focused = false;
  /**
   * Measured in charWidth units, not pixels.
   */
  public int firstColumn;  // to support scrolling left, right
  /**
   * Zero-based, inclusive range of visible rows. paint recomputes lastLine from firstLine and the
   * component height on every pass.
   */
  public int firstLine, lastLine=1; // to support scrolling up, down

  /**
   * Set by setScrollBars. The vertical bar counts lines and the horizontal bar counts pixels.
   */
  ScrollBar hScrollBar, vScrollBar;
  MessageLabel statusListener;
  boolean scrollBarsAttached = false;
  /**
   * When true, the next paint moves firstLine and firstColumn so the caret is visible and pushes
   * new values to the scroll bars; paint then clears it. Scrolling methods set it false so paint
   * keeps the view the user chose.
   */
  boolean dirty = false;
  // scroll horizontally to keep the caret in view
  public boolean autoScrollX = true;
  public boolean acceptsTooltips = true;
  /**
   * When false, edit entry points return early, but caret movement, selection, copy and search
   * still work.
   */
  boolean editable = true;

  /**
   * True while paint runs, so drawCaret does not XOR a caret bar into a half-drawn frame.
   */
  private boolean painting = false;

  // (begin/end distinction less relevant as mouse up/down can go either direction row+/column+)
  int anchorColumn, anchorLine;  // (begin) of highlight region
  /**
   * True while the text between the anchor and the caret is selected; the caret may lie before or
   * after the anchor.
   */
  boolean selecting = false;
  /**
   * Notified by fireTextChanged after each edit.
   */
  Vector textListeners = new Vector (2,1);


  /**
   * Starts empty with a 20 row by 80 column preferred size.
   */
  public JavaEditor () {
    this ("", 20, 80);
  }


  /**
   * Order matters here. lines must hold one TokenLine before setStyle, because setStyle applies
   * the style to every line. setText needs style already set for its wordWrap test. If the
   * application settings cannot be read, default StyleSettings are used instead.
   */
  public JavaEditor (String text, int visibleRows, int visibleColumns){
    addMouseMotionListener ((MouseMotionListener)this);
    addMouseListener ((MouseListener)this);
    addFocusListener ((FocusListener)this);
    addKeyListener ((KeyListener)this);
    clipboard = getToolkit ().getSystemClipboard ();
    inputDialog = new CompletionHandler (this);
    popupMenu.add (undoItem).addActionListener ((ActionListener) this);
    popupMenu.add (redoItem).addActionListener ((ActionListener) this);
    popupMenu.addSeparator ();
    popupMenu.add (cutItem).addActionListener ((ActionListener) this);
    popupMenu.add (copyItem).addActionListener ((ActionListener) this);
    popupMenu.add (pasteItem).addActionListener ((ActionListener) this);
    popupMenu.add (deleteItem).addActionListener ((ActionListener) this);
    popupMenu.addSeparator ();
    popupMenu.add (selectAllItem).addActionListener ((ActionListener) this);
    popupMenu.add (promptItem).addActionListener ((ActionListener) this);
    popupMenu.add (gotoItem).addActionListener ((ActionListener) this);
    popupMenu.add (searchItem).addActionListener ((ActionListener) this);
    add (popupMenu);
    lines = new Vector (100, 50);
    lines.addElement (new TokenLine ("")); // begin with one empty line
    try {
      setStyle (AppServices.getSettings ().editorProp);
    }
    catch (Exception e) {
      setStyle (new StyleSettings ());
    }
    this.visibleRows = visibleRows;
    this.visibleColumns = visibleColumns;
    setText (text);
  }


  /**
   * A read-only editor still moves the caret, selects, copies and searches; it ignores edits.
   */
  public void setEditable (boolean b) {
    editable = b;
  }


  public void setHelpContext (ClassLookup c) {
    helpContext = c;
  }


  /**
   * Adds or removes the editor as its own motion, mouse, focus and key listener; the constructor
   * has already added all four.
   */
  public void setListening (boolean b) {
    if (b) {
      addMouseMotionListener ((MouseMotionListener)this);
      addMouseListener ((MouseListener)this);
      addFocusListener ((FocusListener)this);
      addKeyListener ((KeyListener)this);
    }
    else {
      removeMouseMotionListener ((MouseMotionListener)this);
      removeMouseListener ((MouseListener)this);
      removeFocusListener ((FocusListener)this);
      removeKeyListener ((KeyListener)this);
    }
    repaint ();
  }


  /**
   * Recomputes every font-derived measure from the new style, then re-applies the style to the
   * existing lines so their token colours follow it.
   */
  public void setStyle (StyleSettings ss) {
    style = ss;
    setBackground (style.backgroundColor);
    setForeground (style.textColor);
    setFont (style.codeFont);
    fontMetrics = getFontMetrics (style.codeFont);
    charWidths = fontMetrics.getWidths ();
    lineHeight = fontMetrics.getHeight ();
    charWidth = charWidths [110]; // use width of 'n'
    // For example, indentStep 4 and an 'n' 7 px wide give tab stops every 28 px.
    tabWidth = style.indentStep * charWidth;
    setCursor (Cursor.getPredefinedCursor (Cursor.TEXT_CURSOR));
    for (int i = 0; i < lines.size (); i++)
      ((TokenLine)lines.elementAt (i)).applySettings (style);
    // Builds the run of spaces used instead of a tab when wordWrap expands tabs; indentStep 0
    // gives an empty run.
    StringBuffer b = new StringBuffer (style.indentStep);
    for (int i = 0; i < style.indentStep; i++){
      b.append (' ');
    }
    tabSpaces = b.toString ();
  }


  public void setSibling (LineGutter g) {
    sibling = g;
  }


  /**
   * Each if compares against a different item, so one event triggers at most one action. The goto
   * item asks for a line number through openFile.
   */
  public void actionPerformed (ActionEvent e){
    if (e.getSource () == undoItem){
      undo ();
    }
    if (e.getSource () == redoItem){
      redo ();
    }
    if (e.getSource () == cutItem){
      cut ();
    }
    if (e.getSource () == copyItem){
      copy ();
    }
    if (e.getSource () == pasteItem){
      paste ();
    }
    if (e.getSource () == deleteItem){
      deleteSelection ();
    }
    if (e.getSource () == selectAllItem){
      selectAll ();
    }
    if (e.getSource () == gotoItem){
      openFile ();
    }
    if (e.getSource () == searchItem){
      SearchReplaceDialog.showDialog ();
    }
    // Completion is offered only in an editable editor; focus is requested back afterwards.
    if (e.getSource () == promptItem && editable){
      insertText (inputDialog.completeAtCaret ());
      requestFocus ();
    }
  }


  /**
   * Returning true lets keyboard focus reach the component, so it receives key events.
   */
  public boolean isFocusTraversable () {
    return true;
  }

  /**
   * Makes this editor the current target of CaretBlinker and SearchReplaceDialog and repaints so
   * the caret appears.
   */
  public void focusGained (FocusEvent e){
    CaretBlinker.setCaret (this);
    SearchReplaceDialog.setEditor (this);
    focused = true;
    repaint ();
  }

  public void focusLost (FocusEvent e){
    // Clearing the blinker target and focused together keeps drawCaret from drawing a caret in an
    // unfocused editor.
    CaretBlinker.setCaret (null);
    focused = false;
    repaint ();
  }

  /**
   * Joins the lines with "\n" and adds no trailing newline, so lines "a" and "" give "a\n". The
   * first nextElement is safe because lines always holds at least one line.
   */
  public synchronized String getText (){
    StringBuffer buf = new StringBuffer ("");
    Enumeration e = lines.elements ();
    buf.append (((TokenLine)e.nextElement ()).toString ());
    while (e.hasMoreElements ()){
      buf.append ("\n").append (((TokenLine)e.nextElement ()).toString ());
    }
    return buf.toString ();
  }


  /**
   * Each tab becomes the whole tabSpaces string wherever it falls, with no column alignment: with
   * indentStep 2, "a\tb" becomes "a  b". The buffer is sized at 1.5 times the input length as a
   * guess.
   */
  private String expandTabs (String text) {
    StringTokenizer tz = new StringTokenizer (text, "\t", true);
    StringBuffer expanded = new StringBuffer ((text.length ()*3)/2);
    String token;
    while (tz.hasMoreTokens ()){
      token = tz.nextToken ();
      if (token.equals ("\t")){
        expanded.append (tabSpaces);
      }
      else{
        expanded.append (token);
      }
    }
    return expanded.toString ();
  }


  /**
   * Replaces all text and clears undo history. Newlines are returned as tokens, so each "\n"
   * starts a new line: "a\n\nb" gives "a", "", "b", and a trailing newline leaves an empty last
   * line. maxLineWidth is only raised here, never reset.
   */
  public synchronized void setText (String text){
    setCursor (new Cursor (Cursor.WAIT_CURSOR));
    lines.removeAllElements ();
    lines.addElement (new TokenLine (""));
    history.clear ();
    if (text != null){
      text = AppUtils.normalizeNewlines (text);
      if (style.wordWrap)
        text = expandTabs (text);
      StringTokenizer tz = new StringTokenizer (text, "\n", true);
      // countTokens counts both text pieces and newline tokens, so this over-reserves, with 100
      // extra slots for later growth.
      lines.ensureCapacity (tz.countTokens ()+100);
      String token;
      while (tz.hasMoreTokens ()){
        token = tz.nextToken ();
        if (token.equals ("\n")){
          lines.addElement (new TokenLine (""));
        }
        else{
          ((TokenLine)lines.lastElement ()).append (token);
        }
      }
    }
    // Tokenizes every line with the current style so paint and print can read tokenTexts and
    // tokenStyles.
    Enumeration e = lines.elements ();
    while (e.hasMoreElements ()){
      ((TokenLine)e.nextElement ()).updateSettings (style);
    }
    for (int i = 0; i < lines.size (); i++){
      if (lineWidth (i) > maxLineWidth){
        maxLineWidth = lineWidth (i);
      }
    }
    // The caret returns to the start, and dirty makes paint scroll there.
    caretLine = 0;
    caretColumn = 0;
    dirty = true;
    repaint ();
    setCursor (new Cursor (Cursor.TEXT_CURSOR));
  }


  /**
   * Asks GotoLineDialog for a line number and jumps to column 1 of it. Any exception from the
   * dialog or the jump is swallowed. Focus and the window are brought back either way.
   */
  public void openFile () {
    try{
      gotoPosition (GotoLineDialog.askLine (AppUtils.getFrame (this)), 1);
    }
    catch (Exception e){
    }
    requestFocus ();
    AppUtils.getWindow (this).toFront ();
  }


  public void gotoLine (int line) throws IndexOutOfBoundsException {
    gotoPosition (line, 1);
  }


  /**
   * Takes 1-based line and column. The line is clamped into 1..size. A column outside 1..length+1
   * is reset to 1, not clamped: column 50 on a 10-character line becomes 1. firstLine is set half
   * a window above the caret to centre it; a negative result is fixed to 0 by paint because dirty
   * is set.
   */
  public void gotoPosition (int line, int column) throws IndexOutOfBoundsException {
    if (line >= lines.size ()){
      line = lines.size ();
    }
    if (line < 1){
      line = 1;
    }
    if (column > ((TokenLine)lines.elementAt (line - 1)).length () + 1 || column < 1){
      column = 1;
    }
    selecting = false;
    // Ends any open typing or delete run, so the next edit starts a new undo record at the new
    // position.
    clearPendingEdit ();
    caretLine = line - 1;
    caretColumn = column - 1;
    firstLine = caretLine - ((getSize ().height/lineHeight)/2);
    lastLine = firstLine + (getSize ().height/lineHeight) - 1;
    dirty = true;
    repaint ();
  }


  /**
   * Centres the view on a 1-based line without moving the caret. dirty is left false so paint does
   * not pull the view back to the caret, and the scroll bars are updated here directly.
   */
  public void showLine (int line) throws IndexOutOfBoundsException {
    if (line >= lines.size ()){
      line = lines.size ();
    }
    if (line < 1){
      line = 1;
    }
    selecting = false;
    clearPendingEdit ();
    firstLine = (line - 1) - ((getSize ().height/lineHeight)/2);
    if (firstLine < 0){
      firstLine = 0;
    }
    lastLine = firstLine + (getSize ().height/lineHeight) - 1;
    dirty = false;
    requestFocus ();
    AppUtils.getWindow (this).toFront ();
    vScrollBar.setValues (firstLine, lastLine-firstLine, 0, lines.size ());
    hScrollBar.setValues (firstColumn*charWidth, getSize ().width, 0, maxLineWidth);
    repaint ();
  }


  public synchronized void setOffset (int i){
    if (i < 0){
      throw new IndexOutOfBoundsException ("setPosition(): position must be > -1");
    }
    int sum = 0;
    int length = 0;
    for (int line = 0; line < lines.size (); line++){
      length = ((TokenLine)lines.elementAt (line)).length () + 1;
      if (sum + length > i){
        caretLine = line;
        caretColumn = i - sum;
        dirty = true;
        repaint ();
        return;
      }
      sum += length;
    }
    throw new IndexOutOfBoundsException ("setPosition(): > range");
  }


  /**
   * The inverse of setOffset: the length plus one of each line above the caret, plus caretColumn.
   */
  public synchronized int getOffset (){
    int sum = caretColumn;
    for (int line = 0; line < caretLine; line++){
      sum += ((TokenLine)lines.elementAt (line)).length () + 1;
    }
    return sum;
  }


  /**
   * The anchor is placed at beginOffset and the caret at endOffset, so the caret ends at the end
   * position; the two offsets may come in either order.
   */
  public synchronized void selectRange (int beginOffset, int endOffset){
    setOffset (beginOffset);
    anchorColumn = caretColumn;
    anchorLine = caretLine;
    selecting = true;
    setOffset (endOffset);
  }


  public void insertText (String text){
    insertAndRecord (text, true);
  }


  /**
   * Splits the caret line at the caret, appends each text piece, and opens a new line after the
   * caret line for each newline. Then it re-attaches the old tail. Inserting "1\n2" into "abXY" at
   * column 2 gives "ab1" and "2XY", with the caret on the second line at column 1. Any selection
   * is not removed first.
   */
  private synchronized void insertAndRecord (String text, boolean recordEdits){
    if (text == null || text.equals (""))
      return;
    text = AppUtils.normalizeNewlines (text);
    if (style.wordWrap)
      text = expandTabs (text);
    StringTokenizer tz = new StringTokenizer (text, "\n", true);
    // The record stores the start column and line before the caret moves; undo uses them to select
    // and remove exactly this text.
    if (recordEdits)
      history.record (new NamedToggle (text, caretColumn, caretLine, true));
    String token;
    String currentLine = ((TokenLine)lines.elementAt (caretLine)).toString ();
    String startLine = currentLine.substring (0, caretColumn);
    String endLine = currentLine.substring (caretColumn);
    lines.removeElementAt (caretLine);
    lines.insertElementAt (new TokenLine (startLine), caretLine);
    while (tz.hasMoreTokens ()){
      token = tz.nextToken ();
      if (token.equals ("\n")){
        lines.insertElementAt (new TokenLine (""), ++caretLine);
      }
      else{
        ((TokenLine)lines.elementAt (caretLine)).append (token).updateSettings (style);
      }
    }
    // Taking the length before appending the tail leaves the caret between the inserted text and
    // the old remainder of the line.
    caretColumn = ((TokenLine)lines.elementAt (caretLine)).length ();
    ((TokenLine)lines.elementAt (caretLine)).append (endLine).updateSettings (style);
    dirty = true;
    fireTextChanged ();
    repaint ();
  }


  /**
   * Moves the caret to the end of the last line and inserts there, so the append is recorded for
   * undo like any insertion.
   */
  public synchronized void appendText (String text){
    selecting = false;
    caretLine = lines.size ()-1;
    caretColumn = ((TokenLine)lines.elementAt (caretLine)).length ();
    insertText (text);
  }


  /**
   * x is in columns and y is in lines. Clearing dirty stops paint from snapping the view back to
   * the caret.
   */
  public void setScrollOffset (int x, int y){
    dirty = false;
    firstLine = y;
    firstColumn = x;
    repaint ();
  }


  /**
   * One vertical unit is one line and one horizontal unit is one character width in pixels,
   * matching the values paint gives the bars.
   */
  public void setScrollBars (ScrollBar hScrollBar, ScrollBar vScrollBar){
    scrollBarsAttached = true;
    this.hScrollBar = hScrollBar;
    this.vScrollBar = vScrollBar;
    this.vScrollBar.setUnitIncrement (1);
    this.hScrollBar.setUnitIncrement (charWidth);
    dirty = true;
  }


  public void setStatusListener (MessageLabel s){
    statusListener = s;
  }


  /**
   * Re-applies the style in case font metrics changed. The vertical block step is one page minus
   * one line and the horizontal block step is half the width.
   */
  public void validate (){
    setStyle (style);
    if (vScrollBar != null)
      vScrollBar.setBlockIncrement (((getSize ().height/lineHeight))-1);
    if (hScrollBar != null)
      hScrollBar.setBlockIncrement (getSize ().width/2);
    super.validate ();
  }


  /**
   * Redraws the whole visible area: first the scroll adjustment when dirty, then clamping of the
   * caret, the token text, the scroll bar and gutter updates, the XOR selection and caret, and
   * finally the status text.
   */
  public synchronized void paint (Graphics g){
    painting = true;
    int i, j, x, y;
    int prevGroup;
    g.setFont (style.codeFont);
    Dimension d = getSize ();
    if (dirty){
      // Uses lastLine from the previous paint, so the window moves just far enough for the caret
      // to become its last or first visible row.
      if (caretLine > lastLine){
        firstLine += caretLine-lastLine;
      }
      if (caretLine < firstLine){
        firstLine -= firstLine-caretLine;
      }
      if (firstLine < 0){
        firstLine = 0;
      }
      if (autoScrollX){
        // When the caret's pixel x falls outside the view, the view restarts so the caret sits a
        // fifth of the width from the left edge. For example, width 500, charWidth 7 and caret x
        // 900 give firstColumn (900-100)/7 = 114, a left edge of 798 and the caret 102 px in.
        int measuredX = measureWidth (caretLine, caretColumn);
        if (measuredX > d.width + firstColumn*charWidth || measuredX < firstColumn*charWidth){
          firstColumn = (measuredX - d.width/5)/charWidth;
        }
        if (firstColumn < 0){
          firstColumn = 0;
        }
      }
    }
    // Vertical moves and external calls can leave the caret past the end of the text or past the
    // end of a shorter line; these lines pull it back into range before anything is measured.
    if (caretLine < 0){
      caretLine = 0;
    }
    if (caretLine > lines.size ()-1){
      caretLine = lines.size ()-1;
    }
    if (caretColumn > ((TokenLine)lines.elementAt (caretLine)).length ()){
      caretColumn = ((TokenLine)lines.elementAt (caretLine)).length ();
    }
    g.setColor (style.backgroundColor);
    // clear visible window (draw filled rectangle)
    g.fillRect (0, 0, d.width, d.height);
    x = 1;
    y = fontMetrics.getAscent ();
    lastLine = firstLine + (d.height/lineHeight) - 1;
    prevGroup = 0;
    if ((d.height / lineHeight) > lines.size ()){
      lastLine -=  firstLine;
      firstLine = 0;
    }
    else if (lastLine > lines.size ()){
      lastLine = lines.size ();
    }
    // Adds up the comment nesting contributed by every line above the view, so a block comment
    // opened off-screen still greys the first visible lines.
    try {
      for (i = 0; i < firstLine; i++)
        prevGroup += ((TokenLine)lines.elementAt (i)).nestingDepth;
    }
    catch (Exception e) {
    }
    for (i = firstLine; i < lastLine+1 && i < lines.size (); i++){
      TokenLine tokenLine = ((TokenLine)lines.elementAt (i));
      // Lines edited since their last tokenization are tokenized lazily here, before their tokens
      // are read.
      if (!tokenLine.tokenized) tokenLine.updateSettings (style);
      if (lineWidth (i) > maxLineWidth)
        maxLineWidth = lineWidth (i);
      boolean disabled = false;
      int tokenCount = tokenLine.tokenStyles.size ();
      for (j = 0; j < tokenCount; j++){
        Object token = tokenLine.tokenTexts.elementAt (j);
        // Marker tokens are recognised by reference equality with the Tokenizer's shared state
        // texts, not by string content.
        if (token == Tokenizer.tabState.text){
          // Advances to the next tab stop counted from pixel 1, the line's left padding. For
          // example, tabWidth 28 and x = 10 give (0+1)*28+1 = 29.
          x = ((x/tabWidth) + 1) * tabWidth + 1;
        }
        else {
          // A line-comment marker greys the rest of this line only, because disabled is reset for
          // each line. Block markers change prevGroup, which carries across lines.
          if (token == Tokenizer.lineCommentState.text){
            disabled = true;
          }
          else if (token == Tokenizer.blockCommentStartState.text){
            prevGroup++;
          }
          else if (token == Tokenizer.blockCommentEndState.text){
            prevGroup--;
          }
          if (disabled || prevGroup > 0)
            g.setColor (style.disabledColor);
          else
            g.setColor ((Color)tokenLine.tokenStyles.elementAt (j));
          g.drawString (token.toString (), x-(firstColumn*charWidth), y);
          x += fontMetrics.stringWidth (token.toString ());
        }
      }
      x = 1;
      y += lineHeight;
    }
    // The scroll bars are pushed only after a caret-driven change. When the user scrolls, dirty is
    // false and the bars keep their own values.
    if (dirty && scrollBarsAttached){
      vScrollBar.setValues (firstLine, lastLine-firstLine, 0, lines.size ());
      hScrollBar.setValues (firstColumn*charWidth, d.width, 0, maxLineWidth);
    }
    dirty = false;

    if (sibling != null)
      sibling.repaint ();

    g.setColor (style.textColor);
    // XOR with the background makes the highlight invert the text, and drawing the same rectangle
    // again removes it. On several lines, the first line is filled from the start column to the
    // padded line width, the last line from 0 to the end column, and each line between in full.
    if (selecting){
      g.setXORMode (style.backgroundColor);
      if (anchorLine == caretLine){
        if (caretColumn > anchorColumn){
          g.fillRect (measureWidth (anchorLine, anchorColumn)-(firstColumn*charWidth),
                  (anchorLine-firstLine)*lineHeight , measureWidth (anchorLine, caretColumn) - measureWidth (anchorLine, anchorColumn), lineHeight);
        }
        else{
          g.fillRect (measureWidth (anchorLine, caretColumn)-(firstColumn*charWidth),
                  (anchorLine-firstLine)*lineHeight, measureWidth (anchorLine, anchorColumn) - measureWidth (anchorLine, caretColumn), lineHeight);
        }
      }
      else if (caretLine > anchorLine){
        g.fillRect (measureWidth (anchorLine, anchorColumn)-(firstColumn*charWidth),
                (anchorLine-firstLine)*lineHeight, lineWidth (anchorLine)-measureWidth (anchorLine, anchorColumn), lineHeight);
        g.fillRect (-(firstColumn*charWidth), (caretLine-firstLine)*lineHeight, measureWidth (caretLine, caretColumn), lineHeight);
        if (caretLine > anchorLine+1){
          for (i = anchorLine+1; i < caretLine; i++){
            g.fillRect (-(firstColumn*charWidth), (i-firstLine)*lineHeight, lineWidth (i), lineHeight);
          }
        }
      }
      else if (caretLine < anchorLine){
        g.fillRect (measureWidth (caretLine, caretColumn)-(firstColumn*charWidth),
                (caretLine-firstLine)*lineHeight, lineWidth (caretLine)-measureWidth (caretLine, caretColumn), lineHeight);
        g.fillRect (-(firstColumn*charWidth), (anchorLine-firstLine)*lineHeight, measureWidth (anchorLine, anchorColumn), lineHeight);
        if (anchorLine > caretLine+1){
          for (i = caretLine+1; i < anchorLine; i++){
            g.fillRect (-(firstColumn*charWidth), (i-firstLine)*lineHeight, lineWidth (i), lineHeight);
          }
        }
      }
    }
    // A 2 px XOR bar; drawCaret draws the same rectangle, so blinking toggles it on and off.
    if (focused){
      g.setXORMode (style.backgroundColor);
      g.fillRect (measureWidth (caretLine, caretColumn)-(firstColumn*charWidth), (caretLine-firstLine)*lineHeight, 2, lineHeight);
    }
    // Reports 1-based positions, e.g. "line: 3/120  char: 5".
    if (statusListener != null){
      statusListener.setText (new StringBuffer ("line: ").append (caretLine+1).append ("/").append (lines.size ()).append ("  char: ").append (caretColumn+1).toString ());
    }
    painting = false;
  }


  // ****** Utility Methods for use in paint *******

  // returns the pixel width of text
  // from beginning of line to column
  int measureWidth (int line, int column){
    // Returns the pixel width from the start of a line to a column. A line past the end falls back
    // to the last line, and a column that is negative or at or past the end measures the whole
    // line. Tabs jump to the next multiple of tabWidth counted from 0: with 7 px characters and
    // tabWidth 28, "ab\t" measures 14 then 28.
    int width = 0;
    if (line >= lines.size ()){
      line = lines.size ()-1;
    }
    char [] text = ((TokenLine)lines.elementAt (line)).toString ().toCharArray ();
    if (column >= text.length || column < 0){
      column = text.length;
    }
    for (int i = 0; i < column; i++){
      if (text [i] == '\t') {
        width = ((width/tabWidth) + 1) * tabWidth;
      }
      else if (text [i] > 255){
        width += fontMetrics.charWidth (text [i]);
      }
      else {
        width += charWidths [text [i]];
      }
    }
    return width;
  }


  // store width in TokenLine as we calculate it
  int lineWidth (int line){
    // Caches the padded width, 10 px past the text, in the line's tokenStart field; -1 means not
    // yet measured.
    TokenLine tokenLine = (TokenLine)lines.elementAt (line);
    if (tokenLine.tokenStart == -1){
      tokenLine.tokenStart = measureWidth (line, tokenLine.length ())+10;
    }
    return tokenLine.tokenStart;
  }


  /**
   * Maps a pixel x in the window to the nearest column boundary by binary search. For "abcd" at 7
   * px per character with no scroll, x = 17 narrows to columns 2 and 3 (14 and 21 px). The
   * midpoint is 17 and x is not greater than it, so the result is 2. x below 1 gives 0 before the
   * scroll offset is added.
   */
  int columnAt (int line, int xOffset){
    if (xOffset < 1){
      return 0;
    }
    xOffset = xOffset + firstColumn*charWidth;
    TokenLine tokenLine = ((TokenLine)lines.elementAt (line));
    int column = tokenLine.length ();
    int columnFound = 0;
    int columnFoundPx;
    int testColumn;
    if (xOffset >= measureWidth (line, column)){
      return column;
    }
    // binary search to find column; keep examining until two neighboring columns's 
    // pixel offsets bracket the current pixel
    while (column != columnFound){
      if ((column - columnFound) == 1){
        if (xOffset > ((measureWidth (line, column)+measureWidth (line, columnFound))/2)){
          return column;
        }
        return columnFound;
      }
      else {
        testColumn = (columnFound + column)/2;
        columnFoundPx = measureWidth (line, testColumn);
        if (columnFoundPx == xOffset){
          return testColumn;
        }
        else if (columnFoundPx > xOffset){
          column = testColumn;
        }
        else{
          columnFound = testColumn;
        }
      }
    }
    return column;
  }


  /**
   * Toggles the caret bar outside paint by XOR, so two calls leave the screen as it was. It does
   * nothing during paint, when unfocused, or before the component has graphics.
   */
  public void drawCaret (){
    if (painting || !focused){
      return;
    }
    Graphics g = getGraphics ();
    if (g == null){
      return;
    }
    g.setXORMode (style.backgroundColor);
    g.fillRect (measureWidth (caretLine, caretColumn)-(firstColumn*charWidth), (caretLine-firstLine)*lineHeight, 2, lineHeight);
    g.dispose ();
  }


  public Dimension getPreferredSize (){
    return getMinimumSize ();
  }


  /**
   * Sizes the editor from the 'n' width and the line height, e.g. 80 columns at 7 px give 560 px.
   * A row or column count below 1 uses half the screen instead.
   */
  public Dimension getMinimumSize (){
    Dimension d = new Dimension ();
    if (visibleColumns < 1){
      d.width = getToolkit ().getScreenSize ().width / 2;
    }
    else{
      d.width = charWidth * visibleColumns;
    }
    if (visibleRows < 1){
      d.height = getToolkit ().getScreenSize ().height / 2;
    }
    else{
      d.height = (lineHeight*visibleRows);
    }
    return d;
  }


  // ****** JavaEditor's support for undo/redo history *******


  public void undo (){
    // For text records, startOffset holds the start column and endOffset the start line, as passed
    // to the NamedToggle constructor by the edit methods. An empty history beeps.
    if (!editable) return;
    NamedToggle n = history.undo ();
    if (n == null){
      getToolkit ().beep ();
      return;
    }
    else if (n.lineIndent){
      // lineIndent records come from indent(). startOffset..endOffset is an inclusive line range, and
      // insertion holds whether it was an indent, so one leading tab is removed or re-added per
      // line.
      for (int i = n.startOffset; i <= n.endOffset; i++){
        if (n.insertion){
          ((TokenLine)lines.elementAt (i)).removeLeadingTab ();
        }
        else{
          ((TokenLine)lines.elementAt (i)).insertChar (0, '\t');
        }
      }
    }
    else if (n.insertion){
      anchorColumn = n.startOffset;
      caretLine = n.endOffset;
      anchorLine = n.endOffset;
      // Starting at -2 makes the first search begin at index -1, which indexOf treats as 0; each
      // later search starts just past the previous newline.
      int last = -2;
      while ((last = n.text.indexOf (0x0A, ++last)) > -1){
        caretLine++;
      }
      if ((last = n.text.lastIndexOf (0x0A)) < 0){
        caretColumn = anchorColumn+n.text.length ();
      }
      else{
        caretColumn = n.text.length ()-last-1;
      }
      selecting = true;
      // false keeps the deletion out of the history, so the record being undone is not duplicated.
      deleteRange (false);
    }
    else{
      // Undoing a deletion reinserts its text at the recorded column and line without recording it
      // again.
      selecting = false;
      caretColumn = n.startOffset;
      caretLine = n.endOffset;
      insertAndRecord (n.text, false);
    }
  }


  public void redo (){
    if (!editable) return;
    NamedToggle n = history.redo ();
    if (n == null){
      getToolkit ().beep ();
      return;
    }
    else if (n.lineIndent){
      // Redoing an indent record adds one tab per line in the range; redoing an outdent removes
      // one.
      for (int i = n.startOffset; i <= n.endOffset; i++){
        if (n.insertion == false){
          ((TokenLine)lines.elementAt (i)).removeLeadingTab ();
        }
        else{
          ((TokenLine)lines.elementAt (i)).insertChar (0, '\t');
        }
      }
    }
    else if (n.insertion == false){
      // This mirrors undo with insertion inverted: an insertion record is redone by inserting and a
      // deletion record by deleting.
      anchorColumn = n.startOffset;
      caretLine = n.endOffset;
      anchorLine = n.endOffset;
      int last = -2;
      while ((last = n.text.indexOf (0x0A, ++last)) > -1){
        caretLine++;
      }
      if ((last = n.text.lastIndexOf (0x0A)) < 0){
        caretColumn = anchorColumn+n.text.length ();
      }
      else{
        caretColumn = n.text.length ()-last-1;
      }
      selecting = true;
      deleteRange (false);
    }
    else{
      selecting = false;
      caretColumn = n.startOffset;
      caretLine = n.endOffset;
      insertAndRecord (n.text, false);
    }
  }


  // ****** JavaEditor's support for cut/copy/paste *******


  public void cut (){
    // Copies the selection to the system clipboard, then deletes it through deleteSelection so the
    // removal is recorded for undo.
    if (!editable) return;
    if (selecting){
      StringSelection s = new StringSelection (getSelectedText ());
      clipboard.setContents (s, s);
      deleteSelection ();
      fireTextChanged ();
    }
    selecting = false;
  }


  /**
   * Allowed in read-only editors. Without a selection, nothing happens.
   */
  public void copy (){
    if (selecting){
      StringSelection s = new StringSelection (getSelectedText ());
      clipboard.setContents (s, s);
    }
  }


  /**
   * Replaces any selection with the clipboard's text. If the clipboard has no string content, the
   * exception is swallowed and only the deletion takes place.
   */
  public void paste (){
    if (!editable) return;
    if (selecting){
      deleteSelection ();
    }
    try{
      insertText ((String)((clipboard.getContents (this)).getTransferData (DataFlavor.stringFlavor)));
    }
    catch (Exception e){
    }
    selecting = false;
    fireTextChanged ();
  }


  /**
   * Puts the anchor at the start and the caret at the end of the last line, so the caret ends at
   * the document end.
   */
  public synchronized void selectAll (){
    anchorLine = 0;
    anchorColumn = 0;
    caretLine = lines.size ()-1;
    caretColumn = ((TokenLine)lines.elementAt (caretLine)).length ();
    selecting = true;
    repaint ();
  }


  // ****** JavaEditor's support for keyboard/mouse interaction *******


  public void keyPressed (KeyEvent e){
    // A read-only editor drops keys that would edit: with Ctrl or Meta, Space and F1 (completion);
    // otherwise backspace, space, tab, enter, delete, insert and F1. Other shortcuts such as
    // Ctrl+X fall through, and the methods they call check editable themselves.
    int code = e.getKeyCode ();
    if (!editable && (e.isControlDown () || e.isMetaDown () ? code == KeyEvent.VK_SPACE || code == KeyEvent.VK_F1
        : code == KeyEvent.VK_BACK_SPACE || code == KeyEvent.VK_SPACE || code == KeyEvent.VK_TAB || code == KeyEvent.VK_ENTER
          || code == KeyEvent.VK_DELETE || code == KeyEvent.VK_INSERT || code == KeyEvent.VK_F1))
      return;
    // Keys without Ctrl or Meta. Vector.elementAt throws ArrayIndexOutOfBoundsException for a bad
    // index, so backspace at the very start and delete at the very end fail before changing
    // anything, and that exception is ignored silently.
    if (!e.isControlDown () && !e.isMetaDown ()){
      try {
        switch (code){

          case (KeyEvent.VK_BACK_SPACE): // backspace key - delete one char to the left
            if (selecting){
              deleteSelection ();
              break;
            }
            String redo = null;
            String undo = null;
            // At column 0 the line is joined onto the previous one and the caret goes to the
            // previous line's old end; the undo text is the removed newline.
            if (caretColumn == 0){
              caretColumn = ((TokenLine)lines.elementAt (caretLine-1)).length ();
              ((TokenLine)lines.elementAt (caretLine-1)).append (((TokenLine)lines.elementAt (caretLine)).toString ());
              lines.removeElementAt (caretLine);
              caretLine--;
              undo = "\n";
            }
            else {
              // Otherwise the character left of the caret is removed: the variable redo holds the
              // text before it, second holds the text after it, and the line is rebuilt from the
              // two.
              String first = ((TokenLine)lines.elementAt (caretLine)).toString ();
              undo = String.valueOf (first.charAt (caretColumn-1));
              redo = first.substring (0, caretColumn-1);
              String second = first.substring (caretColumn);
              lines.removeElementAt (caretLine);
              lines.insertElementAt (new TokenLine (redo).append (second), caretLine);
              caretColumn--;
            }
            // Consecutive backspaces merge into one backspaceRun record. Each deleted char is prepended
            // so the text stays in document order, and the position moves to the new caret so undo
            // reinserts at the leftmost point.
            NamedToggle last = history.peekUndo ();
            if (last != null && last.backspaceRun){
              last.text = new StringBuffer (String.valueOf (undo)).append (last.text).toString ();
            }
            else{
              last = new NamedToggle (undo, 0, 0, false);
              last.backspaceRun = true;
              history.record (last);
            }
            last.startOffset = caretColumn;
            last.endOffset = caretLine;
            fireTextChanged ();
            break;

          case (KeyEvent.VK_SPACE): // space bar
            insertChar (' ');
            break;


          case (KeyEvent.VK_PAGE_UP):
            // Shift sets the anchor only when no selection exists yet, so the anchor stays where
            // the selection began. Without Shift, any selection is dropped. The other movement
            // keys below use the same pattern.
            if (e.isShiftDown ()){
              if (!selecting){
                selecting = true;
                anchorColumn = caretColumn;
                anchorLine = caretLine;
              }
            }
            else {
              selecting = false;
            }
            // Moves by one window height. For example, rows 10 to 29 with the caret on 25 move it
            // to 6. firstLine and lastLine are placed around the caret so the dirty paint at the
            // end brings it into view.
            caretLine = caretLine - (lastLine-firstLine);
            firstLine = caretLine - 1;
            lastLine = caretLine + 1;
            if (caretLine < 0){
              caretLine = 0;
            }
            clearPendingEdit ();
            break;


          case (KeyEvent.VK_PAGE_DOWN):
            if (e.isShiftDown ()){
              if (!selecting){
                selecting = true;
                anchorColumn = caretColumn;
                anchorLine = caretLine;
              }
            }
            else {
              selecting = false;
            }
            caretLine = caretLine + (lastLine-firstLine);
            firstLine = caretLine - 1;
            lastLine = caretLine + 1;
            // The caret is clamped after firstLine is set, so firstLine can lie past the text; the
            // next paint reduces it when the whole document fits in the window.
            if (caretLine > (lines.size ()-1)){
              caretLine = lines.size ()-1;
            }
            clearPendingEdit ();
            break;


          case (KeyEvent.VK_DOWN):
            if (e.isShiftDown ()){
              if (!selecting){
                selecting = true;
                anchorColumn = caretColumn;
                anchorLine = caretLine;
              }
            }
            else {
              selecting = false;
            }
            // we're not on the last line
            if (caretLine != lines.size ()-1){
              caretLine += 1;
              clearPendingEdit ();
            }
            break;


          case (KeyEvent.VK_LEFT):
            if (e.isShiftDown ()){
              if (!selecting){
                selecting = true;
                anchorColumn = caretColumn;
                anchorLine = caretLine;
              }
            }
            else {
              selecting = false;
            }
            if (caretColumn == 0){
              // stay put on the first line
              if (caretLine == 0){
                break;
              }
              caretLine -= 1;
              caretColumn = ((TokenLine)lines.elementAt (caretLine)).length ();
            }
            else {
              caretColumn -= 1;
            }
            clearPendingEdit ();
            break;


          case (KeyEvent.VK_RIGHT):
            if (e.isShiftDown ()){
              if (!selecting){
                selecting = true;
                anchorColumn = caretColumn;
                anchorLine = caretLine;
              }
            }
            else {
              selecting = false;
            }
            // At the end of a line the caret wraps to the start of the next one, except on the
            // last line.
            if (caretColumn == ((TokenLine)lines.elementAt (caretLine)).length ()){
              // stay put on the last line
              if (caretLine == lines.size ()-1){
                break;
              }
              caretLine += 1;
              caretColumn = 0;
            }
            else {
              caretColumn += 1;
            }
            clearPendingEdit ();
            break;


          case (KeyEvent.VK_UP):
            if (e.isShiftDown ()){
              if (!selecting){
                selecting = true;
                anchorColumn = caretColumn;
                anchorLine = caretLine;
              }
            }
            else {
              selecting = false;
            }
            if (caretLine != 0){
              caretLine -= 1;
              clearPendingEdit ();
            }
            break;


          case (KeyEvent.VK_TAB):
            e.consume (); // don't let tab go to any other component
            // With a selection spanning several lines, Tab indents every line in it and Shift+Tab
            // outdents them; otherwise a tab is inserted at the caret.
            if (selecting && caretLine != anchorLine){
              indent (!e.isShiftDown ());
              break;
            }
            insertChar ('\t'); // inserts spaces instead when tabs are expanded
            break;


          case (KeyEvent.VK_ENTER):
            if (selecting){
              deleteSelection ();
            }
            StringBuffer newLine = new StringBuffer ("\n");
            // When this style flag is set, the new line copies the current line's leading spaces
            // (when wordWrap) or tabs. If the caret sits inside that indentation, a bare newline
            // is used instead: "\t\tfoo" with the caret at 5 gives "\n\t\t". When the line is
            // entirely indentation, charAt runs off the end and the exception skips the caret
            // check.
            if (style.showLineNumbers){
              try{
                int counter = 0;
                String temp = ((TokenLine)lines.elementAt (caretLine)).toString ();

                if (style.wordWrap){
                  while (temp.charAt (counter) == ' '){
                    newLine.append (" ");
                    counter++;
                  }
                }
                else{
                  while (temp.charAt (counter) == '\t'){
                    newLine.append ("\t");
                    counter++;
                  }
                }
                if (caretColumn < counter){
                  newLine = new StringBuffer ("\n");
                }
              }
              catch (Exception ex) {
              }
            }
            // Enter extends the current typing run, so a typed word and its newline undo together.
            // insertAndRecord is called with false because the record is kept here.
            NamedToggle current = history.peekUndo ();
            if (current != null && current.typingRun){
              current.text = new StringBuffer (String.valueOf (current.text)).append (newLine.toString ()).toString ();
            }
            else{
              current = new NamedToggle (newLine.toString (), caretColumn, caretLine, true);
              current.typingRun = true;
              history.record (current);
            }
            insertAndRecord (newLine.toString (), false);
            break;


          // end of line
          case (KeyEvent.VK_END):
            if (e.isShiftDown ()){
              if (!selecting){
                selecting = true;
                anchorColumn = caretColumn;
                anchorLine = caretLine;
              }
            }
            else {
              selecting = false;
            }
            caretColumn = ((TokenLine)lines.elementAt (caretLine)).length ();
            clearPendingEdit ();
            break;


          // beginning of line
          case (KeyEvent.VK_HOME):
            if (e.isShiftDown ()){
              if (!selecting){
                selecting = true;
                anchorColumn = caretColumn;
                anchorLine = caretLine;
              }
            }
            else {
              selecting = false;
            }
            caretColumn = 0;
            clearPendingEdit ();
            break;


          case (KeyEvent.VK_INSERT):
            // Shift+Insert pastes; Insert alone does nothing.
            if (e.isShiftDown ()){
              paste ();
            }
            break;


          case (KeyEvent.VK_F1):
            // Inserts completion text for helpContext at the caret and takes focus back from any
            // dialog.
            insertText (inputDialog.completeWith (helpContext));
            requestFocus ();
            break;


          case (KeyEvent.VK_DELETE): // DEL key - delete one char to the right
            if (selecting){
              if (e.isShiftDown ()){
                cut ();
              }
              else {
                deleteSelection ();
              }
              break;
            }
            String before = null;
            String after = null;
            // At the end of a line the next line is joined on and the undo text is "\n". Otherwise
            // the character at the caret is cut out and the line rebuilt around it.
            if (caretColumn == ((TokenLine)lines.elementAt (caretLine)).length ()){
              ((TokenLine)lines.elementAt (caretLine)).append (((TokenLine)lines.elementAt (caretLine+1)).toString ());
              lines.removeElementAt (caretLine+1);
              after = "\n";
            }
            else {
              String first = ((TokenLine)lines.elementAt (caretLine)).toString ();
              after = String.valueOf (first.charAt (caretColumn));
              before = first.substring (0, caretColumn);
              String second = first.substring (caretColumn+1);
              lines.removeElementAt (caretLine);
              lines.insertElementAt (new TokenLine (before).append (second), caretLine);
            }
            // Forward deletes merge into one deleteRun record. The caret does not move, so each char
            // is appended and the stored position stays.
            NamedToggle cur = history.peekUndo ();
            if (cur != null && cur.deleteRun){
              cur.text = new StringBuffer (String.valueOf (cur.text)).append (after).toString ();
            }
            else{
              cur = new NamedToggle (after, caretColumn, caretLine, false);
              cur.deleteRun = true;
              history.record (cur);
            }
            fireTextChanged ();
            break;

          default:
            // Other keys return here without the repaint below; printable characters arrive
            // through keyTyped.
            return;
        }
      }
      catch (ArrayIndexOutOfBoundsException ex){
      }
      catch (Exception ex){
        ex.printStackTrace ();
      }
    }
    else {
      // Ctrl or Meta shortcuts. Ctrl+Left and Ctrl+Right act as undo and redo, and Ctrl+Insert
      // copies.
      switch (code){

        case (KeyEvent.VK_F):
        case (KeyEvent.VK_S): // command-s
          SearchReplaceDialog.showDialog ();
          break;

        case (KeyEvent.VK_U):
        case (KeyEvent.VK_Z):
        case (KeyEvent.VK_LEFT):
          undo ();
          break;

        case (KeyEvent.VK_R):
        case (KeyEvent.VK_RIGHT):
          redo ();
          break;


        case (KeyEvent.VK_C):
        case (KeyEvent.VK_INSERT): // (C)opy
          copy ();
          break;

        case (KeyEvent.VK_X): // (X)cut
          cut ();
          break;

        case (KeyEvent.VK_V): // (V)paste
          paste ();
          break;

        case (KeyEvent.VK_A):
          selectAll ();
          break;

        case (KeyEvent.VK_G):
        case (KeyEvent.VK_J):
          openFile ();
          break;

        case (KeyEvent.VK_SPACE):
        case (KeyEvent.VK_F1):
          insertText (inputDialog.completeWith (helpContext));
          requestFocus ();
          break;

      }
    }
    // Each handled key marks dirty so paint scrolls the caret into view.
    dirty = true;
    repaint ();
  }


  public void keyReleased (KeyEvent e){
  }


  /**
   * Inserts printable characters. Codes up to 0x1b are dropped, which already covers newline,
   * return, backspace, form feed and tab. The second test adds space and DEL, because keyPressed
   * handles space. Characters typed with Meta held are not inserted.
   */
  public void keyTyped (KeyEvent e){
    char c = e.getKeyChar ();
    if (c <= 0x1b){
      return;
    }
    else if (c == 0x0a || c == 0x0d || c == 0x08 || c == 0x0c || c == 0x09 || c == 0x20 || c == 0x7f){
      return;
    }
    else if (!e.isMetaDown () && editable){
      insertChar (c);
    }
  }


  private void insertChar (char c){
    // With wordWrap, a tab becomes tabSpaces through insertTab.
    if (c == '\t' && style.wordWrap){
      insertTab ();
      return;
    }
    // Typing over a selection replaces it; the deletion is recorded as its own undo step before
    // the typed character.
    if (selecting){
      deleteSelection ();
    }
    ((TokenLine)lines.elementAt (caretLine)).insertChar (caretColumn, c);
    // Typing extends the latest typingRun record; otherwise a new one starts at the caret column
    // before it advances.
    NamedToggle last = history.peekUndo ();
    // A run record keeps its start column and line and only grows its text, so undo removes the
    // whole run from that start.
    if (last != null && last.typingRun){
      last.text = new StringBuffer (String.valueOf (last.text)).append (c).toString ();
    }
    else{
      last = new NamedToggle (String.valueOf (c), caretColumn, caretLine, true);
      last.typingRun = true;
      history.record (last);
    }
    caretColumn++;
    dirty = true;
    fireTextChanged ();
    repaint ();
  }


  /**
   * Inserts tabSpaces at the caret whatever the column, e.g. indentStep 4 at column 2 leaves the
   * caret at 6. It joins the current typing run like a typed character.
   */
  private void insertTab (){
    if (selecting){
      deleteSelection ();
    }
    ((TokenLine)lines.elementAt (caretLine)).insertString (caretColumn, tabSpaces);
    NamedToggle last = history.peekUndo ();
    if (last != null && last.typingRun){
      last.text = new StringBuffer (String.valueOf (last.text)).append (tabSpaces).toString ();
    }
    else{
      last = new NamedToggle (tabSpaces, caretColumn, caretLine, true);
      last.typingRun = true;
      history.record (last);
    }
    caretColumn += tabSpaces.length ();
    dirty = true;
    fireTextChanged ();
    repaint ();
  }


  /**
   * Closes any typing, delete or backspace run on the top record, so the next edit starts a fresh
   * record. Caret moves and mouse clicks call this.
   */
  private void clearPendingEdit (){
    NamedToggle last = history.peekUndo ();
    if (last != null){
      last.typingRun = last.deleteRun = last.backspaceRun = false;
    }
  }


  /**
   * The deletion is recorded for undo, unlike the deleteRange(false) calls in undo and redo.
   */
  public void deleteSelection (){
    if (!editable) return;
    deleteRange (true);
  }


  /**
   * Adds or removes one leading tab on every line from the anchor line to the caret line. An
   * outdent is refused with a beep unless every line has a leading tab, so the record's
   * one-tab-per-line inverse stays exact.
   */
  private synchronized void indent (boolean indent){
    if (selecting == false)
      return;
    // Swaps the ends so the anchor precedes the caret; this same ordering step appears in
    // deleteRange and getSelectedText.
    if (anchorLine > caretLine || (anchorLine == caretLine && anchorColumn > caretColumn)){
      int temp = caretColumn;
      int temp2 = caretLine;
      caretColumn = anchorColumn;
      caretLine = anchorLine;
      anchorColumn = temp;
      anchorLine = temp2;
    }
    if (indent == false){
      for (int i = anchorLine; i <= caretLine; i++){
        if (((TokenLine)lines.elementAt (i)).hasLeadingTab () == false){
          getToolkit ().beep ();
          return;
        }
      }
    }
    for (int i = anchorLine; i <= caretLine; i++){
      if (indent){
        ((TokenLine)lines.elementAt (i)).insertChar (0, '\t');
      }
      else{
        ((TokenLine)lines.elementAt (i)).removeLeadingTab ();
      }
    }
    // Both ends shift by one column to stay on the same text; for an outdent they do not go below
    // 0.
    if (indent){
      caretColumn++;
      anchorColumn++;
    }
    else{
      if (caretColumn > 0)
        caretColumn--;
      if (anchorColumn > 0)
        anchorColumn--;
    }
    // For indent records, startOffset and endOffset hold the first and last line numbers, not a
    // column and a line.
    NamedToggle indentEdit = new NamedToggle (null, anchorLine, caretLine, indent);
    indentEdit.lineIndent = true;
    history.record (indentEdit);
    fireTextChanged ();
    repaint ();
  }


  private synchronized void deleteRange (boolean notifyListeners){
    if (selecting == false)
      return;
    if (anchorLine > caretLine || (anchorLine == caretLine && anchorColumn > caretColumn)){
      int temp = caretColumn;
      int temp2 = caretLine;
      caretColumn = anchorColumn;
      caretLine = anchorLine;
      anchorColumn = temp;
      anchorLine = temp2;
    }
    StringBuffer undo;
    if (caretLine == anchorLine){
      String current = ((TokenLine)lines.elementAt (caretLine)).toString ();
      undo = new StringBuffer (current.substring (anchorColumn, caretColumn));
      if (notifyListeners)
        history.record (new NamedToggle (undo.toString (), anchorColumn, anchorLine, false));
      String line = ((TokenLine)lines.elementAt (caretLine)).toString ();
      String begline = line.substring (0, anchorColumn);
      String endline = line.substring (caretColumn);
      lines.removeElementAt (caretLine);
      lines.insertElementAt (new TokenLine (begline).append (endline), caretLine);
    }
    else{
      undo = new StringBuffer ();
      String line = ((TokenLine)lines.elementAt (anchorLine)).toString ();
      undo.append (new StringBuffer (line.substring (anchorColumn)).append ("\n").toString ());
      for (int i = anchorLine+1; i < caretLine; i++){
        undo.append (new StringBuffer (((TokenLine)lines.elementAt (i)).toString ()).append ("\n").toString ());
      }
      undo.append (((TokenLine)lines.elementAt (caretLine)).toString ().substring (0, caretColumn));
      if (notifyListeners)
        history.record (new NamedToggle (undo.toString (), anchorColumn, anchorLine, false));
      String begline = ((TokenLine)lines.elementAt (anchorLine)).toString ().substring (0, anchorColumn);
      String endline = ((TokenLine)lines.elementAt (caretLine)).toString ().substring (caretColumn);
      // Each removal shifts the next line down to index anchorLine, so the same index is removed
      // once per covered line.
      for (int i = anchorLine; i <= caretLine; i++){
        lines.removeElementAt (anchorLine);
      }
      lines.insertElementAt (new TokenLine (begline).append (endline), anchorLine);
    }
    caretColumn = anchorColumn;
    caretLine = anchorLine;
    selecting = false;
    fireTextChanged ();
    repaint ();
  }


  /**
   * Builds the same text that deleteRange records, joining lines with "\n". The ordering swap
   * changes the caret and anchor fields, so afterwards the caret is at the later end. selecting is
   * not checked; with anchor equal to caret, the result is "".
   */
  public synchronized String getSelectedText (){
    if (anchorLine > caretLine || (anchorLine == caretLine && anchorColumn > caretColumn)){
      int temp = caretColumn;
      int temp2 = caretLine;
      caretColumn = anchorColumn;
      caretLine = anchorLine;
      anchorColumn = temp;
      anchorLine = temp2;
    }
    String s;
    if (caretLine != anchorLine){
      s = ((TokenLine)lines.elementAt (anchorLine)).toString ();
      s = new StringBuffer (s.substring (anchorColumn)).append ("\n").toString ();
      for (int i = anchorLine+1; i < caretLine; i++){
        s = new StringBuffer (s).append (((TokenLine)lines.elementAt (i))).append ("\n").toString ();
      }
      String lastline = ((TokenLine)lines.elementAt (caretLine)).toString ();
      s = new StringBuffer (s).append (lastline.substring (0, caretColumn)).toString ();
    }
    else{
      s = ((TokenLine)lines.elementAt (caretLine)).toString ();
      s = s.substring (anchorColumn, caretColumn);
    }
    return s;
  }


  public void mouseClicked (MouseEvent e){
    // Any click ends the current undo run. Clicks with another button or a modifier are left to
    // mousePressed's popup handling.
    clearPendingEdit ();
    requestFocus ();
    if (((e.getModifiers () & InputEvent.BUTTON2_MASK) != 0)
            || ((e.getModifiers () & InputEvent.META_MASK) != 0)
            || ((e.getModifiers () & InputEvent.BUTTON3_MASK) != 0)
            || ((e.getModifiers () & InputEvent.ALT_MASK) != 0)
            || ((e.getModifiers () & InputEvent.CTRL_MASK) != 0)
            || ((e.getModifiers () & InputEvent.SHIFT_MASK) != 0)
            || (e.isPopupTrigger ())){
      return;
    }
    switch (e.getClickCount ()){
      case 2:
        // Double-click selects a word bounded by spaces or tabs. The anchor walks left to the
        // blank and steps back past it. The caret walks right and also passes one blank, so a
        // trailing space is included. The catches handle either walk running off the end of the
        // line.
        caretLine = (e.getY ()/lineHeight) + firstLine;
        if (caretLine > lines.size ()-1){
          caretLine = lines.size ()-1;
        }
        if (caretLine < 0){
          caretLine = 0;
        }
        caretColumn = columnAt (caretLine, e.getX ());
        anchorColumn = caretColumn;
        anchorLine = caretLine;
        TokenLine tLine = (TokenLine)lines.elementAt (anchorLine);
        try{
          while (tLine.charAt (anchorColumn) != ' ' && tLine.charAt (anchorColumn) != '\t'){
            anchorColumn--;
          }
          anchorColumn++;
        }
        catch (StringIndexOutOfBoundsException ex){
          if (anchorColumn < 0){
            anchorColumn = 0;
          }
        }
        try{
          while (tLine.charAt (caretColumn) != ' ' && tLine.charAt (caretColumn) != '\t'){
            caretColumn++;
          }
          caretColumn++;
        }
        catch (StringIndexOutOfBoundsException ex){
        }
        selecting = (anchorColumn != caretColumn);
        repaint ();
        break;


      case 3:
        // Triple-click selects the clicked line with its newline: the anchor is at column 0 of the
        // line and the caret at column 0 of the next. On the last line, paint clamps the caret
        // back onto it.
        caretLine = (e.getY ()/lineHeight) + firstLine;
        if (caretLine > lines.size ()-1){
          caretLine = lines.size ()-1;
        }
        if (caretLine < 0){
          caretLine = 0;
        }
        anchorLine = caretLine++;
        caretColumn = 0;
        anchorColumn = 0;
        selecting = true;
        repaint ();
        break;

      default:
        return;
    }
  }


  public void mouseEntered (MouseEvent e){
    setCursor (new Cursor (Cursor.TEXT_CURSOR));
  }


  public void mouseExited (MouseEvent e){
    setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
  }


  /**
   * Right, middle or modified presses open the popup menu, with cut, copy and delete enabled only
   * while text is selected and undo and redo by history state. A plain press moves the caret to
   * the clicked position and sets the anchor there for a following drag.
   */
  public void mousePressed (MouseEvent e){
    clearPendingEdit ();
    requestFocus ();
    if (((e.getModifiers () & InputEvent.BUTTON2_MASK) != 0)
            || ((e.getModifiers () & InputEvent.META_MASK) != 0)
            || ((e.getModifiers () & InputEvent.BUTTON3_MASK) != 0)
            || ((e.getModifiers () & InputEvent.ALT_MASK) != 0)
            || ((e.getModifiers () & InputEvent.CTRL_MASK) != 0)
            || ((e.getModifiers () & InputEvent.SHIFT_MASK) != 0)
            || (e.isPopupTrigger ())){
      if (selecting){
        cutItem.setEnabled (true);
        copyItem.setEnabled (true);
        deleteItem.setEnabled (true);
      }
      else {
        cutItem.setEnabled (false);
        copyItem.setEnabled (false);
        deleteItem.setEnabled (false);
      }
      undoItem.setEnabled (history.canUndo ());
      redoItem.setEnabled (history.canRedo ());
      popupMenu.show (this, e.getX (), e.getY ());
      repaint ();
      return;
    }
    caretLine = (e.getY ()/lineHeight) + firstLine;
    if (caretLine > lines.size ()-1){
      caretLine = lines.size ()-1;
    }
    if (caretLine < 0){
      caretLine = 0;
    }
    caretColumn = columnAt (caretLine, e.getX ());
    selecting = false;
    anchorColumn = caretColumn;
    anchorLine = caretLine;
    repaint ();
  }


  public void mouseReleased (MouseEvent e){
  }


  public void mouseMoved (MouseEvent e){
  }


  public void mouseDragged (MouseEvent e){
    // Dragging above or below the component moves the caret one line per event, so the dirty paint
    // scrolls the view while the mouse is held outside.
    int y = e.getY ();
    if (y < 1){
      caretLine--;
    }
    else if (y > getSize ().height){
      caretLine++;
    }
    else{
      caretLine = (e.getY ()/lineHeight) + firstLine;
    }
    if (caretLine > lines.size ()-1){
      caretLine = lines.size ()-1;
    }
    if (caretLine < 0){
      caretLine = 0;
    }
    if (e.getX () < 1){
      caretColumn = 0;
    }
    else {
      caretColumn = columnAt (caretLine, e.getX ());
    }
    // A drag that returns to the anchor clears the selection rather than leaving an empty one.
    selecting = (caretColumn != anchorColumn || caretLine != anchorLine);
    dirty = true;
    repaint ();
  }


  // ****** JavaEditor's support for TextListeners *******

  synchronized public void addTextListener (TextListener l){
    // Listeners are kept in order of addition and called in that order; the same listener added
    // twice is called twice.
    textListeners.addElement (l);
  }


  private void fireTextChanged (){
    // Runs synchronously on the caller's thread, after the lines have been changed.
    TextEvent e = new TextEvent (this, TextEvent.TEXT_VALUE_CHANGED);
    for (Enumeration en = textListeners.elements (); en.hasMoreElements ();){
      TextListener l = (TextListener)en.nextElement ();
      l.textValueChanged (e);
    }
  }



  public void print (String title) {
    // The constructor runs the whole print job; nothing needs to be kept.
    new JavaAreaPrinter (this, title);
  }



  /**
   * Prints every line with the editor's token colours, using style.labelFont. Wide tokens wrap
   * when autoIndent is set, a new page starts when a baseline passes the bottom limit, and headers
   * appear when highlightCurrentLine is set.
   */
  class JavaAreaPrinter {

    PrintJob job;
    Graphics g;
    FontMetrics fm;
    int lineHeight;
    int margin;
    Dimension pageSize;
    int pageResolution;
    int minX, baseY, endX, lastBaseY;
    int currentX, currentY;
    int pageCount;
    String title;


    JavaAreaPrinter (JavaEditor toplevelComp, String t) {
      job = getToolkit ().getPrintJob (AppUtils.getFrame (toplevelComp),
                                             new StringBuffer ("Print ").append (t).toString (),
                                             null);
      // Toolkit.getPrintJob returns null when the user cancels the print dialog, and then nothing
      // is printed.
      if (job == null)
        return;
      title = t;
      g = job.getGraphics ();
      g.setFont (style.labelFont);
      fm = g.getFontMetrics (style.labelFont);
      // The line height comes from the editor's screen font metrics, not the label font used for
      // the text.
      lineHeight = fontMetrics.getHeight ();
      pageSize = job.getPageDimension ();
      pageResolution = job.getPageResolution ();
      // A positive value is needed because margin is the tab stop spacing and a divisor in the tab
      // step below. The fallback is written into the shared style object.
      if (style.blendRatio <= 0)
        style.blendRatio = 0.5f;
      // Page geometry is pageResolution times style ratios: margin is the tab spacing, minX the
      // left edge, endX the distance kept from the right edge, and baseY and lastBaseY the first
      // and last baselines. For example, 72 dpi and 0.5 give tab stops every 36 px.
      margin = (int)(pageResolution * style.blendRatio);
      currentX = minX = (int)(pageResolution * style.zoomFactor);
      endX = (int)(pageResolution * style.contrastRatio);
      currentY = baseY = (int)(pageResolution * style.shadeRatio) + fontMetrics.getAscent ();
      lastBaseY = (pageSize.height - (int)(pageResolution * style.dimRatio)) - fontMetrics.getDescent ();
      pageCount = 1;

      if (style.highlightCurrentLine) {
        drawPageHeader ();
      }
      int prevGroup = 0;
      for (int i = 0; i < lines.size (); i++) {
        TokenLine tokenLine = ((TokenLine)lines.elementAt (i));
        if (!tokenLine.tokenized) tokenLine.updateSettings (style);
        boolean disabled = false;
        int tokenCount = tokenLine.tokenStyles.size ();
        for (int j = 0; j < tokenCount; j++) {
          Object token = tokenLine.tokenTexts.elementAt (j);
          // Tabs go to the next stop counted from minX. For example, minX 72, margin 36 and
          // currentX 80 give ((8/36)+1)*36+1+72 = 109.
          if (token == Tokenizer.tabState.text)
            currentX = ((currentX - minX)/margin + 1) * margin + 1 + minX;
          else {
            if (token == Tokenizer.lineCommentState.text)
              disabled = true;
            else if (token == Tokenizer.blockCommentStartState.text)
              prevGroup++;
            else if (token == Tokenizer.blockCommentEndState.text)
              prevGroup--;
            if (disabled || prevGroup > 0)
              g.setColor (style.disabledColor);
            else
              g.setColor ((Color)tokenLine.tokenStyles.elementAt (j));
            drawText (token.toString ());
          }
        }

        // Every source line ends with newLine, which may also start a new page.
        newLine ();
      }
      // Disposing the last page's graphics sends that page, and job.end finishes the job.
      g.dispose ();
      job.end ();
    }

    /**
     * On page 1 the date and a right-aligned page number come first, then a blank line, the
     * centred title and another blank line. Later pages put the title and page number on one line.
     * The plain label font is restored afterwards.
     */
    void drawPageHeader () {
      g.setColor (Color.black);
      g.setFont (new Font (style.labelFont.getName (), Font.BOLD, style.labelFont.getSize ()));
      if (pageCount == 1) {
        Date d = new Date ();
        g.drawString (d.toString (), currentX, currentY);
        String pageNumber = new StringBuffer ("Page ").append (pageCount).toString ();
        g.drawString (pageNumber, (pageSize.width-endX)-fm.stringWidth (pageNumber), currentY);
        newLine ();
        newLine ();
        g.drawString (title, (pageSize.width-fm.stringWidth (title))/2, currentY);
        newLine ();
        newLine ();
      }
      else {
        g.drawString (title, currentX, currentY);
        String pageNumber = new StringBuffer ("Page ").append (pageCount).toString ();
        g.drawString (pageNumber, (pageSize.width-endX)-fm.stringWidth (pageNumber), currentY);
        newLine ();
        newLine ();
      }
      g.setFont (style.labelFont);
    }

    /**
     * With autoIndent, a token that would cross the right limit moves to a new line unless it
     * already starts one. Without it, such a token is not drawn, but currentX still advances, so
     * every later token on that line is skipped too.
     */
    void drawText (String text) {
      int stringWidth = fm.stringWidth (text);
      if (style.autoIndent){
        if (currentX + stringWidth > pageSize.width-endX && currentX > minX) {
          newLine ();
        }
        g.drawString (text, currentX, currentY); 
      }
      else if (currentX + stringWidth < pageSize.width-endX) {
          g.drawString (text, currentX, currentY);
      }
      currentX += stringWidth;
    }

    /**
     * The next line starts at the left margin, and a new page begins once the baseline passes
     * lastBaseY.
     */
    void newLine () {
      currentX = minX;
      currentY += lineHeight;
      if (currentY > lastBaseY)
        newPage ();
    }

    void newPage () {
      // In AWT printing, disposing a page's graphics sends the page; getGraphics then starts the
      // next one.
      if (g != null)
        g.dispose ();
      g = job.getGraphics ();
      g.setFont (style.labelFont);
      currentX = minX;
      currentY = baseY;
      pageCount++;
      if (style.highlightCurrentLine)
        drawPageHeader ();
    }

  }

}
