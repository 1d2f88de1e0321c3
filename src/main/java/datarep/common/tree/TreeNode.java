/*
 * A named tree node that is itself a Vector of its children, which may be TreeNode objects or
 * plain strings. An expanded flag and a parent link support drawing the tree, and subclasses
 * override expansion to load children lazily.
 */
package datarep.common.tree;

import java.util.Vector;

public class TreeNode extends Vector
{
  public String name;
  private boolean expanded = false;
  public TreeNode parent;

  public TreeNode(String name, TreeNode parent)
  {
    super(20, 20);
    this.name = name;
    this.parent = parent;
  }

  /**
   * Scans from the end to find the insertion point, which keeps children in ascending name order.
   * On an equal name it returns the existing element and inserts nothing. Example: with children
   * "a" and "c", adding "b" compares negative with "c" and positive with "a", so it goes in at
   * index 1.
   */
  public Object addSorted(Object obj)
  {
    for (int i = size() - 1; i >= 0; i--)
    {
      Object obj2 = elementAt(i);
      int cmp = ((obj instanceof TreeNode ? ((TreeNode)obj).name : (String)obj))
        .compareTo((obj2 instanceof TreeNode ?
        ((TreeNode)obj2).name : (String)obj2));
      if (cmp == 0)
        return obj2;
      if (cmp > 0)
      {
        insertElementAt(obj, i + 1);
        return obj;
      }
    }
    insertElementAt(obj, 0);
    return obj;
  }

  public boolean isLast()
  {
    if (parent == null)
      return true;
    // Compares identity, so only this very object counts as the last child.
    if (parent.lastElement() != this)
      return false;
    return true;
  }

  public boolean isLastAt(int depth)
  {
    TreeNode node;

    node = this;
    try
    {
      // Climbs depth-1 parents, so depth 1 checks this node and depth 2 its parent. Running past
      // the root ends in the caught NullPointerException, which returns true.
      for (int i = 1; i < depth; i++)
        node = node.parent;
      return node.isLast();
    }
    catch (NullPointerException ex)
    {
      return true;
    }
  }

  public boolean isExpanded()
  {
    return expanded;
  }

  public boolean hasChildren()
  {
    return size() > 0;
  }

  public void setExpanded(boolean expand)
  {
    expanded = expand;
  }

  public void toggleExpanded()
  {
    expanded = !expanded;
  }

  public Vector listFiles()
  {
    return null;
  }

  public String getName2()
  {
    return name;
  }

  public String[] getNames()
  {
    String[] names;

    names = new String[size()];
    for (int i = 0; i < names.length; i++)
    {
      Object obj = elementAt(i);
      names[i] = obj instanceof TreeNode ? ((TreeNode)obj).name : (String)obj;
    }
    return names;
  }

  public void addPath(String path)
  {
    try
    {
      // Paths ending in .jar or .zip, in any case, become ZipNode children and all others FileNode
      // children, each named by the full path. An exception while building the node adds nothing.
      if (path.toLowerCase().endsWith(".jar")
	|| path.toLowerCase().endsWith(".zip"))
	addElement(new ZipNode(path, path, this));
      else
	addElement(new FileNode(path, path, this));
    }
    catch (Exception ex)
    {
    }
  }

}
