/*
 * Provides a panel for editing four code sections (declarations, constructor body, methods,
 * finalization), held as strings in `sections`. The panel compiles and runs the sections through
 * the main window's compiler and interpreter, serializes them, and writes them out as Java source.
 * Text moves from the editor into the array only in focusLost, which actionPerformed also calls
 * directly. `compiledIds` tracks each section's state by index: -1 needs compiling, -2 edited but
 * not yet stored, otherwise a compiler id. compileDeclaration resets every id and the main window
 * before section 0 is compiled, so compileAllSections runs it first.
 */
package datarep.simplicity;

import datarep.common.FixedSizeComponent;
import datarep.common.ImageButton;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.intelligence.SourceReader;
import datarep.intelligence.TypedValue;
import datarep.javaarea.ClassLookup;
import datarep.javaarea.EditorPane;
import datarep.javaarea.JavaEditor;
import datarep.lawt.ChoiceBox;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.sourcerer.WizardDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Image;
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

/**
 *  This class allows the user to enter custom code.
 * custom code includes the following:
 * <UL>
 * <li>Declarations.
 * <li>Custom constructor code.
 * <li>Methods.
 * <li>Finalization, emitted as a finalize() method.
 * </UL>
 */
public class CustomCodeEditor extends TitledPanel
        implements ItemListener, TextListener, ActionListener, FocusListener,
                   ClassLookup {

    ChoiceBox sectionChoice;
    /**
     * Indexed 0 declaration, 1 constructor, 2 method, 3 finalization; a null entry means the
     * section has no code and is skipped when compiling and emitting.
     */
    String[] sections;      //code for each associated section
    /**
     * Holds the compiler's id once compiled; ensureCompiled passes it straight to the interpreter.
     */
    int[] compiledIds;         //identifiers of compiled code, -1 if not compiled, -2 if changed
    ImageButton compileButton;

    JavaEditor codeArea;
    Label2 signatureLabel;

    Form mainWindow;        //main window
    public MenuItem initMenuItem;		//initialize command
    public MenuItem gotoDeclarationItem;
    public MenuItem gotoConstructorItem;
    public MenuItem gotoMethodItem;
    /**
     * Loaded relative to this class's package; transient, so it is not written by default
     * serialization.
     */
    public transient Image buttonImage=getToolkit().getImage(getClass().getResource("Buttons/CODESOUR.GIF"));

    transient StringTokenizer tokenizer;

    public void writeCode(ObjectOutputStream objectoutputstream)
    throws Exception {
        // Writes a leading int before the array; readCode reads and discards it, so both methods
        // must keep this order.
        objectoutputstream.writeInt(1);
        LongUTF.writeStringArray(objectoutputstream, sections);
    }

    public void readCode(ObjectInputStream objectinputstream)
    throws Exception {
        objectinputstream.readInt();
        sections = LongUTF.readStringArray(objectinputstream);
        // Refreshes the editor and signature label so the loaded text for the selected section is
        // visible at once.
        showSelectedSection();
    }

    public CustomCodeEditor(Form form) {
    /* Create layout and add components */
        super("Program code", new BorderLayout(0, 0));
        mainWindow = form;
        Container panel1 = new ContainerPanel(new StackLayout(true));
        Container panel2 = new ContainerPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel2.add(sectionChoice = new ChoiceBox());
        panel2.add(new FixedSizeComponent(20));
        panel2.add(compileButton = new ImageButton(buttonImage));
        panel1.add(panel2);
        panel1.add(new FixedSizeComponent(8, 8));
        panel1.add(signatureLabel = new Label2("", 0));
        add("North", panel1);

        add("West", new FixedSizeComponent(8, 8));
        EditorPane editorPane = (EditorPane) add("Center", new EditorPane("", 8, 40));
        codeArea = editorPane.getTextArea();
        add("South", new Label2("}", 0));

        sectionChoice.appendItem("Declaration code");
        sectionChoice.appendItem("Constructor code");
        sectionChoice.appendItem("method code");

        // Four slots, while the choice box gets only three items, so the finalization slot has no
        // entry in the choice list.
        sections = new String[4];
        compiledIds = new int[]{ -1, -1, -1, -1 };

        sectionChoice.addItemListener(this);
        codeArea.addTextListener((TextListener) this);
        codeArea.addFocusListener(this);
        compileButton.addActionListener(this);

        // Placeholder signature shown until showSelectedSection first runs; that method replaces
        // it with the item text plus " {".
        signatureLabel.setText3("public void " + sectionChoice.getSelectedItem() + "( ) {");
        addMenuItems();
        codeArea.setHelpContext((ClassLookup) this);
    }



    public void actionPerformed(ActionEvent e) {
        // Stores the current editor text first, so no typed code is lost before a command switches
        // sections or compiles.
        focusLost(null);
        if (e.getSource() == compileButton) {
            // 15 combines the Shift, Ctrl, Meta and Alt masks of ActionEvent, so any modifier held
            // inserts the wizard result at the caret; a plain click appends it instead.
            if ((e.getModifiers() & 15) != 0) {
                codeArea.insertText(new WizardDialog(mainWindow).getResult());
            } else {
                codeArea.appendText(new WizardDialog(mainWindow).getResult());
            }
            // Stores the text just added by the wizard into the current section and marks it -1 so
            // it is compiled on the next pass.
            focusLost(null);
            mainWindow.toFront();
        }

        if (e.getSource() == initMenuItem) {
            initializeClass();
        }

        if (e.getSource() == gotoDeclarationItem) {
            selectSection(0);
        }
        if (e.getSource() == gotoConstructorItem) {
            selectSection(1);
        }
        if (e.getSource() == gotoMethodItem) {
            selectSection(2);
        }
    }

    public void selectSection(int i) {
        //Select specified section (0-> declaration, 1->constructor,2->method,3->finalize
        //and show this editor in the part's properties.

        if (i > 3 || i < 0) {
            return;
        }
        sectionChoice.select(i);
        showSelectedSection();
        // The properties tab belongs to the first part in the main window, so that part is
        // selected before its tab is switched to this editor.
        SimplePart sp = (SimplePart) mainWindow.parts.elementAt(0);
        mainWindow.partList.select(0);
        mainWindow.select(sp);
        sp.getProperties().selectTab(this);
    }


    public void itemStateChanged(ItemEvent e) {
        showSelectedSection();
    }

    public void textValueChanged(TextEvent e) {
        // Marks only the visible section as edited; its text is not yet stored in `sections`.
        compiledIds[sectionChoice.getSelectedIndex()] = -2;
    }

    public void focusGained(FocusEvent e) {
    }


    public void focusLost(FocusEvent e) {
        int currentIndex = sectionChoice.getSelectedIndex();
        // Overwrites the stored text of the selected section and drops its compiled id, forcing a
        // recompile.
        sections[currentIndex] = codeArea.getText();
        compiledIds[currentIndex] = -1;
    }

    public void showSelectedSection() {
        // Indexes 0 to 2 show the item label itself; only index 3 gets the "public void" prefix.
        if (sectionChoice.getSelectedIndex() < 3) {
            signatureLabel.setText3(sectionChoice.getSelectedItem() + " {");
        } else {
            signatureLabel.setText3("public void " + sectionChoice.getSelectedItem() + " {");
        }
        // Loads only the stored text; unsaved edits to the previously shown section are kept only
        // if focusLost ran before the switch.
        codeArea.setText(sections[sectionChoice.getSelectedIndex()]);
    }

    private void addMenuItems() {
        mainWindow.menu.codeMenu.add((initMenuItem = new MenuItem("Initialize Class")));
        mainWindow.menu.codeMenu.add((gotoDeclarationItem = new MenuItem("Goto declaration code")));
        mainWindow.menu.codeMenu.add((gotoConstructorItem = new MenuItem("Goto constructor code")));
        mainWindow.menu.codeMenu.add((gotoMethodItem = new MenuItem("Goto method code")));

        initMenuItem.addActionListener(this);
        gotoDeclarationItem.addActionListener(this);
        gotoConstructorItem.addActionListener(this);
        gotoMethodItem.addActionListener(this);
    }


    /**
     * A null section does nothing. A section marked -2 is stored first, and one at -1 is compiled.
     * Sections above 0 are compiled between pushScope and popScope.
     */
    private void ensureCompiled(int section) {
        if (sections[section] == null) {
            return;
        }
        if (compiledIds[section] == -2) {
            focusLost(null);       //store pending changes
        }
        if (compiledIds[section] == -1) {
            //if not compiled yet
            if (section > 0) {
                mainWindow.compiler.pushScope();    //start methods
            }
            // A result of -1 signals a compile error, and the id stays -1 so the next call tries
            // again.
            compiledIds[section] = mainWindow.compiler.compile(new SourceReader(sections[section]));
            if (section > 0) {
                mainWindow.compiler.popScope();    //end methods
            }
            if (compiledIds[section] == -1) {
                return;    //abort on compilation error
            }
        }
        mainWindow.interpreter.evaluate(compiledIds[section]);
    }

    private void initializeClass() {
    /* Initialize the class. */
        mainWindow.initializeParts();
    }

    public void compileAllSections()  {
    /* Compile all sections. */
        compileDeclaration();
        compileMethod();
        compileConstructor();
    }

    public void compileDeclaration() {
    /* Compile the declaration code section. */
        if (compiledIds[sectionChoice.getSelectedIndex()] == -2) {
            focusLost(null);       //store pending changes
        }
        // Resetting every id to -1 makes each later ensureCompiled call recompile its section
        // against the freshly reset main window.
        for (int i = 0; i < compiledIds.length; i++) {
            compiledIds[i] = -1;
        }
        mainWindow.reset();
        ensureCompiled(0);
    }


    public void compileConstructor() {
    /* Compile the constructor code section. */
        ensureCompiled(1);
    }


    public void compileMethod() {
    /* Compile the method code section. */
        ensureCompiled(2);
    }


    public Class findClass(String aName) {
        try {
            // Any failure, such as an unknown name or a value that is not a TypedValue, yields
            // null instead of an exception.
            return (((TypedValue) mainWindow.symbols.getSymbol(aName).getValue()).getType());
        } catch (Exception ex) {
            return (null);
        }
    }

    public Class loadClass(String aName) {
        try {
            return (mainWindow.compiler.loadClass(aName));
        } catch (Exception ex) {
            return (null);
        }
    }

    public void emitCode(JavaSourceWriter out) {
        if (sections[0] != null) {    //Declaration
            // Splitting on newlines with StringTokenizer drops empty lines, and trim removes
            // indentation, so blank lines and layout are not preserved. For example, "int a;\n\n
            // int b;" emits "int a;" and "int b;".
            tokenizer = new StringTokenizer(sections[0], "\n");
            out.addDeclaration("");
            out.addDeclaration("// Custom declaration code starts here");
            while (tokenizer.hasMoreTokens()) {
                out.addDeclaration(tokenizer.nextToken().trim());
            }
            out.addDeclaration("");
        }

        if (sections[1] != null) {    //Constructor
            tokenizer = new StringTokenizer(sections[1], "\n");
            // Constructor lines go to addMethod after a marker comment; unlike declarations, no
            // trailing blank line is added.
            out.addMethod("");
            out.addMethod("// Custom constructor code starts here");
            while (tokenizer.hasMoreTokens()) {
                out.addMethod(tokenizer.nextToken().trim());
            }
        }

        if (sections[2] != null) {    //Method
            tokenizer = new StringTokenizer(sections[2], "\n");
            // Method code is passed through line by line with no wrapper, so the section must
            // contain complete method declarations.
            while (tokenizer.hasMoreTokens()) {
                out.addAuxMethod(tokenizer.nextToken().trim());
            }
            out.addAuxMethod("");
        }

        if (sections[3] != null) {    //finalization
            // Finalization code is the body of a generated finalize() method, closed by the "}"
            // added after the loop.
            out.addAuxMethod("public void finalize() {");
            tokenizer = new StringTokenizer(sections[3], "\n");
            while (tokenizer.hasMoreTokens()) {
                out.addAuxMethod(tokenizer.nextToken().trim());
            }
            out.addAuxMethod("}");
            out.addAuxMethod("");
        }
    }
}
