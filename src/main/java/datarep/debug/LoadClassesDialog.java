/*
 * Lets the user browse every readable classpath entry as a tree, list the top-level class files of
 * a selected node, and build a queue of fully qualified class names to load. Directories become
 * file nodes and entries that open as zip archives become zip nodes; anything else is skipped.
 * Selecting a tree node fills the available list, Add prefixes the selected classes with a package
 * path derived from the tree, and Ok loads each queued name with Class.forName, reporting each
 * failure in a dialog on the owner frame. Activating an available class opens a class viewer for
 * it.
 */
package datarep.debug;

import datarep.common.FixedSizeComponent;
import datarep.common.AppUtils;
import datarep.common.OptionDialog;
import datarep.common.tree.FileNode;
import datarep.common.tree.TreeNode;
import datarep.common.tree.TreeView;
import datarep.common.tree.ZipNode;
import datarep.ide.ClassViewer;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.ListBox;
import datarep.lawt.PushButton;
import datarep.lawt.SplitContainer;
import datarep.lawt.TooltipDialog;
import datarep.lawt.TooltipFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipFile;

/**
  * <code>LoadClassesDialog</code> allows the user to select
  * which class files on the classpath should be loaded.
  *
  */
public class LoadClassesDialog extends TooltipDialog implements ItemListener, ActionListener {

    TreeView classpathTree = new TreeView();
    ListBox availableClasses = new ListBox(20, true);
    ListBox classesToLoad = new ListBox(20, true);

    PushButton addButton = new PushButton("Add");
    PushButton removeButton = new PushButton("Remove");
    PushButton okButton = new PushButton("Ok");
    PushButton cancelButton = new PushButton("Cancel");

    Label2 statusLabel = new Label2();

    /**
     * Frame that error dialogs raised after Ok are parented to, since this dialog has already been
     * disposed by then.
     */
    TooltipFrame owner;

    /**
      * Creates a new <code>LoadClassesDialog</code>.
      */
    public LoadClassesDialog(TooltipFrame owner) {
        super(owner, "Load classes", false);

        this.owner = owner;
        setResizable(true);
        setBackground(SystemColor.control);
        setForeground(SystemColor.controlText);

        // Copy the classpath into the tree.
        StringTokenizer tokenizer = new StringTokenizer(
            System.getProperty("java.class.path"),
            System.getProperty("path.separator"),
            false
        );

        while (tokenizer.hasMoreTokens()) {
            File cp = new File(tokenizer.nextToken());

            // Missing or unreadable entries are dropped without any message.
            if (! cp.exists() || ! cp.canRead()) {
                // Invalid or inaccessible classpath element.
            } else if (cp.isDirectory()) {
                this.classpathTree.addNode(new FileNode(cp));
            } else {
                // Any entry that is not a directory is tried as a zip archive; if opening it or
                // building the node throws, the entry is left out of the tree.
                try {
                    ZipFile cpj = new ZipFile(cp);
                    this.classpathTree.addNode(new ZipNode(cpj));
                } catch (Exception x) {
                    // Unknown node type.
                }
            }
        }

        this.classpathTree.addItemListener(this);

        this.availableClasses.addItemListener(this);
        this.availableClasses.addActionListener(this);
        this.classesToLoad.addItemListener(this);

        this.addButton.addActionListener(this);
        this.removeButton.addActionListener(this);
        this.okButton.addActionListener(this);
        this.cancelButton.addActionListener(this);

        Container rightPanel = new SplitContainer();
        rightPanel.add(new TitledPanel("              Classpath tree              ", this.classpathTree));
        rightPanel.add(new TitledPanel("              Available Classes              ", this.availableClasses));
        rightPanel.add(new TitledPanel("              Classes to load...              ", this.classesToLoad));

        setLayout(new BorderLayout(0, 0));
        add("Center", rightPanel);

        // Lay out the buttons and the status label at the bottom.
        Container btnPanel = new ContainerPanel(new FlowLayout(FlowLayout.LEFT, 6, 6));
        btnPanel.add(this.okButton);
        btnPanel.add(this.cancelButton);
        btnPanel.add(new FixedSizeComponent(20, 10));
        btnPanel.add(this.addButton);
        btnPanel.add(this.removeButton);
        btnPanel.add(new FixedSizeComponent(20, 10));
        btnPanel.add(this.statusLabel);

        add("South", btnPanel);

        pack();

        // Centers the dialog the same way the other windows do: (screen size - dialog size) / 2 on
        // each axis.
        Dimension screen = getToolkit().getScreenSize();
        setLocation(
            (screen.width  - getSize().width)  / 2,
            (screen.height - getSize().height) / 2
        );

        show();
    }

    /**
      * Updates the available classes list and the status label on selection.
      */
    public void itemStateChanged(ItemEvent e) {
        // Any tree selection first clears the available list, so a null selection or a node with
        // no file list leaves that list empty.
        if (e.getSource() == this.classpathTree) {
            // Populate the available classes list.
            this.availableClasses.clear();

            TreeNode folder = this.classpathTree.getSelectedNode();
            if (folder == null) {
                return;
            }

            Vector files = folder.listFiles();
            if (files == null) {
                return;
            }

            String[] sortedFiles = new String[files.size()];

            int actualCount = 0;
            for (int i = 0; i < files.size(); i++) {
                String name = (String)files.elementAt(i);

                // Only names ending in .class (case-insensitive) and without a '$' are kept, which
                // skips nested and anonymous classes; the six-character suffix is cut off, so
                // Foo.class becomes Foo.
                if (
                    name.toLowerCase().endsWith(".class") &&
                    name.indexOf('$') < 0
                ) {
                    sortedFiles[actualCount++] = name.substring(0, name.length() - 6);
                }
            }

            // The array was sized for every file, so it is copied down to the kept count before
            // sorting.
            String[] trimmedFiles = new String[actualCount];
            System.arraycopy(sortedFiles, 0, trimmedFiles, 0, actualCount);

            AppUtils.sortStrings(trimmedFiles);

            this.availableClasses.setItems(trimmedFiles);

        } else if (e.getSource() == this.availableClasses) {
            // Set status label.
            this.statusLabel.setText3(getTreePath() + e.getItem());

        } else if (e.getSource() == this.classesToLoad) {
            // Set status label.
            this.statusLabel.setText3((String)e.getItem());
        }

        // The label's text length changes, so it is invalidated and its parent laid out again to
        // resize it.
        this.statusLabel.invalidate();
        this.statusLabel.getParent().validate();
    }

    /**
      * Handles the dialog buttons and opening a class viewer.
      */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == this.addButton) {
            String[] files = this.availableClasses.getSelectedItems();

            for (int i = 0; i < files.length; i++) {
                // Each selected class is qualified with the current package path; addItemIfAbsent
                // keeps the queue free of duplicates.
                this.classesToLoad.addItemIfAbsent(getTreePath() + files[i]);
            }

            this.availableClasses.deselectAll();
            return;
        } else if (e.getSource() == this.removeButton) {
            int[] indexes = this.classesToLoad.getSelectedIndexes();

            // The selection is cleared first and items are then removed from the last selected
            // index down, so with ascending indexes each removal leaves the lower indexes still
            // pointing at their items.
            this.classesToLoad.deselectAll();

            for (int i = indexes.length - 1; i >= 0; i--) {
                this.classesToLoad.removeItem(indexes[i]);
            }
            return;
        } else if (e.getSource() == this.okButton) {
            // The dialog is disposed before loading. Class.forName resolves each name through this
            // class's own loader and initializes the class, and a missing class gets its own error
            // dialog while the rest are still tried.
            dispose();

            for (int i = 0; i < this.classesToLoad.countItems(); i++) {
                try {
                    Class.forName(this.classesToLoad.getItem(i));
                } catch (ClassNotFoundException cnf) {
                    new OptionDialog(
                        this.owner,
                        "Error",
                        "Simplicity could not load " + this.classesToLoad.getItem(i)
                    );
                }
            }

            return;
        } else if (e.getSource() == this.cancelButton) {
            dispose();
            return;
        } else if (e.getSource() == this.availableClasses) {
            // An action event from the available list opens a viewer for the qualified name of the
            // activated item.
            ClassViewer.openViewer(getTreePath() + e.getActionCommand());
        }
    }

    /**
     * Builds the dotted package prefix by climbing from the selected node and prepending each name
     * with a trailing dot. It stops at a node whose parent's name is the "Root" string, compared
     * by reference. For a chain Root, entry, java, util with util selected, it adds util and then
     * java and stops at the entry, giving "java.util."; selecting an entry node directly gives an
     * empty prefix.
     */
    private String getTreePath() {
        TreeNode packageTreeNode = this.classpathTree.getSelectedNode();
        if (packageTreeNode == null) {
            return "";
        }

        String packageName = "";

        while (packageTreeNode.parent.name != "Root") {
            packageName = packageTreeNode.name + "." + packageName;

            // Remember to work up the tree with each pass.
            packageTreeNode = packageTreeNode.parent;
        }

        return packageName;
    }

}

// end of file
