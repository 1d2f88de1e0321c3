/*
 * Base for parts placed on a Palm form. Its event and code-emitting hooks do nothing until a
 * subclass overrides them, and only getBounds and setLocation must be supplied.
 */
package datarep.palm;

import datarep.simplicity.JavaSourceWriter;

import java.awt.Rectangle;

public abstract class PalmPart
{
    public void penDown(int x, int y){}
    public void penUp(int x, int y){}
    public void penMove(int x, int y){}
    public void keyDown(int code){}
    public void paint(){}
    
    public abstract Rectangle getBounds();
    public abstract void setLocation( int x, int y );
    /**
     * The default ignores w and h and only moves the part.
     */
    public void setBounds( int x, int y, int w, int h )
    {
        setLocation( x, y );
    }
    
    public boolean isFocusable()
    {
        return false;
    }
    
    public void emitPenDownCode( JavaSourceWriter w ){}
    public void emitPenUpCode( JavaSourceWriter w ){}
    public void emitPenMoveCode( JavaSourceWriter w ){}
    public void emitKeyDownCode( JavaSourceWriter w ){}
}
