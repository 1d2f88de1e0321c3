package datarep.classact;

import datarep.common.AppUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * JarClassSource allows you to store your class files in a zip or jar.
 * @see datarep.classact.ActClassLoader
 * @see datarep.classact.ClassSource
 */
public class JarClassSource extends ClassSource
{
      ZipFile zipFile; // a zip/jar file object

      /**
       * Java finds a handler for a URL scheme as <package>.<scheme>.Handler in these packages;
       * this appends datarep.classact after any existing entries, separated by '|', before any
       * zipentry URL below is built.
       */
      static
      {
          String pkgs = System.getProperty("java.protocol.handler.pkgs");

          if(pkgs != null && !pkgs.equals(""))
          {
              pkgs = pkgs + "|" + "datarep.classact";
          }
          else
          {
              pkgs = "datarep.classact";
          }

          AppUtils.setSystemProperty("java.protocol.handler.pkgs", pkgs);
      }

      /**
       * Construct by calling superclass and opening zipFile.
       *
       * @param      loader   The parent loader.
       * @param      file  The zip/jar filename that holds all the class data.
       */
      public JarClassSource(ActClassLoader loader, File file)
      {
          super(loader);

          try
          {
              // If opening fails the source stays disabled and every lookup returns null.
              zipFile = new ZipFile(file);
              setEnabled(true);
          }
          catch(Exception ex)
          {
              System.out.println(ex.getClass().getName() + " while opening " + file);
        }
      }

    /**
     * Finds the class with the specified name.
     *
     * @param      name   the name of the class
     * @return     the class or null.
     */
    public Class findClass(String name)
        {
        if(!isUsable()) return null;

        // A cached class is returned without rereading the archive.
        Class loadedClass = (Class) cache.get(name);
          if(loadedClass != null) return loadedClass;

          try
          {
              // prepare the class data byte array
              ZipEntry ze = zipFile.getEntry(name.replace('.', '/') + ".class");
            // The class name maps to an entry path, e.g. a.b.C to a/b/C.class.
            if(ze == null) return null; // not in the archive
              BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(ze));

              int len = (int) ze.getSize();
              byte[] data = new byte[len];

              // Reads at most 1024 bytes per call and advances by the count actually read, so
              // short reads continue; e.g. len 2500 asks for 1024, 1024, then 452.
              try
              {
              for(int pos = 0, cnt; pos < len; pos += cnt)
              {
                  cnt = (pos < len - 1024) ? 1024 : (len - pos);
                  cnt = bis.read(data, pos, cnt);
              }
              }
              finally
              {
              bis.close();
              }

              // use the loader to load the new class
              loadedClass = loader.defineFromBytes(name, data, 0, data.length);

              // in case we can't resolve the above classloading
              if(loadedClass == null) throw new ClassFormatError(name);
          }
        catch(Exception ex)
          {
              System.out.println(ex.getClass().getName() + " while loading class: " + name);
              return null;
          }

          // Only successful definitions are cached; failures return null and are retried on the
          // next call.
          cache.put(name, loadedClass);
          return loadedClass;
      }

    /**
     * finds the path to the zip file.
     *
     * @return     the path.
     */
    public String getPath()
    {
        return zipFile.getName();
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
              ZipEntry ze = zipFile.getEntry(name);
            if(ze == null) return null; // not in the archive
              BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(ze));

              int len = (int) ze.getSize();
              byte[] data = new byte[len];

              try
              {
                for(int pos = 0, cnt; pos < len; pos += cnt)
                {
                    cnt = (pos < len - 1024) ? 1024 : (len - pos);
                    cnt = bis.read(data, pos, cnt);
                }
              }
              finally
              {
              bis.close();
              }
              // The whole entry is read into memory, so the zip stream is closed before the caller
              // gets the data.
              return new ByteArrayInputStream(data);
          }
          catch(Exception ex)
          {
              System.out.println(ex.getClass().getName() + " while loading class: " + name);
              return null;
          }
    }

    /**
     * Finds the URL to the resource with the specified name.
     */
    public java.net.URL getResourceUrl(String name)
    {
        if(!isUsable()) return null;

        try
        {
            ZipEntry ze = zipFile.getEntry(name);
            if(ze == null) return null; // not in the archive

            return new URL("zipentry:///" + getPath().replace(File.separatorChar, '/') + "#" + name);
        }
        catch(Exception ex)
        {
            System.out.println(ex.getClass().getName() + " while loading resource: " + name);
            System.out.println(ex.getMessage());
            return null;
        }
    }
}
