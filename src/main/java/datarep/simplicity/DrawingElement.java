/*
 * Holds code for two slots, a paint body (slot 0) and a preferred-size body (slot 1), and runs
 * each one lazily through the project's compiler and interpreter. The per-slot value in
 * changeFlags drives the flow. -2 makes the code store pending edits through the inherited
 * focusLost, -1 triggers a compile, and any other value is treated as a compiled handle passed to
 * evaluate. Editing ends in focusLost, which stores the text and then repacks and repaints the
 * host frame.
 */
package datarep.simplicity;

import datarep.intelligence.SourceReader;
import datarep.intelligence.TypedValue;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.FocusEvent;

class DrawingElement extends RadioGroupEditor {

    CanvasHost frame;
    /**
     * Bound to the symbol g while the paint slot compiles; render puts the live Graphics into it
     * before each evaluation, so the compiled code draws on the current Graphics.
     */
    TypedValue painter;

    public DrawingElement(CanvasHost host) {
        super(host.main, "Paint", new String[] {"paint", "getPreferredSize"},
              new String[] {"public void paint(Graphics g)", "public Dimension getPreferredSize()"});
        frame = host;
    }

    /**
     * Stores pending edits of the selected slot.
     */
    public void prepare() {
        if (changeFlags[choice.getSelectedIndex()] == -2)
            super.focusLost(null);
    }

    /**
     * Runs slot 0. Text that is empty or only whitespace is set to null and nothing is drawn. A
     * failed compile (result -1) also returns without drawing, and the flag stays -1, so the next
     * call tries the compile again.
     */
    public void render(Graphics g) {
        int i = 0;
        if (texts[i] == null)
            return;
        if (changeFlags[i] == -2)
            super.focusLost(null);
        if (changeFlags[i] == -1) {
            if (texts[i].trim().equals("")) {
                texts[i] = null;
                return;
            }
            // g is declared in a fresh scope that is popped right after compiling, and the
            // Graphics class is cached in the static graphicsClass.
            project.compiler.pushScope();
            project.compiler.declareSymbol("g").setValue(painter = new TypedValue(
                    graphicsClass != null ? graphicsClass : (graphicsClass = classForName("java.awt.Graphics"))));
            changeFlags[i] = project.compiler.compile(new SourceReader(texts[i]));
            project.compiler.popScope();
            if (changeFlags[i] == -1)
                return;
        }
        painter.setValue(g);
        project.interpreter.evaluate(changeFlags[i]);
    }

    /**
     * Runs slot 1 the same way as render but declares no g. The result is used only when evaluate
     * returns a TypedValue wrapping a Dimension; otherwise a message is printed and the
     * preferredSize field is returned.
     */
    public Dimension computePreferredSize() {
        int i = 1;
        if (texts[i] == null)
            return preferredSize;
        if (changeFlags[i] == -2)
            super.focusLost(null);
        if (changeFlags[i] == -1) {
            if (texts[i].trim().equals("")) {
                texts[i] = null;
                return preferredSize;
            }
            project.compiler.pushScope();
            changeFlags[i] = project.compiler.compile(new SourceReader(texts[i]));
            project.compiler.popScope();
            if (changeFlags[i] == -1)
                return preferredSize;
        }
        Object obj = project.interpreter.evaluate(changeFlags[i]);
        if (obj instanceof TypedValue && ((TypedValue) obj).getValue() instanceof Dimension)
            return (Dimension) ((TypedValue) obj).getValue();
        System.out.println("getPreferredSize() must return a java.awt.Dimension");
        return preferredSize;
    }

    private Dimension preferredSize;

    /**
     * Stores the edit through the superclass, then repacks and repaints the host so the edited
     * paint and size code take effect.
     */
    public void focusLost(FocusEvent focusevent) {
        super.focusLost(focusevent);
        frame.pack();
        frame.repaint();
    }

    static Class graphicsClass;

    /**
     * Resolves names for the editor. With the paint slot selected, g maps to java.awt.Graphics.
     * Any other name comes from the project's symbol table, and a missing symbol or a value that
     * is not a TypedValue gives null.
     */
    public Class findClass(String s) {
        if (super.choice.getSelectedIndex() == 0 && s.equals("g")) {
            if ((graphicsClass != null))
                return graphicsClass;
            return (graphicsClass = classForName("java.awt.Graphics"));
        } else {
            try {
                return ((TypedValue) project.symbols.getSymbol(s).getValue()).getType();
            } catch (Exception exception) {
                return null;
            }
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
     * need no try block.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
