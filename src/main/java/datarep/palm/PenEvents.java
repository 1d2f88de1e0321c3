/*
 * Keeps three pen scripts, indexed 0 for down, 1 for up and 2 for move; each is compiled when
 * needed and run with the pen coordinates. Every handler compiles in its own scope declaring x and
 * y and stores those bindings in its own pair of fields, so recompiling one handler leaves the
 * others' bindings alone. emitCode copies a handler's lines into a different section of the
 * generated source depending on its index.
 */
package datarep.palm;

import datarep.intelligence.SourceReader;
import datarep.intelligence.Binding;
import datarep.simplicity.RadioGroupEditor;
import datarep.simplicity.JavaSourceWriter;
import datarep.simplicity.Form;

import java.util.StringTokenizer;

class PenEvents extends RadioGroupEditor
{
    /**
     * The x and y bindings captured when the down handler was last compiled; both are set on every
     * call before evaluation.
     */
    Binding downX,downY;
    Binding upX,upY;
    Binding moveX,moveY;
    
    PenEvents( Form f )
    {
        super( f, "Pen Events",
            new String[] { "penDown(int x, int y)",
            "penUp(int x, int y)",
            "penMove(int x, int y)" },
            new String[] { "public void penDown(int x, int y)",
            "public void penUp(int x, int y)",
            "public void penMove(int x, int y)" } );
    }
    
    public void penDown2( int x, int y )
    {
        int n = 0;
        if ( project.lockCount > 0 || texts[n] == null )
            return;
        if ( changeFlags[n] == -2 )
            focusLost( null );
        // Slot 0 compiles only when its flag is -1; otherwise the stored flag is reused as the
        // handle passed to the interpreter.
        if ( changeFlags[n] == -1 )
        {
            if ( texts[n].trim().equals("") )
            {
                texts[n]=null;
                return;
            }
            project.compiler.pushScope();
            downX = project.compiler.declareSymbol("x");
            downY = project.compiler.declareSymbol("y");
            
            changeFlags[n] = project.compiler.compile(
                new SourceReader(texts[n]) );
            
            project.compiler.popScope();
            if ( changeFlags[n] == -1 )
                return;
        }
        
        // Each coordinate is boxed; a pen-down at (12, 40) sets x to 12 and y to 40 before the
        // script runs.
        downX.setValue( new Integer(x) );
        downY.setValue( new Integer(y) );
        
        project.interpreter.evaluate(changeFlags[n]);
    }
    
    public void penUp2( int x, int y )
    {
        // Same sequence as penDown2, but on slot 1 with the up bindings.
        int n = 1;
        if ( project.lockCount > 0 || texts[n] == null )
            return;
        if ( changeFlags[n] == -2 )
            focusLost( null );
        if ( changeFlags[n] == -1 )
        {
            if ( texts[n].trim().equals("") )
            {
                texts[n]=null;
                return;
            }
            project.compiler.pushScope();
            upX = project.compiler.declareSymbol("x");
            upY = project.compiler.declareSymbol("y");
                
            changeFlags[n] = project.compiler.compile(
                new SourceReader(texts[n]) );
                
            project.compiler.popScope();
            if ( changeFlags[n] == -1 )
                return;
        }
        
        upX.setValue( new Integer(x) );
        upY.setValue( new Integer(y) );
        
        project.interpreter.evaluate(changeFlags[n]);
    }
    
    public void penMove2( int x, int y )
    {
        // Same sequence again on slot 2, with its own move bindings.
        int n = 2;
        if ( project.lockCount > 0 || texts[n] == null )
            return;
        if ( changeFlags[n] == -2 )
            focusLost( null );
        if ( changeFlags[n] == -1 )
        {
            if ( texts[n].trim().equals("") )
            {
                texts[n]=null;
                return;
            }
            project.compiler.pushScope();

            moveX = project.compiler.declareSymbol("x");
            moveY = project.compiler.declareSymbol("y");

            changeFlags[n] = project.compiler.compile(
                new SourceReader(texts[n]) );
                
            project.compiler.popScope();
            if ( changeFlags[n] == -1 )
                return;
        }
        
        moveX.setValue( new Integer(x) );
        moveY.setValue( new Integer(y) );
        
        project.interpreter.evaluate(changeFlags[n]);
    }
    
    public Class findClass( String name )
    {
        // x and y resolve to int whichever choice is selected, because all three handlers declare
        // both.
        if ( name.equals("x") || name.equals("y") )
            return int.class;
        
        return super.findClass(name);
    }
    
    public void emitCode( JavaSourceWriter w, int n )
    {
        if ( texts[n] == null )
            return;
        
        String delim="\n";
        StringTokenizer t = new StringTokenizer(texts[n],delim);
        // Slot 0 lines go to event methods, slot 1 to aux methods and slot 2 to helper methods;
        // for example, each trimmed line of a pen-up script is passed to addAuxMethod.
        switch( n )
        {
        case 0:
            while( t.hasMoreTokens() )
                w.addEventMethod( t.nextToken().trim() );
            break;
        
        case 1:
            while( t.hasMoreTokens() )
                w.addAuxMethod( t.nextToken().trim() );
            break;
        
        case 2:
            while( t.hasMoreTokens() )
                w.addHelperMethod( t.nextToken().trim() );
            break;
        }
    }
}
