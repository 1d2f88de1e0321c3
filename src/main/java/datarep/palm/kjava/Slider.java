/*
 * Describes a slider part: a range set through min, max, delta and jump, painting, marker drawing
 * in an int mode, pen handling, hit testing and location. It also declares four int constants with
 * the values 1 to 4.
 */
package datarep.palm.kjava;

public interface Slider extends KPart {
    
    public static final int PLAIN = 1;

    public static final int GRAY = 2;

    public static final int ERASE = 3;

    public static final int INVERT = 4;
    
    public void setSizeRange( int min, int max, int delta, int jump );
    
    public void paint();
    
    public void drawMarker( int mode );
    
    public void handlePenDown( int x, int y );
    
    public void handlePenMove( int x, int y );
    
    public boolean contains( int x, int y );
    
    public void setLocation( int x, int y );
    
}
