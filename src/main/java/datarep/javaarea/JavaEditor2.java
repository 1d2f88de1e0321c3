/*
 * Shows an AWT frame that edits one Java source file through an EditorPane's JavaEditor, with File
 * and Edit menus whose items all route to actionPerformed. The file field, null for an untitled
 * buffer, is what loadFile reads, saveFile writes and chooseFile replaces. The changed flag is set
 * by every text event and cleared after a load, a successful save or New. Any action that would
 * lose text first goes through confirmDiscard, which can save, discard or cancel. close, reached
 * from Exit or the window's close box, stores this frame's bounds and the search dialog's bounds
 * in the application settings, and setupMenus reads them back for the next frame.
 */
package datarep.javaarea;

import datarep.AppServices;
import datarep.common.AppUtils;
import datarep.common.OptionDialog;
import datarep.ide.SimplicityIDE;
import datarep.lawt.TooltipFrame;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/** Frame for editing a Java source file. */

public class JavaEditor2 extends TooltipFrame
        implements ActionListener, TextListener, WindowListener {
    /**
     * The pane is built first so its editor can be taken in the next initializer; both exist
     * before any constructor body runs, which setupMenus relies on when it adds the pane and
     * registers the text listener.
     */
    private EditorPane textArea = new EditorPane();
    private JavaEditor text = textArea.getTextArea();
    /**
     * Null while the buffer is untitled; New sets it back to null, and chooseFile replaces it only
     * when the user picks a file.
     */
    File file;

    /**
     * Set by textValueChanged and read by confirmDiscard; only New, a load from the menu or
     * constructor, and a successful saveFile clear it.
     */
    private boolean changed = false;
    /**
     * Becomes false once close has disposed the frame, so later close calls return at once and
     * confirmDiscard stops asking.
     */
    public boolean open = true;

    MenuItem newItem = new MenuItem("New");
    MenuItem openItem = new MenuItem("Open...");
    MenuItem saveItem = new MenuItem("Save");
    MenuItem saveAsItem = new MenuItem("Save As...");
    MenuItem printItem = new MenuItem("Print...");
    MenuItem exitItem = new MenuItem("Exit");

    MenuItem undoItem = new MenuItem("Undo");
    MenuItem redoItem = new MenuItem("Redo");
    MenuItem cutItem = new MenuItem("Cut");
    MenuItem copyItem = new MenuItem("Copy");
    MenuItem pasteItem = new MenuItem("Paste");
    MenuItem deleteItem = new MenuItem("Delete");
    MenuItem selectAllItem = new MenuItem("Select All");
    MenuItem apprenticeItem = new MenuItem("Sourcerer's Aprentice...");
    MenuItem gotoItem = new MenuItem("Goto...");
    MenuItem searchItem = new MenuItem("Search & Replace...");

    /**
     * Opens an empty, untitled editor with the full File menu.
     */
    public JavaEditor2() {
        super("Simplicity Java Editor - Untitled");

        setupMenus(true);
    }

    /**
     * Opens the given file with a reduced File menu that has no New, Open or Save As, so the frame
     * stays tied to that one file; the title shows the file's full path string.
     */
    public JavaEditor2(File file) {
        super("Simplicity Java Editor - " + file);

        this.file = file;

        setupMenus(false);

        loadFile();

        // Cleared after loading so the freshly loaded text counts as unchanged.
        changed = false;
    }

    /**
     * Builds the content and menus, registers this object as the listener of every item, of the
     * text and of the window, then sizes, places and shows the frame; all decides whether New,
     * Open and Save As are added.
     */
    private void setupMenus(boolean all) {
        add("Center", textArea);

        MenuBar menuBar = new MenuBar();
        Menu fileMenu = new Menu("File");
        Menu editMenu = new Menu("Edit");

        if (all) {
            fileMenu.add(newItem).addActionListener(this);
        }

        if (all) {
            fileMenu.add(openItem).addActionListener(this);
        }

        fileMenu.add(saveItem).addActionListener(this);
        if (all) {
            fileMenu.add(saveAsItem).addActionListener(this);
        }
        fileMenu.addSeparator();
        fileMenu.add(printItem).addActionListener(this);
        fileMenu.addSeparator();
        fileMenu.add(exitItem).addActionListener(this);

        editMenu.add(undoItem).addActionListener(this);
        editMenu.add(redoItem).addActionListener(this);
        editMenu.addSeparator();
        editMenu.add(cutItem).addActionListener(this);
        editMenu.add(copyItem).addActionListener(this);
        editMenu.add(pasteItem).addActionListener(this);
        editMenu.add(deleteItem).addActionListener(this);
        editMenu.addSeparator();
        editMenu.add(selectAllItem).addActionListener(this);
        editMenu.add(apprenticeItem).addActionListener(this);
        editMenu.add(gotoItem).addActionListener(this);
        editMenu.add(searchItem).addActionListener(this);

        menuBar.add(fileMenu);
        menuBar.add(editMenu);
        setMenuBar(menuBar);

        text.addTextListener(this);

        addWindowListener(this);

        // Packing first gives a natural size; saved bounds below, if present, replace both that
        // size and the position chosen here.
        pack();

        // On UnixWare the frame is placed at its own inset offsets instead of at the origin.
        if (System.getProperty("os.name").equals("UnixWare")) {
            setLocation(getInsets().left, getInsets().top);
        } else {
            setLocation(0, 0);
        }

        // These are the bounds stored by the last close of an editor frame, so a new frame reopens
        // where the last one was.
        if (AppServices.getSettings().javaEditorRec != null) {
            setBounds(AppServices.getSettings().javaEditorRec);
            validate();
        }

        // The constructor returns with the frame already visible.
        show();
    }

    public JavaEditor getText() {
        return text;
    }

    public void textValueChanged(TextEvent e) {
        changed = true;
    }

    /**
     * Dispatches by comparing the event source with each menu item field; an unmatched source does
     * nothing.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == newItem) {
            if (!confirmDiscard()) {
                return;
            }

            // New forgets the file, so a later save goes through chooseFile.
            file = null;
            setTitle("Simplicity Text Viewer - Untitled");
            text.setText("");
            changed = false;
        } else if (e.getSource() == openItem) {
            if (!confirmDiscard()) {
                return;
            }

            // chooseFile has already replaced file when it returns true, so loadFile reads the
            // newly picked file; a cancelled dialog keeps the old file and text.
            if (!chooseFile("Open...", FileDialog.LOAD)) {
                return;
            }

            loadFile();

            changed = false;
        } else if (e.getSource() == saveItem) {
            saveFile();

        } else if (e.getSource() == saveAsItem) {
            // The chosen file becomes the editor's file before saving, so later plain saves go to
            // it too.
            if (!chooseFile("Save As...", FileDialog.SAVE)) {
                return;
            }

            saveFile();
        } else if (e.getSource() == printItem) {
            // The print job is named after the file name without its directory, or Untitled.
            if (file == null) {
                text.print("Untitled");
            } else {
                text.print(file.getName());
            }
        } else if (e.getSource() == exitItem) {
            close();
        } else if (e.getSource() == undoItem) {
            text.undo();
        } else if (e.getSource() == redoItem) {
            text.redo();
        } else if (e.getSource() == cutItem) {
            text.cut();
        } else if (e.getSource() == copyItem) {
            text.copy();
        } else if (e.getSource() == pasteItem) {
            text.paste();
        } else if (e.getSource() == deleteItem) {
            text.deleteSelection();
        } else if (e.getSource() == selectAllItem) {
            text.selectAll();
        } else if (e.getSource() == gotoItem) {
            text.openFile();
        } else if (e.getSource() == searchItem) {
            SearchReplaceDialog.showDialog();
        } else if (e.getSource() == apprenticeItem) {
            // Inserts the text that completeAtCaret returns at the caret, then gives focus back to
            // the editor from the menu.
            text.insertText(text.inputDialog.completeAtCaret());
            text.requestFocus();
        }

    }

    /**
     * Closes the frame unless the user cancels in confirmDiscard; a call after a completed close
     * does nothing.
     */
    public void close() {
        if (!open) {
            return;
        }

        if (!confirmDiscard()) {
            return;
        }

        // Bounds are stored before dispose so the next editor frame and the search dialog open at
        // the same place.
        AppServices.getSettings().javaEditorRec = getBounds();
        AppServices.getSettings().javaEditorSearchRec = SearchReplaceDialog.getSavedBounds();

        dispose();
        open = false;

        // The file's cached list entry is dropped, so the next open gets a fresh node. Any
        // failure here is ignored, including the null file of an untitled editor.
        try {
            SimplicityIDE.settings
                    .getIDE()
                    .fileList
                    .removeEntry(file.toString());
        } catch (Exception exception) {
        }
    }

    /**
     * Overriding pack makes every pack, including the one in setupMenus, apply this correction.
     */
    public void pack() {
        super.pack();

        // enlarge the frame when the platform reports a negative bottom inset

        Insets i = getInsets();

        if (i.bottom < 0) {
            Dimension d = getSize();
            // The height grows by the left inset plus the size of the negative bottom inset; for
            // example, left 4 and bottom -5 add 9 pixels.
            d.height += i.left - i.bottom;
            setSize(d);
        }
    }

    /**
     * Returns true when the caller may drop the current text and false when it must stop; with no
     * change, or after close, it returns true without asking.
     */
    public boolean confirmDiscard() {
        if (changed && open) {
            String result[] = {"result", "Yes", "No", "Cancel"};
            new OptionDialog(
                    this,
                    "Simplicity Java Editor",
                    "The text in "
                            + (file == null ? "Untitled" : file.toString())
                            + " has changed.\n\n"
                            + "Do you want to save the changes?",
                    result);

            // After the dialog the first element is compared with Yes and Cancel; any other value,
            // No included, lets the text be discarded.
            if (result[0].equals("Yes")) {
                // Yes is only as good as the save: a cancelled file dialog or a write error
                // returns false and keeps the text.
                return saveFile();
            }
            if (result[0].equals("Cancel")) return false;

            return true;
        }

        return true;
    }

    /**
     * Shows an AWT file dialog seeded with the current file's directory and name; a cancel,
     * reported as a null file name, returns false and leaves file alone.
     */
    public boolean chooseFile(String title, int mode) {
        FileDialog dialog = new FileDialog(this, title, mode);

        if (file != null) {
            dialog.setDirectory(file.getParent());
            dialog.setFile(file.getName());
        }

        dialog.show();

        if (dialog.getFile() == null) {
            return false;
        }

        // The picked directory and name replace file at once, in save mode even before anything is
        // written.
        file = new File(dialog.getDirectory(), dialog.getFile());

        setTitle("Simplicity Text Editor - " + file);

        return true;
    }

    /**
     * Replaces the editor's text with the file's contents; it does nothing for an untitled buffer
     * and shows an error, leaving the text as it was, when the file is missing, unreadable or not
     * a regular file.
     */
    public void loadFile() {
        if (file == null) {
            return;
        }

        int bytesToRead;
        FileReader fileReader;

        try {
            if (!file.isFile() || !file.canRead()) {
                showError("Cannot open " + file.getName() + " for reading.");

                return;
            }

            // The file length in bytes sizes the char buffer below, one char per byte.
            bytesToRead = (int) file.length();
            fileReader = new FileReader(file);

        } catch (SecurityException e) {
            showError("SecurityException for " + file.getName());
            return;
        } catch (FileNotFoundException e) {
            showError("FileNotFoundException for " + file.getName());
            return;
        }

        // An empty file clears the editor and closes the reader without reading.
        if (bytesToRead == 0) {
            text.setText("");
            try {
                fileReader.close();
            } catch (IOException e) {
            }
            return;
        }

        char[] c = new char[bytesToRead];
        int bytesRead = 0;

        try {
            // a single read may return less than the whole file; fewer chars than bytes with
            // nothing left is a file with multi-byte characters, read whole

            if ((bytesRead = fileReader.read(c)) != bytesToRead && fileReader.ready()) {
                showError(
                        "Could only read "
                                + bytesRead
                                + " from "
                                + bytesToRead
                                + " bytes from "
                                + file.getName());
            }

            fileReader.close();
        } catch (IOException e) {
            showError("IOException reading from " + file.getName());
        }

        // The editor receives the chars read even after a short read or an IOException.
        text.setText(new String(c, 0, Math.max(bytesRead, 0)));
    }

    /**
     * Writes the editor text to file, asking for a file first when the buffer is untitled; returns
     * false on cancel or error, and true with changed cleared on success.
     */
    public boolean saveFile() {
        if (file == null) {
            if (!chooseFile("Save As", FileDialog.SAVE)) {
                return false;
            }
        }

        // The existing file goes to backupFile before the FileWriter below truncates it.
        AppUtils.backupFile(file);

        try {
            PrintWriter p = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            // Newlines come back as their own tokens, and each is written with println so it
            // becomes the platform line separator; for "a\n\nb" the tokens are a, newline,
            // newline, b. No newline is added at the end.
            StringTokenizer st = new StringTokenizer(text.getText(), "\n", true);

            while (st.hasMoreTokens()) {
                String line = st.nextToken();

                if (line.equals("\n")) {
                    p.println("");
                } else {
                    p.print(line);
                }
            }

            p.flush();
            p.close();

            // PrintWriter does not throw on write failures, so errors from writing, flushing or
            // closing show up only through checkError.
            if (p.checkError()) {
                showError("IO error writing to " + file);

                return false;
            }

        } catch (IOException e) {
            showError("IO error writing to " + file);

            return false;
        }

        changed = false;

        return true;
    }

    /**
     * Reports the message in an OptionDialog titled after the editor, with a single OK choice.
     */
    void showError(String message) {
        String result[] = {"result", " OK "};
        new OptionDialog(this, "Simplicity Java Editor", message, result);
    }

    /**
     * Each activation puts keyboard focus in the editor.
     */
    public void windowActivated(WindowEvent e) {
        text.requestFocus();
    }

    public void windowClosed(WindowEvent e) {
    }

    /**
     * Closing the window runs close, so a cancel in the save prompt keeps the frame open.
     */
    public void windowClosing(WindowEvent e) {
        close();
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
