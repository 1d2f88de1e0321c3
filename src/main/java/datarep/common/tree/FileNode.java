/*
 * Shows a file-system directory as a tree node whose subdirectories become child nodes only when
 * the node is expanded, while plain files are listed separately through listFiles. Expanding with
 * setExpanded(true), or toggling from collapsed, rescans the directory and adds each subdirectory
 * as a FileNode in name order. Rescans add no duplicates, because addSorted keeps the existing
 * child when a name is equal.
 */
package datarep.common.tree;

import java.io.File;
import java.util.Vector;

public class FileNode extends TreeNode
{
  File file;

  public FileNode(File file)
  {
    // A root node is labelled with the whole path as given, while child nodes use only their last
    // name component.
    super(file.toString(), null);
    this.file = file;
  }

  public FileNode(File file, TreeNode parent)
  {
    super(file.getName(), parent);
    this.file = file;
  }

  public FileNode(File file, String name, TreeNode parent)
  {
    super(name, parent);
    this.file = file;
  }

  public FileNode(String pn, String name, TreeNode parent)
  {
    super(name, parent);
    this.file = new File(pn);
  }

  public String getCanonicalPath()
  {
    try
    {
      return file.getCanonicalPath();
    }
    catch (Exception ex)
    {
      return file.getAbsolutePath();
    }
  }

  public void setExpanded(boolean expand)
  {
    if (expand)
      loadDirectories();
    super.setExpanded(expand);
  }

  public void toggleExpanded()
  {
    if (!isExpanded())
      loadDirectories();
    super.toggleExpanded();
  }

  /**
   * Reports children before any scan, so a viewer can offer to expand empty or unreadable
   * directories as well.
   */
  public boolean hasChildren()
  {
    return true;
  }

  private void loadDirectories()
  {
    if (!file.exists() || !file.isDirectory() || !file.canRead())
      return;
    String[] subfiles = file.list();
    for (int i = 0; i < subfiles.length; i++)
    {
      File child = new File(file, subfiles[i]);
      if (child.isDirectory())
        addSorted(new FileNode(child, this));
    }
  }

  public Vector listFiles()
  {
    // Returns null, not an empty vector, when the path is missing, is not a directory, or cannot
    // be read.
    if (!file.exists() || !file.isDirectory() || !file.canRead())
      return null;
    String[] subfiles = file.list();
    Vector names = new Vector(subfiles.length, 10);
    for (int i = 0; i < subfiles.length; i++)
      if (!(new File(file, subfiles[i])).isDirectory())
        names.addElement(subfiles[i]);
    return names;
  }

  public String getName2()
  {
    try
    {
      return file.getCanonicalPath();
    }
    catch (Exception ex)
    {
      return file.getAbsolutePath();
    }
  }
}
