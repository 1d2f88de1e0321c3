/*
 * Read-only window that shows generated source text for a class. The constructor builds the layout
 * once. Each showCode call replaces the text, retitles the window with the class name and makes it
 * visible. Closing the window only hides it, so the same instance and its editor are reused by the
 * next showCode call.
 */
package datarep.simplicity;

import datarep.javaarea.EditorPane;
import datarep.lawt.TooltipFrame;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

@SuppressWarnings("serial")
public class CodeViewer extends TooltipFrame implements WindowListener {
    Form document;
    EditorPane codeArea=new EditorPane("");
    
    public CodeViewer(Form document) {
        super("Code Viewer");
        this.document=document;
        setLayout(new BorderLayout());
        // Editing is switched off, so the shown code cannot be changed in this window.
        codeArea.getTextArea().setEditable(false);
        add("Center",codeArea);
        addWindowListener(this);
        setLocation(0,0);
        pack();
    }
    
    public void showCode(String className, String code) {
        codeArea.getTextArea().setText(code);
        setTitle(new StringBuffer("Code Viewer - ").append(className).toString());
        setVisible(true);
    }

    public void windowOpened(WindowEvent event) {}

    public void windowClosing(WindowEvent event) {
        setVisible(false);
    }
    
    public void windowClosed(WindowEvent event) {}

    public void windowIconified(WindowEvent event) {}

    public void windowDeiconified(WindowEvent event) {}

    public void windowActivated(WindowEvent event) {}

    public void windowDeactivated(WindowEvent event) {}

}
