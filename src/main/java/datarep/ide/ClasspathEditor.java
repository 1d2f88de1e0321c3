/*
 * Opens a modal dialog that edits a TreeNode list of directory and archive entries in place.
 * Buttons move, remove and append entries directly in the list that was passed in. A custom
 * component paints each entry as an icon plus name in a 24-pixel row, and a mouse press picks a
 * row by dividing its y coordinate by 24. The shared selectedIndex links the painter, the mouse
 * handler and the button actions. Ok only closes, keeping the edits; Cancel rebuilds the list from
 * the names captured at construction. In classpath mode, each added entry is checked against the
 * running JVM's class path before it is appended.
 */
package datarep.ide;

import datarep.common.FixedSizeComponent;
import datarep.common.OptionDialog;
import datarep.common.StackLayout;
import datarep.common.TitledPanel;
import datarep.common.tree.FileNode;
import datarep.common.tree.TreeNode;
import datarep.common.tree.ZipNode;
import datarep.lawt.Colors;
import datarep.lawt.ContainerPanel;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;
import datarep.lawt.TooltipFrame;
import datarep.simplicity.ScrollPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.StringTokenizer;

public class ClasspathEditor extends TooltipDialog
                             implements WindowListener, MouseListener, ActionListener
{
	/**
	 * Icons are resolved relative to this class's package; ZipNode rows get jarIcon and every
	 * other row gets folderIcon.
	 */
	Image folderIcon = this.getToolkit().getImage(this.getClass().getResource("Images/folder.gif"));
	Image jarIcon = this.getToolkit().getImage(this.getClass().getResource("Images/jar.gif"));

	ClasspathView classpathView;
	PushButton upButton = new PushButton("Up");
	PushButton downButton = new PushButton("Down");
	PushButton removeButton = new PushButton("Remove");
	PushButton addDirectoryButton = new PushButton("Add directory");
	PushButton addJarButton = new PushButton("Add Jar/Zip file");
	PushButton okButton = new PushButton("Ok");
	PushButton cancelButton = new PushButton("Cancel");
	TooltipFrame owner;
	/**
	 * The list being edited: every button action changes it at once, so Cancel has to undo the
	 * changes explicitly.
	 */
	TreeNode classpath;
	String[] originalEntries;
	/**
	 * Chooses the titles and turns warnIfPrimordial on or off.
	 */
	boolean classpathMode;
	/**
	 * Row under the last mouse press, or -1 for none; it can point past the last entry, so every
	 * action checks its range first.
	 */
	int selectedIndex;

public ClasspathEditor(TooltipFrame owner, TreeNode classpath, boolean classpathMode)
{
	super(owner, classpathMode ? "Classpath Editor" : "Folder List Editor", true);
	this.owner = owner;
	this.classpath = classpath;
	this.classpathMode = classpathMode;
	selectedIndex = -1;
	// kept so that Cancel can restore the list
	originalEntries = classpath.getNames();

	this.setResizable(true);
	this.setBackground(SystemColor.control);
	this.setForeground(SystemColor.controlText);

	Container buttonColumn = new ContainerPanel(new StackLayout(1, 5, true));
	buttonColumn.add(upButton);
	buttonColumn.add(downButton);
	buttonColumn.add(new FixedSizeComponent(10, 10));
	buttonColumn.add(removeButton);
	buttonColumn.add(new FixedSizeComponent(10, 10));
	buttonColumn.add(addDirectoryButton);
	buttonColumn.add(addJarButton);

	Container bottomPanel = new ContainerPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
	Container okCancelGrid = new ContainerPanel(new GridLayout(1, 2, 10, 0));
	okCancelGrid.add(okButton);
	okCancelGrid.add(cancelButton);
	bottomPanel.add(okCancelGrid);

	this.setLayout(new BorderLayout(5, 5));

	Container listPanel = new TitledPanel(classpathMode ? "Classpath items" : "Folder list", new BorderLayout(5, 5));
		classpathView = new ClasspathView();
		ScrollPanel scrollPanel = new ScrollPanel(classpathView);
		scrollPanel.setUseContentSize(true);
		scrollPanel.setStretchContent(true);
		listPanel.add(BorderLayout.CENTER, scrollPanel);
	this.add(BorderLayout.CENTER, listPanel);

	this.add(BorderLayout.EAST, buttonColumn);
	this.add(BorderLayout.SOUTH, bottomPanel);

	this.addWindowListener(this);
	classpathView.addMouseListener(this);
	upButton.addActionListener(this);
	downButton.addActionListener(this);
	removeButton.addActionListener(this);
	addDirectoryButton.addActionListener(this);
	addJarButton.addActionListener(this);
	okButton.addActionListener(this);
	cancelButton.addActionListener(this);

	// Centers the packed dialog: a 400-pixel-wide dialog on a 1024-pixel screen lands at x = 312.
	this.pack();
	Dimension scr = this.getToolkit().getScreenSize();
	this.setLocation((scr.width - this.getSize().width) / 2,
	       			 (scr.height - this.getSize().height) / 2);
	this.show();
}

/**
 * Dispatches on the event source; each branch handles one button and returns.
 */
public void actionPerformed(ActionEvent e)
{
	if (e.getSource() == upButton) {
		// Moving up needs 1 <= index <= size-1: row 0 has nowhere to go, and a stale row past the
		// end is ignored.
		if (selectedIndex < 1 || selectedIndex > classpath.size() - 1)
			return;
		Object temp = classpath.elementAt(selectedIndex);
		classpath.removeElementAt(selectedIndex);
		// For [A,B,C] with row 2 selected, removing gives [A,B] and inserting at 1 gives [A,C,B];
		// the decrement keeps the highlight on C.
		classpath.insertElementAt(temp, selectedIndex - 1);
		selectedIndex--;
		classpathView.repaint();
		return;
	}
	if (e.getSource() == downButton) {
		// Moving down needs 0 <= index <= size-2, so the last row stays put.
		if (selectedIndex < 0 || selectedIndex > classpath.size() - 2)
			return;
		Object temp = classpath.elementAt(selectedIndex);
		classpath.removeElementAt(selectedIndex);
		classpath.insertElementAt(temp, selectedIndex + 1);
		selectedIndex++;
		classpathView.repaint();
		return;
	}
	if (e.getSource() == removeButton) {
		if (selectedIndex < 0 || selectedIndex > classpath.size() - 1)
			return;
		classpath.removeElementAt(selectedIndex);

		// Clears the selection so the highlight does not jump to the entry that slid into the
		// freed row.
		selectedIndex = -1;
		classpathView.repaint();
		return;
	}
	if (e.getSource() == addDirectoryButton) {
		String dir = DirectoryChooser.showDialog(owner);
		// A null result ends the action without changing the list.
		if (dir == null)
			return;
		// The warning is only informational; the directory is appended whether or not a dialog
		// appeared.
		warnIfPrimordial(new File(dir));
		classpath.addElement(new FileNode(new File(dir), dir, classpath));

		// Invalidating and revalidating the parent lets the scroll panel take the new preferred
		// height once there are more than 12 rows.
		classpathView.invalidate();
		classpathView.getParent().validate();
		classpathView.repaint();
		return;
	}
	if (e.getSource() == addJarButton) {
		FileDialog fd = new FileDialog(owner, "Choose a Zip/Jar file");
		fd.setFile("*.zip;*.jar");
		fd.show();
		// AWT FileDialog reports no file when it is cancelled.
		if (fd.getFile() == null)
			return;

		File file = new File(fd.getDirectory(), fd.getFile());
		warnIfPrimordial(file);
		try {
			// The canonical path is both the node's path and its name; if it cannot be resolved,
			// the stack trace is printed and nothing is added.
			String filePath = file.getCanonicalPath();
			classpath.addElement(new ZipNode(filePath, filePath, classpath));
		}
		catch (Exception ex) {ex.printStackTrace(); return;}

		classpathView.invalidate();
		classpathView.getParent().validate();
		classpathView.repaint();
		return;
	}
	if (e.getSource() == okButton) {
		dispose();
		return;
	}
	if (e.getSource() == cancelButton) {
		// Restores the list by clearing it and re-adding each saved name through addPath, in the
		// original order.
		classpath.removeAllElements();
		for (int i = 0; i < originalEntries.length; i++)
			classpath.addPath(originalEntries[i]);

		dispose();
		return;
	}
}

/**
 * Shows at most one warning: first for file names containing either fixed substring (checked
 * case-insensitively), then for an exact canonical-path match with any entry of java.class.path
 * split on path.separator.
 */
private void warnIfPrimordial(File file)
{
	if (!classpathMode)
		return;
	if (file.getName().toLowerCase().indexOf("swing") >= 0) {
		new OptionDialog(owner, "Warning!", "The Swing jar file is loaded by the primordial class loader\nand should not be loaded here.",
 		                 new String[] {"result", " OK "});
		return;
	}
	if (file.getName().toLowerCase().indexOf("simplicity") >= 0) {
		new OptionDialog(owner, "Warning!", "The Simplicity jar file is loaded by the primordial class loader\nand should not be loaded here.",
 		                 new String[] {"result", " OK "});
		return;
	}
	try {
		String filePath = file.getCanonicalPath();
		StringTokenizer st = new StringTokenizer(System.getProperty("java.class.path"), System.getProperty("path.separator"), false);
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (new File(token).getCanonicalPath().equals(filePath)) {
				new OptionDialog(owner, "Warning!", filePath + "\nis loaded by the primordial class loader\n" +
		   	                 	"and should not be loaded here.",
 		                 		new String[] {"result", " OK "});
				return;
			}
		}
	}
	catch (Exception e) {}
}

public void windowActivated(WindowEvent e) {}
public void windowClosed(WindowEvent e) {}
public void windowClosing(WindowEvent e) {}
public void windowDeactivated(WindowEvent e) {}
public void windowDeiconified(WindowEvent e) {}
public void windowIconified(WindowEvent e) {}
public void windowOpened(WindowEvent e) {}

public void mousePressed(MouseEvent e)
{
	// each entry occupies a 24 pixel row
	selectedIndex = e.getY() / 24;
	this.repaint();
}
public void mouseReleased(MouseEvent e) {}
public void mouseClicked(MouseEvent e) {}
public void mouseEntered(MouseEvent e) {}
public void mouseExited(MouseEvent e) {}

/**
 * Lightweight list painter that reads classpath and selectedIndex from the enclosing dialog.
 */
class ClasspathView extends Component
{
	public void paint(Graphics g)
	{
		g.setColor(Colors.fieldBackground);
		g.fillRect(0, 0, this.getSize().width, this.getSize().height);
		g.setColor(Colors.fieldForeground);
		g.setFont(this.getFont());
		FontMetrics fm = this.getFontMetrics(this.getFont());
		// Spare height of a 22-pixel band; with font height 16 and ascent 12, this gives 6, so
		// shiftDown is 15 and row i's baseline sits at 24*i + 16.
		int textHeight = 22 - fm.getHeight();
		int shiftDown = textHeight / 2 + fm.getAscent();
		for (int i = 0; i < classpath.size(); i++) {
			g.drawImage(classpath.elementAt(i) instanceof ZipNode ? jarIcon : folderIcon,
						2, 24 * i + 1, this);
			// Text starts at x = 25, just right of the icon drawn at x = 2.
			g.drawString(((TreeNode) classpath.elementAt(i)).getName2(), 25, 24 * i + 1 + shiftDown);
			if (selectedIndex == i) {
				// XOR with white inverts the whole 24-pixel row as the highlight; paint mode is
				// restored so the rows after it draw normally.
				g.setXORMode(Color.white);
				g.fillRect(0, 24 * i, this.getSize().width, 24);
				g.setPaintMode();
			}
		}
	}
	public Dimension getPreferredSize()
	{
		// Width 250 and at least 12 rows: 5 entries give a height of 288, and 20 entries give 480.
		return new Dimension(250, 24 * Math.max(12, classpath.size()));
	}
}

}
