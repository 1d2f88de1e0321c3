/*
 * Character scanner built directly from a String, adding no behavior of its own.
 */
package datarep.javaarea;

public class CharSource
    extends CharScanner
{
    public CharSource( String text ) { super( text ); }
}
