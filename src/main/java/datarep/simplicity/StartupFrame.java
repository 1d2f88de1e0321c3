/*
 * Small centred splash window with a status line and a detail line, shown as soon as it is
 * constructed. setStatus and setDetail replace the text, add two leading spaces and revalidate.
 * Whenever the frame loses focus it requests focus again, so it keeps focus until dispose removes
 * that listener and closes it.
 */
package datarep.simplicity;

import datarep.common.StackLayout;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

@SuppressWarnings("serial")
public class StartupFrame extends Frame implements FocusListener {
    //==========================================================================
    // [ FIELD ]
    Label statusLabel=new Label("  Opening...                                                  ",Label.LEFT);
    Label detailLabel=new Label("  restoring this part                                         ",Label.LEFT);

    //==========================================================================
    // [ CONSTRUCTOR ]
    public StartupFrame() {
        setBackground(SystemColor.control);
        setForeground(SystemColor.controlText);
        setLayout(new StackLayout(1,0,true));
        add(new Label(" "));
        add(statusLabel);
        add(new Label(" "));
        add(detailLabel);
        pack();
        Dimension screenSize = getToolkit().getScreenSize();
        setLocation((screenSize.width  - getSize().width)  / 2,
                    (screenSize.height - getSize().height) / 2);
        addFocusListener(this);
        show();
        toFront();
    }
    
    public void dispose() {
        // The listener is removed first so focusLost cannot request focus back while the window is
        // closing.
        removeFocusListener(this);
        super.dispose();
    }

    public void setStatus(String string) {
        statusLabel.setText(new StringBuffer("  ").append(string).toString());
        validate();
    }
    
    public void setDetail(String string) {
        detailLabel.setText(new StringBuffer("  ").append(string).toString());
        validate();
    }

    public void focusGained(FocusEvent event) {
    }

    public void focusLost(FocusEvent event) {
        requestFocus();
    }
}
