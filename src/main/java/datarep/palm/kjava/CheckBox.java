/*
 * Describes a check box part that paints, takes label text and an on state, and handles pen input.
 */
package datarep.palm.kjava;

public interface CheckBox extends KPart {
    
    public void paint();
    
    public void setState( boolean on );
    
    public boolean pressed( int x, int y );
    
    public void setText( String label );
    
    public void handlePenDown( int x, int y );
}
