package datarep.classact;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

/**
 * The classloader for ClassAct.
 */
public class ActClassLoader extends ClassLoader
{
      /** a list of available class sources, DirClassSource and/or JarClassSource */
      private Vector sources = new Vector(10, 5);
      /** loads system classes first if true */
      private boolean systemFirst = false;
      /** notified of each system class loaded first, may be null */
      private ClassRegistry monitor;

    /**
     * Finds the class with the specified name.
     *
     * @param      name   the name of the class
     * @param      resolve   whether to resolve the class
     * @return     the class.
     */
    public synchronized Class loadClass(String name, boolean resolve)
            throws ClassNotFoundException
    {
        // Lookup order is system classes when systemFirst is set, then each source in the order
        // added, then system classes again, which throws ClassNotFoundException if still not
        // found.
        Class cls = null;
        if(systemFirst) try
        {
            // Any exception here, from the lookup or from the monitor check, is swallowed and the
            // lookup falls through to the sources.
            cls = super.findSystemClass(name);
            if(monitor != null) monitor.checkClassAllowed(name);
            if(resolve) resolveClass(cls);
            return cls;
        }
        catch(Exception cnf) { }

        // we want to load classes straight from its ClassSource rather than the
        // default method in java.lang.ClassLoader
        for(int i = 0; i < sources.size(); i++)
        {
            // The first source returning a class wins, so earlier sources shadow later ones.
            cls = ((ClassSource) sources.elementAt(i)).findClass(name);
            if(cls != null)
            {
                if(resolve) resolveClass(cls);
                return cls;
            }
        }

        cls = super.findSystemClass(name);
        if(resolve) resolveClass(cls);
        return cls;
    }

      /**
       * Defines a class from the given bytes.
       * @param      name   the name of the class, may be null
       * @param      data   the class data
       * @param      offset   From where to read the data
       * @param      len   Number of bytes to read
       * @return     the class
      */
      public Class defineFromBytes(String name, byte[] data, int offset, int len)
      {
        // A null name lets the class data supply the name; DirClassSource passes null.
        return super.defineClass(name, data, offset, len);
      }

      /**
       * Loads system classes before the class sources when enabled.
       * Default is set to false.
       * @param      enabled true or false
      */
      public void setSystemFirst(boolean enabled)
      {
          systemFirst = enabled;
      }

    /**
     * Sets the registry notified of system classes loaded first.
     *
     * @param   monitor a  ClassRegistry
     */
    public void setMonitor(ClassRegistry monitor)
    {
        this.monitor = monitor;
    }

      /**
       * Finds the class loadable resource with the specified name.
       * @param      name   the name of the resource.
       */
      public java.io.InputStream getResourceAsStream(String name)
      {
          // look for the resource in each local source
          for(int i = 0; i < sources.size(); i++)
          {
              // The first source that has the resource wins; with none, null is returned and
              // system resources are not searched.
              InputStream is = ((ClassSource) sources.elementAt(i)).getResourceStream(name);
              if(is != null) return is;
          }

          return null;
      }

    /**
     * Finds the URL of the resource with the specified name in the sources.
     *
     * @param   str the name of the resource
     *
     * @return  an URL or null
     */
    public URL getResource(String str)
    {
        for(int i = 0; i < sources.size(); i++)
        {
            // Same search order as getResourceAsStream; null when no source has the resource.
            URL url = ((ClassSource) sources.elementAt(i)).getResourceUrl(str);
            if(url != null) return url;
        }

        return null;
    }

      /**
       * Find ClassSource with the specified path.
       * @param      path  could be a path of file or directory.
       */
    public synchronized ClassSource findSource(String path)
      {
        File fileToLoad = new File(path);

        // A missing or unreadable path returns null and adds no source.
        if(!fileToLoad.exists() ||!fileToLoad.canRead()) return null; // ensure it is OK to proceed

        // The canonical form lets two spellings of one path share a source; on IOException the
        // given path is kept.
        try { path = fileToLoad.getCanonicalPath(); } catch(IOException e) { }

        ClassSource foundSource = null;

        // return an existing one instead of creating a new one
        for(int i = 0; i < sources.size(); i++)
        {
            ClassSource temp = (ClassSource) sources.elementAt(i);
            // Matches only if the source reports its path in the same canonical form.
            if(temp.getPath().equals(path))
            {
                return temp;
            }
        }

          // not found, create a new source
            if((path.toLowerCase().endsWith(".zip")) || (path.toLowerCase().endsWith(".jar")))
            {
                // The extension test ignores case; anything else, even a plain file, becomes a
                // DirClassSource, which stays disabled unless it is a directory.
                sources.addElement(foundSource = new JarClassSource(this, new File(path)));
            }
            else sources.addElement(foundSource = new DirClassSource(this, new File(path)));
            return foundSource;
      }
}
