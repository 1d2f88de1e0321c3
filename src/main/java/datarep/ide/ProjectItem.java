/*
 * Defines the common behaviour of an entry in the IDE file list: a small container that paints an
 * icon and the item name, selects itself on mouse press and offers Open, Rename, Copy and Delete.
 * The item's file is always directory plus name, so a rename changes name and then renames the
 * file on disk. An in-place rename adds a LineEditor child; Enter, Escape or any selection change
 * ends it. The file list's selected field is used to keep a single item highlighted.
 */
package datarep.ide;

import datarep.common.AppUtils;
import datarep.common.OptionDialog;
import datarep.lawt.ChoiceMenu;
import datarep.lawt.LineEditor;
import datarep.lawt.TooltipFrame;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.File;
import java.net.URL;

/**
*	an item in the project file list
*/

public abstract class ProjectItem extends Container
	implements ActionListener, KeyListener, TextListener
{
	static final Font labelFont = new Font("Dialog", Font.PLAIN, 12);

	public ProjectItem(String name)
	{
		this(null, name);
		// The directory is set only after this(...) returns, as the settings dir plus the type's
		// getSubdir, e.g. Sounds for sound items.
		this.directory = SimplicityIDE.settings.dir+File.separator+getSubdir();
	}

	public ProjectItem(String directory, String name)
	{
		super();
		setLayout(null);
		this.directory = directory;
		this.name = name;
		// Mouse events must be enabled here for processMouseEvent to run without a registered
		// listener.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		loadIcon();
	}
	
	static private String[] menuItems = {"Open", null, "Rename", "Copy", "Delete"};
	public String[] getMenuItems()
	{
		return menuItems;
	}

	//-----

	public void actionPerformed(ActionEvent e)
	{
		// Enter in the rename field ends editing; setSelected(false) then applies the typed text.
		if(e.getSource() == nameField)
		{
			setSelected(false);
			return;
		}

		String choice = e.getActionCommand();
		if(choice == null) return;
		if(choice.equals("Open"))
		{
			open();
		}
		else if(choice.equals("Rename"))
		{
			rename();
		}
		else if(choice.equals("Copy"))
		{
			copy();
		}
		else if(choice.equals("Delete"))
		{
			delete2();
		}
	}

	public abstract boolean isOpen();
	public abstract void open();
	public abstract void close();	// closes the item if it is an open file.
	public abstract String getTypeName();
	public abstract String getDefaultName();
	public abstract String getIconPath();

	/**
	*	load the icon for this item
	*/
	protected void loadIcon()
	{
		// A relative resource path is resolved against the concrete subclass's package.
		URL url = getClass().getResource(getIconPath());
		icon = getToolkit().getImage(url);
	}

	/**
	*	process mouse events for this item
	*/
	public void processMouseEvent(MouseEvent e)
	{
		super.processMouseEvent(e);
		if (e.getID() != MouseEvent.MOUSE_PRESSED) return;
			
		FileListPanel fl = getIDE().fileList;

		// Deselecting the previous item ends any rename in progress on it before this one is
		// highlighted.
		if(fl.selected != null) fl.selected.setSelected(false);
		setSelected(true);
		fl.selected = this;
		
		// a plain click without buttons 2/3 or modifier keys opens on double click,
		// anything else shows the item menu
		if (((e.getModifiers() & MouseEvent.BUTTON2_MASK) == 0) &&
			((e.getModifiers() & MouseEvent.BUTTON3_MASK) == 0) &&
			((e.getModifiers() & MouseEvent.CTRL_MASK) == 0) &&
			((e.getModifiers() & MouseEvent.META_MASK) == 0) &&
			((e.getModifiers() & MouseEvent.SHIFT_MASK) == 0) &&
			((e.getModifiers() & MouseEvent.ALT_MASK) == 0) &&
			!e.isPopupTrigger())
		{
			// Every plain press selects; only the second press of a double click opens.
			if (e.getClickCount() == 2)
				open();
			return;
		}

		ChoiceMenu.show(getMenuItems(), this, e.getX(), e.getY(), this);
	}

	public String getSubdir()
	{
		return "";
	}

	public void setName(String name)
	{
		this.name = name;
		invalidate();
		getIDE().validate();
	}
	public String getName()
	{
		return name;
	}

	/**
	*	check if this item can be exclusively used.
	*	if this item is not in use, return false.
	*	otherwise, display a dialog saying why
	*	and return true.
	*/
	public boolean checkNotInUse()
	{
		if (isOpen())
		{
			String options[] = { "res", " OK " };
			new OptionDialog(getIDE(), getName(), "The requested operation cannot be performed while the file is in use", options);
		}
		return isOpen();
	}

	public void setSelected(boolean b)
	{
		selected = b;
		// Leaving rename mode removes the editor and applies a non-empty text as the new file
		// name; empty text keeps the old name.
		if (nameField != null)
		{
			removeAll();
			String text = nameField.getText();
			nameField = null;
			if (!text.equals(""))
				applyName(text);
		}
		repaint();
	}

	public void keyPressed(KeyEvent e)
	{
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			// nameField is cleared before setSelected so the edited text is discarded instead of
			// applied.
			removeAll();
			nameField = null;
			setSelected(false);
			getIDE().fileList.refresh();
		}
	}
	public void keyReleased(KeyEvent e) { }
	public void keyTyped(KeyEvent e) { }

	/**
	*	paint the item in the file list panel
	*/
	public void paint(Graphics g)
	{
		if (nameField == null)
		{
			g.setColor(Color.white);
			g.fillRect(0, 0, getSize().width, getSize().height);
			g.setColor(Color.black);
			g.setFont(getFont());
			FontMetrics fm = getFontMetrics(getFont());
			// Centers the text vertically: with height 22, ascent 12 and descent 3, ypos = 12 +
			// (22-15)/2 = 15.
			int ypos = fm.getAscent()+(getSize().height-(fm.getAscent()+
						fm.getDescent()))/2;
			g.drawString(name, 28, ypos);
		}
		super.paint(g);
		g.drawImage(icon, 3, 0, this);
		if (selected)
		{
			// XOR with white inverts everything right of x=3, icon and text included, to mark
			// selection.
			g.setXORMode(Color.white);
			g.fillRect(3, 0, getSize().width-3, getSize().height);
			g.setPaintMode();
		}
	}

	public FontMetrics getFontMetrics(Font f)
	{
		// Before a font is set, labelFont is measured, so sizing works on an item without a font.
		if (f == null)	return super.getFontMetrics(labelFont);
		else
			return super.getFontMetrics(f);
	}

	public void copy()
	{
		// The copy goes beside the original as 'Copy of ' plus the name; a false result from
		// AppUtils.filesEqual is reported as failure.
		String copyName = "Copy of "+getName();
		File copyName2 = new File(getFile().getParent(), copyName);
		if (!AppUtils.filesEqual(getFile(), copyName2))
		{
			showMessage("Could not create "+ copyName);
			return;
		}
		getIDE().fileList.refresh();
	}

	public void delete2()
	{
		if (checkNotInUse()) return;
		getFile().delete();
		getIDE().fileList.refresh();
	}

	public void rename()
	{
		if (checkNotInUse()) return;
		if (nameField != null) return;
		setSelected(false);
		nameField = new LineEditor(name);
		add(nameField);
		validate();
		nameField.addTextListener(this);
		nameField.addActionListener(this);
		nameField.addKeyListener(this);
		textValueChanged(null);
	}

	public void applyName(String text)
	{
		// The list entry is removed under the old path before the rename, and the list is rebuilt
		// from the folder afterwards.
		getIDE().fileList.removeEntry(getFile().toString());
		String oldName = name;
		try
		{
			File f = getFile();
			name = text;
			// getFile now builds the path from the new name; if the rename fails or throws, name
			// is restored so the item and the file stay in step.
			if (!f.renameTo(getFile()))
				name = oldName;
		}
		catch(Exception ee)
		{
			name = oldName;
		}
		getIDE().fileList.refresh();
	}

	/**
	*	Container sizing methods
	*/
	public Dimension getPreferredSize()
	{
		return getMinimumSize();
	}

	public Dimension getMinimumSize()
	{
		try
		{
			FontMetrics fm = getFontMetrics(getFont());
			// Width is 22 plus text width plus 9, height at least 22: a 60-pixel name gives 91 x
			// 22.
			int w = 22+fm.stringWidth(name);
			w += 9;
			int h = fm.getHeight();
			if (h < 22) h = 22;
			return new Dimension(w, h);
		}
		catch (NullPointerException e)
		{
			// Any NullPointerException while measuring falls back to 150 x 22.
			return new Dimension(150, 22);
		}
	}

	public void textValueChanged(TextEvent ev)
	{
		if (nameField == null) return;
		String text = nameField.getText();
		Dimension d = nameField.preferredSizeForColumns(text.length());
		// The item widens to 29 plus the field width; the field sits at x=26, right of the icon,
		// and is resized on each edit.
		setSize(29+d.width, d.height);
		nameField.setBounds(26, 0, d.width, d.height);
		nameField.requestFocus();
	}
	
	public boolean importFile(TooltipFrame frame)
	{
		FileDialog dialog = new FileDialog(frame, getTypeName(), FileDialog.LOAD);
		dialog.setDirectory(SimplicityIDE.settings.dir);
		dialog.show();
		String filename = dialog.getFile();

		if(filename == null) return false;
		// The chosen name becomes this item's name, so getFile points into directory; the result
		// comes from filesEqual on the chosen file and that target.
		name = filename;
		return AppUtils.filesEqual(new File(dialog.getDirectory(), dialog.getFile()), getFile());
	}

	public File getFile()
	{
		return new File(directory, name);
	}

	void showMessage(String text)
	{		
		String options[] = { "result", " OK " };
		new OptionDialog(getIDE(), getTypeName(), text, options);
	}

	public SimplicityIDE getIDE()
	{
		return SimplicityIDE.settings.getIDE();
	}

	protected String name, directory;
	protected transient Image icon;

	private boolean selected = false;
	LineEditor nameField;
}
