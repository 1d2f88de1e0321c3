/*
 * Describes a numeric selector part that paints, hit-tests pen points, gets and sets its value,
 * and takes a minimum, maximum, initial value and label.
 */
package datarep.palm.kjava;

public interface ValueSelector extends KPart {
    
    public void paint();
    
    public void setValue( int value );
    
    public boolean pressed( int x, int y );
    
    public int getValue();
    
    public void _Datarep_setMax( int val );
    
    public void _Datarep_setInit( int val );
    
    public void _Datarep_setLabel( String label );
    
    public void _Datarep_setMin( int val );
    
}
