/*
 * Holds a program's name, package, directory and untitled counter, with an unsaved link to the IDE
 * that is used to load the program icon.
 */
package datarep.ide;

import java.awt.Image;

public class Settings {
  public          String             name         = "";
  public          String             pckg         = "";
  public          String             dir          = "";
  int                untitledIndex;
  private         transient Image    icon;
  private         transient SimplicityIDE ide;

  public void clear()
  {
    name = pckg = dir = "";
    untitledIndex = 0;
  }
  
  public String getUntitledName()
  {
    // Always returns null after printing two lines to stdout.
    System.out.println ( "Settings.getUntitledName()" );
    System.out.println ( "This method should not be used" );
    return null;
  }

  public void assign(Settings s) {
    name = s.name;
    pckg = s.pckg;
    dir  = s.dir;
    untitledIndex = s.untitledIndex;
  }

  public void setIDE ( SimplicityIDE i )
  {
    ide = i;
  }

  public SimplicityIDE getIDE()
  {
    return ide;
  }

  /**
   * setIDE must be called first, since the first call loads the icon through ide's toolkit; later
   * calls flush the cached image so it is rebuilt from its source when next drawn.
   */
  public Image getIcon() {
    if ( icon == null )
      icon =
        ide.getToolkit().getImage
          ( getClass().getResource("Images/ProgIcon.gif") );
    else
      icon.flush();
    return icon;
  }
}
