/*
 * Shows a small dialog that asks for a line number and hands it back through askLine. The
 * constructor lays out the label, field and buttons, centers the dialog over the parent frame and
 * shows it, and askLine then reads lineResult. Enter in the field or the Ok button stores the
 * field's integer, while Cancel or closing the window leaves it at -1.
 */
package datarep.javaarea;

import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class GotoLineDialog
    extends TooltipDialog
    implements ActionListener, WindowListener
{
    MaskedTextField lineField = new MaskedTextField( 3, "", 10 );
    PushButton okButton = new PushButton( "Ok" );
    PushButton cancelButton = new PushButton( "Cancel" );

    /**
     * Stays -1 unless the dialog is dismissed through the field or the Ok button.
     */
    int lineResult = -1;

    private
    GotoLineDialog( Frame frame )
    {
        super( frame, "Goto Line", true );
        setResizable( true );
        setBackground( SystemColor.control );
        setForeground( SystemColor.controlText );

        setLayout( new FlowLayout( FlowLayout.CENTER, 5, 5 ) );

        add( new Label2("Goto line:") );
        add( lineField );
        add( okButton );
        add( cancelButton );

        lineField.addActionListener( this );
        okButton.addActionListener( this );
        cancelButton.addActionListener( this );
        addWindowListener( this );

        pack();

        // Centers on the frame: a 600-wide frame at x 100 and a 200-wide dialog give x = (600 -
        // 200)/2 + 100 = 300.
        setLocation( (frame.getSize().width - getSize().width)/2 +
                     frame.getLocation().x,
                     (frame.getSize().height - getSize().height)/2 +
                     frame.getLocation().y );
        lineField.requestFocus();
        show();
    }

    public static int
    askLine( Frame parent )
    {
        GotoLineDialog dialog = new GotoLineDialog( parent );
        // Read as soon as the constructor returns, so it holds whatever was stored before show()
        // returned.
        return dialog.lineResult;
    }

    public void
    actionPerformed( ActionEvent e )
    {
        if( e.getSource() != cancelButton )
            lineResult = lineField.getInt();
	dispose();
    }

    public void windowActivated( WindowEvent e ) {}
    public void windowClosed( WindowEvent e ) {}
    public void windowClosing( WindowEvent e ) { dispose(); }
    public void windowDeactivated( WindowEvent e ) {}
    public void windowDeiconified( WindowEvent e ) {}
    public void windowIconified( WindowEvent e ) {}
    public void windowOpened( WindowEvent e ) {}
}
