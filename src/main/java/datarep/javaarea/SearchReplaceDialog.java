/*
 * Provides one shared search and replace frame for the Java editor. A single instance is created
 * when the class loads and is reached only through the static methods, with setEditor choosing
 * which JavaEditor the buttons act on. Find Next, Replace and Replace All each set searchPos to a
 * starting offset and call selectMatch. selectMatch finds the next match from there, leaves its
 * start in searchPos or -1 and selects it in the editor. The frame's position comes from the
 * settings that JavaEditor2.close fills through getSavedBounds.
 */
package datarep.javaarea;

import datarep.AppServices;
import datarep.common.AlignedFlowLayout;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.lawt.CheckboxGroup;
import datarep.lawt.Checkbox2;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipFrame;
import datarep.regex.PerlRegex;

import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/** Shared search and replace window for the Java editor. */

public class SearchReplaceDialog extends TooltipFrame
        implements ActionListener, WindowListener {
    FixedSizeComponent spacerTop = new FixedSizeComponent(1, 1);
    FixedSizeComponent spacerLeft = new FixedSizeComponent(10, 10);
    Label2 findLabel = new Label2("Find what:", 2);
    Label2 replaceLabel = new Label2("Replace with:", 2);

    ContainerPanel findPanel = new ContainerPanel(new StackLayout(0, 5, true));

    FixedSizeComponent findSpacer = new FixedSizeComponent(10, 10);
    LineEditor findField = new LineEditor("", 25);
    LineEditor replaceField = new LineEditor("", 25);
    FixedSizeComponent replaceSpacer = new FixedSizeComponent(10, 10);

    /**
     * selectMatch reads only the Perl and Match Case boxes; with neither set, text is compared in
     * lower case.
     */
    CheckboxGroup modeGroup = new CheckboxGroup();
    Checkbox2 perlCheckbox = new Checkbox2("Match Perl 5 regular expressions", false, modeGroup);
    Checkbox2 matchCaseCheckbox = new Checkbox2("Match Case", false, modeGroup);
    Checkbox2 ignoreCaseCheckbox = new Checkbox2("Ignore Case", true, modeGroup);

    ContainerPanel optionsPanel = new ContainerPanel(new StackLayout(0, 5, false));

    FixedSizeComponent buttonSpacer = new FixedSizeComponent(10, 5);

    PushButton findNextButton = new PushButton("Find Next");
    PushButton replaceButton = new PushButton("Replace");
    PushButton replaceAllButton = new PushButton("Replace All");
    PushButton cancelButton = new PushButton("Cancel");

    ContainerPanel buttonPanel = new ContainerPanel(new StackLayout(0, 5, true));

    FixedSizeComponent bottomSpacer = new FixedSizeComponent(2, 2);

    ContainerPanel mainPanel = new ContainerPanel(new AlignedFlowLayout(0, 8, true));

    /**
     * Every button acts on this editor, so setEditor must be called before any button is pressed.
     */
    private JavaEditor editor;
    /**
     * The offset where the next search starts; selectMatch replaces it with the match start, or
     * with -1 when nothing is found.
     */
    private int searchPos = -1;

    /**
     * Built eagerly at class load, so the constructor's settings lookup happens on first use of
     * the class.
     */
    private static SearchReplaceDialog instance = new SearchReplaceDialog();

    private SearchReplaceDialog() {
        super();

        setTitle("Search & Replace");
        setResizable(true);
        setBackground(SystemColor.control);
        setForeground(SystemColor.controlText);

        findPanel.add(spacerLeft);
        findPanel.add(findLabel);
        findPanel.add(replaceLabel);

        optionsPanel.add(findSpacer);
        optionsPanel.add(findField);
        optionsPanel.add(replaceField);
        optionsPanel.add(replaceSpacer);
        optionsPanel.add(new Label2("Search mode:"));
        optionsPanel.add(ignoreCaseCheckbox);
        optionsPanel.add(matchCaseCheckbox);
        optionsPanel.add(perlCheckbox);

        findNextButton.addActionListener(this);
        cancelButton.addActionListener(this);
        replaceAllButton.addActionListener(this);
        replaceButton.addActionListener(this);

        buttonPanel.add(buttonSpacer);
        buttonPanel.add(findNextButton);
        buttonPanel.add(replaceButton);
        buttonPanel.add(replaceAllButton);
        buttonPanel.add(cancelButton);

        mainPanel.add(spacerTop);
        mainPanel.add(findPanel);
        mainPanel.add(optionsPanel);
        mainPanel.add(buttonPanel);
        mainPanel.add(bottomSpacer);

        add("Center", mainPanel);

        addWindowListener(this);

        pack();

        if (System.getProperty("os.name").equals("UnixWare")) {
            setLocation(getInsets().left, getInsets().top);
        } else {
            setLocation(0, 0);
        }

        // Only the saved position is restored; the size stays the one pack gave.
        if (AppServices.getSettings().javaEditorSearchRec != null) {
            setLocation(
                    AppServices.getSettings().javaEditorSearchRec.x,
                    AppServices.getSettings().javaEditorSearchRec.y);
            validate();
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == findNextButton) {
            // Searches from the editor's current offset; no match gives a beep and leaves the
            // selection alone.
            searchPos = editor.getOffset();
            selectMatch();
            if (searchPos < 0) {
                getToolkit().beep();
            }
            editor.requestFocus();
        }

        if (e.getSource() == replaceButton) {
            // Replace acts only on an existing selection; after inserting the replacement it
            // searches again from the editor's offset.
            if (!editor.selecting) {
                return;
            }

            editor.deleteSelection();

            editor.insertText(replaceField.getText2());

            searchPos = editor.getOffset();
            selectMatch();
            if (searchPos < 0) {
                getToolkit().beep();
            }
            editor.requestFocus();
        }

        if (e.getSource() == replaceAllButton) {
            // Replace All restarts from the beginning of the text and loops until no match is
            // left.
            searchPos = 0;

            while (true) {
                selectMatch();
                if (searchPos == -1) {
                    break;
                }
                // Emptiness is tested before deleteSelection clears the selection.
                boolean empty = editor.getSelectedText().length() == 0;
                editor.deleteSelection();
                editor.insertText(replaceField.getText2());
                // searchPos++ compares the old offset: in a 10-character text an empty match
                // ending at 10 stops the loop, and otherwise the next search begins one character
                // later.
                searchPos = editor.getOffset();
                // An empty match is passed by one character, or it would be found again forever.
                if (empty && searchPos++ == editor.getText().length()) {
                    break;
                }
            }
        }

        if (e.getSource() == cancelButton) {
            // Cancel only hides the shared frame; showDialog brings back the same instance with
            // its fields intact.
            instance.setVisible(false);
        }
    }

    public static void setEditor(JavaEditor editor) {
        instance.editor = editor;
    }

    /**
     * Each time the frame is shown, focus goes to the Find field.
     */
    public void setVisible(boolean b) {
        super.setVisible(b);

        if (b) {
            findField.requestFocus();
        }
    }

    public static void showDialog() {
        instance.setVisible(true);
    }

    /**
     * Returns the bounds of the shared frame, which JavaEditor2.close stores for the next start.
     */
    public static Rectangle getSavedBounds() {
        return instance.getBounds();
    }

    /**
     * Selects the range from searchPos to matchLen, which holds the end offset of the match, not a
     * length. For example, with text "Foo foo", pattern "foo", searchPos 4 and Ignore Case, the
     * lowered tail "foo" gives p 0, so searchPos is 4 and matchLen is 7.
     */
    private void selectMatch() {
        int matchLen;

        if (perlCheckbox.getState()) {
            // The Perl branch takes the start and end offsets straight from the regex, and a start
            // of -1 is treated as no match.
            PerlRegex regex = new PerlRegex(findField.getText2());

            regex.search(editor.getText(), searchPos);

            searchPos = regex.getStart();

            matchLen = regex.getEnd();
        } else {
            // Without Match Case, both the pattern and the text tail are lowercased; p is an
            // offset within that tail, so searchPos is added back.
            String searchLower =
                    matchCaseCheckbox.getState() ? findField.getText2() : findField.getText2().toLowerCase();
            String bufferLower =
                    matchCaseCheckbox.getState()
                            ? editor.getText().substring(searchPos)
                            : editor.getText().substring(searchPos).toLowerCase();

            int p = bufferLower.indexOf(searchLower);

            searchPos = (p == -1) ? -1 : (searchPos + p);

            matchLen = searchPos + searchLower.length();
        }

        if (searchPos > -1) {
            editor.selectRange(searchPos, matchLen);
        }
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    /**
     * The close box hides the frame rather than disposing it, so the single instance stays usable.
     */
    public void windowClosing(WindowEvent e) {
        setVisible(false);
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }
}
