/*
 * Describes an editable text field part: painting, caret removal, upper-case mode, and setting,
 * testing and losing focus. It also covers key input, text get and set, pen hit testing, and
 * setters for title, width and height.
 */
package datarep.palm.kjava;

public interface TextField extends KPart {
    
    public void paint();
    
    public void killCaret();
    
    public void setUpperCase( boolean uc );
    
    public void handleKeyDown( int c );
    
    public String getText();
    
    public void setText( String theText );
    
    public boolean pressed( int x, int y );
    
    public void setFocus();
    
    public boolean hasFocus();
    
    public void _Datarep_setTitle( String s );
    
    public void _Datarep_setWidth( int w );
    
    public void _Datarep_setHeight( int h );
    
    public void loseFocus();
    
}
