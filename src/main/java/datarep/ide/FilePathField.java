/*
 * Labelled path editor: the label sits above a row holding a LineEditor, a spacer and a Browse
 * button. Browse opens an AWT FileDialog seeded from the current text and writes the chosen file
 * back into the editor. After browsing, and for any TextEvent delivered through processEvent, it
 * passes TEXT_VALUE_CHANGED events on to textListener when one is set.
 */
package datarep.ide;

import datarep.common.AppUtils;
import datarep.common.FixedSizeComponent;
import datarep.common.StackLayout;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.LineEditor;
import datarep.lawt.PushButton;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.File;

public class FilePathField extends Container implements java.awt.event.ActionListener {
	
	String label;
	LineEditor pathInput = new LineEditor(40);
	PushButton browseButton;
	
	public FilePathField(String paramLabel) {
		label = paramLabel;
		browseButton = new PushButton("Browse...");
		
		this.setLayout(new StackLayout(0,0));

		add(new Label2(label));

		Container fileNameSelectPanel = new ContainerPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		fileNameSelectPanel.add(pathInput);
		fileNameSelectPanel.add(new FixedSizeComponent(10,10));
		fileNameSelectPanel.add(browseButton);
		browseButton.addActionListener(this);
		add(fileNameSelectPanel);
	}
	
	public void setPath(String p) {
		pathInput.setText2(p);
	}
	
	public String getPath() {
		return pathInput.getText2();
	}
	
	/**
	 * Whitespace-only text counts as no path.
	 */
	public boolean hasPath() {
		if (pathInput.getText2().trim().equals(""))
			return false;
		return true;
	}
	
	public void actionPerformed(ActionEvent e) {
		// The field's label doubles as the file dialog's title.
		FileDialog fileDialog = new FileDialog(AppUtils.getFrame(this),label);
		// Seeding is best effort: any exception from resolving the current text is swallowed, and
		// the dialog then opens without a preset directory or file.
		try {
			File file = new File(pathInput.getText2());
			fileDialog.setDirectory(file.getParent());
			fileDialog.setFile(file.getName());
		} catch (Exception ex) {}
		fileDialog.show();
		// If the user cancels, getFile() returns null and new File(dir, null) throws, so the
		// editor keeps its old text. The change event below still fires in that case.
		try {
			pathInput.setText2( new File(fileDialog.getDirectory(),fileDialog.getFile()).toString() );
		} catch (Exception ex) {}
		
		//Trigger text edit event
		fireTextEvent(new TextEvent(this,TextEvent.TEXT_VALUE_CHANGED));
	}
	
	/**
	 * Holds at most one listener; null means nobody is notified.
	 */
	protected transient TextListener textListener;
	
	/**
	 * Sends TextEvents to the local listener instead of Container's default handling; all other
	 * events take the normal path.
	 */
	protected void processEvent(AWTEvent e) {
		if (e instanceof TextEvent) {
			fireTextEvent((TextEvent)e);
		} else {
			super.processEvent(e);
		}
	}
	
	protected void fireTextEvent(TextEvent e) {
		if (textListener != null) {
			// Only value-changed events reach the listener; other TextEvent ids are dropped.
			if (e.getID() == TextEvent.TEXT_VALUE_CHANGED) {
				textListener.textValueChanged(e);
			}
		}
	}
}
