/*
 * Modal dialog for picking a bitmap file. The left list shows groups whose extension list includes
 * "bitmap", the middle list shows the matching files in the chosen group's directory, and the
 * right panel previews the current pick. The starting selection comes from the fileDescription and
 * fileName already held in the BitmapChooser settings object. Only the Ok button writes the group,
 * file name and directory back into it. Changing the group refills the file list, and every list
 * change redraws the preview.
 */
package datarep.palm;

import datarep.AppServices;
import datarep.common.GridCell;
import datarep.common.ImagePanel;
import datarep.ide.Group;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.ListBox;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Vector;

public class BitmapChooser2 extends TooltipDialog implements ActionListener, ItemListener 
{
ListBox groupList = new ListBox(6,false);
ListBox bitmapList = new ListBox(6,false);

ImagePanel previewPanel = new ImagePanel();
ContainerPanel panel = new ContainerPanel(new GridBagLayout());

PushButton okButton = new PushButton("Ok");
PushButton cancelButton = new PushButton("Cancel");

BitmapChooser settings;
/**
 * Directory of the selected group. It is set on every loadBitmaps call, even when the path is not
 * a directory; Ok reads its absolute path and the preview resolves file names against it.
 */
File bitmapDir;

public BitmapChooser2(Frame parent, String title, BitmapChooser settings)
{
    super(parent, title, true);
    this.settings = settings;
    
    setResizable(true);
    setBackground(SystemColor.control);
    setForeground(SystemColor.controlText);

    // ==== GUI ====
    //
    Container buttons = new ContainerPanel(new GridLayout(1,2, 5,5));
    buttons.add(okButton);
    buttons.add(cancelButton);

    panel.add(new Label2("Bitmap groups"), new GridCell(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,0,0, new Insets(0,0,0,0)));
    panel.add(new Label2("Bitmaps"), new GridCell(1,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,0,0, new Insets(0,0,0,0)));
    panel.add(new Label2("Preview"), new GridCell(2,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,0,0, new Insets(0,0,0,0)));
    
    panel.add(groupList, new GridCell(0,1,1,1,0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,0,0, new Insets(0,0,0,3)));
    panel.add(bitmapList, new GridCell(1,1,1,1,0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,0,0, new Insets(0,0,0,3)));
    panel.add(previewPanel, new GridCell(2,1,1,2,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,0,0, new Insets(0,0,0,0)));
    
    panel.add(buttons, new GridCell(0,4,3,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,0,0, new Insets(5,0,5,0)));
    add("Center", panel);

    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    groupList.addItemListener(this);
    bitmapList.addItemListener(this);
    
    // Lists are filled before pack so their contents count toward the packed size, and centering
    // then uses that size: a 400-pixel-wide dialog on a 1024-pixel screen lands at x = 312.
    loadGroups();
    pack();
    Dimension d = getToolkit().getScreenSize();
    setLocation((d.width-getSize().width)/2,(d.height-getSize().height)/2);
    updatePreview();
    // The dialog is modal, so show returns only after Ok or Cancel disposes it.
    show();
}

private void loadGroups()
{
    Vector groups = AppServices.getGroups();
    
    for (int i=0;i<groups.size();i++)
    {
        Group aGroup = (Group)groups.elementAt(i);
        // A group is listed at most once, on its first extension equal to "bitmap" ignoring case;
        // groups with no extension array are skipped.
        if ( aGroup.ext != null )
        {
            for (int j=0;j<aGroup.ext.length;j++)
            {
                if ( aGroup.ext[j].toLowerCase().equals("bitmap") == true )
                {
                    groupList.appendItem(aGroup.name);
                    break;    
                }
            }
        }
    }
    
    // mark selected elements
    //
    groupList.selectItem(settings.fileDescription);
    // loadBitmaps ends by selecting "none", so the previous file name is selected only after that
    // call, and only if it is in the list.
    loadBitmaps();

    // select bitmap if previously opened
    //
    bitmapList.selectItem(settings.fileName);
}

private void loadBitmaps()
{
    // populate bitmapList based on currently selected group in group list
    //
    bitmapList.clear();
    // "none" always sits at index 0, so the list is never empty and updatePreview can treat that
    // entry as a blank image.
    bitmapList.appendItem("none");
    bitmapList.select(0);
    
    String groupName = groupList.getSelectedItem();
    bitmapDir = new File(AppServices.getGroupName(findGroup(groupName)));
    // A missing or non-directory path leaves only "none" in the list.
    if (!bitmapDir.isDirectory())
        return;

    String[] names = bitmapDir.list();
    
    for (int i=0;i<names.length;i++)
    {
        // Names are matched by suffix after lowercasing, so "Logo.BITMAP" is listed under its
        // original spelling.
        if (names[i].toLowerCase().endsWith("bitmap"))
        {
            bitmapList.appendItem(names[i]);
        }
    }    
    
    // mark none as selected
    //
    bitmapList.select(0);
}

/**
 * Scans the AppServices groups comparing names exactly and stops at the first equal name,
 * returning that group.
 */
public static Group findGroup(String groupName)
{
    Group res = null;
	Vector groups = AppServices.getGroups();
	
	for (int i=0, len=groups.size(); i<len; i++) 
    {
		res = (Group)groups.elementAt(i);
		if ( res.name.equals(groupName) == true )
		{
		    break;
		}
	}
	
	return res;
}

public void actionPerformed(ActionEvent e)
{
    if (e.getSource() == okButton)
    {
        // Only Ok copies the selection; Cancel falls through to dispose and leaves settings
        // unchanged.
        settings.fileDescription = groupList.getSelectedItem();
        settings.fileName = bitmapList.getSelectedItem();
        settings.directory = bitmapDir.getAbsolutePath();
    }
    dispose();
}

public void itemStateChanged(ItemEvent e)
{
    if (e.getSource() == groupList)
    {
        // Reloading resets the bitmap selection to "none" before the preview is refreshed.
        loadBitmaps();
    }
    updatePreview();
}

public void updatePreview()
{
	try
	{
		String bitmap_name = bitmapList.getSelectedItem();
		if (bitmap_name.equals("none"))
		{	
			// "none" shows a fresh 16x16 off-screen image created by the dialog.
			previewPanel.setImage3(createImage(16,16));
		}
		else
		{
			previewPanel.setImage3(settings.loadImage(new File(bitmapDir,bitmap_name)));
		}	
	}
	catch (Exception ex)
	{
		// preview is left unchanged when the bitmap cannot be shown
	}
}

}
