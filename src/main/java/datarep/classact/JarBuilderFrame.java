/*
 * Provides a non-modal dialog that packages classes and everything they depend on into a jar. The
 * user lists starting classes and excluded package prefixes in two text areas; both actions split
 * these on whitespace, commas and semicolons and hand them to ClassDependencyCollector. View
 * Dependencies only fills the tree with the collected class names, while Build Jar File collects
 * them again, writes each class's bytes from findClassResource into a zip in the directory from
 * AppServices, and closes the dialog. The checkbox chooses between deflated and stored entries,
 * and the jar name defaults from the starting class.
 */
package datarep.classact;

import datarep.AppServices;
import datarep.classact.classfile.ClassDependencyCollector;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.common.GridCell;
import datarep.common.tree.TreeView;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;
import datarep.lawt.LineEditor;
import datarep.lawt.PlainTextArea;
import datarep.lawt.Checkbox2;
import datarep.lawt.Label2;
import datarep.lawt.ContainerPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class JarBuilderFrame
    extends TooltipDialog
    implements ActionListener, WindowListener
{
    PlainTextArea startingPointsArea = new PlainTextArea("", 5, 30, TextArea.SCROLLBARS_BOTH);
    TitledPanel startingPanel = new TitledPanel("Starting Points", new BorderLayout());

    PlainTextArea excludeArea = new PlainTextArea("", 5, 30, TextArea.SCROLLBARS_BOTH);
    TitledPanel excludePanel = new TitledPanel("Exclude packages", new BorderLayout());

    PushButton viewDepsButton = new PushButton("View Dependencies");

    TreeView classTree = new TreeView();

    Label2 jarNameLabel = new Label2("Jar file name:", 0);
    LineEditor jarNameField = new LineEditor("", 20);

    Checkbox2 compressBox = new Checkbox2("Compress files", true);
    PushButton buildButton = new PushButton("Build Jar File");

    ContainerPanel buttonPanel = new ContainerPanel(
        new StackLayout(0, 5, true));

    ContainerPanel mainPanel = new ContainerPanel(new GridBagLayout());

    /**
     * Creates the jar builder dialog for the given starting class.
     *
     */
    public JarBuilderFrame(Frame parent, String name)
    {
        super(parent, "Jar Builder", false);
        setResizable(true);
        setBackground(SystemColor.control);
        setForeground(SystemColor.controlText);

		startingPanel.add("Center", startingPointsArea);

        // Default exclusions, one package prefix per line, keep the platform packages out of the
        // collected set.
        excludeArea.setText("java.\njavax.\ncom.sun.");
		excludePanel.add("Center", excludeArea);

        buttonPanel.add(jarNameLabel);
        buttonPanel.add(jarNameField);
        buttonPanel.add(compressBox);
        buttonPanel.add(buildButton);

		mainPanel.add(startingPanel, new GridCell(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 0, 0,
                                                  new Insets(0,0,0,0)));

		mainPanel.add(excludePanel, new GridCell(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 0, 0,
                                                  new Insets(0,0,0,0)));

        mainPanel.add(viewDepsButton, new GridCell(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 0, 0,
                                                   new Insets(5,5,5,5)));

        mainPanel.add(classTree, new GridCell(0, 2, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 0, 0,
                                              new Insets(0,0,0,0)));

		mainPanel.add(buttonPanel, new GridCell(1, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 0, 0,
                                                new Insets(12,12,12,12)));

        add("Center", mainPanel);
        startingPointsArea.setText(name + "\n");
        // For a starting class com.example.Main the default jar name becomes com_example_Main.jar.
        jarNameField.setText(name.replace('.', '_') + ".jar");

        viewDepsButton.addActionListener(this);
        buildButton.addActionListener(this);

        addWindowListener(this);

        pack();
        Dimension d = getToolkit().getScreenSize();

        setLocation((d.width - getSize().width)/2, (d.height - getSize().height)/2);

        show();
    }

    public void actionPerformed(ActionEvent ev)
    {
        if(ev.getSource() == viewDepsButton)
        {
            // Delimiters are not returned and runs of them collapse, so text such as "a.B, c.D"
            // followed by a newline and "x.Y" yields exactly three names and never an empty one.
            StringTokenizer st = new StringTokenizer(startingPointsArea.getText(), " \r\n\t,;", false);
            // countTokens is read before any token is consumed, so the array size matches the
            // number of names exactly.
            String [] sp = new String [st.countTokens()];
            for(int i = 0; i < sp.length; i++)
            {
                sp[i] = st.nextToken();
            }

            st = new StringTokenizer(excludeArea.getText(), " \r\n\t,;", false);
            String [] ex = new String [st.countTokens()];
            for(int i = 0; i < ex.length; i++)
            {
                ex[i] = st.nextToken();
            }

            ClassDependencyCollector cdc = new ClassDependencyCollector(sp, ex);
            // The tree is replaced with the full dependency list each time; nothing is written to
            // disk by this button.
            String [] items = cdc.collectDependencies();
            classTree.setItems(items);
        }
        if(ev.getSource() == buildButton)
        {
            // The dialog closes after every build attempt, including a failed one, since buildJar
            // reports errors only as a stack trace.
            buildJar();
            dispose();
        }
    }

    /**
     * Re-reads both text areas instead of reusing the last View Dependencies result, so edits made
     * after viewing are honoured.
     */
    public void buildJar()
    {
        StringTokenizer st = new StringTokenizer(startingPointsArea.getText(), " \r\n\t,;", false);
        String [] sp = new String [st.countTokens()];
        for(int i = 0; i < sp.length; i++)
        {
            sp[i] = st.nextToken();
        }

        st = new StringTokenizer(excludeArea.getText(), " \r\n\t,;", false);
        String [] ex = new String [st.countTokens()];
        for(int i = 0; i < ex.length; i++)
        {
            ex[i] = st.nextToken();
        }

        ClassDependencyCollector cdc = new ClassDependencyCollector(sp, ex);

        String [] classNames = cdc.collectDependencies();

        FileOutputStream fos = null;
        ZipOutputStream zipout = null;
        try
        {
            System.out.println("");
            System.out.println("Building " + jarNameField.getText() + "...");

            // The jar goes into the directory reported by AppServices, so services must already be
            // installed; an existing file of that name is overwritten.
            File f = new File(AppServices.getDirectory(), jarNameField.getText());
            fos = new FileOutputStream(f);

            zipout = new ZipOutputStream(fos);

            // DEFLATED compresses each entry; STORED writes the bytes as they are and needs size
            // and CRC up front.
            zipout.setMethod(compressBox.getState() ? ZipOutputStream.DEFLATED : ZipOutputStream.STORED);

            InputStream fis;
            ZipEntry entry;
            CRC32 crc = new CRC32();

            for(int i = 0; i < classNames.length; i++)
            {
                // The collector supplies each class's bytes as a stream; if it cannot, the
                // exception ends the whole build at that class.
                fis = cdc.findClassResource(classNames[i]);

                // A stored entry needs its size and CRC before it is written, so the class is read
                // whole first.
                byte [] data = fis.readAllBytes();
                // Reset per entry; without it the CRC would run on from the previous class and no
                // longer match this entry.
                crc.reset();
                crc.update(data, 0, data.length);

                // Class names map to archive paths, for example com.example.Main becomes
                // com/example/Main.class.
                entry = new ZipEntry(classNames[i].replace('.', '/') + ".class");
                // Set for both methods; with DEFLATED the stream checks them against the written
                // data when the entry is closed.
                entry.setSize(data.length);
                entry.setCrc(crc.getValue());

                zipout.putNextEntry(entry);
                zipout.write(data, 0, data.length);

                zipout.closeEntry();

                fis.close();
            }

            // finish writes the zip's central directory; without it the archive would not be a
            // readable jar.
            zipout.finish();
            fos.close();

            System.out.println("Finished building " + jarNameField.getText());
        }
        catch(Exception e)
        {
            // Entries written before a failure stay in the file on disk; the error is only
            // printed.
            e.printStackTrace();
        }
        finally
        {
            // Runs after success and failure alike; a second close after the normal path is
            // ignored by the empty catches.
            try { if(zipout != null) zipout.close(); } catch(Exception e) {}
            try { if(fos != null) fos.close(); } catch(Exception e) {}
        }
    }

    public Insets getInsets()
    {
        // Adds 20 pixels on every side to the dialog's own insets, giving the panels a margin from
        // the border.
        Insets i = super.getInsets();

        i.top += 20;
        i.bottom += 20;
        i.left += 20;
        i.right += 20;

        return i;
    }

    public void windowActivated(WindowEvent e)
    {
    }

    public void windowClosed(WindowEvent e)
    {
    }

    public void windowClosing(WindowEvent e)
    {
        // Closing the window discards the dialog without building anything.
        dispose();
    }

    public void windowDeactivated(WindowEvent e)
    {
    }

    public void windowDeiconified(WindowEvent e)
    {
    }

    public void windowIconified(WindowEvent e)
    {
    }

    public void windowOpened(WindowEvent e)
    {
    }
}
