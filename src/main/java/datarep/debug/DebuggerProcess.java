package datarep.debug;

import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Drives a debugger child process through its stdin and stdout. Every command is followed by a
 * marker command the debugger doesn't know, and a reply counts as complete once the debugger's
 * "Try help..." answer ("huh? Try help..." from the old jdb) appears in responseBuffer.
 */
public class DebuggerProcess
  implements Runnable
{
  InputStream          input;
  OutputStream         output;
  byte[]               newline = "\n".getBytes();
  boolean              debug = false;
  /**
   * Longest time in milliseconds sendCommand waits for the marker answer: 600000 ms is ten
   * minutes.
   */
  long                 timeout = 600000L;
  boolean              waiting = false;
  // this jdb answers dump on a thread of its own, so the answer may follow the marker's
  boolean              lateAnswer = false;
  StringBuffer         responseBuffer = new StringBuffer(1024);
  Thread               readerThread;
  DebuggerWindow     session;

  public
  DebuggerProcess ( Process process )
    throws IOException
  {
    output = new BufferedOutputStream (process.getOutputStream());
    input  = new BufferedInputStream (process.getInputStream(), 20*1024);

    try {
      readerThread = new Thread (this);
      readerThread.start();
    } catch ( Exception exception ) {
      exception.printStackTrace();
    }
  }

  public synchronized String
  sendCommand ( String command )
  {
    // Set before the command goes out, so the reader thread knows to notify the wait in
    // awaitResponse.
    waiting = true;
    lateAnswer = command.startsWith ("dump ");
    // Drops leftover output so the marker search sees only this command's reply.
    clearBuffer();
    writeCommand (command);
    String response = awaitResponse();
    clearBuffer();
    waiting = false;
    return response;
  }

  public synchronized void
  sendWithoutWait ( String command )
  {
    writeCommand (command);
  }

  private void
  clearBuffer()
  {
    if ( debug )
      System.out.println ("Flushing: " + responseBuffer);
    responseBuffer.setLength ( 0 );
  }

  private void
  writeCommand ( String command )
  {
    try {
      if ( debug ) {
        System.out.println ("");
        System.out.println ("Command: " + command );
      }
      
      output.write (command.getBytes());
      output.write (newline);
      // an unknown command makes the debugger answer "huh? Try help...",
      // which marks the end of the response
      output.write ("MarkerCommandToGenerateHuhMessage".getBytes());
      output.write (newline);
      output.flush();
    } catch ( Exception exception ) {
      exception.printStackTrace();
      waiting = false;
    }
  }

  private String
  awaitResponse()
  {
    long timeoutTime = System.currentTimeMillis() + timeout;
    while ( true ) {

      String buf = responseBuffer.toString();
      int ind = buf.indexOf ( "Try help..." );

      // a late answer has come when a second line stands beside the marker's and a prompt
      // follows it
      if ( ind >= 0 && ( !lateAnswer || buf.indexOf ('\n') < buf.lastIndexOf ('\n')
                         && ( buf.endsWith ("] ") || buf.endsWith ("> ") ) ) )
        break;

      if ( !waiting || System.currentTimeMillis() > timeoutTime )
        break;

      // wait releases the monitor held by sendCommand, which lets the reader thread enter its
      // synchronized block. The 500 ms cap rechecks the buffer even if no notify comes.
      try {
        wait (500);
      } catch ( InterruptedException ex ) {
      }
    }

    if ( debug ) {
      System.out.println ("");
      System.out.println ("Response:\n" + responseBuffer.toString() );
      System.out.println ("");
    }

    // On timeout, whatever has arrived is returned, without the marker answer.
    return responseBuffer.toString();
  }

  public void 
  run()
  {
    byte[] buffer = new byte[4096];
    int    count=0;

    while ( count != -1 ) {
      try 
      {
        count = input.read ( buffer, 0, 4096 );

        synchronized ( this ) {
          if ( count > 0 )
            responseBuffer.append ( new String(buffer, 0, count) );
          // Breakpoint lines are cut out under the same lock, so they never appear in a command's
          // response.
          checkBreakpoint();
          if ( waiting ) {
            notify();
          }
        }
      } catch ( IOException exception ) {
        // the stream is closed (the debugger quit or was closed): the reader ends
        count = -1;
      } catch ( Exception exception ) {
        exception.printStackTrace();
      }
    }
  }

  public void
  close()
    throws IOException
  {
    output.close();
    input.close();

    try {
      readerThread.stop();
    } catch ( Exception exception ) {
      exception.printStackTrace();
    }
  }

  private void
  checkBreakpoint()
  {
    // Handles each "Breakpoint hit:" line once its newline has arrived. The text up to the newline
    // is removed and the newline stays: "a\nBreakpoint hit: X\nb" becomes "a\n\nb", and the event
    // carries "Breakpoint hit: X".
    String buffer = responseBuffer.toString();
    int ind1 = buffer.indexOf ( "Breakpoint hit:" );
    // this jdb reports the end of a step apart from a breakpoint
    if ( ind1 < 0 )
      ind1 = buffer.indexOf ( "Step completed:" );
    if ( ind1 < 0 )
      return;
    int ind2 = buffer.indexOf ( "\n", ind1 );
    if ( ind2 < 0 )
      return;
    responseBuffer.setLength ( ind1 );
    responseBuffer.append ( buffer.substring(ind2) );
    
    if ( session != null ) {
      BreakpointEvent event = 
        new BreakpointEvent ( session, buffer.substring(ind1, ind2) );
      // Posting to the system event queue delivers the event on the AWT event thread, not on this
      // reader thread.
      Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(event);
    }
    // a second event may have come in the same read
    checkBreakpoint();
  }

  public void
  setSession ( DebuggerWindow s )
  {
    session = s;
  }
}
