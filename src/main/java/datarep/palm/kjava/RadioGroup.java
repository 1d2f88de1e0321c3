/*
 * Collects radio buttons and reports their count and whether one is selected.
 */
package datarep.palm.kjava;

public interface RadioGroup {
    
    public void _Datarep_add( RadioButton b );
    
    public void _Datarep_remove( RadioButton b );
    
    public int size();
    
    public boolean hasSelection();
    
}
