/*
 * Compiles and runs a parameterless paint script when needed, and emits its trimmed lines into the
 * static-method section of the generated source.
 */
package datarep.palm;

import datarep.intelligence.SourceReader;
import datarep.simplicity.RadioGroupEditor;
import datarep.simplicity.JavaSourceWriter;
import datarep.simplicity.Form;

import java.util.StringTokenizer;

class PaintEvents extends RadioGroupEditor
{
    
    
    PaintEvents( Form f )
    {
        super( f, "Paint",
            new String[] { "paint()" },
            new String[] { "public void paint()" } );
    }
    public void paint2()
    {
        int n = 0;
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
            // A scope is still pushed and popped although no symbols are declared, keeping the
            // same compile sequence as the handlers with parameters.
            project.compiler.pushScope();
            changeFlags[n] = project.compiler.compile(
                new SourceReader(texts[n]) );
                
            project.compiler.popScope();
            // A -1 result skips evaluation and leaves the script to be compiled again on the next
            // paint.
            if ( changeFlags[n] == -1 )
                return;
        }
        
        
        
        project.interpreter.evaluate(changeFlags[n]);
    }
    
    transient StringTokenizer t3;
    public void generateCode( JavaSourceWriter w )
    {
        for( int i=0; i<labels.length; i++ )
        {
            // Handlers with no text contribute nothing, and empty lines are dropped by the
            // tokenizer.
            if ( texts[i] == null )
                continue;
        
            String delim="\n";
            t3 = new StringTokenizer(texts[i],delim);
            while( t3.hasMoreTokens() )
                w.addStaticMethod( t3.nextToken().trim() );
        }
    }
    
}
