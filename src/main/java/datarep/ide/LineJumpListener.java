/*
 * Turns a double click on a line of compiler-style output in a PlainTextArea into a jump to the
 * source. It selects the clicked line and reads a file name and line number from it. It then moves
 * the matching source editor from the owning file list to that line. Any failure along the way,
 * such as a bad cast, a parse error or an index out of range, is ignored.
 */
package datarep.ide;

import datarep.javaarea.JavaEditor;
import datarep.lawt.PlainTextArea;

import java.awt.TextComponent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class LineJumpListener implements MouseListener
    {
    FileListPanel owner;


    public LineJumpListener(FileListPanel owner)
        {
        this.owner = owner;
        }


    public void mouseClicked(MouseEvent event)
        {
        // Single clicks are left to normal caret handling.
        if (event.getClickCount() < 2)
            return;
        try
            {
            TextComponent ta = (PlainTextArea) event.getSource();
            int ptr1 = ta.getCaretPosition(), ptr2 = ta.getCaretPosition();
            String s = ta.getText();
            // select the whole line under the caret
            while (s.charAt(ptr1) != '\n' && s.charAt(ptr1) != '\r')
                ptr1--;
            // Both scans stop on the line break itself, so the selection includes the break before
            // the line and trim removes it. A click on a first or last line with no break runs
            // past the text, and the catch swallows that.
            while (s.charAt(ptr2) != '\n' && s.charAt(ptr2) != '\r')
                ptr2++;

            ta.setSelectionStart(ptr1);
            ta.setSelectionEnd(ptr2);
            String fileStr = ta.getSelectedText().trim();

            // expected form: "<file>:<line>:<message>"
            int colon1 = fileStr.indexOf(':', 3), colon2 = fileStr.indexOf(':', colon1 + 1);
            String name = fileStr.substring(0, colon1).trim();

            int line = Integer.parseInt(fileStr.substring(colon1 + 1, colon2).trim());
            // Only lines naming a ".java" file are followed, and the entry found for that name is
            // expected to be a SourceFileNode.
            if (!name.toLowerCase().endsWith(".java"))
                return;
            SourceFileNode entry = (SourceFileNode) owner.getEntry(name);
            JavaEditor editor = entry.getEditorFrame().getText();
            editor.gotoLine(line);
            editor.requestFocus();
            }

        catch (Exception e)
            {
            return;
            }
        }


    public void mousePressed(MouseEvent event)
        {
        }


    public void mouseReleased(MouseEvent event)
        {
        }


    public void mouseEntered(MouseEvent event)
        {
        }


    public void mouseExited(MouseEvent event)
        {
        }
    }
