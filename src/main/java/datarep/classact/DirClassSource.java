package datarep.classact;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

/**
 * DirClassSource allows you to store your class files as files in a directory.
 * @see datarep.classact.ActClassLoader
 * @see datarep.classact.ClassSource
 */
public class DirClassSource extends ClassSource
{
    File dir; // a directory object
    boolean checkModified = false; // check if the class file's modification has changed: turned off by default

    /**
     * Class name to the file's lastModified when it was defined; consulted only when checkModified
     * is true.
     */
    Hashtable lastModifiedTimes = new Hashtable();

    /**
     * Construct by calling superclass and opening the directory.
     *
     * @param      loader  The parent loader.
     * @param      dir      A File object for searching class files.
     */
    public DirClassSource(ActClassLoader loader, File dir)
    {
        this(loader, dir, false);
    }

      /**
       * Construct with checkModified parameter set by a user.
       * @param      loader  The parent loader.
       * @param      dir     A File object for searching class files.
       * @param      checkModified to reload a cached class when its file changed
       */

      public DirClassSource(ActClassLoader loader, File dir, boolean checkModified)
    {
          super(loader);
          this.dir = dir;
          this.checkModified = checkModified;
          // A path that is not a directory leaves this source disabled, so it finds nothing.
          if(dir.isDirectory()) setEnabled(true);
      }

    /**
     * Searches the directory for the specified class.
     */
    public Class findClass(String name)
    {
        if(!isUsable()) return null;

        Class loadedClass = (Class) cache.get(name);

          if(loadedClass != null)
        {
              // we'll assume it's fine if we're not testing the timestamps
              if(!checkModified) return loadedClass;

              // make sure our cached entry is up to date
              try
              {
                  // Class a.b.C maps to dir/a/b/C.class.
                  File cf = new File(dir, name.replace('.',  File.separatorChar) + ".class");
                  // Any other timestamp, such as 0 for a deleted file, falls through to reread the
                  // file; a missing timestamp throws and the cached class is kept.
                  if(cf.lastModified() == ((Long) lastModifiedTimes.get(name)).longValue())
                      return loadedClass;
              }
              catch(Exception ex) { ex.printStackTrace(); return loadedClass; }
        }

          try
          {
              File cf = new File(dir, name.replace('.',  File.separatorChar) + ".class");

            // Returning null lets the loader try the next source.
            if(!cf.exists() || !cf.isFile()) return null; // nope - let the regular classloader try it
            if(!cf.canRead())
            {
                System.out.println("Read permission denied for " + cf);
                System.out.println("while attempting to load class: " + cf.toString());
                return null;
            }

              // prepare the class data byte array
              BufferedInputStream bis = new BufferedInputStream(new FileInputStream(cf));
              int len = (int) cf.length();

              byte[] data = new byte[len];

                // read may return fewer bytes than asked, so it loops until len bytes are in.
                int pos = 0, cnt;
                while(pos < len)
                {
                    cnt = bis.read(data, pos, len - pos);
                    if(cnt < 0) { bis.close(); throw new java.io.EOFException(name); }
                    pos = pos + cnt;
                }
              // The bytes are then defined with a null name, so the class name comes from the
              // class data, not from the file path.
              bis.close();

              // use the loader to load the new class
            loadedClass = super.loader.defineFromBytes(null, data, 0, data.length);

            // in case we can't resolve the above classloading...
            if(loadedClass == null) throw new ClassFormatError(name);

            // now cache the new data
            lastModifiedTimes.put(name, new Long(cf.lastModified()));
        }
        catch(Exception ex)
          {
              // any and all exceptions are bad - results to a null return
              System.out.println(ex.getClass().getName() + " while loading class: " + name);
              return null;
        }

          // The cache and lastModifiedTimes are filled together, after a successful definition.
          cache.put(name, loadedClass);
          return loadedClass;
      }

    /**
     * Returns the canonical path of the directory, or its absolute path if that fails.
     */
    public String getPath()
    {
        // Falls back to the absolute path; findSource compares this string against canonical
        // paths.
        try { return dir.getCanonicalPath();  } catch(Exception ex) { }
        return dir.getAbsolutePath();
    }

    /**
     * Finds the class loadable resource with the specified name.
     *
     * @param      name   the name of the resource.
     */
    public java.io.InputStream getResourceStream(String name)
    {
        if(!isUsable()) return null;

          try
          {
              // Resource names use '/', converted to the platform separator; e.g. img/x.gif on
              // Windows becomes img\x.gif under dir.
              File cf = new File(dir, name.replace('/',  File.separatorChar));
            if(!cf.exists() || !cf.isFile()) return null; // nope - let the regular classloader try it
            if(!cf.canRead())
            {
                System.out.println("Read permission denied for " + cf);
                System.out.println("while attempting to load class: " + cf.toString());
                return null;
            }

              // The caller owns the returned stream and must close it.
              return new FileInputStream(cf);
          }
          catch(Exception ex)
          {
              // any and all exceptions are bad - results to a null return
              System.out.println(ex.getClass().getName() + " while loading resource: " + name);
              return null;
        }
    }

    /**
     * Finds the URL of a resource with the specified name.
     */
    public java.net.URL getResourceUrl(String name)
    {
        if(!isUsable()) return null;

          try
          {
              File cf = new File(dir, name.replace('/',  File.separatorChar));
            if(!cf.exists() || !cf.isFile()) return null; // nope - let the regular classloader try it
            if(!cf.canRead())
            {
                System.out.println("Read permission denied for " + cf);
                System.out.println("while attempting to load class: " + cf.toString());
                return null;
            }

              return new URL("file:///" + cf.getCanonicalPath().replace(File.separatorChar, '/'));
          }
          catch(Exception ex)
          {
              // any and all exceptions are bad - results to a null return
              System.out.println(ex.getClass().getName() + " while loading resource: " + name);
              return null;
        }
    }
}
