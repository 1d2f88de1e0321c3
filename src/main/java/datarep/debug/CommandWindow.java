/*
 * Hosts an interactive command line over a source compiler and an icode interpreter. Each entered
 * line gets a trailing semicolon and is compiled, and any non-negative compile result is
 * evaluated. After every command the level-0 symbol table is read back, sorted and shown in the
 * variables list, and new non-blank commands are appended to the history list. Clicking a history
 * entry copies it into the editor, and activating a variable inserts its name and, for typed
 * values, a member chosen from a picker. When the window builds its own compiler it also opens a
 * Palm emulator beside itself and disposes of it along with itself.
 */
package datarep.debug;

import datarep.classact.ActClassLoader;
import datarep.common.AppUtils;
import datarep.ide.Console;
import datarep.intelligence.Icode;
import datarep.intelligence.IcodeInterpreter;
import datarep.intelligence.SourceCompiler;
import datarep.intelligence.SourceReader;
import datarep.intelligence.TypedValue;
import datarep.javaarea.MethodPicker;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.ListBox;
import datarep.lawt.PushButton;
import datarep.lawt.SplitContainer;
import datarep.lawt.TooltipFrame;
import datarep.palm.PalmEmulator;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
  * <code>CommandWindow</code> provides a simple Java
  * command-line interpreter for use with the Simplicity
  * debugger. It provides access to Simplicity's compilation
  * capabilities.
  *
  */
  
public class CommandWindow extends TooltipFrame
    implements ActionListener, ItemListener, WindowListener {

    /**
     * Compiler, its generated code and the interpreter over that code; run compiles with parser
     * and evaluates with exec, so the three are expected to belong together.
     */
    SourceCompiler parser;
    Icode icode;
    IcodeInterpreter exec;

    SplitContainer vertical = new SplitContainer(false);
    ListBox variables = new ListBox(8);
    ListBox history = new ListBox(8);
    LineEditor input = new LineEditor();
    PushButton run = new PushButton("Run program...");
    PushButton load = new PushButton("Load classes...");
    /**
     * Set only when this window built its own compiler; otherwise it stays null, which dispose and
     * the constructor check for.
     */
    Frame emulator;

    /**
      * Main entry point for this program.
      * @param argv The command line arguments.
      */
    public static void main(String argv[]) {
        // The console is created before the command window, and each command-line argument then
        // opens a RunClassDialog prefilled with that class name.
        new Console().setTitle("Simplicity Debugger Console");
        CommandWindow commands = new CommandWindow(true);
        commands.setTitle("Simplicity Debugger Command Window");

        for (int i = 0; i < argv.length; i++) {
            new RunClassDialog(commands, argv[i]);
        }
    }

    /**
      * Creates a new <code>CommandWindow</code> with its own parser and with no visible RUN and LOAD buttons.
      */
    public CommandWindow() {
        this(null, null, null);
    }

    /**
      * Creates a new <code>CommandWindow</code> with its own parser and with admin buttons visible if specified.
      */
    public CommandWindow(boolean withLoadAndRun) {
        // The delegated constructor has already packed and shown the window, so the button row
        // added here needs the second pack to resize it.
        this(null, null, null);
        if (withLoadAndRun) {
            Container adminButtons = new ContainerPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            adminButtons.add(this.run);
            adminButtons.add(this.load);

            add("North", adminButtons);
            this.run.addActionListener(this);
            this.load.addActionListener(this);
            pack();
        }
    }

    /**
      * Creates a new <code>CommandWindow</code> using an existing parser, code generator, and interpreter.
      */
    public CommandWindow(SourceCompiler p, Icode c, IcodeInterpreter e) {
        super("Java Command Window");

        // A null compiler means the other two arguments are ignored and replaced by a compiler
        // over a single-space source, that compiler's code, and an interpreter for that code.
        if (p == null) {
            p = new SourceCompiler(new SourceReader(" "));
            c = p.getCode();
            e = new IcodeInterpreter(c);

            // The cast requires the compiler's class loader to be an ActClassLoader.
            this.emulator = new PalmEmulator((ActClassLoader)p.getClassLoader());
        }

        this.parser = p;
        this.icode = c;
        this.exec = e;

        setBackground(SystemColor.control);
        setForeground(SystemColor.controlText);

        Container varWindow = new ContainerPanel(new BorderLayout());
        varWindow.add(
            "North",
            new Label2("Local symbol table:                                                                               ")
        );
        varWindow.add("Center", this.variables);

        Container cmdWindow = new ContainerPanel(new BorderLayout());
        cmdWindow.add("West", new Label2("Command: "));
        cmdWindow.add("Center", this.input);

        Container hstWindow = new ContainerPanel(new BorderLayout());
        hstWindow.add("North", new Label2("Command history:"));
        hstWindow.add("Center", this.history);
        hstWindow.add("South", cmdWindow);

        this.vertical.add(varWindow);
        this.vertical.add(hstWindow);
        add("Center", this.vertical);

        this.input.addActionListener(this);
        this.history.addActionListener(this);
        this.history.addItemListener(this);
        this.variables.addActionListener(this);
        addWindowListener(this);

        pack();

        // Centers the window on screen; for example, a 400-pixel width on a 1024-pixel screen
        // gives x = (1024 - 400) / 2 = 312.
        Dimension screen = getToolkit().getScreenSize();
        setLocation(
            (screen.width  - getSize().width)  / 2,
            (screen.height - getSize().height) / 2
        );

        show();

        if (this.emulator != null) {
            // The emulator is placed after pack and setLocation, so its left edge meets this
            // window's right edge at the same top.
            this.emulator.setLocation(
                getLocation().x + getSize().width,
                getLocation().y
            );
        }

        // Fills the variables list with whatever the compiler already holds at level 0 before any
        // command is run.
        updateSymbolList();
        toFront();
    }

    /**
      * Overrides <code>Frame.dispose</code> to also
      * dispose the Palm Emulator.
      */
    public void dispose() {
        if (this.emulator != null) {
            this.emulator.dispose();
        }
        super.dispose();
    }

    /**
      * The action performed handler implements the core
      * way of interacting with this class.
      */
    public void actionPerformed(ActionEvent e) {
        // Button and variable-list events return early; every other source, Enter in the editor or
        // activation in the history list, falls through and runs the editor text.
        if (e.getSource() == this.run) {
            // Run program button.
            new RunClassDialog(this);
            return;
        } else if (e.getSource() == this.load) {
            // Load program button.
            new LoadClassesDialog(this);
            return;
        } else if (e.getSource() == this.variables) {
            if (this.variables.getSelectedIndex() < 0) {
                return;
            }

            // Variables and Objects are at level 0.
            String varname = this.variables.getSelectedItem();
            // Keeps only the text before the first space as the symbol name.
            varname = varname.substring(0, varname.indexOf(' '));
            this.input.insertText(varname);

            // The name is looked up again in the level-0 table, and only a TypedValue opens the
            // member picker, placed just right of the caret; the picker's returned text is
            // inserted after the name.
            Object val = this.parser.tables[0].getSymbol(varname).getValue();
            if (val instanceof TypedValue) {
                Point pt = this.input.getCaretLocation();
                this.input.insertText(
                    MethodPicker.chooseMember(
                        this,
                        ((TypedValue)val).getType(),
                        varname,
                        pt.x + 2,
                        pt.y
                    )
                );
            }

            this.input.requestFocus();
            return;
        }

        String cmd = this.input.getText();
        // Every command, even an empty one, is compiled with a semicolon appended; blank input is
        // filtered out only from the history below.
        run(cmd + ";");

        // Blank commands and a command equal to the currently selected history entry are not
        // added, so re-running a recalled entry does not duplicate it; ensureVisible scrolls to
        // the new last item.
        if (
            (! cmd.trim().equals("")) &&
            (! cmd.equals(this.history.getSelectedItem())
        )) {
            this.history.addItem(cmd);
            this.history.ensureVisible(this.history.countItems() - 1);
        }

        this.input.setText("");
        // Refreshed after each command so that symbols the command introduced show up.
        updateSymbolList();
        this.input.requestFocus();
    }

    private void updateSymbolList() {
        // Variables and Objects are at level 0.
        String[] vars = this.parser.tables[0].getIdentifiers();
        AppUtils.sortStrings(vars);
        this.variables.replaceItems(vars);
    }

    /**
      * The item state changed handler copies a click on the history into the editor as well.
      */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == this.history) {
            if (this.history.getSelectedIndex() < 0) {
                return;
            }
            this.input.setText(this.history.getSelectedItem());
            this.input.requestFocus();
        }
    }

    void run(String cmd) {
        // A compile result of -1 or lower skips evaluation, and any other value is handed to
        // evaluate on the interpreter that shares the compiler's code.
        int rc = this.parser.compile(new SourceReader(cmd));

        if (rc > -1) {
            this.exec.evaluate(rc);
        }
    }

    /**
      * Does nothing.
      */
    public void windowOpened(WindowEvent e) {
    }

    /**
      * Disposes on close.
      */
    public void windowClosing(WindowEvent e) {
        // Goes through the overridden dispose so the emulator window is closed too.
        dispose();
    }

    /**
      * Does nothing.
      */
    public void windowClosed(WindowEvent e) {}
    /**
      * Does nothing.
      */
    public void windowIconified(WindowEvent e) {}
    /**
      * Does nothing.
      */
    public void windowDeiconified(WindowEvent e) {}
    /**
      * Does nothing.
      */
    public void windowActivated(WindowEvent e) {}
    /**
      * Does nothing.
      */
    public void windowDeactivated(WindowEvent e) {}

}

// end of file
