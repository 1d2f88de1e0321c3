package datarep.palm;

import datarep.intelligence.SourceReader;
import datarep.intelligence.Binding;
import datarep.simplicity.RadioGroupEditor;
import datarep.simplicity.JavaSourceWriter;
import datarep.simplicity.Form;

import java.util.StringTokenizer;

/*
 * Utility class to add/edit/remove PenMove handling methods
 */

//----------------------------------------- For Palm-specific applications --
class PenMoveHandler extends RadioGroupEditor {
  /**
   * Bound to the compiled method's x and y; both are assigned before each run.
   */
  Binding               xField, yField;
  /**
   * Transient, so it is not written with the handler.
   */
  transient StringTokenizer st5;

  PenMoveHandler(Form owner) {
    super(owner, "Pen Move", new String[] { "penMove(int x, int y)" },
      new String[] { "public void penMove(int x, int y)" });
  }

  public void sendPenMove(int x, int y) {
    int i = 0;
    // Nothing runs while the project is suspended.
    if (project.lockCount > 0)
        return;
    if (!(super.texts[i] == null)) {
      // see if user left text field during editing
      if (super.changeFlags[i] == -2)
          focusLost(null);
      // if new code, parse a new syntax tree
      if (super.changeFlags[i] == -1) {
        // if text field empty, remove field
        if (super.texts[i].trim().equals("")) {
          // Empty code clears the slot, so later calls and generateCode skip it.
          super.texts[i] = null;
          return;
        }
        // begin a new method environment
        project.compiler.pushScope();
        // x and y must be declared inside the method environment before compiling so the user code
        // can refer to them.
        xField = project.compiler.declareSymbol("x");
        yField = project.compiler.declareSymbol("y");
        super.changeFlags[i] = project.compiler.compile(new SourceReader(
          super.texts[i]));
        // finish environment
        project.compiler.popScope();
        // return on error in code
        if (super.changeFlags[i] == -1)
            return;
      }
      xField.setValue(new Integer(x));
      yField.setValue(new Integer(y));
      // execute code
      project.interpreter.evaluate(super.changeFlags[i]);
    }
  }

  /**
   * Only the first choice, penMove, has int x and y in scope.
   */
  public Class findClass(String name) {
    if (super.choice.getSelectedIndex() == 0) {
      if (name.equals("x") || name.equals("y")) {
          return int.class;
        }
    }
    return super.findClass(name);
  }

  public void generateCode(JavaSourceWriter w) {
    if (super.texts[0] != null) {
      // Empty lines yield no tokens; each line is trimmed and written to the helper method, inside
      // the if block the part emits.
      st5 = new StringTokenizer(super.texts[0], "\n");
      while (st5.hasMoreTokens())
          w.addHelperMethod(st5.nextToken().trim());
    }
  }
}
