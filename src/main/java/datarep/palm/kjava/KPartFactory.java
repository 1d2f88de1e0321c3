/*
 * Creates platform UI objects by loading named com.sun.kjava classes through the caller's
 * ClassLoader, calling their constructors or static methods by reflection, and casting each result
 * to the matching interface in this package. Every method catches any Exception and prints its
 * stack trace. The factories then return null and clearGraphicsScreen just returns, so callers
 * must check for null. The constructors get fixed arguments: the text "string" and small int
 * values. The shared fields stringClass and byteArrayClass are filled on first use through
 * classLiteral and reused by every method needing a String or byte[] parameter type.
 */
package datarep.palm.kjava;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class KPartFactory {
    
    /**
     * A null parameter-type array makes getMethod find the no-argument clearScreen; invoke with a
     * null target works only if that method is static, and otherwise the resulting
     * NullPointerException is caught and printed.
     */
    public static void clearGraphicsScreen( ClassLoader loader ) {
        try {
            Class result = loader.loadClass( "com.sun.kjava.Graphics" );
            Method m = result.getMethod( "clearScreen", null );
            Object[] parms = { };
            m.invoke( null, parms );
        } catch ( Exception e ) {
            e.printStackTrace();
        }        
    }
    
    /**
     * Returns whatever the static no-argument getGraphics returns, as a plain Object, or null
     * after printing the trace if loading, lookup or the call fails.
     */
    public static Object getGraphics( ClassLoader loader ) {
        try {
            Class result = loader.loadClass( "com.sun.kjava.Graphics" );
            Method m = result.getMethod( "getGraphics", null );
            Object[] parms = { };
            return m.invoke( null, parms );
        } catch ( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Uses the constructor taking (short, byte[]); if the created object does not implement this
     * package's Bitmap, the cast throws ClassCastException, which is caught and yields null.
     */
    public static Bitmap createNewBitmap( ClassLoader loader, short width,
            byte[] image ) {
        try {
            Class result = loader.loadClass( "com.sun.kjava.Bitmap" );
            // "[B" is the JVM name of byte[]; the conditional loads it once and keeps it in
            // byteArrayClass for later calls.
            Constructor c = result.getConstructor( 
                    new Class[] { short.class, byteArrayClass != null ? byteArrayClass : ( byteArrayClass = classLiteral("[B") ) } );
            // width is boxed in a Short because invoke takes an Object array; reflection unboxes
            // it for the short parameter.
            Object[] parms = { new Short( width ), image };
            return (Bitmap) c.newInstance( parms );
        } catch ( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * getConstructor with null parameter types looks up the public no-argument constructor.
     */
    public static Spotlet createNewSpotlet( ClassLoader loader ) {
        try {
            Class result = loader.loadClass( "com.sun.kjava.Spotlet" );
            Constructor c = result.getConstructor( null );
            Object[] parms = { };
            return (Spotlet) c.newInstance( parms );
        } catch ( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Looks up the (String, int, int) constructor and passes "string", 5 and 5; the result must
     * implement this package's Button, or the caught cast failure makes it null.
     */
    public static Button createNewButton( ClassLoader loader ) {
        try {
            Class result = loader.loadClass( "com.sun.kjava.Button" );
            Constructor c = result.getConstructor( 
                    new Class[] { stringClass != null ? stringClass : ( stringClass = classLiteral("java.lang.String") ),
                            int.class, int.class } );
            Object[] parms = { "string", new Integer(5), new Integer(5) };
            return (Button) c.newInstance( parms );
        } catch ( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Same pattern with the parameter order (int, int, String), passing 5, 5 and "string".
     */
    public static CheckBox createNewCheckBox( ClassLoader loader ) {
        try {
            Class result = loader.loadClass( "com.sun.kjava.CheckBox" );
            Constructor c = result.getConstructor( 
                    new Class[] { int.class, int.class,
                            stringClass != null ? stringClass : ( stringClass = classLiteral("java.lang.String") ) } );
            Object[] parms = { new Integer(5), new Integer(5), "string" };
            return (CheckBox) c.newInstance( parms );
        } catch ( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Matches createNewCheckBox except for the class loaded and the RadioButton cast.
     */
    public static RadioButton createNewRadioButton( ClassLoader loader ) {
        try {
            Class result = loader.loadClass( "com.sun.kjava.RadioButton" );
            Constructor c = result.getConstructor( 
                    new Class[] { int.class, int.class,
                            stringClass != null ? stringClass : ( stringClass = classLiteral("java.lang.String") ) } );
            Object[] parms = { new Integer(5), new Integer(5), "string" };
            return (RadioButton) c.newInstance( parms );
        } catch ( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Uses the single-int constructor with 5; RadioGroup does not extend KPart, so the result has
     * no location or bounds methods here.
     */
    public static RadioGroup createNewRadioGroup( ClassLoader loader ) {
        try {
            Class result = loader.loadClass( "com.sun.kjava.RadioGroup" );
            Constructor c = result.getConstructor( 
                    new Class[] { int.class } );
            Object[] parms = { new Integer(5) };
            return (RadioGroup) c.newInstance( parms );
        } catch ( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * The scroll, select-scroll and plain text box factories all use a (String, int, int, int,
     * int) constructor with "string", 5, 5, 15, 15, and all return TextBox, so callers needing
     * ScrollTextBox methods must cast further.
     */
    public static TextBox createNewScrollTextBox( ClassLoader loader ) {
        try {
            Class result = loader.loadClass( "com.sun.kjava.ScrollTextBox" );
            Constructor c = result.getConstructor( 
                    new Class[] { stringClass != null ? stringClass : ( stringClass = classLiteral("java.lang.String") ),
                            int.class, int.class, int.class, int.class } );
            Object[] parms = { "string", new Integer(5), new Integer(5), 
                    new Integer(15), new Integer(15) };
            return (TextBox) c.newInstance( parms );
        } catch ( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Loads SelectScrollTextBox yet returns TextBox; getSelection needs a cast to this package's
     * SelectScrollTextBox.
     */
    public static TextBox createNewSelectScrollTextBox( ClassLoader loader ) {
        try {
            Class result = loader.loadClass( "com.sun.kjava.SelectScrollTextBox" );
            Constructor c = result.getConstructor( 
                    new Class[] { stringClass != null ? stringClass : ( stringClass = classLiteral("java.lang.String") ),
                            int.class, int.class, int.class, int.class } );
            Object[] parms = { "string", new Integer(5), new Integer(5), 
                    new Integer(15), new Integer(15) };
            return (TextBox) c.newInstance( parms );
        } catch ( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }
    
    public static TextBox createNewTextBox( ClassLoader loader ) {
        try {
            Class result = loader.loadClass( "com.sun.kjava.TextBox" );
            Constructor c = result.getConstructor( 
                    new Class[] { stringClass != null ? stringClass : ( stringClass = classLiteral("java.lang.String") ),
                            int.class, int.class, int.class, int.class } );
            Object[] parms = { "string", new Integer(5), new Integer(5), 
                    new Integer(15), new Integer(15) };
            return (TextBox) c.newInstance( parms );
        } catch ( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * The six ints, 5, 5, 25, 5, 15, 5, are matched to the constructor's parameters by position
     * only.
     */
    public static Slider createNewSlider( ClassLoader loader ) {
        try {
            Class result = loader.loadClass( "com.sun.kjava.Slider" );
            Constructor c = result.getConstructor( 
                    new Class[] { int.class, int.class, int.class, int.class,
                            int.class, int.class } );
            Object[] parms = { new Integer(5), new Integer(5), new Integer(25),
                    new Integer(5), new Integer(15), new Integer(5) };
            return (Slider) c.newInstance( parms );
        } catch ( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Same constructor shape and arguments as the text box factories, cast to TextField instead.
     */
    public static TextField createNewTextField( ClassLoader loader ) {
        try {
            Class result = loader.loadClass( "com.sun.kjava.TextField" );
            Constructor c = result.getConstructor( 
                    new Class[] { stringClass != null ? stringClass : ( stringClass = classLiteral("java.lang.String") ),
                            int.class, int.class, int.class, int.class } );
            Object[] parms = { "string", new Integer(5), new Integer(5), 
                    new Integer(15), new Integer(15) };
            return (TextField) c.newInstance( parms );
        } catch ( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Takes a String and five ints, passed as "string", 5, 15, 15, 5, 5; the trailing comma in the
     * Class array initializer is legal Java and adds no element.
     */
    public static ValueSelector createNewValueSelector( ClassLoader loader ) {
        try {
            Class result = loader.loadClass( "com.sun.kjava.ValueSelector" );
            Constructor c = result.getConstructor( 
                    new Class[] { stringClass != null ? stringClass : ( stringClass = classLiteral("java.lang.String") ),
                            int.class, int.class, int.class, int.class, int.class, } );
            Object[] parms = { "string", new Integer(5), new Integer(15), 
                    new Integer(15), new Integer(5), new Integer(5) };
            return (ValueSelector) c.newInstance( parms );
        } catch ( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Cache for the byte[] Class, null until createNewBitmap first runs and shared afterwards.
     */
    static Class byteArrayClass;
    /**
     * Cache for the String Class, set by whichever String-taking factory runs first and reused by
     * the rest.
     */
    static Class stringClass;
    
    /* Loads a class by name, used for the cached parameter types above. */
    static Class classLiteral( String className ) {
        try{
            return Class.forName( className );
        } catch ( ClassNotFoundException e ) {
            // NoClassDefFoundError is an Error, not an Exception, so the factories' catch blocks
            // do not catch it and it reaches their callers.
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
    
}
