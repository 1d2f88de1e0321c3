/*
 * Looks up classes by name through the application's class loader. It uses a new ActClassLoader
 * instead when AppServices.getClassLoader throws NullPointerException.
 */
package datarep.javaarea;

import datarep.AppServices;
import datarep.classact.ActClassLoader;

class ProjectClassLoader
    implements ClassLookup
{
    ClassLoader classLoader;

    ProjectClassLoader()
    {
        try {
            this.classLoader = AppServices.getClassLoader();
        } catch( NullPointerException ex ) {
            classLoader = new ActClassLoader();
        }
    }

    public Class
    findClass( String className )
    {
        return null;
    }

    public Class
    loadClass( String className )
    {
        try {
            return classLoader.loadClass( className );
        } catch( Exception ex ) {
            // Any failure to load, including an unknown name, comes back as null.
            return null;
        }
    }
}
