/*
 * Describes a radio button part: pen hits, painting, selection state, label text and location.
 */
package datarep.palm.kjava;

public interface RadioButton extends KPart {
    
    public boolean pressed( int x, int y );
    
    public void handlePenDown( int x, int y );
    
    public void paint();
    
    public boolean isSelected();
    
    public void setText( String label );
    
    public String getText();
    
    public void setLocation( int x, int y );
    
    public void setState( boolean b );
}
