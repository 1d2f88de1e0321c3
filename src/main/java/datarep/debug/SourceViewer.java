/*
 * Dialog that lists the debugger's dump of the object named by className and opens a further
 * viewer for a member picked from that list. It adds itself to the session's dialogs list when
 * built and removes itself when its window closes. An action on a row parses that row for a member
 * name and builds a new SourceViewer for className, a dot and that name, so nested objects can be
 * walked.
 */
package datarep.debug;

import datarep.lawt.ListBox;
import datarep.lawt.TooltipDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;

public class SourceViewer
  extends TooltipDialog
  implements WindowListener, ActionListener
{
  String             className;
  ListBox          sourceArea;
  DebuggerWindow          session;

  public
  SourceViewer ( String className, DebuggerWindow session )
    
  {
    super ( session, className, false );

    sourceArea = new ListBox();

    this.className = className;
    this.session   = session;

    this.add ( "Center", sourceArea );
    session.dialogs.addElement(this);
    addWindowListener(this);
    sourceArea.addActionListener ( this );

    // Filled before pack so that the dialog is sized to the dump's lines.
    loadSource();

    pack();

    Dimension ss = getToolkit().getScreenSize();
    // Centers the dialog: a 1024-wide screen and a 400-wide dialog give x = 312.
    setLocation((ss.width-getSize().width)/2, (ss.height-getSize().height)/2);

    show();
  }

  public void
  loadSource()
  {
    sourceArea.replaceItems ( session.session.dumpObject(className) );
  }

  public void actionPerformed ( ActionEvent event ) {
    // Ignores the case of no selection (-1) and also row 0; only rows from index 1 onward are
    // parsed.
    if ( sourceArea.getSelectedIndex() < 1 ) return;
    // Example: "private int count = 3" gives private, int, count, =, 3; private is skipped, int
    // becomes name, and count opens className.count.
    StringTokenizer lineTok =
      new StringTokenizer ( sourceArea.getSelectedItem(), " \t\r\n[]", false );
    String name = null;
    while ( lineTok.hasMoreTokens() ) {
      String nextWord = lineTok.nextToken();
      if (    ! nextWord.equals ( "private"   )
           && ! nextWord.equals ( "protected" )
           && ! nextWord.equals ( "public"    )
           && ! nextWord.equals ( "transient" )
           && ! nextWord.equals ( "static"    )
           && ! nextWord.equals ( "final"     )
           && ! nextWord.equals ( "volatile"  ) )
      {
        // this jdb writes "name: value", so a first word ending in ':' is the member name
        if ( name == null && nextWord.endsWith ( ":" ) ) {
          // For "count: 3" the colon is stripped and className.count opens.
          new SourceViewer (className+"."+nextWord.substring(0, nextWord.length()-1), session);
          return;
        }
        // the first word after the modifiers is the type, the second the member name
        if ( name == null ) {
          name = nextWord;
          continue;
        }
        
        new SourceViewer (className+"."+nextWord, session);
        return;
      }
    }
    // Reached when no member word is found in the row; nothing opens.
    return;
  }

  public void windowOpened(WindowEvent event) {}
  
  public void windowClosing(WindowEvent event) {
    session.dialogs.removeElement(this);
    dispose();
  }
  
  public void windowClosed     (WindowEvent event) {}
  public void windowIconified  (WindowEvent event) {}
  public void windowDeiconified(WindowEvent event) {}
  public void windowActivated  (WindowEvent event) {}
  public void windowDeactivated(WindowEvent event) {}
}
