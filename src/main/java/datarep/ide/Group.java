/*
 * Serializable record of a name, a directory and an array of extensions; each constructor sets a
 * leading run of these fields and leaves the rest null.
 */
package datarep.ide;

import java.io.Serializable;

public class Group implements Serializable
{
  public String   name;
  public String   dir;
  public String[] ext;

  public Group() {}

  public Group(String name)
  {
    this.name = name;
  }

  public Group(String name, String dir)
  {
    this.name = name;
    this.dir  = dir;
  }

  public Group(String name, String dir, String[] ext)
  {
    this.name = name;
    this.dir  = dir;
    this.ext  = ext;
  }
}
