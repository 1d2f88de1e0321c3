/*
 * A scrolling text box that also returns selection text for a pen point.
 */
package datarep.palm.kjava;

public interface SelectScrollTextBox extends ScrollTextBox {
    
    public String getSelection( int x, int y );
    
}
