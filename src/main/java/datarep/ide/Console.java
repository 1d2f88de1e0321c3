/*
 * Redirects System.out, System.err and System.in through pipes into a frame with one tab per
 * stream. The constructor installs the piped streams and starts two threads that both run run(),
 * and each thread picks its stream by its own identity. Text they read goes to the matching tab,
 * or into captureOut or captureErr when those are set. Event dispatch stack traces on stderr are
 * dropped unless they mention datarep. Lines typed into the input box are written into the pipe
 * behind System.in, and dispose puts back the original streams that were saved.
 */
package datarep.ide;

import datarep.common.TabPane;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.PlainTextArea;
import datarep.lawt.TooltipFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;

public class Console
  extends
    TooltipFrame
  implements
    ActionListener,
    WindowListener,
    Runnable
{
  /**
   * Tab indexes follow the add order in the constructor: 0 is output, 1 is error, 2 is input
   * history; run() selects tabs by these numbers.
   */
  TabPane              tabbed         = new TabPane();
  LineEditor           inBox          = new LineEditor();
  PlainTextArea     outBox         = new PlainTextArea();
  PlainTextArea     errBox         = new PlainTextArea();
  PlainTextArea     inBoxHistory   = new PlainTextArea();
  /**
   * Both threads share this runnable and one name; run() tells them apart only by comparing the
   * current thread with these fields.
   */
  private transient Thread               outThread      = new Thread ( this, "Java Console Thread" );
  private transient Thread               errThread      = new Thread ( this, "Java Console Thread" );
  /**
   * These are the streams in place when the console is built, and dispose puts them back.
   */
  InputStream                  stdin          = System.in;
  PrintStream                  stdout         = System.out;
  PrintStream                  stderr         = System.err;
  /**
   * Written by actionPerformed; its connected input end becomes System.in.
   */
  PipedOutputStream            in             = new PipedOutputStream ( );
  PipedInputStream             out            = new PipedInputStream  ( );
  PipedInputStream             err            = new PipedInputStream  ( );
  /**
   * When non-null, stdout text is appended here instead of being shown, and the frame is not made
   * visible; setting it back to null resumes the display.
   */
  public StringBuffer          captureOut;
  public StringBuffer          captureErr;
  private final static int     BUFSIZE        = 4096;

  public
  void
  addErrorHandler ( LineJumpListener ll )
  {
    // The listener is attached to mouse events on the stdout area only.
    outBox.addMouseListener ( ll );
  }

  public
  Console()
  {
    super ( "Java Console" );

    setLayout ( new BorderLayout() );
    setBackground ( SystemColor.control );
    setForeground ( SystemColor.controlText );

    addWindowListener ( this );

    tabbed.add ( "Standard Output", outBox );
    tabbed.add ( "Standard Error", errBox );
    tabbed.add ( "Standard Input (history)", inBoxHistory );
    add ( "Center", tabbed );

    Container inPanel = new ContainerPanel ( new BorderLayout() );
    inPanel.add ( "West", new Label2 ( "In:", 1 ) );
    inPanel.add ( "Center", inBox );
    add ( "South", inPanel );

    inBox.addActionListener ( this );

    pack();

    // Each pipe is connected before its reader starts, because reading an unconnected
    // PipedInputStream throws IOException; the PrintStreams flush on every println.
    try {
      System.setOut ( new PrintStream ( new PipedOutputStream(out), true ) );
      outThread.start();
  
      System.setErr ( new PrintStream ( new PipedOutputStream(err), true ) );
      errThread.start();
  
      System.setIn ( new PipedInputStream(in) );
    } catch ( Exception e ) {
      e.printStackTrace();
    }
  }

  public void dispose() {
    try {
      // Restores the streams saved when the console was built, and closes the frame, before the
      // reader threads are stopped: a runtime that cannot stop a thread throws there.
      System.setOut ( stdout );
      System.setErr ( stderr );
      System.setIn  ( stdin  );
      super.dispose();

      outThread.stop();
      errThread.stop();
    } catch ( Exception e ) {
      e.printStackTrace();
    }
  }

  /**
   * Body shared by both reader threads; each thread runs only the branch whose field holds it.
   */
  public void
  run()
  {
    if ( Thread.currentThread() == outThread ) {
      byte[] buffer = new byte[BUFSIZE];
      int    count  = 0;

      while ( count != -1 ) {
        try {
          // Blocks until text arrives; -1 at end of stream ends the loop.
          count = out.read ( buffer, 0, BUFSIZE );
          if ( captureOut != null ) {
            captureOut.append ( new String(buffer, 0, count) );
            continue;
          }
          // Any output shows the frame again, even after windowClosing has hidden it, and brings
          // the stdout tab to the front.
          setVisible ( true );
          outBox.append ( new String ( buffer, 0, count ) );
          if ( tabbed.getSelectedIndex() != 0 )
            tabbed.selectTab ( 0 );
        } catch ( IOException ex1 ) {
          // PipedInputStream throws IOException once the thread that last wrote to it has ended; a
          // new pipe is built and installed as System.out, and count keeps its old value so the
          // loop goes on.
          out = new PipedInputStream();
          try {
            System.setOut ( new PrintStream ( new PipedOutputStream(out), true ) );
          } catch ( Exception ex2 ) {
            ex2.printStackTrace();
          }
        } catch ( Exception e ) {
          e.printStackTrace();
        }
      }
      System.out.println ( "stdout EOF" );
    }

    if ( Thread.currentThread() == errThread ) {
      byte[] buffer = new byte[BUFSIZE];
      int    count  = 0;

      while ( count != -1 ) {
        try {
          count = err.read ( buffer, 0, BUFSIZE );
          if ( captureErr != null ) {
            captureErr.append ( new String(buffer, 0, count) );
            continue;
          }
          String str = new String ( buffer, 0, count );
          // May read more from err into the same buffer to finish a stack trace; null means the
          // text is dropped.
          String remainder = filterMulticasterException ( str, err, buffer );
          if ( remainder == null )
            continue;
          setVisible ( true );
          errBox.append ( remainder );
          if ( tabbed.getSelectedIndex() != 1 )
            tabbed.selectTab ( 1 );
        } catch ( IOException ex1 ) {
          // Same recovery as for stdout, this time reinstalling System.err.
          err = new PipedInputStream();
          try {
            System.setErr ( new PrintStream ( new PipedOutputStream(err), true ) );
          } catch ( Exception ex2 ) {
            ex2.printStackTrace();
          }
        } catch ( Exception e ) {
          e.printStackTrace();
        }
      }
      System.out.println ( "stderr EOF" );
    }
  }

  // Reads a whole event dispatch stack trace; returns null if it does not involve datarep code.
  public String
  filterMulticasterException ( String str,
                               InputStream err,
                               byte[] buffer )
    throws IOException
    {
      // Only the first chunk is checked for the header; text without it passes through unchanged.
      if ( str.indexOf ( "Exception occurred during event dispatching:" ) < 0 )
        return str;
      // Keeps reading until the bottom frame of the dispatch stack, EventDispatchThread.run,
      // appears.
      while ( (str.indexOf ( "java.awt.EventDispatchThread.run" )) < 0 ) {
        int count = err.read ( buffer, 0, BUFSIZE );
        str = str + new String ( buffer, 0, count );
      }
      int eventDispIndex = str.indexOf ( "java.awt.EventDispatchThread.run" );
      // Then reads until a line end follows that frame, so the last line of the trace is whole.
      while ( ((str.indexOf ( '\n', eventDispIndex )) < 0) &&
              ((str.indexOf ( '\r', eventDispIndex )) < 0) ) {
        int count = err.read ( buffer, 0, BUFSIZE );
        str = str + new String ( buffer, 0, count );
      }
      // The test covers all text read, including any ordinary output that came in the same chunks;
      // if none of it mentions datarep, all of it is dropped.
      if ( str.indexOf ( "datarep" ) >= 0 )
        return str;
      return null;
    }

  public void actionPerformed ( ActionEvent event ) {
    try {
      // The added newline lets a reader of System.in see a complete line.
      String text = inBox.getText() + "\n";
      byte[] bytes = text.getBytes();
      in.write ( bytes, 0, bytes.length );
      inBoxHistory.append ( text );
      inBox.setText ( "" );
    } catch ( Exception ex ) {
      ex.printStackTrace();
    }
  }

  public void windowActivated  (WindowEvent event) {}
  public void windowClosed     (WindowEvent event) {}
  /**
   * Closing only hides the frame and clears the four text areas; the streams stay redirected, so
   * the next output shows the frame again.
   */
  public void windowClosing    (WindowEvent event) {
    setVisible ( false );
    inBox.setText( "" );
    inBoxHistory.setText( "" );
    outBox.setText( "" );
    errBox.setText( "" );
  }
  public void windowDeactivated(WindowEvent event) {}
  public void windowDeiconified(WindowEvent event) {}
  public void windowIconified  (WindowEvent event) {}
  public void windowOpened     (WindowEvent event) {}
    
  public static void
  main ( String[] args )
  {
    Frame f = new Console();
    // Joins the arguments into the title, each followed by a space, so a and b give "a b ".
    if ( args.length > 0 ) {
      StringBuffer buffer = new StringBuffer();
      for ( int i=0; i<args.length; i++ ) {
        buffer.append ( args[i] ).append ( " " );
      }
      f.setTitle ( buffer.toString() );
    }
  }

  /**
   * Stops both readers when the console is collected, ignoring any failure.
   */
  public void finalize() {
    try {
      outThread.stop();
    } catch ( Exception e1 ) { }
    try {
      errThread.stop();
    } catch ( Exception e1 ) { }
  }
}
