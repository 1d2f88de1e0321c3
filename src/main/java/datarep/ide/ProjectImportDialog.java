/*
 * Copies project files from a folder holding one subfolder per project into the settings
 * directory, rewriting each under a fixed header. loadProjectList fills the list from projectsDir,
 * importSelected walks the selected names, and convertProjectFile reads each old serialized file
 * and writes the new one. The one-argument constructor shows a modal dialog in which a path change
 * reloads the list and Ok imports. The migrate constructor moves two settings files and imports
 * the install project folder without showing anything, provided no project file exists yet.
 */
package datarep.ide;

import datarep.common.StackLayout;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.ListBox;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
*  migrator from the old project layout to the newer layout
*/

public class ProjectImportDialog extends TooltipDialog implements ActionListener, TextListener
{
    PathField directoryField = new PathField("Select the project directory");
    ListBox projectList = new ListBox(8, true);
    SimplicityIDE ide;
    PushButton okButton = new PushButton("Ok");
    PushButton cancelButton = new PushButton("Cancel");
    File projectsDir;

    public ProjectImportDialog(SimplicityIDE ide, boolean migrate)
    {
        super(ide, "Migrate Old Projects", true);

        // All work is conditional on migrate; with it false the dialog is neither filled nor
        // shown.
        if (migrate) 
        { 
            projectsDir = new File(AppPaths.getInstallDir(), "Project");
            File settingsDir = AppPaths.getSettingsDir();

            // move registration and program set into settingsDir
            new File(AppPaths.getInstallDir(), "license.dat").renameTo(
                new File(settingsDir, "license.dat"));

            new File(AppPaths.getInstallDir(), "program.set").renameTo(
                new File(settingsDir, "program.set"));

            // loadProjectList selects every entry it adds, so importSelected below takes all
            // projects found.
            loadProjectList();

            // scan settings dir and import if no projects exist

            boolean importMe = true;
            String []files = settingsDir.list();
            // Any file ending in the project suffix, compared in lower case, means projects
            // already exist, and the import is skipped.
            for (int i = 0; i < files.length; i++)
            {
                if (files[i].toLowerCase().endsWith(".simplicity"))
                {   
                    importMe = false;
                    break;
                }
            }
            if (importMe)
            {
                importSelected();
            }
        }
    }

    public ProjectImportDialog(SimplicityIDE ide)
    {
        super(ide, "Import Projects", true);

        this.ide = ide;
        projectsDir = new File(AppPaths.getInstallDir(),"Project");
        directoryField.setPath(projectsDir.getPath());

        loadProjectList();

        setLayout(new BorderLayout(10, 10));
        setBackground(SystemColor.control);
        setForeground(SystemColor.controlText);

        Container directoryPanel = new ContainerPanel(new StackLayout());
        directoryPanel.add(directoryField);
        directoryPanel.add(new Label2("Select the projects to import"));
        add("North", directoryPanel);

        add("Center", projectList);

        Container buttonPanel = new ContainerPanel(
                new FlowLayout(FlowLayout.CENTER, 10, 10));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        add("South", buttonPanel);

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

        // Registered only after setPath, so reloads follow later edits and browse results.
        directoryField.addTextListener(this);

        pack();

        // Centers the packed dialog: on a 1024x768 screen a 400x300 dialog gets its corner at
        // (312, 234).
        Dimension screenSize = getToolkit().getScreenSize();
        setLocation((screenSize.width - getSize().width)/2, 
                    (screenSize.height - getSize().height)/2);
        show();
    }

    private void loadProjectList()
    {
        // A missing or unreadable folder returns before clear, so the previous list stays in view.
        if (!projectsDir.exists() || !projectsDir.isDirectory() ||
            !projectsDir.canRead())
        return;

        projectList.clear();

        String [] families = projectsDir.list();
        if (families == null) return;

        // scan project directories
        // (each project in its own directory below the top level project dir)

        for (int i = 0; i < families.length; i++)
        {
            File familyDir = new File(projectsDir, families[i]);
            if (!familyDir.isDirectory()) continue;

            // A subfolder counts as a project only if it holds a file named after the folder plus
            // the project suffix; this suffix match is case-sensitive.
            if (new File(familyDir, families[i] + ".Simplicity").isFile())
                projectList.appendItem(families[i]);
        }

        projectList.selectAll();
    }

    public void textValueChanged(TextEvent e)
    {
        projectsDir = new File(directoryField.getPath());

        loadProjectList();
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == okButton)
        {
            importSelected();
        }
        // Ok and Cancel both close the dialog; only Ok imports first.
        dispose();
    }

    private void importSelected()
    {
        File settingsDir = AppPaths.getSettingsDir();

        String[] list = projectList.getSelectedItems();
        for (int i = 0; i < list.length; i++)
        {
            // The old file is projectsDir/<name>/<name> plus suffix, and the new one sits directly
            // in the settings directory, where FileOutputStream overwrites any file of the same
            // name.
            File oldFile = new File(new File(projectsDir, list[i]), 
                list[i] + ".Simplicity");
            File newFile = new File(settingsDir, list[i] + ".Simplicity");
            convertProjectFile(oldFile, newFile);
        }
    }

    private void convertProjectFile(File oldFile, File newFile)
    {
        String name = "";
        String directory = "";
        String mainClass = "";
        int compilerVersion = 0;
        Vector fileList = null;
        String[] emulatorList = new String[0];
        String[] debuggerList = new String[0];

        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(oldFile);
            ObjectInputStream is =  new ObjectInputStream(fis);
            // Deserialization is limited to the classes accepted by
            // SimplicityIDE.PROJECT_FILE_CLASSES.
            is.setObjectInputFilter(SimplicityIDE.PROJECT_FILE_CLASSES);

            String registration = (String)is.readObject(); 
            int buildNumber = is.readInt();
            // Any other build number throws; the catch below reports it and skips this project.
            if (buildNumber != 101)
            {
                throw new Exception(oldFile.getName() + 
                    " is not a Simplicity Project file");
            }
            int versionNumber = is.readInt();
            int objMaj = is.readInt();
            int objMin = is.readInt();
            int classMaj = is.readInt();

            if (versionNumber > 2)
            {
                name = (String)is.readObject();
                directory = (String)is.readObject();
            }
            // Name and directory are set to the old file's own name and parent folder in every
            // case; for version 3 and later the stored values are read only to move past them.
            name = oldFile.getName();
            directory = oldFile.getParent();

            mainClass = (String)is.readObject();
            compilerVersion = is.readInt();
            fileList = (Vector)is.readObject();
            if (versionNumber > 1)
            {
                emulatorList = (String[])is.readObject();
                debuggerList = (String[])is.readObject();
            }

            // Files before version 4 get a single emulator entry, the projects folder, in place of
            // anything read.
            if (versionNumber < 4)
            {
                emulatorList = new String[]
                    { projectsDir.getPath()};
            }

            is.close();  
            fis.close();
        }
        catch (Exception e)
        {
            System.out.println("Could not open " + oldFile + " for migration.");
            System.out.println(e.getClass().getName() + ": " + e.getMessage());
            // Returning here skips the write, so no new file is created for an unreadable project.
            return;
        }
        finally
        {
            if (fis != null)
            {
                try { fis.close(); } catch (Exception ignored) { }
            }
        }

        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(newFile);
            ObjectOutputStream os =  new ObjectOutputStream(fos);

            // The header carries version 3, which the reading code above treats as having name and
            // directory after the ints, matching the write order that follows.
            os.writeObject("Sample Works' Simplicity for Java");
            os.writeInt(101);
            os.writeInt(3);
            os.writeInt(0);
            os.writeInt(0);
            os.writeInt(0);
            os.writeObject(name);
            os.writeObject(directory);
            os.writeObject(mainClass);
            os.writeInt(compilerVersion);
            os.writeObject(fileList);
            os.writeObject(emulatorList);
            os.writeObject(debuggerList);

            os.flush();
            os.close();
            fos.close();
        }
        catch (Exception e)
        {
            System.out.println("Could not write " + newFile + " for migration.");
            System.out.println(e.getClass().getName() + ": " + e.getMessage());
        }
        finally
        {
            if (fos != null)
            {
                try { fos.close(); } catch (Exception ignored) { }
            }
        }
    }

    public java.awt.Insets getInsets()
    {
        // Fixed insets of 50 at the top and 20 on the other sides are added around the content
        // when packing.
        return new java.awt.Insets(50, 20, 20, 20);
    }
}
