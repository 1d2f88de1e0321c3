/*
 * Presents the folder structure of a zip or jar archive as tree nodes that share one ZipFile, each
 * node marked by a prefix of entry names. The root has an empty prefix. Expanding a node scans
 * every entry and adds one child for each distinct next path segment under the prefix. listFiles
 * returns the entries that sit directly under the prefix.
 */
package datarep.common.tree;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipNode extends TreeNode
{
  ZipFile zipFile;
  /**
   * Empty for a root node, and ending in '/' for child nodes, for example "com/a/".
   */
  String prefix;

  public ZipNode(ZipFile zipFile)
  {
    // Labels the root with the last component of the archive's path.
    super(new File(zipFile.getName()).getName(), null);
    this.zipFile = zipFile;
    this.prefix = "";
  }

  public ZipNode(String pn, String name, TreeNode parent)
    throws ZipException, IOException
  {
    super(name, parent);
    this.zipFile = new ZipFile(pn);
    this.prefix = "";
  }

  // to construct child nodes
  public ZipNode(ZipFile zipFile, String prefix, String name, TreeNode parent)
  {
    super(name, parent);
    this.zipFile = zipFile;
    this.prefix = prefix;
  }

  public boolean hasChildren()
  {
    return true;
  }

  public void setExpanded(boolean expand)
  {
    if (expand)
      loadChildren();
    super.setExpanded(expand);
  }

  public void toggleExpanded()
  {
    if (!isExpanded())
      loadChildren();
    super.toggleExpanded();
  }

  private void loadChildren()
  {
    // Folders are inferred from file entry names, so they appear even where the archive has no
    // directory entries. Example: with prefix "com/", the entry "com/a/B.class" leaves
    // "a/B.class", which gives child "a" with prefix "com/a/".
    Enumeration e = zipFile.entries();
    while (e.hasMoreElements())
    {
      ZipEntry entry = (ZipEntry)e.nextElement();
      if (!entry.isDirectory())
      {
        String path = entry.getName();
        if (path.startsWith(prefix))
        {
          path = path.substring(prefix.length());
          int sep = path.indexOf('/');
          if (sep >= 0)
          {
            path = path.substring(0, path.indexOf('/'));
            // META-INF is skipped at every level. Repeated names add nothing, because addSorted
            // keeps the existing node.
            if (!contains(path) && !path.equals("META-INF"))
              addSorted(new ZipNode(zipFile,
                prefix + path + '/', path, this));
          }
        }
      }
    }
  }

  public Vector listFiles()
  {
    Enumeration e = zipFile.entries();
    Vector names = new Vector(40, 20);
    while (e.hasMoreElements())
    {
      String path = ((ZipEntry)e.nextElement()).getName();
      // Keeps names that go past the prefix and have no further '/', which excludes directory
      // entries and deeper files. Example: with prefix "com/", "com/X.class" is listed as
      // "X.class".
      if (path.startsWith(prefix) && path.length() > prefix.length()
        && path.indexOf('/', prefix.length()) == -1)
        names.addElement(path.substring(prefix.length()));
    }
    return names;
  }

  public String getName2()
  {
    // Every node returns the archive's path, including child nodes.
    return zipFile.getName();
  }
}
