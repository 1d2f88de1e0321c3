/*
 * Runs a user-written beam-receive script against incoming bytes. The first call after an edit
 * compiles the script text in a temporary scope where data is declared as a byte[] value. Each
 * later call stores the new bytes in that value and evaluates the compiled code. findClass reports
 * data as byte[] while the first choice is selected.
 */
package datarep.palm;

import datarep.intelligence.SourceReader;
import datarep.intelligence.TypedValue;
import datarep.simplicity.RadioGroupEditor;
import datarep.simplicity.Form;

class BeamReceiveEvents extends RadioGroupEditor
{
    TypedValue dataArg;
    
    BeamReceiveEvents( Form f )
    {
        super( f, "Beam Receive",
            new String[] { "beamReceive(byte[] data)" },
            new String[] { "public void beamReceive(byte[] data)" } );
    }
    public void beamReceive2( byte[] data )
    {
        int n = 0;
        // Nothing runs while the project is locked or no script text exists.
        if ( project.lockCount > 0 || texts[n] == null )
            return;
        if ( changeFlags[n] == -2 )
                focusLost( null );
        if ( changeFlags[n] == -1 )
        {
            // Whitespace-only text is set to null, so later calls return at the first check.
            if ( texts[n].trim().equals("") )
            {
                texts[n]=null;
                return;
            }
            project.compiler.pushScope();
            // dataArg keeps this TypedValue so later calls can refill it without recompiling; "[B"
            // is the JVM name of byte[].
            project.compiler.declareSymbol("data").setValue( dataArg = new TypedValue(
                dataClass != null ? dataClass :
                (dataClass=classForName("[B"))) );
                
            changeFlags[n] = project.compiler.compile(
                new SourceReader(texts[n]) );
                
            project.compiler.popScope();
            if ( changeFlags[n] == -1 )
                return;
        }
        
        dataArg.setValue( data );
        
        project.interpreter.evaluate(changeFlags[n]);
    }
    
    static Class dataClass;
    public Class findClass( String name )
    {
        if ( choice.getSelectedIndex() == 0 && name.equals("data") )
            return dataClass != null ? dataClass :
                (dataClass=classForName("[B"));
        
        return super.findClass(name);
    }

    static Class classForName( String s )
    {
        try {
            return Class.forName( s );
        }
        catch( ClassNotFoundException e ) {
            // Wrapping the checked exception in an Error lets callers use this without a throws
            // clause.
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
    
}
