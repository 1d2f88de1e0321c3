/*
 * Describes a text box part that paints, sets its text and bounds, and reports its line count.
 */
package datarep.palm.kjava;

public interface TextBox extends KPart {
    
    public void paint();
    
    public void setText( String theText );
    
    public int getNumLines();
    
    public void setBounds( int x, int y, int w, int h );
    
}
