/*
 * Opens the archive once in the constructor, puts its root into the folder tree and fills the list
 * with the root's files. Selecting a tree node refills the list from that node. The ZipFile stays
 * open while the window lives and is closed when the window closes. If reading fails, the list
 * shows the error instead.
 */
package datarep.classact;

import datarep.common.TitledPanel;
import datarep.common.tree.TreeNode;
import datarep.common.tree.TreeView;
import datarep.common.tree.ZipNode;
import datarep.lawt.ListBox;
import datarep.lawt.SplitContainer;
import datarep.lawt.TooltipDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;
import java.util.zip.ZipFile;

/**
 * Non-modal window showing a jar or zip archive: its folders as a tree, and the files of the
 * selected folder in a list. The caller shows it.
 */
public class JarViewer extends TooltipDialog implements ItemListener
{
    TreeView folderTree = new TreeView();
    ListBox fileList = new ListBox(20);
    ZipFile zipFile;

    public JarViewer(Frame parent, File jar)
    {
        super(parent, "Jar Viewer - " + jar.getName(), false);
        setResizable(true);
        setBackground(SystemColor.control);
        setForeground(SystemColor.controlText);

        try
        {
            // The archive is kept in a field so the closing handler can close it; if opening
            // throws, it stays null.
            zipFile = new ZipFile(jar);
            ZipNode root = new ZipNode(zipFile);
            folderTree.addNode(root);
            listFiles(root);
        }
        catch (Exception e)
        {
            // Any failure while opening or listing becomes this single list line, and the folder
            // tree stays empty.
            fileList.addItem("Cannot read " + jar.getName() + ": " + e.getMessage());
        }
        folderTree.addItemListener(this);

        Container split = new SplitContainer();
        TitledPanel folders = new TitledPanel("Folders", new BorderLayout());
        folders.add("Center", folderTree);
        TitledPanel files = new TitledPanel("Files", new BorderLayout());
        files.add("Center", fileList);
        split.add(folders);
        split.add(files);
        setLayout(new BorderLayout(0, 0));
        add("Center", split);
        setSize(560, 400);

        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                // Errors from closing the archive are ignored, since the window is already gone.
                dispose();
                try
                {
                    if (zipFile != null)
                        zipFile.close();
                }
                catch (Exception x)
                {
                }
            }
        });
    }

    void listFiles(TreeNode folder)
    {
        Vector files = folder.listFiles();
        // A null Vector gives an empty array, so the list is cleared rather than left with the
        // previous folder's files.
        String[] names = new String[files == null ? 0 : files.size()];
        if (files != null)
            files.copyInto(names);
        fileList.setItems(names);
    }

    public void itemStateChanged(ItemEvent e)
    {
        TreeNode folder = folderTree.getSelectedNode();
        // With nothing selected, the list keeps what it showed before.
        if (folder != null)
            listFiles(folder);
    }
}
