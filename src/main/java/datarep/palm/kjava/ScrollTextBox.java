/*
 * A TextBox that also handles pen and key events, tests whether it contains a point, and sets its
 * scroll value.
 */
package datarep.palm.kjava;

public interface ScrollTextBox extends TextBox {
    
    public void handlePenDown( int x, int y );
    
    public void handleKeyDown( int key );
    
    public void handlePenMove( int x, int y );
    
    public boolean contains( int x, int y );

    public void setScrollValue( int val );
    
}
