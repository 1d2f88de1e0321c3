/*
 * Modal dialog for naming a new project and choosing its main directory. The result goes back
 * through the shared SimplicityIDE.settings object: Cancel clears name, dir and pckg. Ok fills
 * those fields in only after checking that no project file with that name exists in the settings
 * directory. It also checks that the directory and its Bitmaps subdirectory exist or can be
 * created. Ok stays disabled until both fields hold non-blank text. Since the constructor shows a
 * modal dialog, the caller reads the settings after construction returns.
 */
package datarep.ide;

import datarep.common.FixedSizeComponent;
import datarep.common.OptionDialog;
import datarep.common.StackLayout;
import datarep.lawt.ContainerPanel;
import datarep.lawt.Label2;
import datarep.lawt.MaskedTextField;
import datarep.lawt.PushButton;
import datarep.lawt.TooltipDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.TextEvent;
import java.io.File;

public class NewProjectDialog extends TooltipDialog implements java.awt.event.ActionListener, java.awt.event.TextListener {
	
	PushButton okButton = new PushButton("Ok");
	PushButton cancelButton = new PushButton("Cancel");
	MaskedTextField nameField = new MaskedTextField(18,"",0);
	PathField dirField = new PathField("Choose the project's main directory");
		
	SimplicityIDE ide;
	Settings settings;
	
	public NewProjectDialog(SimplicityIDE ide) {
		super(ide,"Create a new project",true);
		
		this.ide=ide;
		this.settings = SimplicityIDE.settings;
		
		setResizable(true);
      
	    setBackground(SystemColor.control);
	    setForeground(SystemColor.controlText);
		
		Container buttonPanel = new ContainerPanel(new FlowLayout(FlowLayout.CENTER,5,5));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		
		Container content = new ContainerPanel(new StackLayout(0,5,true));
		content.add(new Label2("Choose a name for your new project"));
		content.add(nameField);
		content.add(new FixedSizeComponent(5,5));
		content.add(dirField);

		setLayout(new BorderLayout(5,5));
		add("South",buttonPanel);
		add("Center",content);
		
		// Starts disabled; textValueChanged enables it once both fields are filled.
		okButton.setEnabled(false);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		nameField.addTextListener(this);
		dirField.addTextListener(this);
		
		pack();
	    Dimension d = getToolkit().getScreenSize();
	    setLocation( (d.width-getSize().width)/2, (d.height-getSize().height)/2);
		
		show();
	}
	
	/**
	 * Fixed margins of 50 pixels at the top and 20 pixels on the other sides, whatever the
	 * platform's window decorations.
	 */
	public Insets getInsets() {
		return new Insets(50,20,20,20);
	}
	
	/**
	 * Re-evaluated on every edit of either field, so clearing one field disables Ok again.
	 */
	public void textValueChanged(TextEvent e) {
		okButton.setEnabled(!nameField.getText2().trim().equals("") &&
			!dirField.getPath().trim().equals(""));
	}
	
	public void actionPerformed(ActionEvent ev) {
		if (ev.getSource()==cancelButton) {
			settings.name = "";
			settings.dir = "";
			settings.pckg = "";
		} else {
			String projectName = nameField.getText2().trim();
			if (projectName.equals(""))
				return;
			// The project file is named after the project, so the name Demo checks for
			// Demo.Simplicity in the settings directory.
			File projectFile = new File(AppPaths.getSettingsDir(),projectName+".Simplicity");
			if (projectFile.exists()) {
				new OptionDialog(ide,"Project exists",
					"A project with the name "+projectName+" already exists.\n"+
					"Please choose a different name.", new String[]{"res","Ok"});
				// Each early return leaves the dialog open so the user can correct the input.
				return;
			}
			
			File newProjDir = new File(dirField.getPath());
			
			//Check new proj dir and its bitmaps dir
			if (!ensureDirectory(newProjDir)) 
				return;
			if (!ensureDirectory(new File(newProjDir,"Bitmaps"))) 
				return;

			settings.name = projectName;
			try {
			  // Prefers the canonical path and falls back to the absolute path if resolving fails.
			  settings.dir = newProjDir.getCanonicalPath();
			} catch (Exception ex) {
			  settings.dir = newProjDir.getAbsolutePath(); 
			}
			// The package name is set to the project name as entered.
			settings.pckg = projectName;
		}
		dispose();
	}
	
	/**
	 * Returns true when the path is already a readable, writable directory or when mkdirs
	 * succeeds. Otherwise it shows an error dialog and returns false. An existing directory that
	 * is not writable also fails, because mkdirs returns false for a path that already exists.
	 */
	private boolean ensureDirectory(File file) {
		try {
			if (file.exists() && file.isDirectory() && file.canRead() && file.canWrite())
				return true;
			if (!file.mkdirs()) {
				new OptionDialog(ide,"File System Error",
				"Error while creating\n"+file,
				new String[]{"res","Ok"});
				return false;
			}
			return true;
		} catch (Exception ex) {
			new OptionDialog(ide,"Error","Exception while creating\n"+file+
				"\n"+ex.getClass().getName()+": "+ex.getMessage(),
				new String[]{"res","Ok"});
			return false;
		}
	}
	
}
