/*
 * Editor panel for eight code sections of a form, indexed 0 to 7 in sectionCode and sectionStates:
 * declarations, constructor, members, then the init, start, stop, destroy and finalize bodies. The
 * code editor shows one section at a time, chosen by sectionChoice. Typing marks that section -2,
 * and losing focus stores the text and marks it -1 for compiling. compileSection compiles lazily
 * through the owner's compiler and runs the result in its interpreter. generateCode writes every
 * non-null section into a JavaSourceWriter. Settings are saved as a format int followed by the
 * section array.
 */
package datarep.simplicity;

import datarep.common.ImageButton;
import datarep.common.TitledPanel;
import datarep.intelligence.SourceReader;
import datarep.intelligence.TypedValue;
import datarep.javaarea.ClassLookup;
import datarep.javaarea.JavaEditor;
import datarep.lawt.ChoiceBox;
import datarep.lawt.Label2;
import datarep.sourcerer.WizardDialog;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;

class MethodEditor extends TitledPanel implements ItemListener, TextListener, ActionListener, FocusListener, ClassLookup {

    /**
     * Writes the format number 1 followed by the section texts; readSettings reads them back in
     * the same order.
     */
    public void writeSettings(ObjectOutputStream objectoutputstream) throws Exception {
        objectoutputstream.writeInt(1);
        LongUTF.writeStringArray(objectoutputstream, sectionCode);
    }

    public void readSettings(ObjectInputStream objectinputstream) throws Exception {
        // The format number is read and discarded. The loaded texts replace sectionCode, and the
        // current section is shown again.
        objectinputstream.readInt();
        sectionCode = LongUTF.readStringArray(objectinputstream);
        showSection();
    }

    public void actionPerformed(ActionEvent e) {
        // Stores the current editor text first, so every command below works on up-to-date section
        // code.
        focusLost(null);
        if (e.getSource() == runButton) {
            // With Alt, Meta, Ctrl or Shift held, the wizard's result is inserted into the editor;
            // with no modifier it is appended.
            if ((e.getModifiers() & (ActionEvent.ALT_MASK | ActionEvent.META_MASK
                    | ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK)) != 0)
                codeEditor.insertText(new WizardDialog(owner).getResult());
            else
                codeEditor.appendText(new WizardDialog(owner).getResult());
            // Stores the text again, so the wizard's output is kept in the section and queued for
            // compiling.
            focusLost(null);
            owner.toFront();
        }
        if (e.getSource() == compileItem)
            compileCurrent();
        if (e.getSource() == compileStartItem)
            compileStart();
        if (e.getSource() == compileStopItem)
            compileStop();
        if (e.getSource() == compileInitItem)
            compileInit();
        if (e.getSource() == compileDestroyItem)
            compileDestroy();
        if (e.getSource() == compileFinalizeItem)
            compileFinalize();
        if (e.getSource() == declarationItem)
            selectSection(0);
        if (e.getSource() == constructorItem)
            selectSection(1);
        if (e.getSource() == memberItem)
            selectSection(2);
        if (e.getSource() == initSectionItem)
            selectSection(3);
        if (e.getSource() == startSectionItem)
            selectSection(4);
        if (e.getSource() == stopSectionItem)
            selectSection(5);
        if (e.getSource() == destroySectionItem)
            selectSection(6);
        if (e.getSource() == finalizeSectionItem)
            selectSection(7);
    }

    /**
     * Ignores indices outside 0 to 7. After showing the section, it selects the owner's first part
     * (cast to SimplePart) and brings this editor's tab forward in that part's properties.
     */
    public void selectSection(int i) {
        if (i > 7 || i < 0)
            return;
        sectionChoice.select(i);
        showSection();
        SimplePart panel = (SimplePart) owner.parts.elementAt(0);
        owner.partList.select(0);
        owner.select(panel);
        panel.getProperties().selectTab(this);
    }

    public void itemStateChanged(ItemEvent itemevent) {
        showSection();
    }

    public void textValueChanged(TextEvent textevent) {
        // Any edit marks the selected section -2, so the next compile or focus loss stores the
        // text before it is used.
        sectionStates[sectionChoice.getSelectedIndex()] = -2;
    }

    public void focusGained(FocusEvent focusevent) {
    }

    /**
     * Copies the editor text into the selected section and sets its state to -1, so it is
     * recompiled on next use.
     */
    public void focusLost(FocusEvent focusevent) {
        int i = sectionChoice.getSelectedIndex();
        sectionCode[i] = codeEditor.getText();
        sectionStates[i] = -1;
    }

    /**
     * Sections 0 to 2 use the choice item followed by a brace as the header. Sections 3 to 7 are
     * headed as public void methods; for example, an item named start() would read "public void
     * start() {".
     */
    public void showSection() {
        if (sectionChoice.getSelectedIndex() < 3)
            outputArea.setText3(sectionChoice.getSelectedItem() + " {");
        else
            outputArea.setText3("public void " + sectionChoice.getSelectedItem() + " {");
        codeEditor.setText(sectionCode[sectionChoice.getSelectedIndex()]);
    }

    /**
     * Null code is skipped. A -2 state triggers focusLost, which stores the selected section's
     * editor text. A -1 state is compiled, and a compile result of -1 returns with the state left
     * at -1, so the next call retries. Any other state is evaluated directly, so an already
     * compiled section runs again without recompiling.
     */
    private void compileSection(int i) {
        if (sectionCode[i] == null)
            return;
        if (sectionStates[i] == -2)
            focusLost(null);
        if (sectionStates[i] == -1) {
            // The declaration section compiles in the compiler's current scope, and every other
            // section gets its own scope that is popped afterwards.
            if (i > 0)
                owner.compiler.pushScope();
            sectionStates[i] = owner.compiler.compile(new SourceReader(sectionCode[i]));
            if (i > 0)
                owner.compiler.popScope();
            if (sectionStates[i] == -1)
                return;
        }
        owner.interpreter.evaluate(sectionStates[i]);
    }

    /**
     * Compiling the current form is handed to the owner, which initializes its parts.
     */
    private void compileCurrent() {
        owner.initializeParts();
    }

    /**
     * Runs in this order: reset and declarations first, then members, then the constructor.
     */
    public void compileAll() {
        resetAndCompile();
        compileMembers();
        compileConstructor();
    }

    /**
     * Saves the selected section if it has unsaved edits, then sets every state to -1 so each
     * section compiles afresh after owner.reset. Finally it compiles and runs the declarations.
     */
    public void resetAndCompile() {
        if (sectionStates[sectionChoice.getSelectedIndex()] == -2)
            focusLost(null);
        for (int i = 0; i < sectionStates.length; i++)
            sectionStates[i] = -1;
        owner.reset();
        compileSection(0);
    }

    public void compileConstructor() {
        compileSection(1);
    }

    public void compileMembers() {
        compileSection(2);
    }

    public void compileInit() {
        compileSection(3);
    }

    public void compileStart() {
        compileSection(4);
    }

    public void compileStop() {
        compileSection(5);
    }

    public void compileDestroy() {
        compileSection(6);
    }

    public void compileFinalize() {
        compileSection(7);
    }

    /**
     * Gives the editor the type of a named symbol from the owner's symbol table. Any failure, such
     * as an unknown name or a value that is not a TypedValue, returns null.
     */
    public Class findClass(String s) {
        try {
            return ((TypedValue) owner.symbols.getSymbol(s).getValue()).getType();
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Delegates to the owner's compiler and turns any exception into null.
     */
    public Class loadClass(String s) {
        try {
            return owner.compiler.loadClass(s);
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Each non-null section is split on newlines and every line is trimmed, so indentation is
     * dropped and blank lines vanish, because StringTokenizer skips empty tokens. Declarations go
     * to addDeclaration, and constructor and init lines go to addMethod, each after a blank line
     * and a marker comment. Member lines go to addAuxMethod unwrapped. For example, start code
     * with lines "  a();", "" and "  b();" emits public void start() {, a();, b();, } and a blank
     * line.
     */
    public void generateCode(JavaSourceWriter javasourcewriter) {
        if (sectionCode[0] != null) {
            tokenizer = new StringTokenizer(sectionCode[0], "\n");
            javasourcewriter.addDeclaration("");
            javasourcewriter.addDeclaration("// Custom declaration code starts here");
            while (tokenizer.hasMoreTokens())
                javasourcewriter.addDeclaration(tokenizer.nextToken().trim());
            javasourcewriter.addDeclaration("");
        }
        if (sectionCode[1] != null) {
            tokenizer = new StringTokenizer(sectionCode[1], "\n");
            javasourcewriter.addMethod("");
            javasourcewriter.addMethod("// Custom constructor code starts here");
            while (tokenizer.hasMoreTokens())
                javasourcewriter.addMethod(tokenizer.nextToken().trim());
        }
        if (sectionCode[2] != null) {
            tokenizer = new StringTokenizer(sectionCode[2], "\n");
            while (tokenizer.hasMoreTokens())
                javasourcewriter.addAuxMethod(tokenizer.nextToken().trim());
            javasourcewriter.addAuxMethod("");
        }
        if (sectionCode[3] != null) {
            tokenizer = new StringTokenizer(sectionCode[3], "\n");
            javasourcewriter.addMethod("");
            javasourcewriter.addMethod("// Custom init code starts here");
            while (tokenizer.hasMoreTokens())
                javasourcewriter.addMethod(tokenizer.nextToken().trim());
        }
        if (sectionCode[4] != null) {
            javasourcewriter.addAuxMethod("public void start() {");
            tokenizer = new StringTokenizer(sectionCode[4], "\n");
            while (tokenizer.hasMoreTokens())
                javasourcewriter.addAuxMethod(tokenizer.nextToken().trim());
            javasourcewriter.addAuxMethod("}");
            javasourcewriter.addAuxMethod("");
        }
        if (sectionCode[5] != null) {
            javasourcewriter.addAuxMethod("public void stop() {");
            tokenizer = new StringTokenizer(sectionCode[5], "\n");
            while (tokenizer.hasMoreTokens())
                javasourcewriter.addAuxMethod(tokenizer.nextToken().trim());
            javasourcewriter.addAuxMethod("}");
            javasourcewriter.addAuxMethod("");
        }
        if (sectionCode[6] != null) {
            javasourcewriter.addAuxMethod("public void destroy() {");
            tokenizer = new StringTokenizer(sectionCode[6], "\n");
            while (tokenizer.hasMoreTokens())
                javasourcewriter.addAuxMethod(tokenizer.nextToken().trim());
            javasourcewriter.addAuxMethod("}");
            javasourcewriter.addAuxMethod("");
        }
        if (sectionCode[7] != null) {
            javasourcewriter.addAuxMethod("public void finalize() {");
            tokenizer = new StringTokenizer(sectionCode[7], "\n");
            while (tokenizer.hasMoreTokens())
                javasourcewriter.addAuxMethod(tokenizer.nextToken().trim());
            javasourcewriter.addAuxMethod("}");
            javasourcewriter.addAuxMethod("");
        }
    }

    ChoiceBox sectionChoice;
    /**
     * Source text of each section, indexed 0 to 7. Null means the section has no code, and both
     * compiling and code generation skip it.
     */
    String sectionCode[];
    /**
     * State of each section: -2 edited but not stored, -1 stored but not compiled or compile
     * failed, and any other value a compiled handle for the interpreter.
     */
    int sectionStates[];
    ImageButton runButton;
    JavaEditor codeEditor;
    Label2 outputArea;
    Form owner;
    public MenuItem compileItem;
    public MenuItem compileInitItem;
    public MenuItem compileStartItem;
    public MenuItem compileStopItem;
    public MenuItem compileDestroyItem;
    public MenuItem compileFinalizeItem;
    public MenuItem declarationItem;
    public MenuItem constructorItem;
    public MenuItem memberItem;
    public MenuItem initSectionItem;
    public MenuItem startSectionItem;
    public MenuItem stopSectionItem;
    public MenuItem destroySectionItem;
    public MenuItem finalizeSectionItem;
    /**
     * Scratch tokenizer reused by generateCode; being transient, Java serialization skips it.
     */
    transient StringTokenizer tokenizer;
}
