/*
 * Fills a choice box with a "(none)" entry followed by the names in the application directory's
 * Images folder. The listing is cached when the object is built and feeds reload; mouseEntered
 * swaps in a fresh listing only when it differs, then rebuilds.
 */
package datarep.ide;

import datarep.AppServices;
import datarep.lawt.ChoiceBox;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

public class ImageFileList extends ChoiceBox implements MouseListener {
	private File imagesDir = new File(AppServices.getDirectory(), "Images");
	String[] fileNames = imagesDir.list();

	public ImageFileList() {
		super();

		this.reload();

		this.addMouseListener(this);
	}
	public synchronized void reload() {
		// The old selection is read before the items are cleared so it can be restored after the
		// rebuild.
		String selected = this.getSelectedItem();

		try {
			this.removeAllItems();

			this.appendItem("(none)");

			for(int i = 0; i < fileNames.length; i++) this.appendItem(fileNames[i]);

			this.selectItem(selected);
		} catch(Exception e) {}

		// Resizing and revalidating let the surrounding layout follow the new item set; a missing
		// parent is ignored.
		this.setSize(this.getPreferredSize());
		this.invalidate();
		try { this.getParent().validate(); } catch(Exception e) {}
		this.validate();
	}
	// Refresh the list when the contents of the images directory have changed
	public synchronized void mouseEntered(MouseEvent event) {
		try {
			String[] tempList = imagesDir.list();

			// A different length already proves the listing changed, so the element-by-element
			// check runs only for equal lengths.
			if(tempList.length != fileNames.length) {
				fileNames = tempList;
				this.reload();
				return;
			}

			for(int i = 0; i < fileNames.length; i++)
				if(!fileNames[i].equals(tempList[i])) {
					fileNames = tempList;
					this.reload();
					return;
				}
		} catch(Exception exception) {}
	}
	public void mouseExited(MouseEvent event) {}
	public void mouseClicked(MouseEvent event) {}
	public void mouseReleased(MouseEvent event) {}
	public void mousePressed(MouseEvent event) {}
	public synchronized String getSelectedName() { return this.getSelectedItem(); }
}
