package datarep.palm.sourcerer;

import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.simplicity.Form;
import datarep.sourcerer.StatementBuilder;
import datarep.sourcerer.WizardPage;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class NetworkMenu extends WizardPage implements ItemListener, TextListener {

    Checkbox2 httpConnectOption = new Checkbox2( "Make an HTTP connection...", group, true );
    Checkbox2 socketConnectOption = new Checkbox2( "Make a socket connection", group, false );
    Checkbox2 socketOperationOption = new Checkbox2( "Perform a socket operation...", group, false );
    Checkbox2 closeHttpConnectionOption = new Checkbox2( "Close an HTTP connection", group, false );
    Checkbox2 closeSocketConnectionOption = new Checkbox2( "Close a socket connection", group, false );
    Label2 warningLabel = new Label2();
    public MaskedTextField urlField = new MaskedTextField( 8, "http://", 25 );
    
    /**
     * itemStateChanged and textValueChanged set this from the field for a socket URL, and nextPage reassigns it from
     * the field. applyTo wraps it in quotes, and StringBuffer appends a null value as the text
     * "null".
     */
    String connectionUrl;
    
    public NetworkMenu( Form form ) {
        super( form );
        warningLabel.setForeground( Color.red );
        addSingle( new Label2( "Choose an operation") );
        addSpacer();
        addSingle( httpConnectOption );
        addSingle( socketConnectOption );
        addSingle( new Label2( "Enter the URL" ) );
        addSingle( urlField );
        addSpacer();
        addSingle( socketOperationOption );
        addSingle( closeHttpConnectionOption );
        addSingle( closeSocketConnectionOption );
        addSpacer();
        addRow( warningLabel );
        urlField.addTextListener( this );
        httpConnectOption.addItemListener( this );
        socketOperationOption.addItemListener( this );
        socketConnectOption.addItemListener( this );
        closeHttpConnectionOption.addItemListener( this );
        closeSocketConnectionOption.addItemListener( this );
    }
    
    /**
     * Handles each choice change: the http and socket choices enable the URL field and check it
     * again, while the close and socket-operation choices disable it.
     */
    public void itemStateChanged( ItemEvent e ) {
        refreshEnabled();
        if ( e.getSource() == httpConnectOption ) {
            if ( httpConnectOption.getState() )
                urlField.setEnabled( true );
            if ( urlField.getText2().equals( "socket://" ) )
                urlField.setText2( "http://" );
            if ( httpConnectOption.getState() ) {
                String url = urlField.getText2();
				if ( url.startsWith( "http://" ) )
					url = new StringBuffer("test").append( url ).toString();
				if ( url.indexOf("://") < 0 )
					url = new StringBuffer("testhttp://").append( url ).toString();
				if ( !url.startsWith( "testhttp://" ) )
					warningLabel.setText3( "Warning! URL is not properly formed!" );
				else 
					warningLabel.setText3( "" );
			} else
				warningLabel.setText3( "" );
            // Lays out the label's parent again so the changed warning text is sized and shown.
            warningLabel.invalidate();
            warningLabel.getParent().validate();
        }
        if ( e.getSource() == socketConnectOption ) {
            if ( socketConnectOption.getState() )
                urlField.setEnabled( true );
            if ( urlField.getText2().equals( "http://" ) )
                urlField.setText2( "socket://" );
            if ( socketConnectOption.getState() ) {
                String url = urlField.getText2();
				if ( url.indexOf("://") < 0 )
					url = new StringBuffer("socket://").append( url ).toString();
				// Unlike textValueChanged, this path stores the URL without checking for a port.
				connectionUrl = url;
				if ( !url.startsWith( "socket://" ) )
					warningLabel.setText3( "Warning! URL is not properly formed!" );
				else 
					warningLabel.setText3( "" );
            } else
				warningLabel.setText3( "" );
            warningLabel.invalidate();
            warningLabel.getParent().validate();
        }
        if ( e.getSource() == closeHttpConnectionOption ) {
            if ( closeHttpConnectionOption.getState() )
                urlField.setEnabled( false );
        }
        if ( e.getSource() == closeSocketConnectionOption ) {
            if ( closeSocketConnectionOption.getState() )
                urlField.setEnabled( false );
        }
        if ( e.getSource() == socketOperationOption ) {
            if ( socketOperationOption.getState() )
                urlField.setEnabled( false );
        }
    }
    
    /**
     * Validates again on every edit for whichever connection choice is on; with neither on, the
     * warning is cleared.
     */
    public void textValueChanged( TextEvent e ) {
		String url = urlField.getText2();
        if ( httpConnectOption.getState() ) {
			if ( url.startsWith( "http://" ) )
				url = new StringBuffer("test").append( url ).toString();
			if ( url.indexOf("://") < 0 )
				url = new StringBuffer("testhttp://").append( url ).toString();
			if ( !url.startsWith( "testhttp://" ) )
				warningLabel.setText3( "Warning! URL is not properly formed!" );
			else 
				warningLabel.setText3( "" );
		} else if ( socketConnectOption.getState() ) {
			if ( url.indexOf("://") < 0 )
				url = new StringBuffer("socket://").append( url ).toString();
			// Stored before the checks, so connectionUrl holds the prefixed URL even when a
			// warning is shown.
			connectionUrl = url;
			if ( !url.startsWith( "socket://" ) )
				warningLabel.setText3( "Warning! URL is not properly formed!" );
			else if ( url.lastIndexOf(":") <= url.indexOf("://") )
				warningLabel.setText3( "Warning! No port selected!" );
			else {
				warningLabel.setText3( "" );
				connectionUrl = url;
			}
		} else {
			warningLabel.setText3( "" );
		}
		warningLabel.invalidate();
		warningLabel.getParent().validate();
    }
    
    /**
     * Only the two connect and two close choices shape the builder; the socket-operation choice
     * leaves it unchanged.
     */
    public void applyTo( StatementBuilder builder ) {
        Checkbox2 selected = group.getSelectedCheckbox();
        if ( selected == httpConnectOption ) {
            builder.objectName = "Connector";
            builder.methodName = "open";
            // Wraps connectionUrl in double quotes to form a string literal argument.
            builder.argumentNames.addElement( new StringBuffer("\"").append(connectionUrl).append("\"").toString() );
            // typeName and header pair a declaration of _content with an assignment cast to
            // ContentConnection; the close choice later uses _content as its object.
            builder.typeName = "_content = (ContentConnection)";
            builder.header = "ContentConnection _content = null;\n";
            builder.catchTypes.addElement( "IOException" );
        }
        if ( selected == socketConnectOption ) {
            builder.objectName = "Connector";
            builder.methodName = "open";
            builder.argumentNames.addElement( new StringBuffer("\"").append(connectionUrl).append("\"").toString() );
            builder.typeName = "_stream = (StreamConnection)";
            builder.header = "StreamConnection _stream = null;\n";
            builder.catchTypes.addElement( "IOException" );
        }
        if ( selected == closeHttpConnectionOption ) {
            builder.objectName = "_content";
            builder.methodName = "close";
            builder.catchTypes.addElement( "IOException" );
        }
        if ( selected == closeSocketConnectionOption ) {
            builder.objectName = "_stream";
            builder.methodName = "close";
            builder.catchTypes.addElement( "IOException" );
        }
    }
    
    /**
     * True for the choices with no further page; the http and socket-operation choices lead to
     * more pages through nextPage.
     */
    public boolean isComplete() {
        if ( socketConnectOption.getState() ) return true;
        if ( closeHttpConnectionOption.getState() ) return true;
        if ( closeSocketConnectionOption.getState() ) return true;
        return false;
    }
    
    /**
     * Reads the field again and checks the HTTP form once more to pick the next page, sending
     * malformed URLs to MalformedUrlNotice.
     */
    public WizardPage nextPage() {
		connectionUrl = urlField.getText2();
		if ( httpConnectOption.getState() ) {
			if ( connectionUrl.startsWith( "http://" ) )
				connectionUrl = new StringBuffer("test").append( connectionUrl ).toString();
			if ( connectionUrl.indexOf("://") < 0 )
				connectionUrl = new StringBuffer("testhttp://").append( connectionUrl ).toString();
			if ( !connectionUrl.startsWith( "testhttp://" ) )
				return new MalformedUrlNotice( database );
			else {
				connectionUrl = connectionUrl.substring( 4 );
				return  new PageInfoOperation( database );
			}
		} else if ( socketOperationOption.getState() ) {
			return new StreamOperation( database );
		}
        return super.nextPage();
    }
    
}
