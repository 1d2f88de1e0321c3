package datarep.common;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** This class implements a simple dialog that has a message and some
 *  buttons.
 **/
public class OptionDialog extends Dialog implements ActionListener {

    String[] results;
    Frame owner;


    /** Constructs and displays the dialog.
     *  @param owner     a reference to the dialog's owner.
     *  @param title     the title of the window.
     *  @param message   the stuff that appears in the window
     **/
    public OptionDialog(Frame owner, String title, String message) {
        // The leading "result" entry is a slot that receives the pressed button's label, so "Ok"
        // is the only button.
        this(owner, title, message, new String[] {"result", "Ok"});
    }


    /** Constructs and displays the dialog.
     *  @param owner     a reference to the dialog's owner.
     *  @param title     the title of the window.
     *  @param message   the stuff that appears in the window
     *  @param results   an array of Strings, the first entry of which is
     *                   ignored, and the rest of which are used to label
     *                   the buttons that the user can press to dismiss the
     *                   window.
     **/
    public OptionDialog(Frame owner, String title, String message, String[] results) {
        // The dialog is modal, so the show() call at the end blocks the constructing thread until
        // a button disposes the dialog. After that, results[0] holds the pressed label.
        super(owner, title, true);
        this.results = results;
        this.owner = owner;
        
        // Create buttons and assemble the dialog window.
        Container buttonPanel = new Panel();
        Container flowPanel = new Panel();
        int count = results.length;
        // Entry 0 is skipped, and each later entry becomes one button in a single row with
        // 10-pixel gaps.
        buttonPanel.setLayout(new GridLayout(1, count-1, 10, 10));
        for (int i = 1;  i < count;  i++) {
            Button b = new Button(results[i]);
            b.addActionListener(this);
            buttonPanel.add(b);
        }
        flowPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        // Nesting the grid inside a centered FlowLayout keeps the buttons at their preferred size
        // instead of stretching them across the south edge.
        flowPanel.add(buttonPanel);
        setResizable(true);
        setLayout(new BorderLayout());
        // WrapLabel is built without a wrap width, so the message breaks only at '\n'. The
        // trailing newline adds one line of height below it.
        add("Center", new WrapLabel(message + "\n"));
        // The 20-pixel spacers pad the message on the left, right and top.
        add("West", new FixedSizeComponent(20, 20));
        add("East", new FixedSizeComponent(20, 20));
        add("North", new FixedSizeComponent(20, 20));
        add("South", flowPanel);
        setBackground(SystemColor.control);
        setForeground(SystemColor.controlText);
        // pack() has to run before centering so that getSize() returns the final size.
        pack();
        getToolkit().beep();

        // Center the dialog on the screen.
        Dimension screenSize = getToolkit().getScreenSize();
        setLocation(
            (screenSize.width-getSize().width)/2,
            (screenSize.height-getSize().height)/2
        );

        // And finally, display the window.  Note that method show() does
        // not return until this dialog is disposed of, which happens when
        // one of its buttons is pressed.
        show();
    }


    /** This method gets called when the user presses one of the buttons;
     *  its label is stored in the first entry of the results array.
     **/
    public void actionPerformed(ActionEvent evt) {
        // All buttons share this listener, so the label is the only thing that tells the caller
        // which one was pressed. Duplicate labels can't be told apart.
        results[0] = ((Button)evt.getSource()).getLabel();
        dispose();
        owner.toFront();
    }

}
