/*
 * Dialog that lists the projects found in the settings directory and records the chosen one as a
 * File. The list is built from file names ending in ".simplicity" in any letter case. The
 * constructor builds the list, lays out and centers the dialog and then shows it. OK or an action
 * on the list picks the selected entry, and Cancel closes without a choice. Callers read
 * getSelectedFile afterwards, which is null unless a project was picked.
 */
package datarep.ide;

import datarep.common.AppUtils;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.ListBox;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public class OpenProjectDialog extends TooltipDialog implements ActionListener
    {
    ListBox projectList = new ListBox(8, false);
    SimplicityIDE owner;
    PushButton okButton = new PushButton("Ok"), cancelButton = new PushButton("Cancel");
    /**
     * Stays null when the dialog is cancelled.
     */
    File selectedFile;


    public OpenProjectDialog(SimplicityIDE parent)
        {
        super(parent, "Simplicity", true);
        owner = parent;

        loadProjects();
        setLayout(new BorderLayout(10, 10));
        setBackground(SystemColor.control);
        setForeground(SystemColor.controlText);
        add("North", new Label2("Select a project to open"));
        add("Center", projectList);

        Container buttonPanel = new ContainerPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        add("South", buttonPanel);

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        projectList.addActionListener(this);

        pack();
        Dimension screenSize = getToolkit().getScreenSize();
        setLocation((screenSize.width - getSize().width) / 2, (screenSize.height - getSize().height) / 2);
        show();
        }


    private void loadProjects()
        {
        // Sorting before filtering keeps the list in name order; 11 is the length of
        // ".simplicity", so "MyApp.Simplicity" is listed as "MyApp".
        String[] dir = AppPaths.getSettingsDir().list();
        AppUtils.sortStrings(dir);
        for (int i = 0; i < dir.length; i++)
            if (dir[i].toLowerCase().endsWith(".simplicity"))
                projectList.appendItem(dir[i].substring(0, dir[i].length() - 11));
        }


    public void actionPerformed(ActionEvent event)
        {
        if (event.getSource() == okButton || event.getSource() == projectList)
            {
            String name = projectList.getSelectedItem();
            // OK with nothing selected returns without disposing, leaving the dialog open.
            if (name == null)
                return;
            // The ".Simplicity" spelling is tried first. If no such file exists, the directory is
            // scanned for an entry of the same length that starts with the name and ends in
            // ".simplicity" in any case, such as "MyApp.SIMPLICITY". The loop condition rechecks
            // exists(), so the scan stops at the first match.
            selectedFile = new File(AppPaths.getSettingsDir(), name + ".Simplicity");
            String[] dir = AppPaths.getSettingsDir().list();
            for (int i = 0; !selectedFile.exists() && i < dir.length; i++)
                if (dir[i].length() == name.length() + 11 && dir[i].startsWith(name) && dir[i].toLowerCase().endsWith(".simplicity"))
                    selectedFile = new File(AppPaths.getSettingsDir(), dir[i]);
            }

        // Cancel reaches here directly and leaves selectedFile null.
        dispose();
        }


    public File getSelectedFile()
        {
        return selectedFile;
        }


    public Insets getInsets()
        {
        // Fixed margins around the content, used in place of the window's own border sizes.
        return new Insets(50, 20, 20, 20);
        }
    }
