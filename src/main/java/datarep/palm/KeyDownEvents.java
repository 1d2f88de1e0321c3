/*
 * Holds a key-down script with an int keyCode parameter. The script is compiled when needed and
 * run with the current key. Its body lines are also written out for inlining elsewhere. keyCodeArg
 * is the binding declared at compile time, and each call boxes the key code into it before
 * evaluating.
 */
package datarep.palm;

import datarep.intelligence.SourceReader;
import datarep.intelligence.Binding;
import datarep.simplicity.RadioGroupEditor;
import datarep.simplicity.JavaSourceWriter;
import datarep.simplicity.Form;

import java.util.StringTokenizer;

class KeyDownEvents extends RadioGroupEditor
{
    Binding keyCodeArg;
    
    KeyDownEvents( Form f )
    {
        super( f, "Key Down",
            new String[] { "keyDown(int keyCode)" },
            new String[] { "public void keyDown(int keyCode)" } );
    }
    public void keyDown2( int keyCode )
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
            project.compiler.pushScope();
            // The binding is captured here, inside the pushed scope, and reused by every later
            // call until the next recompile.
            keyCodeArg = project.compiler.declareSymbol("keyCode");
            changeFlags[n] = project.compiler.compile(
                new SourceReader(texts[n]) );
                
            project.compiler.popScope();
            // A -1 result skips evaluation and leaves the flag set so the next key press
            // recompiles.
            if ( changeFlags[n] == -1 )
                return;
        }
        
        keyCodeArg.setValue( new Integer(keyCode) );
        
        project.interpreter.evaluate(changeFlags[n]);
    }
    
       
    public Class findClass( String name )
    {
        // keyCode resolves to the primitive int type only while the first choice is selected.
        if ( choice.getSelectedIndex() == 0 && name.equals("keyCode") )
            return int.class;
        
        return super.findClass(name);
    }
    
    transient StringTokenizer t2;
    public void generateCode( JavaSourceWriter w )
    {
        for( int i=0; i<labels.length; i++ )
        {
            // No method header or braces are written. The trimmed lines go bare into the
            // private-method section, where TextFieldPart.emitKeyDownCode wraps them in its
            // hasFocus block.
            if ( texts[i] == null )
                continue;
        
            String delim="\n";
            t2 = new StringTokenizer(texts[i],delim);
            while( t2.hasMoreTokens() )
                w.addPrivateMethod( t2.nextToken().trim() );
        }
    }
    
}
