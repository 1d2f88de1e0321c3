/*
 * Looks up a Class by simple name or by fully qualified name.
 */
package datarep.javaarea;

public interface ClassLookup
{
    public Class findClass( String simpleName );
    public Class loadClass( String fullName );
}
