/*
 * Describes a button part: its enabled state, a pen hit test at a point, painting, label text and
 * an attached Bitmap.
 */
package datarep.palm.kjava;

public interface Button extends KPart {
    
    public boolean isEnabled();
    
    public boolean pressed( int x, int y );
    
    public void paint();
    
    public void setText( String label );
    
    public void setEnabled( boolean b );
    
    public void _Datarep_setBitmap( Bitmap b );
    
}
