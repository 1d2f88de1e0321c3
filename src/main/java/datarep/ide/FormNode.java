/*
 * Base for project items stored as serialized form designs; subclasses supply only the file
 * suffix, icon and names. open() deserializes the file into a Form designer and routes the
 * designer's save button, save and exit menu items and window closing back to this node. It then
 * renames the form's root part and its symbol binding after the file name. close() asks whether to
 * save and disposes the designer only when the save succeeded or the user declined it; it learns
 * the outcome from the saveFailed flag that saveFile sets just before. Both methods show a wait
 * cursor on the IDE and on the node while they run.
 */
package datarep.ide;

import datarep.common.AppUtils;
import datarep.common.OptionDialog;
import datarep.intelligence.Binding;
import datarep.lawt.EditField;
import datarep.simplicity.EditablePart;
import datarep.simplicity.Form;
import datarep.simplicity.SimplePart;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;

public abstract class FormNode extends ProjectItem implements ActionListener, WindowListener
    {
    /**
     * Non-null exactly while a designer window is open; isOpen tests only this field.
     */
    protected transient Form designer;
    /**
     * Set to true before writing and cleared only after both streams close without error, so
     * close() sees a failure even when the exception comes before any byte is written.
     */
    private transient boolean saveFailed;


    public FormNode(String directory, String name)
        {
        super(directory, name);
        }


    public boolean isOpen()
        {
        if (designer == null)
            return false;
        else
            return true;
        }


    public void open()
        {
        // A second open only raises the existing designer instead of reading the file again.
        if (designer != null)
            {
            designer.toFront();
            return;
            }

        getIDE().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        setCursor(new Cursor(Cursor.WAIT_CURSOR));

        FileInputStream in = null;
        try
            {
            in = new FileInputStream(getFile());
            ObjectInputStream s = new ObjectInputStream(in);
            designer = new Form();
            designer.file = getFile();
            designer.fileName = getName();
            designer.readFrom(s);
            s.close();
            in.close();
            }
        catch (IllegalArgumentException e)
            {
            if (designer != null)
                {
                designer.dispose();
                designer = null;
                }
            getIDE().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
            }
        catch (Exception e)
            {
            showMessage(e.getClass().getName() + ": " + e.getMessage());
            e.printStackTrace();
            if (designer != null)
                {
                designer.dispose();
                designer = null;
                }
            getIDE().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
            }
        finally
            {
            // Closes the raw file stream even when the ObjectInputStream failed to build; closing
            // it a second time after the normal path has no effect.
            try
                {
                if (in != null)
                    in.close();
                }
            catch (Exception e)
                {
                }
            }

        // The listeners are attached only after a successful read, because every failure path
        // above has already returned.
        designer.addWindowListener(this);
        designer.toolbar.saveButton.addActionListener(this);
        designer.menu.saveItem.addActionListener(this);
        designer.menu.exitItem.addActionListener(this);
        designer.setIconImage(SimplicityIDE.settings.getIcon());

        // The first part in the designer's list is taken as the root and is cast to EditablePart
        // to reach its name field.
        Object root = designer.parts.elementAt(0);
        designer.select((SimplePart) root);

        // rename the root part and its binding after the file name
        EditField name = ((EditablePart) root).getNameField();
        // Strips the suffix from the node name: "Login.Frame" with ".Frame" gives "Login". This
        // assumes the name ends with the suffix.
        String fname = this.name.substring(0, this.name.length() - getSuffix().length());
        // The binding is re-keyed: it is removed under the field's current text, renamed, and
        // stored again under fname, so the symbol map key matches the binding's own name.
        Binding b = (Binding) designer.symbols.symbolsByName.remove(name.getText2());
        b.setName(fname);
        designer.symbols.symbolsByName.put(fname, b);
        name.setText2(fname);
        designer.nameChanged(name);

        // Errors while retitling the tab are ignored; the form stays open and keeps its old tab
        // title.
        try
            {
            designer.tabs.selectTab(0);
            designer.tabs.setTabTitle(fname, 0);
            designer.tabs.selectTab(0);
            }
        catch (Exception e)
            {
            }

        getIDE().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }


    public void updateFromDesigner()
        {
        // Takes the root part's current name in the designer as this node's name. close() calls
        // this after a successful save, so a rename made inside the designer carries over to the
        // item.
        SimplePart root = (SimplePart) designer.parts.elementAt(0);
        applyName(root.getName());
        designer.refresh();
        }


    public void applyName(String s)
        {
        // A name no longer than the suffix keeps suf empty and always gets the suffix appended.
        // Example: "my form" with ".Frame" becomes "my form.Frame", then "MyForm.Frame" after
        // toClassName, because '.' is not a delimiter.
        String suf = "";
        int suflen = getSuffix().length();
        if (s.length() > suflen)
            suf = s.substring(s.length() - suflen, s.length());

        if (!suf.equals(getSuffix()))
            s += getSuffix();
        super.applyName(toClassName(s));
        }


    public String toClassName(String s)
        {
        // Splits on whitespace and the listed punctuation, capitalizes the first letter of each
        // piece and joins the pieces with no separator: "hello world!" gives "HelloWorld". Input
        // made only of delimiters yields "".
        StringTokenizer tokens = new StringTokenizer(s, " \t\n\r!@#$%^&*()[]{};':\"/?,<>`~", false);
        String className = "";
        while (tokens.hasMoreTokens())
            {
            String token = tokens.nextToken();
            className += token.substring(0, 1).toUpperCase() + token.substring(1);
            }
        return className;
        }


    public void close()
        {
        getIDE().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // With no open designer, close only refreshes the file list and restores the cursors.
        if (designer != null)
            {
            // The other entries are the button labels. Any answer other than Yes or No, such as
            // Cancel, disposes nothing and leaves the designer open.
            String result[] = new String[]
                    {
                    "result", "Yes", "No", "Cancel"};
            // the dialog stores the chosen answer in result[0]
            new OptionDialog(designer, "Simplicity for Java",
                             "Do you want to save your changes to " + getName() + "?", result);

            if (result[0].equals("Yes"))
                {
                saveFile();
                // A failed save keeps the designer open so the edits are not lost; saveFile has
                // already shown the error.
                if (!saveFailed)
                    {
                    updateFromDesigner();
                    designer.dispose();
                    designer = null;
                    }
                }
            else if (result[0].equals("No"))
                {
                designer.dispose();
                designer = null;
                }
            }

        // The refresh runs whatever the outcome, so a name changed by updateFromDesigner shows in
        // the list.
        getIDE().fileList.refresh();

        getIDE().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        System.gc();
        }


    public abstract String getSuffix();


    public void saveFile()
        {
        // The existing file is backed up before the FileOutputStream truncates it.
        AppUtils.backupFile(getFile());

        FileOutputStream out = null;
        saveFailed = true;
        try
            {
            out = new FileOutputStream(getFile());
            ObjectOutputStream s = new ObjectOutputStream(out);
            designer.writeTo(s);
            s.close();
            out.close();
            saveFailed = false;
            }
        catch (Exception e)
            {
            showMessage(e.getClass().getName() + ": " + e.getMessage());
            }
        finally
            {
            try
                {
                if (out != null)
                    out.close();
                }
            catch (Exception e)
                {
                }
            }
        }


    public void actionPerformed(ActionEvent event)
        {
        // The superclass handles its own commands first. Exceptions here, including the
        // NullPointerException from reading designer's members when no designer is open, are
        // swallowed.
        super.actionPerformed(event);
        try
            {
            if (event.getSource() == designer.menu.saveItem || event.getSource() == designer.toolbar.saveButton)
                saveFile();
            else if (event.getSource() == designer.menu.exitItem)
                close();
            else
                return;
            }
        catch (Exception e)
            {
            }
        }


    public void windowActivated(WindowEvent event)
        {
        }


    public void windowClosed(WindowEvent event)
        {
        }


    public void windowClosing(WindowEvent event)
        {
        close();
        }


    public void windowDeactivated(WindowEvent event)
        {
        }


    public void windowDeiconified(WindowEvent event)
        {
        }


    public void windowIconified(WindowEvent event)
        {
        }


    public void windowOpened(WindowEvent event)
        {
        }
    }
