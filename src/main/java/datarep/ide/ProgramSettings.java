/*
 * Serializable store of IDE preferences: tool command lines, working directories, editor and
 * palette settings, login strings and saved window bounds. assign copies every instance field from
 * another object, so this one then holds the same values and shares the same referenced objects.
 */
package datarep.ide;

import datarep.javaarea.StyleSettings;
import datarep.simplicity.EditorSettings;

import java.awt.Rectangle;
import java.io.File;
import java.io.Serializable;

public class ProgramSettings implements Serializable {
  /**
   * A fixed serialVersionUID lets settings saved earlier still load after compatible changes to
   * the class; changing it makes those stored files unreadable.
   */
  final static long          serialVersionUID = 48410268376741886L;
  public           boolean              openingDialog  = true;
  public           File                 jarDirectory;
  public           File                 projectDirectory;
  /**
   * Command strings start empty rather than null.
   */
  public           String               javacCommand   = "";
  public           String               javaCommand    = "";
  public           String               browserCommand = "";
  public           String               imageEdCommand = "";
  public           String               soundEdCommand = "";
  public           String               javaEdCommand  = "";
  public           String               textEdCommand  = "";
  public           EditorSettings       palleteProp    = new EditorSettings();
  public           StyleSettings        editorProp     = new StyleSettings();
  public           String               user           = "";
  public           String               pass           = "";
  /**
   * The rectangles stay null until a window's bounds are stored.
   */
  public           Rectangle            ideRec;
  public           Rectangle            composerRec;
  public           Rectangle            paletteRec;
  public           Rectangle            consoleRec;
  public           Rectangle            javaEditorRec;
  public           Rectangle            javaEditorSearchRec;
  public           Rectangle            textEditorRec;
  public           String               jdbCommand     = "";
  public           boolean              doublepalm     = true;
  public           String               preverifyCommand = "";
  public           String               prcsyncCommand = "";

  /**
   * The copy is shallow: the File, Rectangle and settings objects are shared afterwards, so
   * changing a shared Rectangle's fields shows in both objects, while reassigning a field affects
   * only one of them.
   */
  public void assign ( ProgramSettings p ) {
    openingDialog = p.openingDialog;
    jarDirectory = p.jarDirectory;
    projectDirectory = p.projectDirectory;
    javacCommand = p.javacCommand;
    javaCommand = p.javaCommand;
    jdbCommand = p.jdbCommand;
    browserCommand = p.browserCommand;
    imageEdCommand = p.imageEdCommand;
    soundEdCommand = p.soundEdCommand;
    javaEdCommand = p.javaEdCommand;
    textEdCommand = p.textEdCommand;
    palleteProp = p.palleteProp;
    editorProp = p.editorProp;
    user = p.user;
    pass = p.pass;
    ideRec = p.ideRec;
    composerRec = p.composerRec;
    paletteRec = p.paletteRec;
    consoleRec = p.consoleRec;
    javaEditorRec = p.javaEditorRec;
    javaEditorSearchRec = p.javaEditorSearchRec;
    textEditorRec = p.textEditorRec;
    doublepalm = p.doublepalm;
    preverifyCommand = p.preverifyCommand;
    prcsyncCommand = p.prcsyncCommand;
  }
}
