/*
 * Base for the part interfaces here, giving each a settable location and readable bounds as a
 * java.awt.Rectangle, plus position and size.
 */
package datarep.palm.kjava;

import java.awt.Rectangle;

public interface KPart {
    
    public void _Datarep_setLocation( int x, int y );
    
    public Rectangle _Datarep_getBounds();

    public int _Datarep_getX();

    public int _Datarep_getY();

    public int _Datarep_getWidth();

    public int _Datarep_getHeight();
    
}
