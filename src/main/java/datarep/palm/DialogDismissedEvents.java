/*
 * Runs a user script when a dialog is dismissed, with title bound as a String in the script's
 * scope, and writes the script out as Java source. Compilation happens only on the call after an
 * edit; later calls just refill titleArg and evaluate. generateCode emits one complete method per
 * label, using the label text as the method header.
 */
package datarep.palm;

import datarep.intelligence.SourceReader;
import datarep.intelligence.TypedValue;
import datarep.simplicity.RadioGroupEditor;
import datarep.simplicity.JavaSourceWriter;
import datarep.simplicity.Form;

import java.util.StringTokenizer;

class DialogDismissedEvents extends RadioGroupEditor
{
    TypedValue titleArg;
    
    
    DialogDismissedEvents( Form f )
    {
        super( f, "Dialog Dismissed",
            new String[] { "dialogDismissed(String title)" },
            new String[] { "public void dialogDismissed(String title)" } );
    }
    public void dialogDismissed2( String title )
    {
        int n = 0;
        if ( project.lockCount > 0 || texts[n] == null )
            return;
        // A -2 flag is passed through focusLost(null) before the compile check below.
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
            project.compiler.declareSymbol("title").setValue( titleArg = new TypedValue(
                stringClass != null ? stringClass :
                (stringClass=classForName("java.lang.String"))) );  
                
            changeFlags[n] = project.compiler.compile(
                new SourceReader(texts[n]) );
                
            project.compiler.popScope();
            // If compile returns -1 the script is not evaluated, and the flag stays -1, so the
            // next call tries to compile again.
            if ( changeFlags[n] == -1 )
                return;
        }
        
        titleArg.setValue( title );
        
        project.interpreter.evaluate(changeFlags[n]);
    }
    
    static Class stringClass;
    public Class findClass( String name )
    {
        // title resolves to String only while the first choice is selected; other names fall
        // through to the superclass.
        if ( choice.getSelectedIndex() == 0 && name.equals("title") )
            return stringClass != null ? stringClass :
                (stringClass=classForName("java.lang.String"));
        
        return super.findClass(name);
    }

    transient StringTokenizer t4;
    public void generateCode( JavaSourceWriter w )
    {
        for( int i=0; i<labels.length; i++ )
        {
            // A handler with no text still gets an empty method: the label plus " {", a blank
            // line, "}" and a blank line.
            if ( texts[i] == null )
            {
                w.addStaticMethod( labels[i]+" {" );
                w.addStaticMethod( "" );
                w.addStaticMethod( "}" );
                w.addStaticMethod( "" );
                continue;
            }
            
            w.addStaticMethod( labels[i]+" {" );
            
            String delim = "\n";
            // StringTokenizer produces no empty tokens and each line is trimmed, so "a();\n\n
            // b();" becomes the two body lines "a();" and "b();".
            t4 = new StringTokenizer(texts[i],delim);
            while( t4.hasMoreTokens() )
                w.addStaticMethod( t4.nextToken().trim() );
                
            w.addStaticMethod( "}" );
            w.addStaticMethod( "" );
        }
    }

    static Class classForName( String s )
    {
        try {
            return Class.forName( s );
        }
        catch( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
    
}
