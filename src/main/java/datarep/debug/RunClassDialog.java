/*
 * Asks for a class name and one argument per line. When confirmed, it loads the class, looks up
 * its public main(String[]) by reflection and calls it from within the action handler. The dialog
 * disposes itself on any action before running, and failures are reported in a dialog on the owner
 * frame or, for exceptions thrown by main itself, on standard error.
 */
package datarep.debug;

import datarep.common.FixedSizeComponent;
import datarep.common.OptionDialog;
import datarep.common.StackLayout;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.PlainTextArea;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;
import datarep.lawt.TooltipFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

/**
  * <code>RunClassDialog</code> allows the user
  * to enter class name in which to run the main().
  *
  */
public class RunClassDialog extends TooltipDialog implements ActionListener {

    LineEditor className = new LineEditor(40);
    PlainTextArea arguments = new PlainTextArea(4, 40);

    PushButton runButton = new PushButton("Run");
    PushButton cancelButton = new PushButton("Cancel");

    TooltipFrame owner;

    /**
      * Creates a new <code>RunClassDialog</code>.
      */
    public RunClassDialog(TooltipFrame owner) {
        this(owner, "");
    }

    /**
      * Creates a new <code>RunClassDialog</code>.
      */
    public RunClassDialog(TooltipFrame owner, String candidate) {
        super(owner, "Run class", true);

        this.owner = owner;
        this.className.setText(candidate);
        setResizable(true);
        setBackground(SystemColor.control);
        setForeground(SystemColor.controlText);

        Container namePanel = new ContainerPanel(new BorderLayout(5, 5));
        namePanel.add("West", new Label2("Class name:"));
        namePanel.add("Center", this.className);

        Container argsPanel = new ContainerPanel(new BorderLayout(5, 5));
        argsPanel.add("West", new Label2("Command line arguments:"));
        argsPanel.add("Center", this.arguments);

        Container buttons = new ContainerPanel(new FlowLayout(FlowLayout.CENTER, 6, 6));
        buttons.add(this.runButton);
        buttons.add(new FixedSizeComponent(20, 10));
        buttons.add(this.cancelButton);
        add("South", buttons);

        // The button row was first added at South and is added again after the layout switch;
        // re-adding a component already in a container moves it to the end, so it stacks below the
        // name and argument panels.
        setLayout(new StackLayout(0, 5, true));
        add(namePanel);
        add(argsPanel);
        add(buttons);

        this.runButton.addActionListener(this);
        this.cancelButton.addActionListener(this);
        this.className.addActionListener(this);

        pack();

        Dimension screen = getToolkit().getScreenSize();
        setLocation(
            (screen.width  - getSize().width)  / 2,
            (screen.height - getSize().height) / 2
        );

        show();
    }

    /**
      * Runs the specified class if the user pressed RUN.
      */
    public void actionPerformed(ActionEvent e) {
        // Disposed before anything else, so Enter in the class-name field and the Run button both
        // close the dialog and run; only Cancel returns without running.
        dispose();
        if (e.getSource() == this.cancelButton) {
            return;
        }

        try {
            Class classFile = Class.forName(this.className.getText());
            // The String[] class is fetched once by its JVM array name and cached in the static
            // field.
            Method mainFunc = classFile.getMethod(
                "main",
                new Class[] {
                    (
                        RunClassDialog.stringArrayClass != null ?
                        RunClassDialog.stringArrayClass :
                        (RunClassDialog.stringArrayClass = classForName("[Ljava.lang.String;"))
                    )
                }
            );

            // Have to convert the arguments line into an array.
            StringTokenizer tokenizer = new StringTokenizer(this.arguments.getText(), "\n\r", false);
            // Each non-empty line is one argument, and runs of CR and LF act as a single break, so
            // "a\n\nb c" yields two arguments, a and "b c"; spaces do not split arguments.
            String[] argList = new String[tokenizer.countTokens()];
            for (int i = 0; i < argList.length; ++i) {
                argList[i] = tokenizer.nextToken();
            }

            // A null receiver is passed because main is called as a static method, and argList is
            // wrapped so it arrives as the single String[] parameter.
            mainFunc.invoke(null, new Object[] { argList });
        }

        catch (IllegalAccessException ill) {
            new OptionDialog(
                this.owner,
                "Cannot Run",
                "Simplicity could not run " + this.className.getText() +
                "\nbecause the main(String[]) method is not public."
            );
        }

        catch (InvocationTargetException ite) {
            // Exceptions thrown inside main arrive wrapped here and go to standard error rather
            // than to a dialog.
            System.err.println(this.className.getText() + " threw the following exception:");
            ite.printStackTrace();
        }

        catch (NoSuchMethodException no) {
            new OptionDialog(
                this.owner,
                "Cannot Run",
                "Simplicity could not run " + this.className.getText() +
                "\nbecause it does not contain a main(String[]) method."
            );
        }

        catch (Exception x) {
            // Catches everything else, including an unknown class name from Class.forName.
            new OptionDialog(
                this.owner,
                "Class Format Error",
                "Simplicity could not load " + this.className.getText()
            );
        }
    }

    // Cached String[] class used to look up main(String[]).
    static Class stringArrayClass;

    /**
     * Turns a missing class into NoClassDefFoundError, an Error that the catch for Exception in
     * actionPerformed does not handle.
     */
    static Class classForName(String type) {
        try {
            return Class.forName(type);
        } catch (ClassNotFoundException cnf) {
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }

}

// end of file
