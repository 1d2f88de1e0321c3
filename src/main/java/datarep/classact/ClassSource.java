package datarep.classact;

import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

/**
 * Abstract class for loading class files.
 */
public abstract class ClassSource
{
    // a hashtable objects cache
    protected Hashtable cache = new Hashtable();

    // true if this is open for use.
    protected boolean enabled = false;

    // our classloader used for defining classes
    protected ActClassLoader loader;

    // constructors

    /**
     * Construct based on the specified classloader.
     *
     * @param      loader   The parent loader.
     */
    public ClassSource(ActClassLoader loader)
    {
        // This loader defines the classes found here; with a null loader isUsable stays false
        // whatever enabled says.
        this.loader = loader;
    }

    /**
     * Enables or disables this source.
     *
     * @param      enabled   true or false
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * True if this object is open for use.
     *
     * @return     true if this object is enabled and has a loader
     */
    public boolean isUsable()
    {
        // Each subclass lookup checks this first and returns null when false, so a source that
        // failed to open simply finds nothing.
        return enabled && (loader != null);
    }

    /**
     * Finds the class with the specified name.
     *
     * @param      name   the name of the class
     * @return     the class or null.
     */
    public abstract Class findClass(String name);

    /**
     * Finds the path.
     *
     * @return     the path.
     */
    public abstract String getPath();

    /**
     * Finds the class loadable resource with the specified name.
     *
     * @param      name   the name of the resource.
     */
    public abstract InputStream getResourceStream(String name);

    /**
     * Finds the URL of a resource with the specified name.
     */
    public abstract URL getResourceUrl(String name);
}
